package filenet.vw.api;

import filenet.vw.base.solution.CEObjectInfo;
import filenet.vw.base.solution.CEObjectInfoCache;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Contains objects used when performing a workflow definition validation.
 */
class VWValidationContext
{
    //
    // There are several classes that may vary depending on the context where the
    // VWValidationContext is constructed. We will have these classes as optional
    // members that get constructed and initialized when a VW context is available.
    //

    // when set, allows looking up information about the VW system (needed for queue, roster or log validation)
    private VWSession                    m_vwSession                        = null;

    // configuration information supplied or fetched from the VW session
    private VWSystemConfiguration        m_sysConfig                        = null;

    // CE object info cache manager
    private CEObjectInfoCache            m_ceObjectInfoCache                = null;

    // step processor info cache, fetched from the sysConfig on first use
    private VWStepProcessorInfoDefinition[] m_stepProcessorInfoDefinitions  = null;

    // cache of VWWorkflowSignature objects that have been fetched - maps work class name -> VWWorkflowSignature
    private Hashtable<String, VWWorkflowSignature>  m_workflowSignatureList       = null;

    // cache of VWWorkflowDefinition objects that have been fetched - maps work class name -> VWWorkflowDefinition
    private Hashtable<String, VWWorkflowDefinition> m_workflowDefinitionList      = null;

    //
    // Common validation context members
    //

    // list of error/warning information that occurred during validation
    private Vector        m_validationErrors    = null;   // list of errors and warnings to be updated during validation

    protected VWValidationContext(
        VWSession               vwSession,
        VWSystemConfiguration   sysConfig,
        String                  sdfFileContents)
        throws VWException
    {
        // initialize common members
        m_validationErrors = new Vector();
        m_workflowSignatureList = new Hashtable();
        m_workflowDefinitionList = new Hashtable();

        // set the optional validation context objects if supplied
        m_vwSession = vwSession;
        if (sysConfig != null)
        {
            // system configuration provided, so use that
            m_sysConfig = sysConfig;
        }
        else if (vwSession != null)
        {
            // fetch the system configuration
            m_sysConfig = vwSession.fetchSystemConfiguration();
        }

        m_ceObjectInfoCache= new CEObjectInfoCache(m_vwSession, sdfFileContents);
    }

    protected VWValidationContext(
        VWSession   vwSession,
        Vector      validationErrors)
        throws VWException
    {
        // initialize common members
        m_validationErrors = new Vector();
        m_workflowSignatureList = new Hashtable();
        m_workflowDefinitionList = new Hashtable();

        // set the optional validation context objects if supplied
        m_vwSession = vwSession;

        // fetch the system configuration
        if (vwSession != null)
            m_sysConfig = vwSession.fetchSystemConfiguration();

        if (validationErrors != null)
            m_validationErrors = validationErrors;
    }

    protected VWSession getVWSession()
    {
        return m_vwSession;
    }

    protected boolean getShouldFixupSteps()
        throws VWException
    {
        // steps are always fixed up
        boolean shouldFixup = true;

        return shouldFixup;
    }

    protected void resetValidationErrorList()
    {
        m_validationErrors = new Vector();
    }

    protected void addValidationError(VWValidationError theError)
    {
        m_validationErrors.addElement(theError);
    }

    protected VWValidationError[] getValidationErrors()
    {
        VWValidationError[] theErrors = null;
        if (m_validationErrors.size() > 0)
        {
                theErrors = new VWValidationError[m_validationErrors.size()];
                m_validationErrors.copyInto(theErrors);
        }
        return theErrors;
    }

    protected VWStepProcessorInfoDefinition[] getStepProcessorDefinitions()
        throws VWException
    {
        // fetch the step processor info definitions if they have not been fetched and the system config is available
        if (m_stepProcessorInfoDefinitions == null && m_sysConfig != null)
        {
            m_stepProcessorInfoDefinitions = m_sysConfig.getStepProcessorInfoDefinitions();
        }

        return m_stepProcessorInfoDefinitions;
    }

    protected VWQueueDefinition getQueueDefinition(String queueName)
        throws VWException
    {
        VWQueueDefinition queueDef = null;

        if (m_sysConfig != null)
        {
            // check the cache first for queue definition, and return it if found
            queueDef = m_sysConfig.getQueueDefinition(queueName);

            // if the queue definition was not found, try to fetch it from the server, if possible.
            if (queueDef == null)
            {
                // get a VW queue object from the server
                if (m_vwSession != null)
                {
                    // create the VW Queue Object and get the definition
                    VWQueue vwQueue = m_vwSession.getQueue(queueName);
                    if (vwQueue != null)
                    {
                        queueDef = vwQueue.fetchQueueDefinition();
                    }
                }

                if (queueDef == null)
                {
                    throw new VWException("vw.api.VWValidationContextQueueDefinitionNotFound", "Definition not found for Queue: \"{0}\".", queueName);
                }
            }
        }

        return queueDef;
    }

    protected VWRosterDefinition getRosterDefinition(String rosterName)
        throws VWException
    {
        VWRosterDefinition rosterDef = null;

        if (m_sysConfig != null)
        {
            // check the cache first for roster definition, and return it if found
            rosterDef = m_sysConfig.getRosterDefinition(rosterName);

            // if the roster definition was not found, try to fetch it from the server, if possible.
            if (rosterDef == null)
            {
                // get a VW roster object from the server
                if (m_vwSession != null)
                {
                    // create the VW Roster Object
                    VWRoster vwRoster = m_vwSession.getRoster(rosterName);
                    if (vwRoster != null)
                    {
                        // fetch the roster definition
                        rosterDef = vwRoster.fetchRosterDefinition();
                    }
                }

                if (rosterDef == null)
                {
                    throw new VWException("vw.api.VWValidationContextRosterDefinitionNotFound", "Definition not found for Roster: \"{0}\".", rosterName);
                }
            }
        }

        return rosterDef;
    }

    protected VWLogDefinition getLogDefinition(String eventLogName)
        throws VWException
    {
        VWLogDefinition eventLogDef = null;

        if (m_sysConfig != null)
        {
            // first check to see if the event log definition is in the cache
            eventLogDef = m_sysConfig.getLogDefinition(eventLogName);

            // not in the cache, so get it from the server
            if (eventLogDef == null && m_vwSession != null)
            {
                // create a VW log object and get the log definition
                VWLog vwLog = m_vwSession.fetchEventLog(eventLogName);
                if (vwLog != null)
                {
                    eventLogDef = vwLog.fetchLogDefinition();
                }

                if (eventLogDef == null)
                {
                    // specified event log not found so throw an exception
                    throw new VWException("vw.api.VWValidationContextLogDefinitionNotFound",
                        "The specified event log definition was not found. " +
                        "The event log definition specified was: \"{0}\". \nEnsure the event log exists and the correct identifier is specified.",
                        eventLogName);
                }
            }
        }

        return eventLogDef;
    }

    // accesses the workflow signature from the cache of work class definitions if possible
    protected VWWorkflowSignature getWorkflowSignature(String workClassName)
        throws VWException
    {
        VWWorkflowSignature workflowSignature = null;

        // first check to see if the workflow signature has already been fetched and is in the list
        if (workClassName != null && workClassName.length() > 0)
        {
            if (m_workflowSignatureList.containsKey(workClassName))
            {
                workflowSignature = (VWWorkflowSignature)m_workflowSignatureList.get(workClassName);
            }
        }

        return workflowSignature;
    }

    // stores the workflow signature into the cache of work class definitions for future use
    protected void putWorkflowSignature(String workClassName, VWWorkflowSignature workflowSignature)
        throws VWException
    {
        if (workClassName != null && workClassName.length() > 0 && workflowSignature != null)
        {
            updateFieldDefinitions(workflowSignature);
            m_workflowSignatureList.put(workClassName, workflowSignature);
        }
    }

    protected void updateFieldDefinitions(
        VWWorkflowSignature     workflowSignature
        )
    {
        if (workflowSignature == null)
            return;

        VWFieldDefinition[] fieldDefs = workflowSignature.fieldDefinitions;
        if (fieldDefs != null)
        {
            for (int i=0; i < fieldDefs.length; i++)
            {
                // set CE description on field definition
                if (fieldDefs[i].getFieldType() == 512 )
                {
                    try
                    {
                        VWGuid requiredClass = fieldDefs[i].getRequiredClass();

                        if( requiredClass != null )
                        {
                            // get CE class definition
                            CEObjectInfo   ceObjectInfo = getCEClassDefinition(requiredClass);

                            if( ceObjectInfo != null )
                            {
                                // set the CE object info on the field definition
                                fieldDefs[i].setCEObjectInfo(ceObjectInfo);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // ignore any exceptions fetching the class definition
                        // catching these exceptions allows validation to continue even if the
                        // CE class definition cannot be fetched for whatever reason
                    }
                }
            }
        }
    }

    // accesses the workflow definition from the cache of work class definitions if possible
    protected VWWorkflowDefinition getWorkflowDefinition(String workClassName)
        throws VWException
    {
        VWWorkflowDefinition workflowDef = null;

        // first check to see if the workflow definition has already been fetched and is in the list
        if (workClassName != null && workClassName.length() > 0)
        {
            if (m_workflowDefinitionList.containsKey(workClassName))
            {
                workflowDef = (VWWorkflowDefinition)m_workflowDefinitionList.get(workClassName);
            }
        }

        return workflowDef;
    }

    // add the workflow definition into the cache of work class definitions for future use
    protected void putWorkflowDefinition(String workClassName, VWWorkflowDefinition workflowDefinition)
    {
        if (workClassName != null && workClassName.length() > 0 && workflowDefinition != null)
        {
            m_workflowDefinitionList.put(workClassName, workflowDefinition);
        }
    }

    protected CEObjectInfo getCEClassDefinition(VWGuid classId)
        throws VWException
    {
        if (m_ceObjectInfoCache != null)
        {
            return m_ceObjectInfoCache.getCEClassDefinition(classId);
        }
        return null;
    }

    protected CEObjectInfo getCEObject(VWGuid classId, VWGuid objectId)
        throws VWException
    {
        if (m_ceObjectInfoCache != null)
        {
            return  m_ceObjectInfoCache.getCEObject(classId, objectId);
         }
        return null;
    }
}
