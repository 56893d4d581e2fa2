/*
 * Each control maps to one slot of the VWSimpleInstruction's params: 0 is the partner link and 1
 * the operation. Slot 2 holds the message for invoke and reply and the message field for receive,
 * and slot 3 holds the answer field for invoke. readInstruction fills every control from these
 * slots, and each change rewrites one slot through setParam. The instruction must be a
 * VWSimpleInstruction; otherwise the cast throws, and the base class logs it.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.api.VWSimpleInstruction;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.resources.VWResource;

import javax.swing.JComboBox;

/**
 * The parameters of a web service function, in this order: the partner link, its operation, then for an invoke (39)
 * the message sent and the field that receives the answer, for a receive (40) the field that receives the message,
 * for a reply (41) the message sent back.
 */
abstract class VWWebServiceParamPanel extends VWBaseParamPanel
{
	private int m_nActionType = 0;
	private JComboBox m_partnerLinkComboBox = null;
	private JComboBox m_operationComboBox = null;
	private VWExpressionTextField m_messageTextField = null;
	private JComboBox m_fieldComboBox = null;

	VWWebServiceParamPanel(int nActionType)
	{
		m_nActionType = nActionType;
	}

	protected void createControls()
	{
		m_partnerLinkComboBox = addComboBox(VWResource.s_partnerLinkStr, false);
		m_operationComboBox = addComboBox(VWResource.s_operationStr, true);
		// Receive gets no message field and reply no field combo, so those stay null;
		// readInstruction and writeInstruction branch on that.
		if (m_nActionType != VWActionType.ACTION_TYPE_RECEIVE)
			m_messageTextField = addExpressionField(VWResource.s_messageStr);
		if (m_nActionType != VWActionType.ACTION_TYPE_REPLY)
			m_fieldComboBox = addComboBox(m_nActionType == VWActionType.ACTION_TYPE_INVOKE ? VWResource.s_replyFieldStr : VWResource.s_messageFieldStr, false);
	}

	protected void readInstruction()
	{
		VWPartnerLinkDefinition[] partnerLinks = m_authPropertyData.getWorkflowDefinition().getPartnerLinks();
		String[] names = new String[partnerLinks == null ? 0 : partnerLinks.length];
		for (int i = 0; i < names.length; i++)
			names[i] = partnerLinks[i].getName();
		fillComboBox(m_partnerLinkComboBox, names, getParam(0));
		// The operation box gets no names, only "(none)" and the stored value. It is editable, so
		// another operation can be typed in.
		fillComboBox(m_operationComboBox, null, getParam(1));
		if (m_messageTextField != null)
			m_messageTextField.setText(getParam(2));
		// Invoke reads its answer field from slot 3, and receive reads its message field from slot
		// 2.
		if (m_fieldComboBox != null)
			fillComboBox(m_fieldComboBox, getFieldNames(0), getParam(m_nActionType == VWActionType.ACTION_TYPE_INVOKE ? 3 : 2));
	}

	protected void writeInstruction(Object source)
	{
		if (source == m_partnerLinkComboBox)
			setParam(0, getSelectedName(m_partnerLinkComboBox));
		else if (source == m_operationComboBox)
			setParam(1, getSelectedName(m_operationComboBox));
		else if (source == m_messageTextField)
			setParam(2, m_messageTextField.getText());
		else
			setParam(m_nActionType == VWActionType.ACTION_TYPE_INVOKE ? 3 : 2, getSelectedName(m_fieldComboBox));
	}

	private String getParam(int nIndex)
	{
		String[] params = ((VWSimpleInstruction)m_instructionDef).getParams();
		// A missing params array or an index past its end yields null, which leaves the control
		// empty or on "(none)".
		return params != null && nIndex < params.length ? params[nIndex] : null;
	}

	private void setParam(int nIndex, String value)
	{
		VWSimpleInstruction instruction = (VWSimpleInstruction)m_instructionDef;
		// Builds a new array of 4 slots for invoke or 3 otherwise, copies at most that many old
		// entries, and sets the one slot. For example, invoke with old params {"L","op"} and
		// setParam(3,"F") gives {"L","op",null,"F"}.
		String[] params = new String[m_nActionType == VWActionType.ACTION_TYPE_INVOKE ? 4 : 3];
		if (instruction.getParams() != null)
			System.arraycopy(instruction.getParams(), 0, params, 0, Math.min(params.length, instruction.getParams().length));
		params[nIndex] = value;
		instruction.setParams(params);
	}
}
