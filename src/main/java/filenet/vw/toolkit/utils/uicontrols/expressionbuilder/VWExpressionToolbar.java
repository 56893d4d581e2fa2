/*
 * Builds a row of small buttons and relays each press to the registered listeners as a
 * VWExpressionToolbarActionEvent. The constructor chooses the buttons from the flags and the value
 * type, and addButton stores each button's action id and data as client properties.
 * actionPerformed reads those properties back from whichever button fired, so every button shares
 * this one listener. Listeners must be added before a press is made to hear it.
 */
package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.api.VWFieldType;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.event.IVWExpressionToolbarActionListener;
import filenet.vw.toolkit.utils.event.VWExpressionToolbarActionEvent;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The expression editor's tool bar. Flags: 1 the Insert and Clear buttons, 2 the operator buttons. A Browse button
 * is there for an attachment (32) or participant (64) value. Each button tells the listeners its action (1 insert,
 * 3 clear, 4 an operator, the event's data, 5 browse).
 */
class VWExpressionToolbar extends JPanel implements ActionListener
{
	/**
	 * The operators in the order their buttons appear; each button's text is its operator.
	 */
	private static final String[] s_operators = { "+", "-", "*", "/", "=", "<>", "<", ">", "<=", ">=", "and", "or", "not", "(", ")" };
	private ArrayList<IVWExpressionToolbarActionListener> m_listeners = new ArrayList<IVWExpressionToolbarActionListener>();

	public VWExpressionToolbar(int nFlags, int nValueType, boolean bShowParticipants)
	{
		super(new FlowLayout(FlowLayout.LEADING, 2, 2));
		if ((nFlags & 1) != 0)
		{
			addButton(VWResource.s_insertStr, 1, null);
			addButton(VWResource.s_clearStr, 3, null);
		}
		// The Browse button depends only on the value type, not on the flags, so it can appear
		// even when the flags are 0.
		if (nValueType == VWFieldType.FIELD_TYPE_ATTACHMENT || nValueType == VWFieldType.FIELD_TYPE_PARTICIPANT)
			addButton(VWResource.s_browseStr, 5, null);
		// The flag test sits in the loop condition, so with bit 2 clear the loop runs zero times.
		// Word operators are padded so that inserting "and" between a and b gives "a and b", not
		// "aandb"; symbols such as "<=" are inserted as they are.
		for (int i = 0; (nFlags & 2) != 0 && i < s_operators.length; i++)
			addButton(s_operators[i], 4, Character.isLetter(s_operators[i].charAt(0)) ? " " + s_operators[i] + " " : s_operators[i]);
	}

	public void addExpressionToolbarActionListener(IVWExpressionToolbarActionListener listener)
	{
		m_listeners.add(listener);
	}

	public void actionPerformed(ActionEvent event)
	{
		JButton button = (JButton)event.getSource();
		// Every button gets both properties in addButton, so the id cast holds; data is null
		// except for operator buttons.
		VWExpressionToolbarActionEvent toolbarEvent = new VWExpressionToolbarActionEvent(this, ((Integer)button.getClientProperty("id")).intValue(), button.getClientProperty("data"));
		// Dispatching over a copy lets a listener add or remove listeners during the call without
		// breaking the iteration.
		for (IVWExpressionToolbarActionListener listener : new ArrayList<IVWExpressionToolbarActionListener>(m_listeners))
			listener.expressionToolbarActionPerformed(toolbarEvent);
	}

	private void addButton(String text, int nId, String data)
	{
		JButton button = new JButton(text);
		button.setMargin(new Insets(1, 4, 1, 4));
		button.putClientProperty("id", Integer.valueOf(nId));
		button.putClientProperty("data", data);
		button.addActionListener(this);
		add(button);
	}
}
