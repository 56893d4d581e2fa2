/*
 * Static helpers that set what screen readers announce for Swing components and which label
 * describes a component.
 */
package filenet.vw.toolkit.utils;

import java.awt.Component;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Gives components the names and descriptions that screen readers announce.
 */
public class VWAccessibilityHelper
{
    public static void setAccessibility(JComponent component, Component parent, String name, String description)
    {
        AccessibleContext context = component.getAccessibleContext();
        context.setAccessibleName(name);
        context.setAccessibleDescription(description);
        // A null parent or one that is not Accessible is skipped, which leaves the context's own
        // parent unchanged.
        if (parent instanceof Accessible)
            context.setAccessibleParent((Accessible) parent);
    }

    public static void setLabelFor(JLabel label, Component component)
    {
        // Linking the label lets its mnemonic move focus to the component and lets assistive
        // technology read the label as that component's name.
        label.setLabelFor(component);
    }
}
