package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.designer.VWSolutionHelper;
import filenet.vw.base.VWDebug;
import filenet.vw.base.solution.CEObjectInfo;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWParamExpressionCellEditor;
import filenet.vw.toolkit.utils.table.IVWSortItem;
import filenet.vw.toolkit.utils.table.VWQubbleSort;

import java.util.ArrayList;
import java.util.HashMap;

public class VWCaseParameterInfo implements IVWSortItem{
    private static String MODE_STRING_READ = VWResource.s_accessModeIndicator.toString(VWResource.s_read);
    private static String MODE_STRING_WRITE = VWResource.s_accessModeIndicator.toString(VWResource.s_write);
    private static String MODE_STRING_READ_WRITE = VWResource.s_accessModeIndicator.toString(VWResource.s_readWrite);

    private String m_propertyName = null;
    private int m_nType = -1;
    private boolean m_bIsArray = false;
    private int m_nMode = -1;

    private VWParameterDefinition m_parameterDef = null;

    /**
     * Constructor (used by getSupportedProperties).
     */
    VWCaseParameterInfo(String propertyName, int nType, boolean bIsArray){
        this.m_propertyName = propertyName;
        this.m_nType = nType;
        this.m_bIsArray = bIsArray;
    }

    /**
     * Constructor (used by getSelectedProperties).
     */
    VWCaseParameterInfo(String propertyName, VWParameterDefinition parameterDef){
        this.m_propertyName = propertyName;
        this.m_parameterDef = parameterDef;
        this.m_nMode = m_parameterDef.getMode();
    }

    /**
     * @return the VWParameterDefinition
     */
    public VWParameterDefinition getParameterDefinition(){
        return m_parameterDef;
    }

    /**
     * Creates a VWParameterDefinition from this object (if it doesn't already exist).
     * @param fieldName The case field being mapped.
     * @param stepDefinition The step that will utilize the parameter.
     * @param authPropertyData The current authoring properties object.
     * @return The new or existing VWParameterDefinition object.
     * @throws VWException
     */
    public VWParameterDefinition createParameterDefinition(final String fieldName, 
    		final VWStepDefinition stepDefinition, final VWAuthPropertyData authPropertyData)
    throws VWException{
        if(m_parameterDef == null){
            /*
             * Generate a valid, unique name to match the property.
             */
            String parameterName = m_propertyName;
            int nCount = 1;
            while(true){
                try{
                    stepDefinition.getParameterDefinition(parameterName);
                    /*
                     * Parameter already exists.
                     * Try to append the next number to parameter name.
                     */
                    parameterName = m_propertyName + nCount++;
                }catch(VWException ex){
                    /*
                     * Parameter doesn't exist, use the name.
                     */
                    break;
                }
            }

            String expression = fieldName + "." + m_propertyName;
            m_parameterDef = stepDefinition.createParameter(parameterName, m_nMode, expression, m_nType, m_bIsArray);
        }
        return m_parameterDef;
    }

    /**
     * @return The current parameter mode, one of the VWModeType (Input, Ouput, InOut).
     */
    public int getMode(){
        return m_nMode;
    }

    /**
     * Updates the parameter definition with the new mode.
     * @param newMode The new mode, one of the VWModeType (Input, Ouput, InOut).
     * @throws VWException
     */
    public void setMode(int newMode)
    throws VWException{
        if(m_parameterDef != null)
            if(VWModeType.isValid(newMode))
                m_parameterDef.setMode(newMode);
        m_nMode = newMode;
    }

    /**
     * @return The display string for the property name,
     * followed by the access mode indicator when a mode is set.
     */
    public String toString(){
        String name = null;
        switch(getMode()){
            case 1:
                name = m_propertyName + MODE_STRING_READ;
                break;
            case 2:
                name = m_propertyName + MODE_STRING_WRITE;
                break;
            case 3:
                name = m_propertyName + MODE_STRING_READ_WRITE;
                break;
            default:
                name = m_propertyName;
                break;
        }
        return name;
    }

    /**
     * Implement the IVWSortItem interface.
     * @see filenet.vw.toolkit.utils.table.IVWSortItem#getName()
     */
    public String getName(){
        return m_propertyName;
    }

    /**
     * Returns a list of supported properties on a classified field.
     * @param fieldDef The classified field to get the properties.
     * @return The list of supported properties.
     */
    protected static VWCaseParameterInfo[] getSupportedProperties(final VWFieldDefinition fieldDef){
        ArrayList<VWCaseParameterInfo> propertyInfoList = new ArrayList<VWCaseParameterInfo>();
        if(fieldDef != null){
            CEObjectInfo ceObjInfo = fieldDef.getCEObjectInfo();
            if(ceObjInfo != null){
                try{
                    String[] propertyNames = ceObjInfo.getPropertyTypeNames();
                    if(propertyNames != null){
                        VWQubbleSort.sort(propertyNames);
                        for(int i = 0; i < propertyNames.length; i++){
                            try{
                                int nPropertyType = ceObjInfo.getPropertyType(propertyNames[i]);
                                if(VWFieldType.isValid(nPropertyType)){
                                    boolean bIsArray = ceObjInfo.getPropertyIsArray(propertyNames[i]);
                                    if(!bIsArray || nPropertyType != 512){
                                    	propertyInfoList.add(new VWCaseParameterInfo(propertyNames[i], nPropertyType, bIsArray));
                                    }
                                }
                            }catch(Exception ex){}
                        }
                    }
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return propertyInfoList.toArray(new VWCaseParameterInfo[propertyInfoList.size()]);
    }

    /**
     * Returns a list of current parameters that are acting on field properties.
     * @param guidFieldNames a list of classified field names
     * @param parameterDefs step definition parameters that are acting on classified field properties
     * @return a map of field name to property information, or null if there are no field names.
     */
    protected static HashMap<String, ArrayList<VWCaseParameterInfo>> getSelectedProperties(final String[] guidFieldNames, final VWParameterDefinition[] parameterDefs){
        if(guidFieldNames == null || guidFieldNames.length == 0)
            return null;

        HashMap<String, ArrayList<VWCaseParameterInfo>> resultMap = new HashMap<String, ArrayList<VWCaseParameterInfo>>(guidFieldNames.length);
        try{
            /*
             * Create a guid field to list of parameters map.
             */
            for(int i = 0; i < guidFieldNames.length; i++){
                resultMap.put(guidFieldNames[i], new ArrayList<VWCaseParameterInfo>());
            }

            if(parameterDefs != null){
                for(int i = 0; i < parameterDefs.length; i++){
                    String expression = parameterDefs[i].getValue();
                    for(int j = 0; j < guidFieldNames.length; j++){
                        /*
                         * Look for the guidFieldName in the expression.
                         */
                        String prefix = guidFieldNames[j] + ".";
                        if(expression.startsWith(prefix)){
                            /*
                             * Get the fields symbolic name from the expression.
                             */
                            String propertyName = expression.substring(prefix.length());
                            if(VWFieldType.isValidName(propertyName)){
                                /*
                                 * Add the property to the map for the field name.
                                 */
                                ArrayList<VWCaseParameterInfo> paramList = resultMap.get(guidFieldNames[j]);
                                paramList.add(new VWCaseParameterInfo(propertyName, parameterDefs[i]));
                                break;
                            }
                        }
                    }
                }
            }
        }catch(Exception ex){
            VWDebug.logException(ex);
        }
        return resultMap;
    }

    /**
     * Get all classified field names
     * @param authPropertyData - all authoring property data
     * @return the list of guid field names
     */
    protected static String[] getGuidFieldNames(final VWAuthPropertyData authPropertyData)
    throws Exception{
    	String[] guidFieldNames = null;
        /*
         * Merge all the guid fields into a single list.
         */
        VWFieldDefinition[] fieldDefinitions = authPropertyData.getFields();
        if(fieldDefinitions != null){
            int fieldDefCount = fieldDefinitions.length;
            if(fieldDefCount > 0){
            	ArrayList<String> fieldNames = new ArrayList<String>();
                for(int i = 0; i < fieldDefCount; i++){
                    if(fieldDefinitions[i].getFieldType() == 512){
                    	fieldNames.add(fieldDefinitions[i].getName());
                    }
                }
                if(fieldNames.size() > 0){
                	guidFieldNames = fieldNames.toArray(new String[fieldNames.size()]);
                	VWQubbleSort.sort(guidFieldNames);
                }
            }
        }
        return guidFieldNames;
    }

    /**
     * Removes any post assignments from the step that match the parameters.
     * @param parameterDefs The parameters that may have an assignment.
     * @param stepDefinition The step being acted on.
     * @return true, if changes were made to the post assignments.
     */
    public static boolean removePostAssignments(final VWParameterDefinition[] parameterDefs, final VWStepDefinition stepDefinition)
    throws VWException{
        boolean bUpdated = false;
        if(parameterDefs == null || parameterDefs.length == 0)
            return bUpdated;

        /*
         * Get a copy of the current step definition post assignments.
         */
    	ArrayList<String[]> assignmentList = new ArrayList<String[]>();
        String[][] postAssignments = stepDefinition.getPostAssignments();
        if(postAssignments != null){
            for(int i = 0; i < postAssignments.length; i++){
            	assignmentList.add(postAssignments[i]);
            }
        }

        /*
         * Loop through the parameters, and try to find them in the assignments.
         */
        for(int i = 0; i < parameterDefs.length; i++){
            String expression = parameterDefs[i].getValue();
            if(expression != null && expression.startsWith("F_")){
                /*
                 * Sanity check the expression name.
                 */
                int nIndex = expression.indexOf(".");
                if(nIndex != -1){
                    String symbolicName = expression.substring(nIndex + 1);
                    if(VWFieldType.isValidName(symbolicName)){
                        /*
                         * Remove every assignment whose expression matches the parameter.
                         */
                        for(int j = assignmentList.size() - 1; j >= 0; j--){
                        	String[] assignmentItem = assignmentList.get(j);
                            if(assignmentItem[1] != null){
                                if(assignmentItem[1].equals(expression)){
                                	assignmentList.remove(j);
                                    bUpdated = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        /*
         * Update the step definition, if changes have been made.
         */
        if(bUpdated){
        	postAssignments = null;
            if(assignmentList.size() > 0)
            	postAssignments = assignmentList.toArray(new String[0][0]);
            stepDefinition.setPostAssignments(postAssignments);
        }

        return bUpdated;
    }

    /**
     * Parses the parameters and updates the post assignments, or the workflow case fields.
     * Read-only parameters lose their post assignment. For other parameters, missing case
     * fields and post assignments are only added when the solution helper is set to
     * create shadow fields.
     * @param fieldName The schema field name.
     * @param stepDefinition The step definition being updated.
     * @param authPropertyData The current authoring properties object.
     * @param parameterDefs The parameters on the step definition acting on the schema field.
     * @throws VWException
     */
    protected static void updatePostAssignments(final String fieldName, final VWStepDefinition stepDefinition, 
    		final VWAuthPropertyData authPropertyData, final VWParameterDefinition[] parameterDefs)
    		throws VWException{
        if(parameterDefs == null || parameterDefs.length == 0)
            return;

        /*
         * Get a copy of the current step definition post assignments.
         */
    	ArrayList<String[]> assignmentList = new ArrayList<String[]>();
        String[][] postAssignments = stepDefinition.getPostAssignments();
        if(postAssignments != null){
            for(int i = 0; i < postAssignments.length; i++){
            	assignmentList.add(postAssignments[i]);
            }
        }

        VWSolutionHelper solutionHelper = authPropertyData.getDesignerCoreData().getSolutionHelper();
        boolean bAddPostAssignments = (solutionHelper != null)? solutionHelper.getShouldCreateShadowFields() : false;

        /*
         * Loop through the parameters, and try to find them in the assignments.
         */
        for(int i = 0; i < parameterDefs.length; i++){
            /*
             * Sanity check the expression name.
             */
            String symbolicName = null;
            String expression = parameterDefs[i].getValue();
            String prefix = fieldName + ".";
            if(expression.startsWith(prefix)){
                symbolicName = expression.substring(prefix.length());
                if(!VWFieldType.isValidName(symbolicName))
                    continue;
            }

            /*
             * Look for the symbolic name and expression in the assignments.
             */
            int nIndex = -1;
            for(int j = 0; j < assignmentList.size(); j++){
            	String[] assignmentItem = assignmentList.get(j);
                if(assignmentItem[0].equals(symbolicName) && assignmentItem[1].equals(expression)){
                	nIndex = j;
                    break;
                }
            }

            if(parameterDefs[i].getMode() == 1){
                /*
                 * Read-only parameters can't have post assignments,
                 * so remove this if it exists.
                 */
                if(nIndex != -1){
                	assignmentList.remove(nIndex);
                }
            }else{
                if(!bAddPostAssignments)
                    continue;

                VWFieldDefinition fieldDef = authPropertyData.getField(symbolicName);

                /*
                 * If the workflow doesn't have this field, create it.
                 */
                if(fieldDef == null){
                    VWWorkflowDefinition wflDef = authPropertyData.getWorkflowDefinition();
                    String newValue = VWParamExpressionCellEditor.getInitialFieldValue(parameterDefs[i].getDataType(), parameterDefs[i].getIsArray());
                    wflDef.createFieldUsingString(symbolicName, newValue, parameterDefs[i].getDataType(), parameterDefs[i].getIsArray());
                }else if(fieldDef.getFieldType() != parameterDefs[i].getDataType() || fieldDef.isArray() != parameterDefs[i].getIsArray()){
                    continue;
                }

                if(nIndex == -1){
                    String[] newAssignment = new String[2];
                    newAssignment[0] = symbolicName;
                    newAssignment[1] = expression;
                    assignmentList.add(newAssignment);
                }
            }
        }

        /*
         * Create the final object and update the step definition.
         */
        postAssignments = null;
        if(assignmentList.size() > 0)
        	postAssignments = assignmentList.toArray(new String[0][0]);
        stepDefinition.setPostAssignments(postAssignments);
    }
}
