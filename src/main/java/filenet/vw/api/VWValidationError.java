/*
 * Holds one error or warning produced when a workflow definition is validated, and renders it as
 * text. Subclasses or same-package code build instances through the protected constructors and
 * setters, while callers read them through the public getters. The type and level codes are turned
 * into text by the two static lookup methods, which toString calls. The lookup texts are built
 * once, when the class is initialized, from VWString keys with fallback defaults.
 */
package filenet.vw.api;

import filenet.vw.base.VWString;

/**
 * <p>
 * The VWValidationError class represents an error or warning that resulted
 * from validating a workflow definition
 * </p>
 * 
 */
public final class VWValidationError {
	/**
	 * Each of these three accessors returns a fixed string literal and reads no instance state.
	 */
	public static String _get_FILE_DATE() {
		return "$Date: 2010-02-25 21:03:49 GMT $";
	}

	public static String _get_FILE_AUTHOR() {
		return "$Author: Jane Doe;000000000;jdoe@example.com (jdoe) $";
	}

	public static String _get_FILE_REVISION() {
		return "$Revision: /main/PUI_460_Int/2 $";
	}

	// error type values
	public static final int VALIDATION_TYPE_STEP = 1;
	public static final int VALIDATION_TYPE_ROUTE = 2;
	public static final int VALIDATION_TYPE_PARAMETER = 3;
	public static final int VALIDATION_TYPE_FIELD = 4;
	/**
	 * The type codes skip 5, so getLocalizedValidationTypeString throws for 5 just as it does for
	 * any unlisted value.
	 */
	public static final int VALIDATION_TYPE_WORKFLOW = 6;
	public static final int VALIDATION_TYPE_INSTRUCTION = 7;
	public static final int VALIDATION_TYPE_MILESTONE = 8;
	public static final int VALIDATION_TYPE_RULESET = 9;
	public static final int VALIDATION_TYPE_PARTNERLINK = 10;
	public static final int VALIDATION_TYPE_SCHEMA = 11;
	public static final int VALIDATION_TYPE_ANNOTATION = 12;
	public static final int VALIDATION_TYPE_WORKFLOW_COLLECTION = 13;

	// error level values
	public static final int VALIDATION_LEVEL_ERROR = 1;
	/**
	 * Only these two level values can be looked up; getMessage treats every level other than
	 * WARNING as an error.
	 */
	public static final int VALIDATION_LEVEL_WARNING = 2;

	// class members
	private int errorType = -1;
	/**
	 * errorType starts at -1, which matches no type code, so an object built with the no-argument
	 * constructor throws from toString until setErrorType is called.
	 */
	private int level = VALIDATION_LEVEL_ERROR;
	private String name = null;
	private String message = null;
	private String info = null;
	/**
	 * stepId and subStepId stay at -1 unless a constructor or setter supplies them.
	 */
	private int stepId = -1;
	private String mapName = null;
	private int subStepId = -1;

	/**
	 * These static finals are resolved once at class initialization, so later changes in the
	 * localized resources are not seen by this class.
	 */
	private static final String WARNING_LEVEL_STR = new VWString(
			"vw.api.VWValidationErrorWarning", "WARNING").toString();
	private static final String ERROR_LEVEL_STR = new VWString(
			"vw.api.VWValidationErrorError", "ERROR").toString();

	// strings for validation types
	private static final String STEP_TYPE_STR = new VWString(
			"vw.api.VWValidationTypeStep", "Step").toString();
	private static final String ROUTE_TYPE_STR = new VWString(
			"vw.api.VWValidationTypeRoute", "Route").toString();
	private static final String PARAMETER_TYPE_STR = new VWString(
			"vw.api.VWValidationTypeParameter", "Parameter").toString();
	private static final String WORKFLOW_TYPE_STR = new VWString(
			"vw.api.VWValidationTypeWorkflow", "Workflow").toString();
	private static final String FIELD_TYPE_STR = new VWString(
			"vw.api.VWValidationTypeField", "Field").toString();
	private static final String INSTRUCT_TYPE_STR = new VWString(
			"vw.api.VWValidationTypeInstruction", "Instruction").toString();
	private static final String MILESTONE_TYPE_STR = new VWString(
			"vw.api.VWValidationTypeMilestone", "Milestone").toString();
	private static final String RULESET_TYPE_STR = new VWString(
			"vw.api.VWValidationTypeRuleSet", "RuleSet").toString();
	private static final String PARTNERLINK_TYPE_STR = new VWString(
			"vw.api.VWValidationTypePartnerLink", "PartnerLink").toString();
	private static final String SCHEMA_TYPE_STR = new VWString(
			"vw.api.VWValidationTypeSchema", "Schema").toString();
	private static final String ANNOTATION_TYPE_STR = new VWString(
			"vw.api.VWValidationTypeAnnotation", "Annotation").toString();
	private static final String WORKFLOW_COLLECTION_TYPE_STR = new VWString(
			"vw.api.VWValidationTypeWorkflowCollection", "Workflow Collection")
			.toString();

	/**
	 * Leaves every field at its default: type -1, level ERROR, no name, info, message or map, and
	 * step ids of -1.
	 */
	protected VWValidationError() {
	}

	/**
	 * Sets no step ids, so getStepId and getSubStepId return -1.
	 */
	protected VWValidationError(int theType, int theLevel, String theName,
			String theInfo, String theMessage, String theMapName) {
		errorType = theType;
		level = theLevel;
		name = theName;
		info = theInfo;
		mapName = theMapName;
		message = theMessage;
	}

	/**
	 * Supplies the step id but leaves subStepId at -1.
	 */
	protected VWValidationError(int theType, int theLevel, String theName,
			String theInfo, String theMessage, String theMapName, int theStepId) {
		errorType = theType;
		level = theLevel;
		name = theName;
		info = theInfo;
		message = theMessage;
		mapName = theMapName;
		stepId = theStepId;
	}

	protected VWValidationError(int theType, int theLevel, String theName,
			String theInfo, String theMessage, String theMapName, int theStepId,
			int theSubStepId) {
		errorType = theType;
		level = theLevel;
		name = theName;
		info = theInfo;
		message = theMessage;
		mapName = theMapName;
		stepId = theStepId;
		subStepId = theSubStepId;
	}

	public String getName() {
		return name;
	}

	public String getInfo() {
		return info;
	}

	/**
	 * The stored message is returned with a level prefix, so a null message yields "[ ERROR ]
	 * null" for an error-level object.
	 */
	public String getMessage() {
		if (getLevel() == VALIDATION_LEVEL_WARNING)
			return "[ " + WARNING_LEVEL_STR + " ] " + message;
		else
			return "[ " + ERROR_LEVEL_STR + " ] " + message;
	}

	protected void setMessage(String theMessage) {
		message = theMessage;
	}

	public int getErrorType() {
		return errorType;
	}

	protected void setErrorType(int theErrorType) {
		errorType = theErrorType;
	}

	public int getLevel() {
		return level;
	}

	protected void setLevel(int theLevel) {
		level = theLevel;
	}

	/**
	 * Returns the same field as getStepId.
	 */
	public int getId() {
		return stepId;
	}

	public String getMapName() {
		return mapName;
	}

	public int getStepId() {
		return stepId;
	}

	public int getSubStepId() {
		return subStepId;
	}

	protected void setStepId(int theId) {
		stepId = theId;
	}

	protected void setMapName(String theName) {
		mapName = theName;
	}

	protected void setSubStepId(int theId) {
		subStepId = theId;
	}

	/**
	 * override toString to return contents of VWValidationError object
	 * 
	 */
	@Override
	public String toString() {
		// The fields are joined with colons in a fixed order: type, level, name, info, map name,
		// step id, sub-step id, message. With the default texts, type 1, level 2, name "A", null
		// info, map "M", step 5, no sub-step and message "x" give "Step:WARNING:A::M:5:-1:[
		// WARNING ] x". The level appears twice because getMessage adds its own prefix.
		StringBuilder outStr = new StringBuilder();
		// Any type or level outside the lookup tables makes this call throw VWException out of
		// toString.
		outStr.append(getLocalizedValidationTypeString(getErrorType()) + ":");
		outStr.append(getLocalizedValidationLevelString(getLevel()) + ":");
		if (getName() != null)
			outStr.append(getName());
		outStr.append(":");
		if (getInfo() != null)
			outStr.append(getInfo());
		outStr.append(":");
		// No null check is made here, so StringBuilder writes the text "null" when there is no map
		// name.
		outStr.append(getMapName());
		outStr.append(":");
		outStr.append(String.valueOf(getStepId()));
		outStr.append(":");
		outStr.append(String.valueOf(getSubStepId()));
		outStr.append(":");
		if (getMessage() != null)
			outStr.append(getMessage());
		return outStr.toString();
	}

	/**
	 * Returns the localized string for the passed-in validation type.
	 * 
	 * @param theValidationType
	 *            one of the VALIDATION_TYPE_* values
	 * 
	 * @return the localized string
	 * 
	 * @throws VWException
	 *             if the validation type is invalid
	 */
	public static String getLocalizedValidationTypeString(int theValidationType)
			throws VWException {
		// Maps each of the twelve VALIDATION_TYPE_* codes to its text constant.
		switch (theValidationType) {
		case VWValidationError.VALIDATION_TYPE_STEP:
			return STEP_TYPE_STR;

		case VWValidationError.VALIDATION_TYPE_ROUTE:
			return ROUTE_TYPE_STR;

		case VWValidationError.VALIDATION_TYPE_PARAMETER:
			return PARAMETER_TYPE_STR;

		case VWValidationError.VALIDATION_TYPE_FIELD:
			return FIELD_TYPE_STR;

		case VWValidationError.VALIDATION_TYPE_WORKFLOW:
			return WORKFLOW_TYPE_STR;

		case VWValidationError.VALIDATION_TYPE_INSTRUCTION:
			return INSTRUCT_TYPE_STR;

		case VWValidationError.VALIDATION_TYPE_MILESTONE:
			return MILESTONE_TYPE_STR;

		case VWValidationError.VALIDATION_TYPE_RULESET:
			return RULESET_TYPE_STR;

		case VWValidationError.VALIDATION_TYPE_PARTNERLINK:
			return PARTNERLINK_TYPE_STR;

		case VWValidationError.VALIDATION_TYPE_SCHEMA:
			return SCHEMA_TYPE_STR;

		case VWValidationError.VALIDATION_TYPE_ANNOTATION:
			return ANNOTATION_TYPE_STR;

		case VWValidationError.VALIDATION_TYPE_WORKFLOW_COLLECTION:
			return WORKFLOW_COLLECTION_TYPE_STR;

		// Any other code, including the default -1 and the missing 5, ends here. The bad value is
		// passed as the message argument.
		default:
			throw new VWException(
					"vw.api.VWValidationErrorBadValidationType",
					"The specified validation type \"{0}\" is invalid.",
					String.valueOf(theValidationType));
		}
	}

	/**
	 * Returns the localized string for the passed-in validation level.
	 * 
	 * @param theValidationLevel
	 *            one of the VALIDATION_LEVEL_* values
	 * 
	 * @return the localized string
	 * 
	 * @throws VWException
	 *             if the validation level is invalid
	 */
	public static String getLocalizedValidationLevelString(
			int theValidationLevel) throws VWException {
		// Only levels 1 and 2 are accepted; any other value throws, even though getMessage would
		// label it as an error.
		switch (theValidationLevel) {
		case VWValidationError.VALIDATION_LEVEL_ERROR:
			return ERROR_LEVEL_STR;

		case VWValidationError.VALIDATION_LEVEL_WARNING:
			return WARNING_LEVEL_STR;

		default:
			throw new VWException("vw.api.VWValidationErrorBadValidationLevel",
					"The specified validation level \"{0}\" is invalid.",
					String.valueOf(theValidationLevel));
		}
	}
}
