package filenet.vw.apps.designer;

import static filenet.vw.apps.designer.VWDesignerTest.*;
import static org.junit.Assert.*;

import filenet.vw.toolkit.design.property.steps.VWStepPropertyPanel;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** The step property tabs of the designer, from its start, on a copy of the steps collection. */
public class VWStepPropertiesTest
{
	static
	{
		// the mouse event class is loaded before a window's first crossing event can load it on the toolkit's thread
		new java.awt.event.MouseEvent(new javax.swing.JPanel(), 0, 0, 0, 0, 0, 0, false);
	}

	private final VWDesignerTest m_designerTest = new VWDesignerTest();

	@After
	public void closeDesigners() throws Exception
	{
		m_designerTest.closeDesigners();
	}

	VWDesigner openSteps(File file) throws Exception
	{
		Files.copy(getClass().getResourceAsStream("/filenet/vw/toolkit/design/property/steps/steps.xpdl"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return m_designerTest.open("p8admin", "filenet", file.getPath());
	}

	/** Selects the step of the map shown and gives its property panel's tabs. */
	static JTabbedPane select(VWDesigner designer, int stepId)
	{
		VWBaseWorkflowMapPane map = canvas(designer).getWorkflowPane().getActiveMapPane();
		press(map, centre(map, stepId));
		return find((VWStepPropertyPanel)properties(designer), JTabbedPane.class).get(0);
	}

	static String titles(JTabbedPane tabs)
	{
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++)
			titles.add(tabs.getTitleAt(i));
		return tabs.getParent().getClass().getSimpleName() + titles;
	}

	@Test
	public void eachKindOfStepShowsItsTabSetAndAReadOnlyMapItsPanel() throws Exception
	{
		VWDesigner designer = openSteps(File.createTempFile("steps", ".xpdl"));
		edt(() ->
		{
			String all = "[General, Parameters, Routing, Assignments, Rules, Attributes, Simulation, Description, Advanced]";
			String system = "[Routing, Rules, Attributes, Simulation, Description]";
			assertEquals("VWLaunchStepPropertyTabs" + all, titles(select(designer, 0)));
			assertEquals("VWGeneralStepPropertyTabs" + all, titles(select(designer, 1)));
			assertEquals("VWSubmapStepPropertyTabs[General, " + system.substring(1), titles(select(designer, 2)));
			assertEquals("VWSystemStepPropertyTabs" + system, titles(select(designer, 3)));
			assertEquals("VWComponentStepPropertyTabs" + system, titles(select(designer, 4)));
			named(canvas(designer).getWorkflowPane(), JTabbedPane.class, "m_mapTabs_VWBaseMapToolbar").setSelectedIndex(2);
			VWBaseWorkflowMapPane map = canvas(designer).getWorkflowPane().getActiveMapPane();
			press(map, centre(map, 0));
			JTextField name = named(properties(designer), JTextField.class, "m_nameTextField_VWReadOnlyStepPropertiesPanel");
			assertEquals("Register", name.getText());
			assertFalse(name.isEditable());
			return null;
		});
	}
}
