package filenet.vw.toolkit.design;

import java.util.prefs.Preferences;

/**
 * The Process Designer's user preferences.
 */
public class VWDesignerPreferences
{
	private final Preferences m_preferences = Preferences.userNodeForPackage(VWDesignerPreferences.class);

	/** Whether the workflow's base work class and the fields and maps it inherits are shown (the default). */
	public boolean getShouldDisplayInheritedInformation()
	{
		return m_preferences.getBoolean("displayInheritedInformation", true);
	}
}
