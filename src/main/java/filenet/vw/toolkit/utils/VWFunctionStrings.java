/*
 * Maps between action type codes and the localized names shown for them as functions, in both
 * directions. A static table from name to code is built on first use by getLocalizedStrings, which
 * also returns its keys. getActionType triggers that build if needed and then looks a name up in
 * it. Each name comes from getLocalizedString, which wraps the base action type text in a timer or
 * checkpoint format for some codes.
 */
package filenet.vw.toolkit.utils;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.util.Enumeration;
import java.util.Hashtable;

public class VWFunctionStrings
{
    /**
     * Keyed by localized name and valued by action type code; null until the first call that
     * builds it, after which it is not rebuilt.
     */
    private static Hashtable<String, Integer> m_validFunctionTable = null;

    /**
     * Returns the names in Hashtable enumeration order, which need not match the order the codes
     * are added below, so callers should not rely on the sequence.
     */
    public synchronized static String[] getLocalizedStrings()
    {
        // Building inside this synchronized method keeps concurrent first callers from each
        // creating a table.
        if (m_validFunctionTable == null)
        {
            m_validFunctionTable = new Hashtable<String, Integer>();

            // building up the set of valid action type entries
            addString(m_validFunctionTable, 0);
            addString(m_validFunctionTable, 27);
            addString(m_validFunctionTable, 1);
            addString(m_validFunctionTable, 5);
            addString(m_validFunctionTable, 6);
            addString(m_validFunctionTable, 37);
            addString(m_validFunctionTable, 7);
            addString(m_validFunctionTable, 8);
            addString(m_validFunctionTable, 28);
            addString(m_validFunctionTable, 9);
            addString(m_validFunctionTable, 43);
            addString(m_validFunctionTable, 39);
            addString(m_validFunctionTable, 38);
            addString(m_validFunctionTable, 40);
            addString(m_validFunctionTable, 41);
            addString(m_validFunctionTable, 44);
            addString(m_validFunctionTable, 13);
            addString(m_validFunctionTable, 14);
            addString(m_validFunctionTable, 29);
            addString(m_validFunctionTable, 45);
            addString(m_validFunctionTable, 16);
            addString(m_validFunctionTable, 17);
            addString(m_validFunctionTable, 42);
            addString(m_validFunctionTable, 19);
        }

        int nIndex = 0;
        // Sized from the table, so the array holds one entry per distinct name, which is fewer
        // than the codes added if two codes yield the same text.
        String[] functionNames = new String[m_validFunctionTable.size()];
        Enumeration<String> myEnum = m_validFunctionTable.keys();
        while (myEnum.hasMoreElements())
        {
            functionNames[nIndex++] = myEnum.nextElement();
        }

        return functionNames;
    }

    public static String getLocalizedString(int nActionType)
    {
        String functionString = null;

        try
        {
            // Codes rejected by isValid leave the result null.
            if (VWActionType.isValid(nActionType))
            {
                switch (nActionType)
                {
                case 1:
                case 8:
                case 9:
                case 13:
                case 16:
                case 43:
                case 44:
                case 45:
                    // Code 8, for example, lands here, so its base action type text is passed into
                    // the timer-function format resource rather than returned as is.
                    functionString = VWResource.s_timerFunction.toString(VWActionType.getLocalizedString(nActionType));
                    break;

                case 19:
                    functionString = VWResource.s_waitForCondition;
                    break;

                case 27:
                case 28:
                case 29:
                    functionString = VWResource.s_checkpointFunction.toString(VWActionType.getLocalizedString(nActionType));
                    break;

                default:
                    functionString = VWActionType.getLocalizedString(nActionType);
                    break;
                }
            }
        }
        catch (VWException ex)
        {
            // A failure while fetching the text is logged, and null is returned.
            VWDebug.logException(ex);
        }

        return functionString;
    }

    /**
     * Reverse lookup that returns -1 for a null name or for a name not in the table.
     */
    public static int getActionType(String localizedString)
    {
        if (localizedString != null)
        {
            if (m_validFunctionTable == null)
            {
                // Note: the return is ignored, but called to initialize the data
                getLocalizedStrings();
            }

            if ((m_validFunctionTable != null) && m_validFunctionTable.containsKey(localizedString))
            {
                Integer actionType = m_validFunctionTable.get(localizedString);
                if (actionType != null)
                {
                    return actionType.intValue();
                }
            }
        }

        return -1;
    }

    private static void addString(Hashtable<String, Integer> functionTable, int nActionType)
    {
        if ((functionTable != null) && VWActionType.isValid(nActionType))
        {
            String key = getLocalizedString(nActionType);
            // Because the name is the key, a code whose name matches an earlier one replaces that
            // entry.
            m_validFunctionTable.put(key, Integer.valueOf(nActionType));
        }
    }
}
