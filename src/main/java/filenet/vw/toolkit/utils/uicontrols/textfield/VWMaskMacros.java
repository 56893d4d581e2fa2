package filenet.vw.toolkit.utils.uicontrols.textfield;

import java.util.HashMap;
import java.util.Map;

/**
 * The mask characters of a VWMaskField: each stands for the characters its regular expression matches.
 */
public class VWMaskMacros
{
    private final Map<Character, String> m_macros = new HashMap<Character, String>();

    public void addMacro(char maskChar, String regex)
    {
        // A second macro for the same mask character replaces the first.
        m_macros.put(maskChar, regex);
    }

    /** Whether c may stand where the mask has maskChar: a macro's match, else that very character. */
    boolean matches(char maskChar, char c)
    {
        String regex = m_macros.get(maskChar);
        // String.matches must match the whole one-character string. A mask character without a
        // macro matches only itself.
        return regex == null ? c == maskChar : String.valueOf(c).matches(regex);
    }
}
