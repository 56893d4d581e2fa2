/*
 * Receives the table action events that VWTableActionNotifier delivers to its listeners.
 */
package filenet.vw.toolkit.utils.event;

public interface IVWTableActionListener
{
    void tableActionPerformed(VWTableActionEvent event);
}
