package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

/***********************************************************************
 * The base interface used to implement all description panels used in
 * the expression builder.
 ***********************************************************************/
interface IVWDescriptionPanel
{
	/***********************************************************************
	 * Sets the expression item of the description panel
	 *
	 * @param item - The expression item associated with this description panel.
	 ***********************************************************************/
	public void setExpressionItem(VWExpressionItem item);

	/***********************************************************************
	 * Gets a string representation of the current selection.
	 *
	 * @return - A string representation of the expression item selected.
	 ***********************************************************************/
	public String getStringExpressionValue();
}
