/*
 * Receives VWPropertyChangeEvent notifications through a single callback method.
 */
package filenet.vw.toolkit.utils.event;

public interface IVWPropertyChangeListener
{
    void propertyChange(VWPropertyChangeEvent event);
}
