package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

/**
 * What the expression editor inserts from: the tool's current item as expression text.
 */
interface IVWEditorTool
{
	String getCurrentExpressionItem();

	/** Told whether the editor has text selected (an insert then replaces it). */
	void setEnableControls(boolean bEnable);
}
