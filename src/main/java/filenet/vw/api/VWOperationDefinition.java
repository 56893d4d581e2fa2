/*
 * Pairs an operation name with its parameter definitions; both are fixed once constructed.
 */
package filenet.vw.api;

import java.io.Serializable;

/**
 * An operation of a component queue and its parameters.
 */
public final class VWOperationDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String m_name;
    private final VWParameterDefinition[] m_parameters;

    public VWOperationDefinition(String name, VWParameterDefinition[] parameters)
    {
        m_name = name;
        m_parameters = parameters;
    }

    public String getName()
    {
        return m_name;
    }

    public VWParameterDefinition[] getParameterDefinitions()
    {
        // The array passed to the constructor is returned as is, not copied.
        return m_parameters;
    }
}
