package filenet.vw.base.solution;

import filenet.vw.api.VWException;
import filenet.vw.base.VWString;
import filenet.vw.base.VWXMLWrapper;

import java.io.StringReader;
import java.util.ArrayList;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * Contains the information about the Workplace solution contained in a Solution Definition File (SDF).
 */
public class SdfFileInfo
{
	// Element names in the SDF
	private static final String ELEM_CARDINALITY					= "cardinality"; //$NON-NLS-1$
	private static final String ELEM_CASE_PROPERTIES				= "caseProperties"; //$NON-NLS-1$
	private static final String ELEM_CASE_TYPE						= "caseType"; //$NON-NLS-1$
	private static final String ELEM_CASE_TYPES						= "caseTypes"; //$NON-NLS-1$
	private static final String ELEM_CONTENT_ID						= "content_id"; //$NON-NLS-1$
	private static final String ELEM_DISPLAY_NAME					= "displayName"; //$NON-NLS-1$
	private static final String ELEM_EXT_TYPE						= "extType"; //$NON-NLS-1$
	private static final String ELEM_GLOBAL_PROCESS_COLL			= "globalProcessCollection"; //$NON-NLS-1$
	private static final String ELEM_ID								= "id"; //$NON-NLS-1$
	private static final String ELEM_LOCAL_NAME						= "localName"; //$NON-NLS-1$
	private static final String ELEM_NAME							= "name"; //$NON-NLS-1$
	private static final String ELEM_OBJECT_PROPERTIES				= "objectProperties"; //$NON-NLS-1$
	private static final String ELEM_OBJECT_TYPE					= "objectType"; //$NON-NLS-1$
	private static final String ELEM_OBJECT_TYPES					= "objectTypes"; //$NON-NLS-1$
	private static final String ELEM_PREFIX							= "prefix"; //$NON-NLS-1$
	private static final String ELEM_PROCESS_CONFIG					= "processConfiguration"; //$NON-NLS-1$
	private static final String ELEM_PROCESS_DEFINITION				= "processDefinition"; //$NON-NLS-1$
	private static final String ELEM_PROPERTY_BOOLEAN				= "propertyBooleanDefinition"; //$NON-NLS-1$
	private static final String ELEM_PROPERTY_DATETIME				= "propertyDateTimeDefinition"; //$NON-NLS-1$
	private static final String ELEM_PROPERTY_DECIMAL				= "propertyDecimalDefinition"; //$NON-NLS-1$
	private static final String ELEM_PROPERTY_ID					= "propertyIdDefinition"; //$NON-NLS-1$
	private static final String ELEM_PROPERTY_INTEGER				= "propertyIntegerDefinition"; //$NON-NLS-1$
	private static final String ELEM_REQUIRED_CLASS					= "requiredClass"; //$NON-NLS-1$
	private static final String ELEM_PROPERTY_STRING				= "propertyStringDefinition"; //$NON-NLS-1$
	private static final String ELEM_SCHEMA_VERSION					= "schemaVersion"; //$NON-NLS-1$
	private static final String ELEM_SOLUTION						= "solution"; //$NON-NLS-1$
	private static final String ELEM_TASKS							= "tasks"; //$NON-NLS-1$
	private static final String ELEM_TASK							= "task"; //$NON-NLS-1$
	private static final String ELEM_WORKFLOW_NAME					= "workflowName"; //$NON-NLS-1$

	// Properties of SDF object.
	private String m_sdfFileContents = null;
	private String m_solutionName = null;
	private String m_solutionPrefix = null;
	private String m_schemaVersion = null;
	private String m_processConfigGuid = null;
	private CEObjectInfo m_globalProcessCollectionObjectInfo = null;
	private ArrayList<CEObjectInfo> m_businessObjects = new ArrayList<CEObjectInfo>();
	private ArrayList<CEObjectInfo> m_caseObjects = new ArrayList<CEObjectInfo>();
	private ArrayList<CEObjectInfo> m_taskObjects = new ArrayList<CEObjectInfo>();

	// Symbolic name of the Global XPDL CE object. This is *NOT* the display name
	// of the Global XPDL object.
	public static final String ACM_GLOBAL_XPDL_TITLE = "Solution Workflow Collection"; //$NON-NLS-1$

	/**
	 *  Localized display name of the Global XPDL CE object.
	 */
	public static final String ACM_GLOBAL_XPDL_DISPLAY_NAME = new VWString("vw.base.VWResource.solutionWorkflowCollection", ACM_GLOBAL_XPDL_TITLE).toString(); //$NON-NLS-1$

	/**
	 * Initializes an SdfFileInfo object.
	 * This constructor should be used by members of this package only.
	 * 
	 * @param sdfFileContents Contents of the SDF file.
	 * @param baseCaseFolder Base properties for case folders.
	 * @param baseCaseTask Base properties for case tasks.
	 * 
	 * @throws Exception
	 */
	protected SdfFileInfo(String sdfFileContents, CEObjectInfo baseCaseFolder, CEObjectInfo baseCaseTask) throws Exception
	{
		InputSource inputSource = new InputSource(new StringReader(sdfFileContents));
		parseSdfFile(inputSource, baseCaseFolder, baseCaseTask);
	}

	/////////////////////////////////////////////////////////////////
	// Properties

	/**
	 * Returns the Solution name.
	 * 
	 * @return Solution name.
	 */
	public String getSolutionName()
	{
		return m_solutionName;
	}

	/**
	 * Returns the Solution prefix.
	 * 
	 * @return Solution prefix.
	 */
	public String getSolutionPrefix()
	{
		return m_solutionPrefix;
	}

	/**
	 * Returns the schema version.
	 * 
	 * @return Schema version.
	 */
	public String getSchemaVersion()
	{
		return m_schemaVersion;
	}

	/**
	 * Returns the process configuration object's GUID or null if there was no
	 * process configuration object.
	 * 
	 * @return Process Configuration GUID.
	 */
	public String getProcessConfigGuid()
	{
		return m_processConfigGuid;
	}

	/**
	 * Returns the global workflow collection object info or null if there was no global workflow collection.
	 * 
	 * @return Global workflow collection object info.
	 */
	public CEObjectInfo getGlobalProcessCollectionObjectInfo()
	{
		return m_globalProcessCollectionObjectInfo;
	}

	/**
	 * Returns if this schema file contains multiples Xpdl files or not.
	 * 
	 * @return Multile Xpdl boolean.
	 */
	public boolean isContainsMultipleXPDLFiles()
	{
		int nCaseTypeCount = m_caseObjects.size();
		return nCaseTypeCount > 1 || (nCaseTypeCount == 1 && m_globalProcessCollectionObjectInfo != null);
	}

	/**
	 * Returns a list of case types defined in the SDF file.
	 * 
	 * @return Array of CEObjectInfo objects.
	 */
	public CEObjectInfo[] getCaseObjects()
	{
		return m_caseObjects.toArray(new CEObjectInfo[m_caseObjects.size()]);
	}

	/**
	 * Return the case object with caseTypeSymbolicName as its symbolic name.
	 * 
	 * @param caseTypeSymbolicName The case type's symbolic name to search for.
	 * @return Case Object requested
	 */
	public CEObjectInfo getCaseObject(String caseTypeSymbolicName)
	{
		CEObjectInfo caseObject = null;

		if (m_caseObjects != null && caseTypeSymbolicName != null && caseTypeSymbolicName.length() > 0)
		{
			for (int i = 0; i < m_caseObjects.size(); i++)
			{
				CEObjectInfo tempObject = m_caseObjects.get(i);
				if (caseTypeSymbolicName.equals(tempObject.getSymbolicName()))
				{
					caseObject = tempObject;
					break;
				}
			}
		}

		return caseObject;
	}

	/**
	 * Returns a list of tasks defined in the SDF file.
	 * 
	 * @return Array of CEObjectInfo objects.
	 */
	public CEObjectInfo[] getTaskObjects()
	{
		return m_taskObjects.toArray(new CEObjectInfo[m_taskObjects.size()]);
	}

	/**
	 * Returns a list of business objects defined in the SDF file.
	 * 
	 * @return Array of CEObjectInfo objects.
	 */
	public CEObjectInfo[] getBusinessObjects()
	{
		return m_businessObjects.toArray(new CEObjectInfo[m_businessObjects.size()]);
	}

	/**
	 * Return the business object with objectTypeSymbolicName as its symbolic name.
	 * 
	 * @param objectTypeSymbolicName The class type's symbolic name to search for.
	 * @return Business Object requested
	 */
	public CEObjectInfo getBusinessObject(String objectTypeSymbolicName)
	{
		CEObjectInfo businessObject = null;

		if (m_businessObjects != null && objectTypeSymbolicName != null && objectTypeSymbolicName.length() > 0)
		{
			for (int i = 0; i < m_businessObjects.size(); i++)
			{
				CEObjectInfo tempObject = m_businessObjects.get(i);
				if (objectTypeSymbolicName.equals(tempObject.getSymbolicName()))
				{
					businessObject = tempObject;
					break;
				}
			}
		}

		return businessObject;
	}

	///////////////////////////////////////////////////////////////////////
	// Methods

	/**
	 * Returns XML text that describes the SDF file.
	 */
	@Override
	public String toString()
	{
		return m_sdfFileContents;
	}

	///////////////////////////////////////////////////////////////////////
	// Private Methods

	/**
	 * Parses the SDF file.
	 * 
	 * @param inputSource Input source containing the SDF text.
	 * @param baseCaseFolder Base properties for case folders.
	 * @param baseCaseTask Base properties for case tasks.
	 */
	@SuppressWarnings("unchecked")
	private void parseSdfFile(InputSource inputSource, CEObjectInfo baseCaseFolder, CEObjectInfo baseCaseTask) throws Exception
	{
		try
		{
			// Parse the document and get sdf:solution node...

			VWXMLWrapper xmlWrapper = new VWXMLWrapper(inputSource, null);
			m_sdfFileContents = xmlWrapper.toString();

			Node documentNode = xmlWrapper.getRootNode();
			if (documentNode == null || ELEM_SOLUTION.compareTo(documentNode.getLocalName()) != 0)
				throw new VWException("filenet.vw.base.sdfFileInfo.NoSolutionTag",
					"The Solution Definition File (SDF) could not be parsed. \"sdf:solution\" tag was not found. Ensure the SDF is complete.");

			// Get some attributes of the "sdf:solution" tag...

			m_solutionName = VWXMLWrapper.getNodeValue(documentNode, ELEM_NAME);
			m_solutionPrefix = VWXMLWrapper.getNodeValue(documentNode, ELEM_PREFIX);
			m_schemaVersion = VWXMLWrapper.getNodeValue(documentNode, ELEM_SCHEMA_VERSION);

			// Look for a processConfiguration tag.

			Node processConfigNode = VWXMLWrapper.getNodeNamed(documentNode, ELEM_PROCESS_CONFIG);
			if (processConfigNode != null)
				m_processConfigGuid = VWXMLWrapper.getNodeValue(processConfigNode, ELEM_CONTENT_ID);

			// Look for a globalProcessCollection...

			Node globalProcessCollNode = VWXMLWrapper.getNodeNamed(documentNode, ELEM_GLOBAL_PROCESS_COLL);
			if (globalProcessCollNode != null)
			{
				String xpdlGuid = VWXMLWrapper.getNodeValue(globalProcessCollNode, ELEM_CONTENT_ID);
				if (xpdlGuid != null)
				{
					m_globalProcessCollectionObjectInfo = new CEObjectInfo(xpdlGuid, ACM_GLOBAL_XPDL_DISPLAY_NAME, ACM_GLOBAL_XPDL_TITLE, xpdlGuid);
				}
			}

			// Look for objectTypes...

			Node objectTypesNode = VWXMLWrapper.getNodeNamed(documentNode, ELEM_OBJECT_TYPES);
			Node[] childNodes = VWXMLWrapper.getNodesNamed(objectTypesNode, ELEM_OBJECT_TYPE);
			if (childNodes != null)
			{
				for (int i = 0; i < childNodes.length; i++)
				{
					String id = VWXMLWrapper.getNodeValue(childNodes[i], ELEM_ID);
					if (id != null && id.length() > 0)
					{
						String displayName = VWXMLWrapper.getNodeValue(childNodes[i], ELEM_DISPLAY_NAME);
						String symbolicName = VWXMLWrapper.getNodeValue(childNodes[i], ELEM_NAME);
						CEObjectInfo ceObjInfo = new CEObjectInfo(id, displayName, symbolicName);
						parseCaseProperties(VWXMLWrapper.getNodeNamed(childNodes[i], ELEM_OBJECT_PROPERTIES), ceObjInfo);
						m_businessObjects.add(ceObjInfo);
					}
				}
			}

			// Look for caseTypes...

			Node caseTypesNode = VWXMLWrapper.getNodeNamed(documentNode, ELEM_CASE_TYPES);
			childNodes = VWXMLWrapper.getNodesNamed(caseTypesNode, ELEM_CASE_TYPE);
			if (childNodes != null)
			{
				for (int i = 0; i < childNodes.length; i++)
				{
					String id = VWXMLWrapper.getNodeValue(childNodes[i], ELEM_ID);
					if (id != null && id.length() > 0)
					{
						String displayName = VWXMLWrapper.getNodeValue(childNodes[i], ELEM_DISPLAY_NAME);
						String symbolicName = VWXMLWrapper.getNodeValue(childNodes[i], ELEM_NAME);
						String xpdlGuid = null;

						// Look for an associated XPDL...

						Node processDefNode = VWXMLWrapper.getNodeNamed(childNodes[i], ELEM_PROCESS_DEFINITION);
						if (processDefNode != null)
						{
							xpdlGuid = VWXMLWrapper.getNodeValue(processDefNode, ELEM_CONTENT_ID);
						}

						// Add the ceObjInfo object to our list...

						CEObjectInfo ceObjInfo = new CEObjectInfo(id, displayName, symbolicName, xpdlGuid);
						if (baseCaseFolder != null)
						{
							ceObjInfo.bootstrapPropertyLists(baseCaseFolder);
						}
						parseCaseProperties(VWXMLWrapper.getNodeNamed(childNodes[i], ELEM_CASE_PROPERTIES), ceObjInfo);
						m_caseObjects.add(ceObjInfo);

						// Look for tasks...

						Node caseTasksNode = VWXMLWrapper.getNodeNamed(childNodes[i], ELEM_TASKS);
						if (caseTasksNode != null)
						{
							Node[] childTaskNodes = VWXMLWrapper.getNodesNamed(caseTasksNode, ELEM_TASK);
							if (childTaskNodes != null)
							{
								for (int j = 0; j < childTaskNodes.length; j++)
								{
									String taskId = VWXMLWrapper.getNodeValue(childTaskNodes[j], ELEM_ID);
									if (taskId != null && taskId.length() > 0)
									{
										String taskDisplayName = VWXMLWrapper.getNodeValue(childTaskNodes[j], ELEM_DISPLAY_NAME);
										String taskSymbolicName = VWXMLWrapper.getNodeValue(childTaskNodes[j], ELEM_NAME);
										CEObjectInfo taskInfo = new CEObjectInfo(taskId, taskDisplayName, taskSymbolicName);
										if (baseCaseTask != null)
										{
											taskInfo.bootstrapPropertyLists(baseCaseTask);
										}
										m_taskObjects.add(taskInfo);

										// Record the task's workflow name on the case type.

										String workflowName = VWXMLWrapper.getNodeValue(childTaskNodes[j], ELEM_WORKFLOW_NAME);
										if (workflowName != null && workflowName.length() > 0)
										{
											ceObjInfo.addTaskWorkflowName(workflowName);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		catch (SAXParseException saxEx)
		{
			// Add the line number and the systemID...

			VWString parsingError = new VWString("filenet.vw.base.sdfFileInfo.parsingError", "** Parsing error"); //$NON-NLS-1$ //$NON-NLS-2$
			VWString line = new VWString("filenet.vw.base.sdfFileInfo.line", "line"); //$NON-NLS-1$ //$NON-NLS-2$
			String errString = parsingError + ", " + line + " " + //$NON-NLS-1$ //$NON-NLS-2$
								saxEx.getLineNumber() + //$NON-NLS-1$
								", uri " + saxEx.getSystemId() + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
								"   " + saxEx.getMessage(); //$NON-NLS-1$
			VWException theException = new VWException("filenet.vw.base.sdfFileInfo.SDFReadParse", "SDF parsing error {0}.", errString); //$NON-NLS-1$ //$NON-NLS-2$
			theException.setCause(saxEx);
			throw theException;
		}
	}

	/**
	 * Parses case properties.
	 * 
	 * @param casePropsNode Node that contains the case properties.
	 * @param ceObjInfo Object that receives the property types.
	 */
	@SuppressWarnings("unchecked")
    private void parseCaseProperties(Node casePropsNode, CEObjectInfo ceObjInfo)
	{
		// Return if we don't have any properties.

		if (casePropsNode == null)
			return;

		// Look for properties...
		// Boolean property types...
		Node[] childNodes = VWXMLWrapper.getNodesNamed(casePropsNode, ELEM_PROPERTY_BOOLEAN);
		if (childNodes != null)
		{
			for (int i = 0; i < childNodes.length; i++)
			{
				addCaseProperty(childNodes[i], 4, ceObjInfo);
			}
		}

		// Date/time property types...
		childNodes = VWXMLWrapper.getNodesNamed(casePropsNode, ELEM_PROPERTY_DATETIME);
		if (childNodes != null)
		{
			for (int i = 0; i < childNodes.length; i++)
			{
				addCaseProperty(childNodes[i], 16, ceObjInfo);
			}
		}

		// Decimal (floating point) property types...
		childNodes = VWXMLWrapper.getNodesNamed(casePropsNode, ELEM_PROPERTY_DECIMAL);
		if (childNodes != null)
		{
			for (int i = 0; i < childNodes.length; i++)
			{
				addCaseProperty(childNodes[i], 8, ceObjInfo);
			}
		}

		// Integer (long) property types...
		childNodes = VWXMLWrapper.getNodesNamed(casePropsNode, ELEM_PROPERTY_INTEGER);
		if (childNodes != null)
		{
			for (int i = 0; i < childNodes.length; i++)
			{
				addCaseProperty(childNodes[i], 1, ceObjInfo);
			}
		}

		// String property types...
		childNodes = VWXMLWrapper.getNodesNamed(casePropsNode, ELEM_PROPERTY_STRING);
		if (childNodes != null)
		{
			for (int i = 0; i < childNodes.length; i++)
			{
				addCaseProperty(childNodes[i], 2, ceObjInfo);
			}
		}

		// Objects (references).
		childNodes = VWXMLWrapper.getNodesNamed(casePropsNode, ELEM_PROPERTY_ID);
		if (childNodes != null)
		{
			for (int i = 0; i < childNodes.length; i++)
			{
				addCaseProperty(childNodes[i], 512, ceObjInfo);
			}
		}
	}

	/**
	 * Adds a property type to a list of property types for a CEObjectInfo object.
	 * 
	 * @param casePropNode The case property node.
	 * @param nFieldType Property type.
	 * @param ceObjInfo Object that receives the property types.
	 */
	@SuppressWarnings("unchecked")
    private void addCaseProperty(Node casePropNode, int nFieldType, CEObjectInfo ceObjInfo)
	{
		// Parse the local name and cardinality...

		String localName = VWXMLWrapper.getNodeValue(casePropNode, ELEM_LOCAL_NAME);
		if (localName != null && localName.length() > 0)
		{
			boolean bIsArray = false;
			String cardinality = VWXMLWrapper.getNodeValue(casePropNode, ELEM_CARDINALITY);
			if (cardinality != null && cardinality.length() > 0)
			{
				// Determine if scalar or array...

				if (cardinality.compareTo("single") != 0) //$NON-NLS-1$
					bIsArray = true;
			}

			// Parse additional information for object references...

			CEObjectInfo businessObjectInfo = null;
			if (nFieldType == 512)
			{
				// Var for extended type...

				String extendedType = VWXMLWrapper.getNodeValue(casePropNode, ELEM_EXT_TYPE);
				if (extendedType != null && extendedType.length() > 0)
				{
					// Determine if the ref type is object...

					if (extendedType.compareTo("object") == 0) //$NON-NLS-1$
					{
						// Var for required class...

						String requiredClass = VWXMLWrapper.getNodeValue(casePropNode, ELEM_REQUIRED_CLASS);
						if (requiredClass != null && requiredClass.length() > 0)
						{
							// Get the Business object requested...

							businessObjectInfo = getBusinessObject(requiredClass);
						}
					}
				}
			}

			// Set the property type...

			ceObjInfo.setPropertyType(localName, nFieldType, bIsArray, businessObjectInfo);
		}
	}
}
