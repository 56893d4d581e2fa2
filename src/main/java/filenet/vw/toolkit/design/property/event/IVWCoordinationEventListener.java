/*
 * VWCoordinationEventNotifier calls this with each event it sends.
 */
package filenet.vw.toolkit.design.property.event;

public interface IVWCoordinationEventListener
{
	void handleCoordinationEvent(VWCoordinationEvent event);
}
