/*
 * Notified when the workflow or one of its maps changes.
 */
package filenet.vw.toolkit.design.property.event;

public interface IVWMapChangedListener
{
	void mapChanged(VWMapChangedEvent event);
}
