/*
 * Notified each time an expression field's text changes.
 */
package filenet.vw.toolkit.design.property.event;

public interface IVWExpressionTextFieldListener
{
	void textUpdated(VWExpressionTextFieldEvent event);
}
