package filenet.vw.toolkit.design.canvas.resources;

import filenet.vw.base.VWString;

/**
 * The texts of the Process Designer's canvas.
 */
public class VWResource
{
	public static final String s_diagram = "Diagram";
	public static final String s_generalStep = "General Step";
	public static final String s_newStep = "Step";
	public static final String s_renameMap = "Rename Map...";
	public static final String s_deleteMap = "Delete Map";
	public static final String s_newMapName = "New name of the map:";
	public static final VWString s_mapNameInvalid = new VWString("vw.toolkit.design.canvas.mapNameInvalid", "\"{0}\" cannot name a map: it is not a valid name, or another map has it.");
}
