package filenet.vw.api;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Represents an in-basket filter definition for an in-basket.
 */
public final class VWWorkBasketFilterDefinition extends VWMLABase implements Serializable, Cloneable, IVWtoXML
{
    private static final long serialVersionUID = 7449L;
	
	/**
     *  @exclude For internal use only
     */
	public static String _get_FILE_DATE()
	{
		return "$Date: 2012-09-07 21:53:30 GMT $";
	}
	/**
     *  @exclude For internal use only
     */
	public static String _get_FILE_AUTHOR()
	{
		return "PE Developer";
	}
	/**
     *  @exclude For internal use only
     */
	public static String _get_FILE_REVISION() { return Long.toString(serialVersionUID); }

    /**
     * Indicates that two values are equal.
     * 
     * @see #getOperator
     */
    public final static int OPERATOR_EQUAL = 0;    // ==
    /**
     * Indicates that two values are not equal.
     * 
     * @see #getOperator
     */
    public final static int OPERATOR_NOT_EQUAL = 1;    // !=
    /**
     * Indicates that one value is greater than another.
     * 
     * @see #getOperator
     */
    public final static int OPERATOR_GREATER_THAN = 2;    // >
    /**
     * Indicates that one value is greater than or equal to another.
     * 
     * @see #getOperator
     */
    public final static int OPERATOR_GREATER_THAN_OR_EQUAL = 3;    // >=
    /**
     * Indicates that one value is less than another.
     * 
     * @see #getOperator
     */
    public final static int OPERATOR_LESS_THAN = 4;    // <
    /**
     * Indicates that one value is less than or equal to another.
     * 
     * @see #getOperator
     */
    public final static int OPERATOR_LESS_THAN_OR_EQUAL = 5;	// <=
    /**
     * Indicates that one value is like another.
     * 
     * @see #getOperator
     */
    public final static int OPERATOR_LIKE = 6;	// like
    /**
     * Indicates that one value is not like another.
     * 
     * @see #getOperator
     */
    public final static int OPERATOR_NOT_LIKE = 7;	// not like
    /**
     * Indicates that a value is null.
     * 
     * @see #getOperator
     */
    public final static int OPERATOR_NULL = 8;
    /**
     * Indicates that a value is not null.
     * 
     * @see #getOperator
     */
    public final static int OPERATOR_NOT_NULL = 9;

    // Parent object.
	protected transient VWWorkBasketDefinition m_myWorkBasketDef = null;
    // name is the unique identifier for the in-basket filter definition.
    protected String m_name = null;
    private String m_description = null;
    private String m_prompt = null;
    private VWExposedFieldDefinition m_searchField = null;
    private int m_operator = OPERATOR_EQUAL;
    private String m_orbFieldName = null;
    private int m_type = -1;    // VWFieldType

    protected Hashtable m_attributes = null;

    /**
     * Object constructor
     *
     * @param name String Name of the new work basket filter.
     * @param workBasketDef VWWorkBasketDefinition The WorkBasket Definition that will own the new filter.
     */
    protected VWWorkBasketFilterDefinition(String name, VWWorkBasketDefinition workBasketDef) throws VWException
    {
		if (workBasketDef == null)
			throw new VWException("vw.api.VWWorkBasketFilterDefErr", "The in-basket definition object can not be null");
		
		if (name == null || name.trim().length() == 0)
			throw new VWException("vw.api.VWWorkBasketFilterDefNameErr","The in-basket name can not be null or empty");

		setMyWorkBasketDefinition(workBasketDef);
        setName(name);
		setHasChanged(true);
    }
    
    /**
     * Object constructor
     *
     * @param name - name of this WorkBasketFilter.
     * @param description - description of this WorkBasketFilter.
     * @param prompt - prompt for this WorkBasketFilter.
     * @param searchFieldName - search field for this WorkBasketFilter.
     * @param _operator  - operator for this WorkBasketFilter.
     * @param attributes - attribute information for this WorkBasketFilter.
     */
    protected VWWorkBasketFilterDefinition(String name, String description, String prompt,
                                           String searchFieldName, int _operator, VWAttributeInfo attributes) throws VWException
    {
        m_name = name;
        m_description = description;
        m_prompt = prompt;
        m_orbFieldName = searchFieldName;
        m_operator = _operator;
        setAttributeInfo(attributes);
    }

    /**
     * Set the parent object of this object and set the session object.
     *
     * @param wbDef - the parent object of this object.
     */
    protected void setMyWorkBasketDefinition(VWWorkBasketDefinition wbDef) throws VWException
    {
        m_myWorkBasketDef = wbDef;
        if (wbDef != null) {
        	super.setSession(wbDef.getSession());
        }
    }

    /**
     * Returns the internationalized name of this in-basket filter definition.
     * <p>
     * Note: The name of an in-basket filter is a unique identifier.
     * 
     * @return The internationalized name of the in-basket filter definition.
     */
    public String getName() throws VWException
    {
        return translateStr(m_name);
    }
    
    /**
     * Returns the authored name of this in-basket filter definition.
     * <p>
     * Note: The name of an in-basket filter is a unique identifier.
     * 
     * @return The authored name of the in-basket filter definition.
     */
    public String getAuthoredName() throws VWException
    {
        return translateToAuthored(m_name);
    }

    /**
     * Sets the name for this in-basket filter definition.
     * @param theName - The new name for this in-basket filter definition.
     */
    public void setName(String theName) throws VWException
    {
        // Clean up incoming parameter before checking for null and empty.
        if (theName != null)
            theName = theName.trim();
        
        if ((theName == null) || (theName.length() == 0))
			throw new VWException("vw.api.VWWorkBasketFilterDefinitionInvalidName","The in-basket filter name is invalid, (null or zero length).");
						
		// Check if name is the same, no need to re-set.
		if (theName.equals(m_name))
			return;
																		
		if (theName.length() > 128)
	        throw new VWException("vw.api.VWWorkBasketFilterDefinitionNameTooLong","The in-basket filter name can not exceed 128 characters).");

        if (theName.startsWith("~")) {
            throw new VWException("vw.api.VWWorkBasketFilterDefinitionName.InvalidSartChar", "The in-basket filter name can not start with ''~''.");
        }

		if (this.m_myWorkBasketDef.getWorkBasketFilterDefinition(theName) != null)
			throw new VWException("vw.api.VWWorkBasketFilterDefinition.workbasketFilterAlreadyExists", "An in-basket filter definition with that name already exists.");
		
        m_name = theName;

        setHasChanged(true);
    }

    /**
     * Returns the internationalized descripton of this in-basket filter definition, or null if not set.
     * 
     * @return The description of this in-basket filter definition.
     */
    public String getDescription() throws VWException
    {
        if (m_description != null)
            return translateStr(m_description);
        
        return null;
    }
    
    /**
     * Sets the description for this in-basket definition filter.
     * 
     * @param description - The new description for this in-basket definition filter.
     */
    public void setDescription(String description) throws VWException
    {
        m_description = description;

        setHasChanged(true);
    }
    
    /**
     * Returns the prompt for this in-basket filter definition.
     * 
     * @return The prompt for this in-basket filter definition, or null, if not set.
     */
    public String getPrompt() throws VWException
    {
        if (m_prompt != null)
            return translateStr(m_prompt);
        
        return null;
    }
    
    /**
     * Sets the prompt for this in-basket filter definition.
     * 
     * @param label - The new prompt for this in-basket filter definition.
     */
    public void setPrompt(String label) throws VWException
    {
        m_prompt = label;

        setHasChanged(true);
    }

    /**
     * Returns the field type for this in-basket filter definition.
     * 
     * @return Field type for this in-basket filter definition.  Returns -1, if search field is not set.
     * @see filenet.vw.api.VWFieldType
     */
    public int getType() throws VWException
    {
        if (m_type != -1)
    		return m_type;
    	
    	if (null != m_searchField) {
    		return m_searchField.getFieldType();
    	}
    		
    	return -1;
    }
    
    /**
     * Returns the search field for this in-basket filter definition.
     * 
     * @return Search field for this in-basket filter definition, or null if not set.
     */
    public VWExposedFieldDefinition getSearchField() throws VWException
    {
        return m_searchField;
    }
    
    /**
     * Returns the search field name for this in-basket filter definition
     * when used for sending info to the other components.
     * 
     * @return Search field name for this in-basket filter definition, or null if not set.
     */
    protected String getRuntimeSearchFieldName()
    {
        return m_orbFieldName;
    }
    
    /**
     * Sets the field to search on, the search field, and the comparison operator for this in-basket filter definition.
     * 
     * @param field - the new field to search on for this in-basket filter definition.
     * @param operator - the new comparison operator for this in-basket filter definition.
     */
    public void setSearchField(VWExposedFieldDefinition field, int operator) throws VWException
    {
    	if (field == null)
    	{   // Reset filter definition.
    		m_searchField = null;
            m_operator = OPERATOR_EQUAL;
            m_type = -1;
            setHasChanged(true);
            return;
    	}
    	
        if (validateOperator(field.getFieldType(), operator))
        {
            m_searchField = field;
            m_operator = operator;
            m_type = m_searchField.getFieldType();

            setHasChanged(true);
        }
    }
    
    /**
     * Returns the operator for this in-basket filter definition.
     * 
     * @return The comparison operator for this in-basket filter definition.
     */
    public int getOperator() throws VWException
    {
        return m_operator;
    }

    /**
     * Sets the operator for this workbasket filter definition.
     * 
     * @param op - the new operator for this in-basket filter definition.
     */
    public void setOperator(int op) throws VWException
    {
    	if (m_searchField == null)
    	{
    		throw new VWException("vw.api.VWWorkBasketFilterDefinition.CantSetOperator.searchFieldIsNull",
    								"Failed to set the operator - the current search field is null");
    	}
    	
    	if (validateOperator(m_searchField.getFieldType(), op))
    	{
    		m_operator = op;
    		setHasChanged(true);
    	}
    }
    
    /**
     * Returns the attibute information for this in-basket filter definition.
     * 
     * @return The attibute information for this in-basket filter definition.
     */
    public VWAttributeInfo getAttributeInfo() throws VWException
    {
        return new VWAttributeInfo(m_attributes);
    }
    
    /**
     * Sets the attibute information for this in-basket filter definition.
     * 
     * @param theAttributeInfo - The attibute information for this in-basket filter definition.
     */
    public void setAttributeInfo(VWAttributeInfo theAttributeInfo) throws VWException
    {
        if (theAttributeInfo != null)
        {
        	Hashtable theAttributes = theAttributeInfo.attributes;
        	// Reference same objects.
        	m_attributes = theAttributes;
        }
        else
        	m_attributes = null;    // This is valid!
        
        setHasChanged(true);
    }
    
    /**
     * Sets the attibute information for this in-basket filter definition.
     * 
     * @param theAttributes - The attibute information for this in-basket filter definition.
     */
    protected void setAttributes(Hashtable theAttributes) throws VWException
    {
    	m_attributes = theAttributes;
    }

    /**
     * Returns a String representation of this in-basket filter definition.
     * 
     * @return The name of the in-basket filter definition.
     */
    @Override
    public String toString()
    {
    	return m_name;
    }
    
    /**
     * Saves the in-basket filter data to an XML buffer.
     * 
     * @param theBuffer The buffer where the in-basket filter will be written.  The buffer must not be <code>null</code>.
     * @throws VWException
     */
    public void toXML(StringBuffer theBuffer) throws VWException
    {
        toXML( theBuffer, null );
    }    

    /**
     * Sets a client-side flag which indicates whether the in-basket filter data has been
     * changed after it was last retrieved from the server.
     * 
     * @param theNewValue Whether or not is the filter data has changed.
     * @throws VWException
     */
    protected void setHasChanged(boolean theNewValue) throws VWException
    {
    	if (m_myWorkBasketDef == null)
    		return;
    	
		m_myWorkBasketDef.setHasChanged(theNewValue);
    }
    
    /**
     * Creates a copy of the filter data and returns it to the caller.
     * 
     * @return A copy of the filter data.
     */
    @Override
    protected Object clone()
    {
        try
        {
            VWWorkBasketFilterDefinition workBasketFilterDef = (VWWorkBasketFilterDefinition) super.clone();
            
       		if (m_attributes != null)
                workBasketFilterDef.m_attributes = (Hashtable) m_attributes.clone();
            
            return workBasketFilterDef;
        }
        catch (CloneNotSupportedException ex)
        {
            // This should never happen!
            return null;
        }
    }

    /**
     * Initializes the search field from ORB Field stored in m_orbFieldName.
     * This should be executed only after the fields for the queue are retrieved.
     */
    protected void initSearchFieldFromORB() throws VWException
    {
        if (m_orbFieldName != null && m_orbFieldName.length() > 0)
        {
    		// Get all exposed fields and match the name.
			m_searchField = m_myWorkBasketDef.m_myQueueDef.getExposedField(m_orbFieldName);
            m_orbFieldName = null;
        }
    }    
    
    protected void toXML(StringBuffer theBuffer, String baseIndent) throws VWException
    {
        if (theBuffer == null)
			throw new VWException("vw.api.VWWorkBasketFilterDefinitionNullBuffer", "buffer parameter cannot be null.");
        
        if (baseIndent == null)
            baseIndent = "";
        
        String INDENT_0 = baseIndent;
        String INDENT_1 = INDENT_0 + "\t";
        
        theBuffer.append(INDENT_0 + "<" + "InBasketFilterDefinition" + "\n");
        theBuffer.append(INDENT_1 + "Name" + "=\"" + VWXMLHandler.toXMLString(m_name) + "\"\n");
        if (m_description != null)
            theBuffer.append(INDENT_1 + "Description" + "=\"" + VWXMLHandler.toXMLString(m_description) + "\"\n");
        if (m_prompt != null)
            theBuffer.append(INDENT_1 + "Prompt" + "=\"" + VWXMLHandler.toXMLString(m_prompt) + "\"\n");
        if (m_searchField != null)
            theBuffer.append(INDENT_1 + "SearchField" + "=\"" + VWXMLHandler.toXMLString(m_searchField.getName()) + "\"\n");
        theBuffer.append(INDENT_1 + "Operator" + "=\"" + getOperator() + "\"");
        
        theBuffer.append(">\n");
        
        VWAttributeInfo theAttributeInfo = getAttributeInfo();
        if (theAttributeInfo != null) {
            theAttributeInfo.toXML(theBuffer, INDENT_1);
        }
        
        theBuffer.append(INDENT_0 + "</" + "InBasketFilterDefinition" + ">\n");
    }
    
    /**
     * For internal use only.
     * 
     */
    protected void removeReferences()
    {
		this.m_name = null;
		this.m_description = null;
		this.m_myWorkBasketDef = null;
		this.m_prompt = null;
		this.m_searchField = null;
		if(m_attributes != null)
			m_attributes.clear();
		this.m_attributes = null;
    }

    /**
     * Validates an operator, according field data type (integer, real, string, etc).
     * 
     * @param fieldType The field type.
     * @param operator The operator.
     * @return <code>True</code> if the operator is valid; otherwise a VWException is thrown.
     */
    protected static boolean validateOperator(int fieldType, int operator) throws VWException
    {
        boolean bValid = false;

        switch (fieldType)
        {
        case VWFieldType.FIELD_TYPE_BOOLEAN:
            if ((operator == OPERATOR_EQUAL) ||
                (operator == OPERATOR_NOT_EQUAL))
                bValid = true;
            break;
    
        case VWFieldType.FIELD_TYPE_STRING:
            if ((operator == OPERATOR_EQUAL) ||
                (operator == OPERATOR_NOT_EQUAL) ||
                (operator == OPERATOR_GREATER_THAN) ||
                (operator == OPERATOR_GREATER_THAN_OR_EQUAL) ||
                (operator == OPERATOR_LESS_THAN) ||
                (operator == OPERATOR_LESS_THAN_OR_EQUAL) ||
                (operator == OPERATOR_LIKE) ||
                (operator == OPERATOR_NOT_LIKE))
                bValid = true;
            break;
    
        default:
            if ((operator == OPERATOR_EQUAL) ||
                (operator == OPERATOR_NOT_EQUAL) ||
                (operator == OPERATOR_GREATER_THAN) ||
                (operator == OPERATOR_GREATER_THAN_OR_EQUAL) ||
                (operator == OPERATOR_LESS_THAN) ||
                (operator == OPERATOR_LESS_THAN_OR_EQUAL))
                bValid = true;
            break;
        }
        
        if (!bValid) {
            String typeName = VWFieldType.getLocalizedString( fieldType );
            throw new VWException( "vw.api.VWWorkBasketFilterDefinition.InvalidOperator", "Operator ({0}) is not valid for field type {1}", Integer.toString(operator), typeName);
        }
        
        return bValid;
    }
    
    protected void setType(int type) {
    	m_type = type;
    }
}
