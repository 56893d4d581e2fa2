package filenet.pe.ce.casehandlers;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWParameter;
import filenet.vw.api.VWStepElement;

import java.util.HashMap;

/**
 * Holds the data fields and parameters of a step element.
 * Parameters are kept in a map keyed by parameter name.
 */
public class StepElementDataEx
{
  /** Map of supported data fields. */
  private HashMap<String,String> m_dataFieldsMap = null;

  /** Map of parameter fields. */
  private HashMap<String,StepElementParameter> m_parametersMap = null;

  /** Response to the step element (required for dispatch). */
  private String m_selectedResponse = null;

  /** Array of valid step element responses. */
  private String[] m_stepResponses = null;

  /** The VW step element. */
  private VWStepElement m_stepElement = null;



  /**
   * Creates an instance without a wrapped step element.
   * The step element data object must contain at least the work object number
   * and the workflow name.
   */
  public StepElementDataEx( final String workObjectNumber, final String workflowName )
  {
    m_dataFieldsMap = new HashMap<String,String>();

    m_dataFieldsMap.put( "F_WobNum", workObjectNumber );
    m_dataFieldsMap.put( "F_WorkflowName", workflowName );

    m_parametersMap = new HashMap<String,StepElementParameter>();
  }

  /**
   * Constructor with the VW Step Element to be wrapped.
   */
  protected StepElementDataEx( final VWStepElement stepElement )
  throws VWException
  {
    m_stepElement = stepElement;

    // map standard step element fields
    m_dataFieldsMap = new HashMap<String,String>();
    m_dataFieldsMap.put( "F_WobNum", stepElement.getWorkObjectNumber() );
    m_dataFieldsMap.put( "F_WorkflowName", stepElement.getWorkflowName() );
    m_dataFieldsMap.put( "F_Comment", stepElement.getComment() );
    m_dataFieldsMap.put( "F_Subject", stepElement.getSubject() );

    // cache the response array
    m_stepResponses = stepElement.getStepResponses();

    // map the parameters fields
    m_parametersMap = new HashMap<String,StepElementParameter>();

    VWParameter[] stepParams = stepElement.getParameters( 63, 1 );
    if( stepParams != null )
    {
      for( int i = 0; i < stepParams.length; i++ )
      {
        m_parametersMap.put( stepParams[i].getName(),
                             new StepElementParameter( stepParams[i] ) );
      }
    }

    stepParams = stepElement.getParameters( 64, 3 );
    if( stepParams != null )
    {
      for( int i = 0; i < stepParams.length; i++ )
      {
        m_parametersMap.put( stepParams[i].getName(),
                             new StepElementParameter( stepParams[i] ) );
      }
    }
  }

  /**
   * Returns the VW step element.
   * @return The VW step element.
   */
  public VWStepElement getStepElement()
  {
    return m_stepElement;
  }

  /**
   * Returns step element comment.
   * @return The step element comment.
   */
  public String getComment()
  {
    return m_dataFieldsMap.get( "F_Comment" );
  }

  /**
   * Sets the step element comment.
   */
  public void setComment( final String comment )
  {
    m_dataFieldsMap.put( "F_Comment", comment );
  }

  /**
   * Returns the step element subject.
   * @return The step element subject.
   */
  public String getSubject()
  {
    return m_dataFieldsMap.get( "F_Subject" );
  }

  /**
   * Sets the step element subject.
   */
  public void setSubject( final String subject )
  {
    m_dataFieldsMap.put( "F_Subject", subject );
  }

  /**
   * Returns a copy of the list of valid responses for the next dispatch call,
   * or null if there are none.
   */
  public String[] getStepResponses()
  {
    String[] responses = null;

    if( m_stepResponses != null )
    {
      responses = new String[m_stepResponses.length];

      System.arraycopy( m_stepResponses, 0, responses, 0, responses.length );
    }

    return responses;
  }

  /**
   * Returns the previously set response for the next dispatch call
   * or null if no response was yet set.
   */
  public String getSelectedResponse()
  {
    return m_selectedResponse;
  }

  /**
   * Sets the response for the next dispatch call.
   * The response must be one of the values returned by
   * getStepResponses, otherwise an Exception is thrown.
   */
  public void setSelectedResponse( final String selectedResponse )
  throws VWException
  {
    if( (selectedResponse != null) && (selectedResponse.length() != 0) )
    {
      boolean bFound = false;

      // if response array exists then response must be a least one of its elements
      if( m_stepResponses != null )
      {
        for( int i = 0; i < m_stepResponses.length; i++ )
        {
          if( m_stepResponses[i].equals(selectedResponse) )
          {
            bFound = true;
            break;
          }
        }

        if( ! bFound )
        {
          throw new VWException( "filenet.pe.ce.casehandlers.StepElementDataEx.InvalidResponse",
                                 "The response \"{0}\" is not valid.", selectedResponse );
        }
      }

      m_selectedResponse = selectedResponse;
    }
    else
    {
      throw new VWException( "filenet.pe.ce.casehandlers.StepElementDataEx.NullResponse",
                             "The response can not be null or empty." );
    }
  }

  /**
   * Returns the workflow name of this step element.
   * @return The workflow name of this step element.
   */
  public String getWorkflowName()
  {
    return m_dataFieldsMap.get( "F_WorkflowName" );
  }

  /**
   * Returns the work object number of this step element.
   * @return The work object number of  this step element.
   */
  public String getWorkObjectNumber()
  {
    return m_dataFieldsMap.get( "F_WobNum" );
  }

  /**
   * Get step element parameter by name.
   * @param parameterName The name of the parameter.
   * @return A parameter object or null if there exists
   * no parameter with the given name.
   */
  public StepElementParameter getParameter( final String parameterName )
  {
    StepElementParameter stepParameter = null;

    if( (m_parametersMap != null) &&
        m_parametersMap.containsKey(parameterName) )
    {
      stepParameter = m_parametersMap.get(parameterName);
    }

    return stepParameter;
  }

  /**
   * Get a list of all parameter names.
   * @return List of all parameter names.
   */
  public String[] getParameterNames()
  {
    String[] names = null;

    if( m_parametersMap != null )
    {
      names = m_parametersMap.keySet().toArray( new String[m_parametersMap.size()] );
    }

    return names;
  }

  /**
   * Get all parameters associated to this step element.
   * @return A list of parameter objects.
   */
  public StepElementParameter[] getParameters()
  {
    StepElementParameter[] stepParameters = null;

    if( m_parametersMap != null )
    {
      stepParameters = m_parametersMap.values().toArray( new StepElementParameter[m_parametersMap.size()] );
    }

    return stepParameters;
  }

  /**
   * Get a parameter value by name.
   * @param parameterName The name of the parameter.
   * @return The current value of the parameter or null
   * if there exists no parameter with this name.
   */
  public Object getParameterValue( final String parameterName )
  {
    Object parameterValue = null;
    StepElementParameter stepParameter = getParameter(parameterName);

    if( stepParameter != null )
    {
      parameterValue = stepParameter.getValue();
    }

    return parameterValue;
  }

  /**
   * Sets a parameter value by name.
   * @param parameterName The name of the parameter.
   * @param newParameterValue The new parameter value.
   */
  public void setParameterValue( final String parameterName,
                                 final Object newParameterValue )
  throws VWException
  {
    StepElementParameter stepParameter = getParameter(parameterName);

    if( stepParameter == null )
    {
      stepParameter = new StepElementParameter( parameterName, newParameterValue );
      m_parametersMap.put( parameterName, stepParameter );
    }
    else
    {
      // set new value for this parameter
      stepParameter.setValue( newParameterValue );
    }
  }



  /**
   * This class represents a single parameter of a step element.
   */
  public static class StepElementParameter
  {
    /** The name of the parameter. */
    private String m_name;

    /** The type of the parameter (if -1 then all types are allowed) */
    private int m_type = -1;

    /** The contents of the parameter. */
    private Object m_value;

    /** The corresponding vw parameter object. */
    private VWParameter m_vwParameter;



    /**
     * Constructor with VW parameter.
     * @param vwParameter The VW parameter that defines the
     * name, type and value of this parameter.
     */
    protected StepElementParameter( final VWParameter vwParameter )
    throws VWException
    {
      m_name = vwParameter.getName();
      m_type = vwParameter.getFieldType();
      m_value = vwParameter.getValue();
      m_vwParameter = vwParameter;
    }

    /**
     * Constructor with parameter name and object value.
     * The implied parameter type is determined by VWFieldType.getVWFieldType.
     * @param parameterName The name of the parameter.
     * @param parameterValue The initial value of the parameter. The
     * value must not be null.
     */
    public StepElementParameter( final String parameterName,
                                 final Object parameterValue )
    throws VWException
    {
      m_name = parameterName;
      setValue( parameterValue );
    }

    /**
     * Returns the authored name of this parameterer.
     * @return the authored name of this parameter.
     */
    public String getAuthoredName()
    {
      if( m_vwParameter != null )
      {
        return m_vwParameter.getAuthoredName();
      }

      return null;
    }

    /**
     * Returns the name of the parameter.
     */
    public String getName()
    {
      return m_name;
    }

    /**
     * Returns the description of this parameter, or null if there is
     * no VW parameter.
     * @see VWParameter.getDescription
     */
    public String getDescription()
    {
      if( m_vwParameter != null )
      {
        return m_vwParameter.getDescription();
      }

      return null;
    }

    /**
     * Returns the mode of this parameter, or -1 if there is no VW parameter.
     * @see VWParameter.getMode
     */
    public int getMode()
    {
      if( m_vwParameter != null )
      {
        return m_vwParameter.getMode();
      }

      return -1;
    }

    /**
     * Returns the field-data type of the parameter.
     * An attempt to set a different type will result in an Exception.
     */
    public int getType()
    {
      return m_type;
    }

    /**
     * Request whether this parameter contains an array value.
     */
    public boolean isArray()
    {
      boolean isArray = false;

      if( m_value != null )
      {
        isArray = m_value.getClass().isArray();
      }

      return isArray;
    }

    /**
     * Returns the value.
     * @see getType
     */
    public Object getValue()
    {
      return m_value;
    }

    /**
     * Sets the value.
     * @throws Throws an Exception if either newValue is null or not of the
     * expected type defined by getType.
     */
    public void setValue( final Object newValue )
    throws VWException
    {
      if( newValue == null )
      {
        throw new VWException( "filenet.pe.ce.casehandlers.StepElementParameter.NullValueNotSupported",
                               "Null values are not supported." );
      }

      int newType = VWFieldType.getVWFieldType( newValue );
      if( newType == -1 )
      {
        throw new VWException( "filenet.pe.ce.casehandlers.StepElementParameter.InvalidType",
                               "Object is not a supported type." );
      }

      if( (m_type != -1) &&
          (newType != m_type) )
      {
        throw new VWException( "filenet.pe.ce.casehandlers.StepElementParameter.WrongType",
                               "Object type \"{0}\" does not match expected parameter type \"{1}\".",
                               Integer.valueOf(newType), Integer.valueOf(m_type) );
      }

      // ok, type matches schema
      m_type = newType;
      m_value = newValue;
    }
  }
}
