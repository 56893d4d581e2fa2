/*
 * Lets the user type or build an expression, and tells registered listeners only when a changed,
 * well-formed expression is committed. Enter, focus loss and the builder's OK all lead to commit,
 * which compares against the last committed text and runs checkSyntax. It then either notifies the
 * listeners or restores the old text with a message. checkSyntax drives a small recursive descent
 * parser whose next method splits the text into string, number, word and operator tokens.
 */
package filenet.vw.toolkit.design.property;

import filenet.vw.api.VWException;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.uicontrols.expressionbuilder.VWExpressionBuilderDialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A field holding an expression, with a "..." button that opens the expression builder on it. Its listeners hear of a
 * changed expression when it is committed (Enter, the focus leaving the field, or the builder's OK); an expression
 * whose form is wrong is reported and the field goes back to the last one.
 */
public class VWExpressionTextField extends JPanel implements ActionListener
{
	private JTextField m_textField = new JTextField();
	private JButton m_builderButton = new JButton("...");
	private Frame m_parentFrame = null;
	private VWAuthPropertyData m_authPropertyData = null;
	/**
	 * The last text listeners were told of, or the one setText gave; commit compares with it to
	 * decide whether anything changed.
	 */
	private String m_committedText = "";
	private String m_valueName = null;
	private int m_nValueType = 1;
	private boolean m_bValueArray = false;
	private ArrayList<IVWExpressionTextFieldListener> m_listeners = new ArrayList<IVWExpressionTextFieldListener>();

	public VWExpressionTextField(Frame parentFrame, VWAuthPropertyData authPropertyData)
	{
		super(new BorderLayout(2, 0));
		m_parentFrame = parentFrame;
		m_authPropertyData = authPropertyData;
		add(m_textField, BorderLayout.CENTER);
		m_builderButton.setToolTipText(VWResource.s_launchExpressionBuilderStr);
		add(m_builderButton, BorderLayout.LINE_END);
		m_builderButton.addActionListener(this);
		m_textField.addActionListener(this);
		m_textField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent event)
			{
				commit();
			}
		});
	}

	public void addExpressionTextFieldListener(IVWExpressionTextFieldListener listener)
	{
		if (!m_listeners.contains(listener))
			m_listeners.add(listener);
	}

	public void removeExpressionTextFieldListener(IVWExpressionTextFieldListener listener)
	{
		m_listeners.remove(listener);
	}

	public String getText()
	{
		return m_textField.getText();
	}

	/** Shows the expression without telling the listeners. */
	public void setText(String text)
	{
		// Setting the committed text too means the next commit sees no change and sends no event;
		// null is shown as an empty field.
		m_committedText = text == null ? "" : text;
		m_textField.setText(m_committedText);
	}

	/** What the expression is assigned to (the builder offers a browse for an attachment or participant). */
	public void setValueInfo(String valueName, int nValueType, boolean bArray)
	{
		m_valueName = valueName;
		m_nValueType = nValueType;
		m_bValueArray = bArray;
	}

	public void setColumns(int columns)
	{
		m_textField.setColumns(columns);
	}

	public void setEnabled(boolean bEnabled)
	{
		super.setEnabled(bEnabled);
		m_textField.setEnabled(bEnabled);
		m_builderButton.setEnabled(bEnabled);
	}

	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == m_builderButton)
			openExpressionBuilder();
		else
			commit();
	}

	/** Edits the expression in the expression builder; its OK commits the expression built. */
	private void openExpressionBuilder()
	{
		VWExpressionBuilderDialog builder = new VWExpressionBuilderDialog(m_parentFrame, m_authPropertyData, null, m_textField.getText(), VWExpressionBuilderDialog.BASIC_ATTRIBUTES);
		if (m_valueName != null)
			builder.setValueInfo(m_valueName, m_nValueType, m_bValueArray);
		builder.init();
		builder.setLocationRelativeTo(this);
		builder.setVisible(true);
		if (builder.getDialogResult() == VWExpressionBuilderDialog.RESULT_OK)
		{
			// The built text goes through commit like typed text, so a badly formed result is also
			// rejected and the old text shown.
			m_textField.setText(builder.getExpressionString());
			commit();
		}
		builder.dispose();
	}

	/**
	 * Tells the listeners of a changed expression; reports one whose form is wrong, shows the last one again and
	 * answers false.
	 */
	public boolean commit()
	{
		String text = m_textField.getText();
		// An unchanged text returns true at once, without a syntax check or event, so repeated
		// Enter or focus loss is quiet.
		if (text.equals(m_committedText))
			return true;
		try
		{
			checkSyntax(text);
		}
		catch (VWException ex)
		{
			m_textField.setText(m_committedText);
			VWMessageDialog.showOptionDialog(this, ex.getLocalizedMessage(), 1);
			return false;
		}
		m_committedText = text;
		VWExpressionTextFieldEvent event = new VWExpressionTextFieldEvent(this, 1);
		// Listeners are called from a copy, so one may add or remove listeners while being told.
		for (IVWExpressionTextFieldListener listener : new ArrayList<IVWExpressionTextFieldListener>(m_listeners))
			listener.textUpdated(event);
		return true;
	}

	/**
	 * Checks the form of an expression: operands (numbers, strings, fields, function calls, arrays in braces,
	 * expressions in parentheses, indexed by brackets) joined by operators, every string closed, every bracket matched.
	 */
	public static void checkSyntax(String expression) throws VWException
	{
		// Null or blank text counts as valid, so an empty expression is allowed.
		if (expression == null || expression.trim().length() == 0)
			return;
		VWExpressionParser parser = new VWExpressionParser(expression);
		parser.expression();
		// A token left after a whole expression is out of place: in "a b" the parser stops at b
		// and reports it at position 3.
		if (parser.m_token != null)
			throw parser.error();
	}

	private static class VWExpressionParser
	{
		/**
		 * Two-character operators come first so that "<=" is not read as "<" then "="; next tries
		 * them in this order.
		 */
		private static final String[] s_operators = { "<>", "<=", ">=", "**", "+", "-", "*", "/", "=", "<", ">", "(", ")", "{", "}", "[", "]", "," };
		private final String m_text;
		private int m_pos = 0;
		private int m_tokenPos = 0;
		private String m_token = null;
		/**
		 * Token kind set by next: 's' string, 'n' number, 'i' word, 'o' operator, 0 at the end of
		 * the text.
		 */
		private char m_kind = 0;

		VWExpressionParser(String text)
		{
			m_text = text;
			next();
		}

		void expression()
		{
			unary();
			// Operands and binary operators alternate with no precedence, since only the form is
			// checked: a + b * c is read as a, +, b, *, c.
			while (isBinaryOperator())
			{
				next();
				unary();
			}
		}

		private void unary()
		{
			if ("-".equals(m_token) || "+".equals(m_token) || isWord("not"))
			{
				next();
				unary();
			}
			else
				operand();
		}

		private void operand()
		{
			// An operand cannot start at the end of the text, with an operator other than ( or {,
			// or with and/or. For "a + * b" the error names * at position 5.
			if (m_token == null || (m_kind == 'o' && !"(".equals(m_token) && !"{".equals(m_token)) || isWord("and") || isWord("or"))
				throw error();
			if (m_kind == 'i')
			{
				next();
				// A word followed by ( is a call. Brackets after it index the word or call result,
				// as in f(x)[1][2]; brackets are taken only here, after a word.
				if ("(".equals(m_token))
					list(")");
				while ("[".equals(m_token))
				{
					next();
					expression();
					expect("]");
				}
			}
			else if ("(".equals(m_token))
			{
				next();
				expression();
				expect(")");
			}
			else if ("{".equals(m_token))
				list("}");
			else
				next();
		}

		private void list(String close)
		{
			next();
			// An empty list such as {} or f() is accepted; a trailing comma is not, since the
			// expression after it meets the closing token.
			if (!close.equals(m_token))
			{
				expression();
				while (",".equals(m_token))
				{
					next();
					expression();
				}
			}
			expect(close);
		}

		private void expect(String token)
		{
			if (!token.equals(m_token))
				throw error();
			next();
		}

		private boolean isBinaryOperator()
		{
			// The token is tested as a substring of this string, which holds each comparison and
			// arithmetic operator; parentheses, braces, brackets and commas are not in it.
			return (m_kind == 'o' && "<><=>=**+-*/=<>".contains(m_token)) || isWord("and") || isWord("or");
		}

		private boolean isWord(String word)
		{
			// Words are matched ignoring case, so NOT, And and OR count; a field named like one of
			// them is read as the keyword.
			return m_kind == 'i' && m_token.equalsIgnoreCase(word);
		}

		VWException error()
		{
			// A null token means the text ended early; positions in messages count from 1.
			if (m_token == null)
				return new VWException("vw.toolkit.design.property.VWExpressionTextFieldIncomplete", "The expression is not complete.");
			return new VWException("vw.toolkit.design.property.VWExpressionTextFieldUnexpected", "The expression is not valid: \"{0}\" is not expected at position {1}.", m_token, String.valueOf(m_tokenPos + 1));
		}

		private void next()
		{
			int len = m_text.length();
			while (m_pos < len && Character.isWhitespace(m_text.charAt(m_pos)))
				m_pos++;
			m_tokenPos = m_pos;
			if (m_pos >= len)
			{
				m_token = null;
				m_kind = 0;
				return;
			}
			char c = m_text.charAt(m_pos);
			if (c == '"')
			{
				m_kind = 's';
				// Runs until a quote not followed by another; a doubled quote stays inside the
				// string, so "a""b" is one token. Reaching the end first throws with the string's
				// start position.
				for (m_pos++; m_pos >= len || m_text.charAt(m_pos) != '"' || (m_pos + 1 < len && m_text.charAt(m_pos + 1) == '"'); m_pos++)
				{
					if (m_pos >= len)
						throw new VWException("vw.toolkit.design.property.VWExpressionTextFieldUnclosedString", "The expression is not valid: the string at position {0} is not closed.", String.valueOf(m_tokenPos + 1));
					if (m_text.charAt(m_pos) == '"')
						m_pos++;
				}
				m_pos++;
			}
			else if (Character.isDigit(c) || c == '.')
			{
				m_kind = 'n';
				// Letters are taken into numbers too, so 12abc or 1e5 is one number token.
				while (m_pos < len && (Character.isLetterOrDigit(m_text.charAt(m_pos)) || m_text.charAt(m_pos) == '.'))
					m_pos++;
			}
			else if (Character.isLetter(c) || c == '_')
			{
				m_kind = 'i';
				while (m_pos < len && (Character.isLetterOrDigit(m_text.charAt(m_pos)) || m_text.charAt(m_pos) == '_' || m_text.charAt(m_pos) == '.'))
					m_pos++;
			}
			else
			{
				m_kind = 'o';
				for (String op : s_operators)
					if (m_text.startsWith(op, m_pos))
					{
						m_pos += op.length();
						m_token = op;
						return;
					}
				m_pos++;
				m_token = String.valueOf(c);
				throw error();
			}
			m_token = m_text.substring(m_tokenPos, m_pos);
		}
	}
}
