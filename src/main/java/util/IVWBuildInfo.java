/*
 * Declares one method through which an implementation reports its jar's version string.
 */
package util;

public interface IVWBuildInfo
{
    public String getJarVersion();
}
