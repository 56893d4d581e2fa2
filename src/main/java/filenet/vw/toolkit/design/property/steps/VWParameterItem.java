package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWParameterDefinition;

/**
 * An item of the parameter lists: a field that can be passed, a property of a case (GUID) field, or a parameter of
 * the step (with its mode).
 */
class VWParameterItem
{
	private VWFieldDefinition m_fieldDefinition = null;
	private VWCaseParameterInfo m_caseParameterInfo = null;
	private boolean m_bCaseProperty = false;

	VWParameterItem(VWFieldDefinition fieldDefinition, VWCaseParameterInfo caseParameterInfo, boolean bCaseProperty)
	{
		m_fieldDefinition = fieldDefinition;
		m_caseParameterInfo = caseParameterInfo;
		m_bCaseProperty = bCaseProperty;
	}

	/** The field passed; for a case property, the case field. */
	public VWFieldDefinition getFieldDefinition()
	{
		return m_fieldDefinition;
	}

	/** The step's parameter; null for an item of the available list. */
	public VWParameterDefinition getParameterDefinition()
	{
		return m_caseParameterInfo == null ? null : m_caseParameterInfo.getParameterDefinition();
	}

	public VWCaseParameterInfo getCaseParameterInfo()
	{
		return m_caseParameterInfo;
	}

	public boolean isCaseProperty()
	{
		return m_bCaseProperty;
	}

	public String toString()
	{
		return (m_bCaseProperty ? m_fieldDefinition.getName() + "." : "")
			+ (m_caseParameterInfo == null ? m_fieldDefinition.getName() : m_caseParameterInfo.toString());
	}
}
