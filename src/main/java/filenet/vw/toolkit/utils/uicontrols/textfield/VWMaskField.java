package filenet.vw.toolkit.utils.uicontrols.textfield;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes only text fitting its mask, character by character: no longer than the mask, each
 * character matching the mask's macro at its place, or the placeholder (an empty place).
 */
public class VWMaskField extends JTextField
{
    private final String m_mask;
    private final VWMaskMacros m_macros;
    private final char m_placeholder;

    public VWMaskField(String mask, VWMaskMacros macros, char placeholder)
    {
        m_mask = mask;
        m_macros = macros;
        m_placeholder = placeholder;
        // Every change to the text goes through this document, so typed, pasted and programmatic
        // edits are all held to the mask.
        setDocument(new PlainDocument()
        {
            @Override
            public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
            {
                if (str == null)
                    return;
                // The whole text is checked as it would be after the edit. A rejected edit leaves
                // the document unchanged.
                if (fits(new StringBuilder(getText(0, getLength())).insert(offset, str)))
                    super.insertString(offset, str, a);
                else
                    UIManager.getLookAndFeel().provideErrorFeedback(VWMaskField.this);
            }

            @Override
            public void remove(int offset, int length) throws BadLocationException
            {
                // Deletions are checked too, because they shift later characters onto places whose
                // macro may not match them.
                if (fits(new StringBuilder(getText(0, getLength())).delete(offset, offset + length)))
                    super.remove(offset, length);
                else
                    UIManager.getLookAndFeel().provideErrorFeedback(VWMaskField.this);
            }

            @Override
            public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException
            {
                // a replacement that fits as a whole is taken, though its removal alone may not fit
                if (text != null && fits(new StringBuilder(getText(0, getLength())).replace(offset, offset + length, text)))
                {
                    // Calling super for both halves skips the checks, so the text left after the
                    // removal alone is never tested.
                    super.remove(offset, length);
                    super.insertString(offset, text, attrs);
                }
                else
                    super.replace(offset, length, text, attrs);
            }
        });
    }

    /**
     * Text shorter than the mask fits, so a partly filled field is allowed. Empty text always
     * fits.
     */
    private boolean fits(CharSequence text)
    {
        if (text.length() > m_mask.length())
            return false;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c != m_placeholder && !m_macros.matches(m_mask.charAt(i), c))
                return false;
        }
        return true;
    }
}
