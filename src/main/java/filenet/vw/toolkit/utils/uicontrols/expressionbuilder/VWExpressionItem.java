package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.api.VWRegionFieldDefinition;
import filenet.vw.api.VWSLADefinition;
import filenet.vw.api.VWWorkScheduleDefinition;

/**
 * An item shown in the expression builder, with a label and the underlying object.
 */
class VWExpressionItem
{
	private Object m_expressionItem = null;
	private String m_label			= null;
	
	/**
	 * constructor
	 * @param label
	 * @param expressionItem
	 */
	public VWExpressionItem(String label, Object expressionItem)
	{
		m_label           = label;
		m_expressionItem  = expressionItem;
	}

	/**
	 * @return expressionItem
	 */
	public Object getExpressionItem()
	{
		return this.m_expressionItem;
	}
	
	/**
	 * @return label
	 */
	public String toString()
	{
		return m_label;
	}
	
	/**
	 * get the expression string for a particular item
	 * @return expression string
	 */
	protected String getExpressionString()
	{
	    if (m_expressionItem instanceof VWRegionFieldDefinition)
	    {
	    	return "\"" + ((VWRegionFieldDefinition)m_expressionItem).getAuthoredName() + "\"";
	    }
	    else if (m_expressionItem instanceof VWSLADefinition)
	    {
	    	return "\"" + ((VWSLADefinition)m_expressionItem).getAuthoredName() + "\"";
	    }
	    else if (m_expressionItem instanceof VWWorkScheduleDefinition)
	    {
	    	return "\"" + ((VWWorkScheduleDefinition)m_expressionItem).getAuthoredName()  + "\"";
	    }
	    
	    return m_label;
	}
}
