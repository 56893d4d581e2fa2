package filenet.vw.api;

import java.io.Serializable;

/**
 * The outcome of transferring a workflow (collection) to the region: success and the validation errors found.
 */
public final class VWTransferResult implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final boolean m_success;
    private final VWValidationError[] m_errors;

    public VWTransferResult(boolean success, VWValidationError[] errors)
    {
        m_success = success;
        m_errors = errors;
    }

    public boolean success()
    {
        return m_success;
    }

    public VWValidationError[] getErrors()
    {
        return m_errors;
    }
}
