package filenet.vw.api;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class VWAttributeInfo.  Container for attribute fields and their values.
 */
public final class VWAttributeInfo
    implements Serializable
{
    // Static version information.
    public static String _get_FILE_DATE() { return "$Date: 2010-07-28 20:25:42 GMT $"; }
    public static String _get_FILE_AUTHOR() { return "$Author: Pat Example;000000000;pat.example@mail.example (pexample) $"; }
    public static String _get_FILE_REVISION() { return "$Revision: /main/PUI_460_Int/3 $"; }

    private static final long serialVersionUID = 7448L;

    /**
     * The attribute table.<br>
     *
     * This is the variable where the attributes are contained.
     */
    protected Hashtable attributes = null;

    /**
     * Constructor for class VWAttributeInfo.<br>
     *
     * Constructs a new, empty attribute container. Values can be added via setFieldValue().
     */
    public VWAttributeInfo() throws VWException
    {
    }

    /**
     * @param theAttributes Attribute values to set.
     */
    protected VWAttributeInfo(Hashtable theAttributes)
    {
        attributes = theAttributes;
    }

    /**
     * Method getAttributeInfoTable.<br>
     *
     * Return the attribute table.<br><br>
     *
     * @return The table of attribute names and values.
     */
    protected Hashtable getAttributeInfoTable()
    {
        return attributes;
    }

    /**
     * Method setFieldValue.<br>
     *
     * Set the value of a specified attribute field. A null value removes an existing field.<br><br>
     *
     * @param fieldName  The name of the attribute field to set.
     * @param fieldValue The value to assign.
     * @exception VWException Thrown if an error occurs during the operation.
     */
    public void setFieldValue(String fieldName, Object fieldValue) throws VWException
    {
        int typeNew = VWFieldType.getVWFieldType (fieldValue);
        
        if (fieldValue != null && (typeNew & 0x21f) != typeNew) // Check field type of new value is a basic field type.
        {
            throw new VWException("vw.api.VWAttributeInfoInvalidFieldType", "Invalid field type \"{0}\". Attribute field value should be of a basic field type.", new Integer(typeNew));
        }

        if (fieldValue != null && (fieldValue.getClass().isArray())) 
        {
        	// If fieldValue is an array, then make sure we NEVER have an 'empty' array (length of 0)
        	// and ensure none of the array elements have a null value.
        	int len = ((Object[])fieldValue).length;
        	if (len == 0) 
        	{
        		throw new VWException("vw.api.VWAttributeInfoArrayZeroLength", "Invalid attribute array value. Array value must have a length greater than zero.");
        	}
        	else 
        	{
        		for (int i=0; i<len; i++) 
        		{
        			if (((Object[])fieldValue)[i] == null) 
        			{
        				throw new VWException("vw.api.VWAttributeInfoArrayValueContainsNull", "Invalid attribute array value. Array value cannot contain null elements.");
        			}
        		}
        	}
        }
        
        if (fieldName == null) // 1st param is null
        {
            throw new VWException("vw.api.VWAttributeInfoNullFieldName", "Field name can not be null.");
        }

        if (attributes != null  && attributes.containsKey(fieldName)) // field is already present in the table.
        {
            Object rObj = attributes.get(fieldName);
            
            if (rObj != null && fieldValue != null)
            {
                int typeOriginal = VWFieldType.getVWFieldType(rObj);
                if (typeOriginal != typeNew)
                {
                	throw new VWException("vw.api.VWAttributeInfoSetFieldValueBadValueType1", "The type of the new value \"{0}\" for field \"{1}\" should match the original type: \"{2}\".", VWFieldType.getLocalizedString(typeNew), fieldName, VWFieldType.getLocalizedString(typeOriginal));
                }
            }
            else if (fieldValue == null)
            {
                attributes.remove(fieldName);
                return;
            }
        }

        // Ensure internal attribute table is created before trying to add a new value.
        if (attributes == null) 
        {
        	attributes = new Hashtable(1);
        }
        
        if (fieldValue != null)
        {
            attributes.put(fieldName, fieldValue);
        }
    }

    /**
     * Method getFieldValue.<br>
     *
     * Retrieve the value associated with a specified attribute field.<br><br>
     *
     * @param fieldName The name of the attribute field of interest.
     * @return The value of the specified attribute field. Null is returned if there is no value associated with the attribute field.
     * @exception VWException Thrown if an error occurs during the operation.
     */
    public Object getFieldValue(String fieldName) throws VWException
    {
        Object result = null;

        if (fieldName != null)
        {
            if (attributes != null && attributes.containsKey(fieldName))
            {
                 result = attributes.get(fieldName);
            }
        }
        else
        {
            throw new VWException("vw.api.VWAttributeInfoNullFieldName", "Field name can not be null.");
        }
        return result;
    }

    /**
     * Method getFieldType.<br>
     *
     * Get the type of value stored in a given attribute field.<br><br>
     *
     * @param fieldName The name of the attribute field of interest.
     * @return The type of this attribute.
     * @exception VWException Thrown if an error occurs during the operation.
     */
    public int getFieldType(String fieldName) throws VWException
    {
        return VWFieldType.getVWFieldType(getFieldValue(fieldName));
    }

    /**
     * Method isFieldArray.<br>
     *
     * Determines if the given field name will be stored as a basic typed value array field in the attribute table.<br><br>
     *
     * @param fieldName The name of the attribute field of interest.
     * @return True if the specified attribute field is an array.
     * @exception VWException Thrown if an error occurs during the operation.
     */
    public boolean isFieldArray(String fieldName) throws VWException
    {
        boolean result = false;
        Object rObj = null;

        rObj = getFieldValue(fieldName);

        if (rObj != null && rObj instanceof Object[])
        {
            result = true;
        }
        return result;
    }

    /**
     * Method deleteField.<br>
     *
     * Deletes a named attribute field from the attribute table.<br><br>
     *
     * @param fieldName The field to delete.
     * @exception VWException Thrown if an error occurs during the operation.
     */
    public void deleteField(String fieldName) throws VWException
    {
        if (fieldName != null)
        {
            setFieldValue(fieldName, null);
        }
    }

    /**
     * Method getAttributeNames.<br>
     *
     * Used to get the names of the attribute fields contained in the container object's attribute table. Deleted
     * attribute fields will not be included in the array of strings that is returned.<br><br>
     *
     * @return An array of strings. Each string is the name of one of the attribute fields.
     * @throws VWException
     */
    public String[] getAttributeNames() throws VWException
    {
        return getAttributeNames(attributes);
    }

    /**
     * Method getAttributeNames.
     *
     * @param theAttributes The attributes.
     * @return An array of strings. Each string is the name of one of the attribute fields.
     * @throws VWException
     */
    protected static String[] getAttributeNames(Hashtable theAttributes) throws VWException
    {
        String result[] = null;

        if (theAttributes != null)
        {
            Enumeration theKeys = theAttributes.keys();
            String aKey = null;

            result = new String[theAttributes.size()];

            for (int i=0; i<theAttributes.size(); i++)
            {
                if (theKeys.hasMoreElements())
                {
                    aKey = (String)theKeys.nextElement();
                    result[i] = aKey;
                }
            }
        }

        return result;
    }

    /**
     * Method toXML.
     * @param theBuffer The buffer to use.
     * @throws VWException
     */
    public void toXML(StringBuffer theBuffer) throws VWException
    {
        toXML(theBuffer, null);
    }

    /**
     * Method toXML.
     * @param theBuffer The buffer to use.
     * @param baseIndent The base indent.
     * @throws VWException
     */
    protected void toXML(StringBuffer theBuffer, String baseIndent) throws VWException
    {
        if (theBuffer != null)
        {
            if (attributes != null && attributes.size() != 0)  // not empty table.
            {
                // Create indents for each level of XML nesting.
                if( baseIndent == null)
                   baseIndent = "";
                String INDENT_0 = baseIndent;
                String INDENT_1 = (INDENT_0 + "\t");
                String INDENT_2 = (INDENT_1 + "\t");
                String INDENT_3 = (INDENT_2 + "\t");

                theBuffer.append(INDENT_0 + "<" + "ModelAttributes" + ">\n");

                Enumeration theKeys = attributes.keys();

                while (theKeys.hasMoreElements())
                {
                    String nextKey = (String)theKeys.nextElement();
                    Object nextValue;

                    nextValue = attributes.get(nextKey);

                    theBuffer.append(INDENT_1 + "<" + "ModelAttribute" + "\n");
                    theBuffer.append(INDENT_2 + "Name" + "=\"" + VWXMLHandler.toXMLString(nextKey) + "\"\n");
                    theBuffer.append(INDENT_2 + "Type" + "=\"" + VWFieldType.typeToString(getFieldType(nextKey)) + "\"\n");
                    theBuffer.append(INDENT_2 + "IsArray" + "=\"" + VWXMLHandler.booleanToString(isFieldArray(nextKey)) + "\">");

                    if (isFieldArray(nextKey) == false)
                    {
                        if (nextValue instanceof Date)
                        {
                            theBuffer.append("\n" + INDENT_3 + "<" + "Value" + " " +
                                           "Val" + "=\"" +
                                           VWXMLHandler.toXMLString(VWXMLUtil.convertDateToUTCString((Date)nextValue)) + "\"/>");
                        }
                        else
                        {
                            theBuffer.append("\n" + INDENT_3 + "<" + "Value" + " " +
                                           "Val" + "=\"" +
                                           VWXMLHandler.toXMLString(nextValue.toString()) +
                                           "\"/>");
                        }
                    }
                    else
                    {
                        int arrayCount = ((Object[])nextValue).length;
                        
                        for (int i = 0; i < arrayCount; ++i)
                        {
                            if (((Object[])nextValue)[i] instanceof Date)
                            {
                                theBuffer.append("\n" + INDENT_3 + "<" + "Value" + " " +
                                                 "Val" + "=\"" +
                                                 VWXMLHandler.toXMLString(VWXMLUtil.convertDateToUTCString((Date)((Object[])nextValue)[i])) + "\"/>");
                            }
                            else
                            {
                                 theBuffer.append("\n" + INDENT_3 + "<" + "Value" + " " +
                                                  "Val" + "=\"" +
                                                  VWXMLHandler.toXMLString(((Object[])nextValue)[i].toString()) + "\"/>");
                            }
                         }
                    }

                    theBuffer.append("\n" + INDENT_1 + "</" + "ModelAttribute" + ">\n");
                }

                theBuffer.append(INDENT_0 + "</" + "ModelAttributes" + ">\n");
            }
         }
         else
         {
             throw new VWException("vw.api.VWAttributeInfoNullBuffer", "buffer parameter cannot be null.");
         }
    }
}
