/*
 * Receives the event of a pressed dialog bar button, carrying its bit.
 */
package filenet.vw.toolkit.utils.event;

public interface IVWDialogButtonsActionListener
{
    void dialogButtonsActionPerformed(VWDialogButtonsActionEvent event);
}
