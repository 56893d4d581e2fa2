/*
 * Fixed English texts of the designer's canvas: the tab, palette and map-menu labels, the scenario
 * menu and dialog texts, and VWString templates that each take one {0} argument.
 */
package filenet.vw.toolkit.design.canvas.resources;

import filenet.vw.base.VWString;

/**
 * The texts of the Process Designer's canvas.
 */
public class VWResource
{
	/**
	 * Title of the single tab that VWDesignerTabbedCanvasPanel adds.
	 */
	public static final String s_diagram = "Diagram";
	/**
	 * Label of the palette's toggle button that arms adding a general step.
	 */
	public static final String s_generalStep = "General Step";
	public static final String s_newStep = "Step";
	/**
	 * Used both as the Action menu item's label and as the rename input dialog's title.
	 */
	public static final String s_renameMap = "Rename Map...";
	public static final String s_deleteMap = "Delete Map";
	/**
	 * Prompt of the rename dialog, whose field starts with the current map name.
	 */
	public static final String s_newMapName = "New name of the map:";
	/**
	 * renameMap fills {0} with the rejected name, for either cause: an invalid name or a name
	 * another map already has.
	 */
	public static final VWString s_mapNameInvalid = new VWString("vw.toolkit.design.canvas.mapNameInvalid", "\"{0}\" cannot name a map: it is not a valid name, or another map has it.");
	public static final String s_scenarios = "Scenarios";
	public static final String s_newScenario = "New Scenario";
	public static final String s_importScenarioFromFile = "Import Scenario from File...";
	public static final String s_importScenarioFromDMS = "Import Scenario from Content Engine...";
	public static final String s_scenarioProperties = "Properties...";
	public static final String s_validateScenario = "Validate";
	public static final String s_launchScenario = "Launch Simulation";
	public static final String s_copyScenario = "Copy";
	public static final String s_saveScenarioToFile = "Save to File...";
	public static final String s_saveScenarioToDMS = "Save to Content Engine...";
	public static final String s_removeScenario = "Remove";
	public static final String s_fileOpenFilterNameEsd = "*.esd";
	public static final String s_select_withHK = "&Select";
	public static final String s_select = "Select";
	public static final String s_importScenarioFromDMSTitle = "Import Scenario from Content Engine";
	public static final String s_FNOpenErrTitle = "Open Error";
	public static final String s_saveStr = "Save Scenario";
	public static final String s_untitled = "Untitled";
	public static final String s_selectAnOption = "Select an Option";
	public static final VWString s_copyOfFieldName = new VWString("vw.toolkit.design.canvas.copyOfFieldName", "Copy of {0}");
	/**
	 * With {0} = "Loan", this gives "Loan.esd".
	 */
	public static final VWString s_fileSaveFilterNameTemplateEsd = new VWString("vw.toolkit.design.canvas.fileSaveFilterNameTemplateEsd", "{0}.esd");
	/**
	 * With {0} = "3", this gives "Scenario 3".
	 */
	public static final VWString s_defaultScenarioDefinitionNameTemplate = new VWString("vw.toolkit.design.canvas.defaultScenarioDefinitionNameTemplate", "Scenario {0}");
	/**
	 * {0} takes the name of the scenario that already exists.
	 */
	public static final VWString s_okToReplaceScenarioDef = new VWString("vw.toolkit.design.canvas.okToReplaceScenarioDef", "A scenario named {0} exists already. Replace it?");
}
