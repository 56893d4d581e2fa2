/*
 * Collects the string keys that classes use to put values into and read values out of shared
 * hashtables. The keys are grouped by purpose: connection setup, queue entry data, user session,
 * workflow naming, view factories, user settings, document classes and properties, and invoker
 * identification. The interface declares only constant fields, so a class can implement it to use
 * the names unqualified, or can refer to them through the interface name. A sender and a receiver
 * meet only when both use the same constant, because hashtable lookups compare key strings
 * exactly, including case. Keys carry no type, so the code that stores under a key decides what
 * kind of value it holds.
 */
package filenet.vw.toolkit.utils;

/**
 * This interface specifies parameter keys used in hashtables for passing
 * workflo data around from class to class.
 */
public interface IVWParameterConstants
{
	// database connection initialization parameters
	public static final String BASE_URL = "baseURL";
	public static final String WEBAPP = "webApp";
	public static final String HOST_NAME = "hostName";
	public static final String IDM_PORT = "idmPort";
	public static final String ROUTER_HOST_NAME = "routerHostName";
	/**
	 * The four ROUTER_ keys have plural names, but nothing here ties their values to each other;
	 * the code that fills them decides any pairing.
	 */
	public static final String ROUTER_NAMES = "routerNames";
	public static final String ROUTER_PORTS = "routerPorts";
	public static final String ROUTER_SERVICE_NAMES = "routerServiceNames";
	public static final String ROUTER_ISOLATED_REGIONS = "routerIsolatedRegions";
	public static final String APPLET = "applet";
	public static final String DISPLAY_PAGE = "displayPage";
	public static final String VIEWER = "viewer";
	public static final String CODEBASE = "codebase";
	public static final String JAR_ARCHIVE = "jarArchive";
	public static final String BROWSER_LOCALE = "browserLocale";
	public static final String DATABASE_CONNECTION_NAMES = "databaseConnectionNames";
	public static final String LIBRARY = "library";
	public static final String DOC_TYPE = "docType";
	/**
	 * "docId" differs from "workflowDefinitionDocID", "mainAttachmentDocID" and
	 * DOCPROP_DOCUMENT_ID ("ID") in both spelling and case, so a value stored under one of these
	 * keys is never found under another.
	 */
	public static final String DOCID = "docId";	
	public static final String LINK_TYPE = "linkType";
	public static final String PARTICIPANTS = "participants";
	public static final String STEP_PALETTES = "step_palettes";
	
	// used to pass data related to a queue entry
	public static final String WORKFLOW_DEFINITION_DOCID = "workflowDefinitionDocID";
	public static final String SUBJECT = "subject"; // queue entry subject
	public static final String MAIN_ATTACHMENT_DOCID = "mainAttachmentDocID";
	public static final String PROPERTY_MAP = "propertyMap";
	public static final String QUEUE_NAME = "queueName"; // queue name
	public static final String WOB_NUMBER = "wobNumber"; // queue entry wobnum,
	// serialized form
	// (queue:subscribed/worklist)
	public static final String CE_URI = "ceURI"; // FileNet session ce uri

	// user session parameters
	public static final String DEFAULT_PREFS_OBJECT = "defaultPrefsObjects";
	public static final String DOCUMENT_SERVER_URL = "documentServerURL";
	public static final String FILTERED_OBJECTSTORE_LIST = "filteredObjectStoreList";
	public static final String KEEP_ALIVE = "keepAlive";
	public static final String KEEP_ALIVE_CLASS_NAME = "keepAliveClassName";
	public static final String KEEP_ALIVE_URL = "keepAliveURL";
	/**
	 * This is the only dotted key in the interface, and it is still an ordinary string to the
	 * hashtable.
	 */
	public static final String P8BPM_LISTENER_URL = "p8bpm.listener.url";
	public static final String REQUEST_INFORMATION = "requestInformation";
	/**
	 * "Session" starts with a capital letter while SESSION_ID is "sessionId", so the two keys stay
	 * distinct under case-sensitive lookup.
	 */
	public static final String SESSION = "Session";
	public static final String SESSION_ID = "sessionId";
	public static final String SESSION_TUNNEL_URL = "sessionTunnelURL";
	public static final String SITE_PREFERENCES = "sitePreferences";
	public static final String SYSTEM_ROLES = "systemRoles";
	public static final String TOKEN = "token";
	public static final String USER_PREFERENCES = "userPreferences";
	public static final String VERSION = "version";
	/**
	 * The stored key is "vwSoapServlet", with no URL suffix, so a lookup built from the constant
	 * name would fail.
	 */
	public static final String VWROUTER_SOAP_SERVLET_URL = "vwSoapServlet";
	public static final String WEB_SERVER_DEFAULT_ROUTER = "defaultRouter";
	public static final String WEB_SERVER_DOWNLOAD_URL = "webServerDownloadURL";
	public static final String WEB_SERVER_ROUTERS = "webRouters";
	public static final String WEB_SERVER_UPLOAD_URL = "webServerUploadURL";
	public static final String WEB_SERVER_URL = "webServerURL";
	
	// workflow name key
	public static final String CASE_TYPE_SYMBOLIC_NAME = "caseTypeSymbolicName";
	/**
	 * The key string "solutionVsId" shares nothing with the constant name; only the string reaches
	 * the hashtable.
	 */
	public static final String SDF_FILE_VERSION_SERIES_ID = "solutionVsId";
	public static final String WORKFLOW_NAME = "workflowName";
	
	public static final String AE_PROXY_BASEURL = "AEProxyBaseURL";
	public static final String SESS_DIR="sessDir";
	public static final String SESS_PAGES="sessPages";
	
	// api and view constants
	public static final String FACTORY_CLASS_NAME = "factoryClassName";
	public static final String FACTORY_PROPERTIES_CLASS_NAME = "factoryPropertiesClassName";
	
	public static final String HELP_PATH = "helpPath";

	public static final String CAN_SAVE_TO_DMS = "canSaveToDMS";

	public static final String SINGLE_INSTANCE = "singleInstance";
	public static final String FILTER_FOLDER_MAX_RESULTS = "filterFolderMaxResults";	
	
	//user settings
	public static final String NAME = "name";
	public static final String PW = "pw";
	public static final String DOMAIN = "domain";

	public static final String VALUE_NAME_COUNTRY = "country";
	public static final String VALUE_NAME_LANGUAGE = "language";	

	/**
	 * These share the WEBAPP prefix with the WEBAPP key but hold upper-case strings, so none of
	 * them equals any key declared here.
	 */
	public static final String WEBAPP_COLLABORATION = "COLLABORATION";
	public static final String WEBAPP_OPEN_CLIENT = "OPEN_CLIENT";
	public static final String WEBAPP_RECORDS_MANAGER = "RECORDS_MANAGER";
	public static final String WEBAPP_WCM = "WCM";
	public static final String WEBAPP_WEB_WORKFLO = "WEB_WORKFLO";
	public static final String WEBAPP_WORKPLACE = "WORKPLACE";

	//document classes
	public static final String DOCCLASS_PE_CONFIGURATION = "PE_Configuration";
	public static final String DOCCLASS_SCENARIODEFINITION = "ScenarioDefinition";
	public static final String DOCCLASS_SIMULATION = "Simulation";
	public static final String DOCCLASS_STEPPALETTE = "StepPalette";
	public static final String DOCCLASS_WORKFLOWDEFINITION = "WorkflowDefinition";
	public static final String DOCCLASS_XPDLWORKFLOWDEFINITION = "XPDL_WorkflowDefinition";
	public static final String DOCCLASS_CODEMODULE = "CodeModule";

	// scenario xml property
	public static final String SCENARIO_XML = "ScenarioXML";
	public static final String DOCUMENT_CANONICALID = "DocumentCanonicalId";
	/**
	 * The three invoke-type values that follow are digit strings, so comparing against them needs
	 * string equality, not numeric parsing.
	 */
	public static final String SIMDESIGNER_INVOKE_TYPE = "ScenarioDesignerInvokeType";
	public static final String SIMDESIGNER_INVOKE_BASIC = "0";	// invoked from designer
	public static final String SIMDESIGNER_INVOKE_IDM = "1";	// invoked from IDM desktop
	public static final String SIMDESIGNER_INVOKE_XML = "2";	// invoked from serialized XML

	//
	//Key names for ContentReference and related operations
	//
	public static final String DOCPROP_ANIMATION_ENABLED = "AnimationEnabled";
	public static final String DOCPROP_DOCUMENT_TITLE = "DocumentTitle";
	public static final String DOCPROP_PUBLISHING_ENABLED = "PublishingEnabled";
	public static final String DOCPROP_SIMULATION_DESC = "SimulationDescription";
	public static final String DOCPROP_SIMULATION_LIFE_SPAN = "SimulationLifeSpanInHours";
	public static final String DOCPROP_DATE_LAST_MODIFIED = "DateLastModified";
	public static final String DOCPROP_LAST_MODIFIER = "LastModifier";
	/**
	 * "ID" is the shortest key here and differs from DOCID only by case and prefix, so the two
	 * must not be swapped.
	 */
	public static final String DOCPROP_DOCUMENT_ID = "ID";
	public static final String DOCPROP_SIMULATION_STATUS = "SimulationStatus";
	public static final String DOCPROP_SCENARIO_DESCRIPTION = "ScenarioDescription";
	public static final String DOCPROP_SIMULATION_GUID = "SimulationGUID";
	public static final String DOCPROP_SCENARIO_DEFINITION_DOC_ID = "ScenarioDefinitionDocId";
	public static final String DOCPROP_DATE_CREATED = "DateCreated";
	public static final String DOCPROP_CREATOR = "Creator";
	public static final String DOCPROP_NAME = "Name";

	//
	// invoker key and invoker identifiers (ACCE, ICN)
	//
	public final static String INVOKER = "invoker";
	public final static String INVOKER_ACCE = "acce";
	public final static String INVOKER_ICN = "icn";
	public final static String INVOKER_ACCE_ICnF = "acce_ICnF";
	public final static String INVOKRE_ACCE_ICsF = "acce_ICsF";
}
