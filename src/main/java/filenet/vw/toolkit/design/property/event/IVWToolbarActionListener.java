/*
 * Receives the actions that a property panel asks of the tool bar.
 */
package filenet.vw.toolkit.design.property.event;

public interface IVWToolbarActionListener
{
	void toolbarActionPerformed(VWToolbarActionEvent event);
}
