package filenet.vw.toolkit.utils;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.toolkit.design.property.VWWebServiceUtils;

import java.awt.Frame;

/**
 * This interface provides methods for property dialogs.
 * Some implementors of the interface implement all methods, while others
 * return null for methods not supported by a given class.
 */
public interface IVWPropertyData
{
	/**
	 * Return the container hosting the property data dialog.
	 * Some implementors return null for this, when not available.
	 * @return The container hosting the property data dialog.
	 */
	public Frame getMainContainer();

	/**
	 * Returns the API session used if the expression is the third tupe of
	 * expression, one using session and base workflow definition.
	 * Some implementors return null for this, when not available.
	 * @return The API session used, if the expression is the third tupe of
	 * expression, one using session and base workflow definition.
	 */
	public VWSession getVWSession();

	/**
	 * Returns the session information and utilities object.
	 * Some implementors return null for this, when not available.
	 * @return The session information and utilities object.
	 */
	public VWSessionInfo getSessionInfo();

	/**
	 * Returns the workflo workflow definition, 
	 * if the expression is the second tupe of expression, 
	 * one using local workflow definition.
	 * Some implementors return null for this, when not available.
	 * @return The workflo workflow definition.
	 */
	public VWWorkflowDefinition getWorkflowDefinition();

	/**
	 * Returns the base workflo workflow definition, if the expression is 
	 * the third tupe of expression,  one using session and base workflow definition.
	 * Some implementors return null for this, when not available.
	 * @return The base workflo workflow definition, if the expression is the
	 * third tupe of expression, one using session and base workflow definition.
	 */
	public VWWorkflowDefinition getBaseWorkflowDefinition();

	/**
	 * Returns an array of VW Process Engine field definitions.
	 * Some implementors return null for this, when not available.
	 * @return An array of VW Process Engine field definitions.
	 */
	public VWFieldDefinition[] getFields();

	/**
	 * Returns an instance of the web service utils object.
	 * Some implementors return null for this, when not available.
	 * @return An instance of the web service utils object.
	 */
	public VWWebServiceUtils getWebServiceUtils();


	/**
	 * Determines whether or not process simulation is being executed.
	 * Some implementors return false for this, when not available.
	 * @return true, if process simulation is being executed; else, false.
	 */
	public boolean isProcessSimulation();


	/**
	 * Determines whether the participants list is to be shown or not.
	 * Some implementors return false for this, when not available.
	 * @return true, if the participants list is to be shown; else, false.
	 */
	public boolean getShowParticipants();

}
