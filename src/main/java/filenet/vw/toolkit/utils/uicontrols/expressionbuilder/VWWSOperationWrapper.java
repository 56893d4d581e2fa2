package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.ws.api.WSOperation;

/**
 * A web service operation as an item of the partner link panel's operation list, shown and sorted by its name.
 */
class VWWSOperationWrapper
{
	private WSOperation m_operation = null;

	public VWWSOperationWrapper(WSOperation operation)
	{
		m_operation = operation;
	}

	public WSOperation getWSOperation()
	{
		return m_operation;
	}

	public String toString()
	{
		return m_operation.getName();
	}
}
