package filenet.vw.idm.toolkit;

/**
 * The settings that the host hands to the factory (IVWParameterConstants keys: the content session, the applet).
 */
public interface IVWIDMFactoryProperties
{
    Object getProperty(String name);

    void setProperty(String name, Object value);
}
