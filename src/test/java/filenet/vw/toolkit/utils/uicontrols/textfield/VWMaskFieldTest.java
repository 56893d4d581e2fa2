/*
 * Checks that a VWMaskField with mask "##-#", '#' meaning one digit and ' ' as placeholder,
 * accepts only text fitting the whole mask. setText with text that does not fit leaves the field
 * empty. A document insert or remove that would break the mask is refused and the text stays as it
 * was. Replacing a selection changes the character in place.
 */
package filenet.vw.toolkit.utils.uicontrols.textfield;

import static org.junit.Assert.*;

import javax.swing.text.Document;

import org.junit.Test;

public class VWMaskFieldTest
{
    @Test
    public void acceptsOnlyTextFittingTheMask() throws Exception
    {
        VWMaskMacros macros = new VWMaskMacros();
        macros.addMacro('#', "[0-9]");
        VWMaskField field = new VWMaskField("##-#", macros, ' ');

        field.setText("12-3");
        assertEquals("12-3", field.getText());
        field.setText("12-34");
        assertEquals("too long", "", field.getText());
        // The placeholder may stand where a digit belongs.
        field.setText("1 -3");
        assertEquals("placeholder", "1 -3", field.getText());
        field.setText("12x3");
        assertEquals("literal", "", field.getText());

        field.setText("1");
        Document doc = field.getDocument();
        // "a" is no digit, so the insert is refused.
        doc.insertString(1, "a", null);
        assertEquals("1", field.getText());
        doc.insertString(1, "2-", null);
        assertEquals("12-", field.getText());
        // Removing "1" would move "2-" one place left, putting '-' where a digit belongs, so the
        // removal is refused.
        doc.remove(0, 1);
        assertEquals("deleting shifts '-' off its place", "12-", field.getText());

        field.setText("12-3");
        field.select(1, 2);
        field.replaceSelection("5");
        assertEquals("a character replaced in place", "15-3", field.getText());
    }
}
