/*
 * The callback a VWToolbarBorder calls when one of its corner buttons is pressed.
 */
package filenet.vw.toolkit.utils.uicontrols.border;

public interface IVWToolbarBorderActionListener
{
    void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event);
}
