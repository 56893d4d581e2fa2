/*
 * Builds two lookup tables once, at construction, for the item types a user can map: one from
 * localized item names to icons, and one from fixed untranslated item keys to those same localized
 * names. Both tables take their localized names from VWResource fields and
 * VWFunctionStrings.getLocalizedString, so a name returned by lookupItem can be passed straight to
 * lookupIcon. A sorted array of the localized names is taken from the icon table and kept for
 * display. Both lookups return null for anything not registered.
 */
package filenet.vw.toolkit.design.visio.model.mapping;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.visio.resources.VWResource;
import filenet.vw.toolkit.utils.VWFunctionStrings;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.table.VWQubbleSort;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ImageIcon;

public class VWMappingLists
{
	/**
	 * Keyed by localized display name, with ImageIcon values; besides every displayable name it
	 * also holds the unmapped and nothing entries, which are added after m_itemNames is taken.
	 */
	private Hashtable m_iconLookupTable = null;
	
	/**
	 * Sorted localized names from the icon table, excluding the unmapped and nothing entries; it
	 * stays null if icon building fails before the array is allocated.
	 */
	private String [] m_itemNames = null;
	
	/**
	 * Keyed by fixed untranslated names such as "Timer - BeginTimer", with values that are the
	 * localized names used as icon keys.
	 */
	private Hashtable m_itemLookupTable = null;

	//	Constructor
	protected VWMappingLists()
	{
		// Both builders catch and log any Exception themselves, so a failure in one leaves its
		// table partly filled and does not stop the other from running.
		buildIconLookupLists();
		buildItemLookupList();
	}
	
	//	getters
	
	//	list of the names to display to user and then allow lookup by item name
	public String [] getItemNames() { return m_itemNames; }
	
	//	methods
	
	public ImageIcon lookupIcon( String localizedName )
	{
		// A null table or an unknown name both yield null; a null argument makes Hashtable.get
		// throw NullPointerException.
		if ( null != m_iconLookupTable )
		{
			Object obj = m_iconLookupTable.get( localizedName );
			if ( null != obj )
			{
				return ( ImageIcon ) obj;
			}
		}
		
		return null;
	}
	
	/**
	 * Converts a fixed item key into its localized name, e.g. "Delay" gives the same string as
	 * VWFunctionStrings.getLocalizedString( 7 ); keys must match exactly, so "delay" returns null.
	 */
	public String lookupItem( String uniqueName )
	{
		if ( null != m_itemLookupTable )
		{
			Object obj = m_itemLookupTable.get( uniqueName );
			if ( null != obj )
			{
				return ( String ) obj;
			}
		}
		
		return null;
	}
	
	//	workers
	
	//	initialize m_iconLookupTable
	private void buildIconLookupLists()
	{
		try
		{
			//	what steps to put in the list
			m_iconLookupTable = new Hashtable();
			// Hashtable rejects null keys and values, so if a localized string or a loaded icon is
			// null this put throws NullPointerException, the catch below logs it, and every later
			// entry, including m_itemNames, is skipped.
			m_iconLookupTable.put( VWResource.s_start, 					VWImageLoader.createImageIcon( "type/startStep16.gif" ) );
			m_iconLookupTable.put( VWResource.s_component, 				VWImageLoader.createImageIcon( "type/componentStep16.gif" ) );
			m_iconLookupTable.put( VWResource.s_general, 				VWImageLoader.createImageIcon( "type/generalStep16.gif" ) );
			m_iconLookupTable.put( VWResource.s_system, 				VWImageLoader.createImageIcon( "type/systemStep16.gif" ) );
			m_iconLookupTable.put( VWResource.s_submap, 				VWImageLoader.createImageIcon( "type/submapStep16.gif" ) );
			// These keys must stay identical to the values used for the same item in
			// buildItemLookupList, otherwise lookupItem yields a name that lookupIcon cannot find.
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 0 ), 					VWImageLoader.createImageIcon( "type/assignStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 27 ), 			VWImageLoader.createImageIcon( "type/beginCheckpointStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 1 ), 				VWImageLoader.createImageIcon( "type/beginTimerStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 6 ), 					VWImageLoader.createImageIcon( "type/createWorkflowStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 37 ), 				VWImageLoader.createImageIcon( "type/dbExecuteStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 7 ), 					VWImageLoader.createImageIcon( "type/delayStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 8 ), 			VWImageLoader.createImageIcon( "type/endAllTimersStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 28 ), 			VWImageLoader.createImageIcon( "type/endCheckpointStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 9 ), 				VWImageLoader.createImageIcon( "type/endTimerStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 43 ), 	VWImageLoader.createImageIcon( "type/expirationTimeTimerStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 39 ), 					VWImageLoader.createImageIcon( "type/invokeStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 38 ), 						VWImageLoader.createImageIcon( "type/logStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 40 ), 					VWImageLoader.createImageIcon( "type/receiveStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 41 ), 					VWImageLoader.createImageIcon( "type/replyStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 44 ),		VWImageLoader.createImageIcon( "type/resumeDeadlineTimerStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 13 ), 				VWImageLoader.createImageIcon( "type/resumeTimerStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 14 ), 					VWImageLoader.createImageIcon( "type/returnStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 29 ), 		VWImageLoader.createImageIcon( "type/rollbackCheckpointStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 45 ), 	VWImageLoader.createImageIcon( "type/suspendDeadlineTimerStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 16 ), 				VWImageLoader.createImageIcon( "type/suspendTimerStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 17 ), 			VWImageLoader.createImageIcon( "type/terminateBranchStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 42 ), 			VWImageLoader.createImageIcon( "type/terminateProcessStep16.gif" ) );
			m_iconLookupTable.put( VWFunctionStrings.getLocalizedString( 19 ), 		VWImageLoader.createImageIcon( "type/waitForConditionStep16.gif" ) );
			
			//	relationship connectors
			m_iconLookupTable.put( VWResource.s_route, 					VWImageLoader.createImageIcon( "type/route16.gif" ) );
			m_iconLookupTable.put( VWResource.s_association, 			VWImageLoader.createImageIcon( "type/association16.gif" ) );
			m_iconLookupTable.put( VWResource.s_textAnnotation, 		VWImageLoader.createImageIcon( "type/textAnnotation16.gif" ) );

			//	data fields
			m_iconLookupTable.put( VWResource.s_workflowProcess, 		VWImageLoader.createImageIcon( "type/workflow16.gif" ) );
			
			//	workflow data fields
			m_iconLookupTable.put( VWResource.s_attachment, 			VWImageLoader.createImageIcon( "type/attachment16.gif" ) );
			m_iconLookupTable.put( VWResource.s_dataField, 				VWImageLoader.createImageIcon( "type/dataField16.gif" ) );
			m_iconLookupTable.put( VWResource.s_workflowGroup, 			VWImageLoader.createImageIcon( "type/wflGroup16.gif" ) );
			m_iconLookupTable.put( VWResource.s_xmlDataField, 			VWImageLoader.createImageIcon( "type/xmlField16.gif" ) );
			
			//	put names on key list
			int nIndex = 0;
			// Sized from size(), which counts distinct keys, so if two localized names ever
			// coincide the later put replaces the earlier one and the array is still filled
			// exactly.
			m_itemNames = new String[ m_iconLookupTable.size() ];
			// Hashtable enumeration order is unspecified, which is why the names are sorted before
			// being shown.
			for ( Enumeration myEnum = m_iconLookupTable.keys(); myEnum.hasMoreElements(); )
			{
				m_itemNames[nIndex++] = ( String ) myEnum.nextElement();
			}
			
	        // Sorts the array in place; m_itemNames is not rebuilt later, so entries put after
	        // this point never appear in it.
	        VWQubbleSort.sort ( m_itemNames );

	        //	put in concrete items to close out connector section and for when nothing is used
			m_iconLookupTable.put( VWResource.s_unmapped, 				VWImageLoader.createImageIcon( "type/blank16.gif" ) );
			m_iconLookupTable.put( VWResource.s_nothing, 				VWImageLoader.createImageIcon( "type/nothing16.gif" ) );
		}
		catch( Exception ex )
		{
			// Only logs; the method returns normally with whatever was built up to the failing
			// put.
			VWDebug.logException( ex );
		}
	}


	//	initialize m_itemLookupTable
	private void buildItemLookupList()
	{
		try
		{
			// Created before any put so lookupItem finds a table even if a later put fails.
			m_itemLookupTable = new Hashtable();
			
			//	what steps to put in the list
			m_itemLookupTable.put( "Start", 							VWResource.s_start );
			m_itemLookupTable.put( "Component", 						VWResource.s_component );
			m_itemLookupTable.put( "General", 							VWResource.s_general );
			m_itemLookupTable.put( "System", 							VWResource.s_system );
			m_itemLookupTable.put( "Submap", 							VWResource.s_submap );
			m_itemLookupTable.put( "Assign", 							VWFunctionStrings.getLocalizedString( 0 ) );
			m_itemLookupTable.put( "Checkpoint - BeginCheckpoint", 		VWFunctionStrings.getLocalizedString( 27 ) );
			m_itemLookupTable.put( "Timer - BeginTimer", 				VWFunctionStrings.getLocalizedString( 1 ) );
			m_itemLookupTable.put( "Create", 							VWFunctionStrings.getLocalizedString( 6 ) );
			m_itemLookupTable.put( "DbExecute", 						VWFunctionStrings.getLocalizedString( 37 ) );
			m_itemLookupTable.put( "Delay", 							VWFunctionStrings.getLocalizedString( 7 ) );
			m_itemLookupTable.put( "Timer - EndAllTimers", 				VWFunctionStrings.getLocalizedString( 8 ) );
			m_itemLookupTable.put( "Checkpoint - EndCheckpoint", 		VWFunctionStrings.getLocalizedString( 28 ) );
			m_itemLookupTable.put( "Timer - EndTimer", 					VWFunctionStrings.getLocalizedString( 9 ) );
			m_itemLookupTable.put( "Timer - ExpirationTimeTimer", 		VWFunctionStrings.getLocalizedString( 43 ) );
			m_itemLookupTable.put( "Invoke", 							VWFunctionStrings.getLocalizedString( 39 ) );
			m_itemLookupTable.put( "Log", 								VWFunctionStrings.getLocalizedString( 38 ) );
			m_itemLookupTable.put( "Receive", 							VWFunctionStrings.getLocalizedString( 40 ) );
			m_itemLookupTable.put( "Reply", 							VWFunctionStrings.getLocalizedString( 41 ) );
			m_itemLookupTable.put( "Timer - ResumeDeadlineTimer", 		VWFunctionStrings.getLocalizedString( 44 ) );
			m_itemLookupTable.put( "Timer - ResumeTimer", 				VWFunctionStrings.getLocalizedString( 13 ) );
			m_itemLookupTable.put( "Return", 							VWFunctionStrings.getLocalizedString( 14 ) );
			m_itemLookupTable.put( "Timer - SuspendDeadlineTimer", 		VWFunctionStrings.getLocalizedString( 45 ) );
			m_itemLookupTable.put( "Timer - SuspendTimer", 				VWFunctionStrings.getLocalizedString( 16 ) );
			m_itemLookupTable.put( "Checkpoint - RollbackCheckpoint", 	VWFunctionStrings.getLocalizedString( 29 ) );
			m_itemLookupTable.put( "TerminateBranch", 					VWFunctionStrings.getLocalizedString( 17 ) );
			m_itemLookupTable.put( "TerminateProcess", 					VWFunctionStrings.getLocalizedString( 42 ) );
			m_itemLookupTable.put( "WaitForCondition", 					VWFunctionStrings.getLocalizedString( 19 ) );
			
			//	relationship connectors
			m_itemLookupTable.put( "Route", 							VWResource.s_route );
			m_itemLookupTable.put( "Association", 						VWResource.s_association );
			m_itemLookupTable.put( "Text Annotation", 					VWResource.s_textAnnotation );
			
			//	data fields
			m_itemLookupTable.put( "Workflow Process", 					VWResource.s_workflowProcess );
			
			//	workflow data fields
			m_itemLookupTable.put( "Attachment", 						VWResource.s_attachment );
			m_itemLookupTable.put( "Data Field", 						VWResource.s_dataField );
			m_itemLookupTable.put( "Workflow Group", 					VWResource.s_workflowGroup );
			m_itemLookupTable.put( "XML Data Field", 					VWResource.s_xmlDataField );
			
			//	put in concrete items to close out connector section and for when nothing is used
			m_itemLookupTable.put( "Nothing", 							VWResource.s_nothing );

		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
	}

}
