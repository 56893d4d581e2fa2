package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import javax.swing.JPanel;

/**
 * The Class VWStepResponseDescriptionPanel.
 */
class VWStepResponseDescriptionPanel extends JPanel implements IVWDescriptionPanel
{
	// Private Members
	/** The m_step response. */
	private String m_stepResponse = null;

	/**
	 * Instantiates a new vW step response description panel.
	 */
	public VWStepResponseDescriptionPanel()
	{
	}

	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.uicontrols.expressionbuilder.IVWDescriptionPanel#init()
	 */
	public void init()
	{
	}

	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.uicontrols.expressionbuilder.IVWDescriptionPanel#setExpressionItem(filenet.vw.toolkit.utils.uicontrols.expressionbuilder.VWExpressionItem)
	 */
	public void setExpressionItem( VWExpressionItem item )
	{
		m_stepResponse = null;
		if( item != null )
		{
			Object expressionItem = item.getExpressionItem();
			if( expressionItem instanceof String )
				m_stepResponse = item.toString();
		}
	}

	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.utils.uicontrols.expressionbuilder.IVWDescriptionPanel#getStringExpressionValue()
	 */
	public String getStringExpressionValue()
	{
		return m_stepResponse;
	}

}
