/*
 * Receives expression tool bar actions, with an action id and optional data.
 */
package filenet.vw.toolkit.utils.event;

public interface IVWExpressionToolbarActionListener
{
    void expressionToolbarActionPerformed(VWExpressionToolbarActionEvent event);
}
