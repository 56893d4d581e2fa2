/*
 * Logs on and opens the filtered users-and-groups picker with bob already chosen. Components are
 * found by type, name, text or tooltip. It runs searches with different filter choices and
 * patterns, and checks that names already chosen are not offered. It then adds two found names,
 * deletes bob, and confirms with OK, after which the picker's status and participants are checked.
 */
package filenet.vw.toolkit.utils.uicontrols.security;

import static org.junit.Assert.*;

import filenet.vw.api.VWSession;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.Test;

public class VWFilteredUsersPanelTest
{
    /**
     * Depth-first search collecting every component below c that p accepts, in tree order.
     */
    private static List<Component> find(Container c, Predicate<Component> p)
    {
        List<Component> found = new ArrayList<Component>();
        for (Component child : c.getComponents())
        {
            if (p.test(child))
                found.add(child);
            if (child instanceof Container)
                found.addAll(find((Container) child, p));
        }
        return found;
    }

    private static AbstractButton button(Container c, Predicate<AbstractButton> p)
    {
        // The first matching button; throws IndexOutOfBoundsException if none matches.
        return (AbstractButton) find(c, x -> x instanceof AbstractButton && p.test((AbstractButton) x)).get(0);
    }

    private static List<String> names(JList<?> list)
    {
        List<String> names = new ArrayList<String>();
        ListModel<?> model = list.getModel();
        for (int i = 0; i < model.getSize(); i++)
            names.add(((VWParticipantItem) model.getElementAt(i)).getDisplayName());
        return names;
    }

    @Test
    public void filtersTheDirectoryAndMovesParticipants()
    {
        VWSession session = new VWSession();
        session.logon("p8admin", "filenet", "CP1");
        IVWParticipantSelectionDialog picker = new VWFilteredUsersAndGroupsDialog(new JFrame(), session);
        picker.init(new VWParticipantItem[] { new VWParticipantItem("bob") }, null);
        Container dialog = (Container) picker;
        JList<?> available = (JList<?>) find(dialog, c -> c instanceof JList).get(0);
        JList<?> selected = (JList<?>) find(dialog, c -> c instanceof JList).get(1);
        // The pattern field is found by its component name, as the dialog may hold more than one
        // text field.
        JTextField pattern = (JTextField) find(dialog, c -> "m_patternField_VWItemFilterPanel".equals(c.getName())).get(0);
        AbstractButton findButton = button(dialog, b -> VWResource.s_find.equals(b.getText()));

        pattern.setText("");
        ((JComboBox<?>) find(dialog, c -> c instanceof JComboBox).get(0)).setSelectedIndex(2);
        findButton.doClick();
        assertEquals(Arrays.asList("Managers", "Partners", "PEOperators", "Staff", "SysAdminG", "TeamLeads"), names(available));

        ((JComboBox<?>) find(dialog, c -> c instanceof JComboBox).get(0)).setSelectedIndex(0);
        pattern.setText("b");
        findButton.doClick();
        // Pattern "b" lists nothing: by the assert message, bob is already selected and so is not
        // offered.
        assertEquals("bob is already selected", Arrays.asList(), names(available));
        pattern.setText("p");
        findButton.doClick();
        assertEquals(Arrays.asList("p8admin", "Partners", "peggy", "PEOperators"), names(available));

        // Indices 2 and 3 are peggy and PEOperators. Add moves them out of the available list and
        // after bob in the selected one.
        available.setSelectedIndices(new int[] { 2, 3 });
        button(dialog, b -> "m_addButton_VWFilteredUsersPanel".equals(b.getName())).doClick();
        assertEquals(Arrays.asList("p8admin", "Partners"), names(available));
        assertEquals(Arrays.asList("bob", "peggy", "PEOperators"), names(selected));

        selected.setSelectedIndex(0);
        // The delete button is found by its tooltip and removes bob, the selected row.
        button(dialog, b -> VWResource.s_delete.equals(b.getToolTipText())).doClick();
        assertEquals(Arrays.asList("peggy", "PEOperators"), names(selected));

        button(dialog, b -> VWResource.s_ok.equals(b.getText())).doClick();
        // After OK the status is 1 and the two remaining participants are returned.
        assertEquals(1, picker.getStatus());
        assertEquals(2, picker.getParticipants().length);
    }
}
