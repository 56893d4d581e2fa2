package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWLabelListCellRenderer;
import filenet.vw.toolkit.utils.table.VWQuickSort;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel for a step's Before Execution, On Save and After Completion submaps. A choice in a combo
 * box is written straight to the step definition and marks the authoring data dirty. init must run
 * before any other method, because the combo boxes and m_authPropertyData are created or set
 * there.
 */
public class VWStepAdvancedTab 
	extends JPanel 
	implements IVWPropertyTab, ActionListener, IVWExpressionTextFieldListener, IVWMapChangedListener
{
	//
	//  Data members.
	//
	protected static final long serialVersionUID = 1;

	protected VWStepDefinition m_stepDefinition;
	protected VWAuthPropertyData m_authPropertyData;

	protected JComboBox m_beforeExecutionComboBox;
	protected JComboBox m_onSaveComboBox;
	protected JComboBox m_afterCompletionComboBox;
	//
	//  Constructors.
	//
	public VWStepAdvancedTab()
	{
		super();
		m_stepDefinition = null;
		m_authPropertyData = null;		
		m_beforeExecutionComboBox = null;
		m_onSaveComboBox = null;
		m_afterCompletionComboBox = null;
	}
	//
	//  Methods.
	//	
	public void init( VWAuthPropertyData authPropertyData, VWMapNode vwMapNode )
	{
		try
		{		
			//  Set the authoring property data.
			m_authPropertyData = authPropertyData;

			//  Create the panel controls.
			//  Specify that the panel should use a grid layout manager with
			//  one row and two columns.
			setLayout( new GridLayout( 1, 2 ) );

			//  Add the submaps panel to the interior panel.  This panel has the
			//  Before Execution, On Save, and After Completion comboboxes.
			add( getSubmapsPanel() );

			//  Add an empty label to the panel in order to fill the grid.
			add( new JLabel() );
			
			//  Set the selected step.
			setSelectedStep( vwMapNode );

			//  Register with the map changed listener list so we can update our panel
			//  when certain events occur..
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener( this );
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
	} //  init.
	//
	public void setSelectedStep( VWMapNode vwMapNode )
	{
		// This compares references, so passing the same node again does nothing.
		// restoreSelectedStep clears m_stepDefinition first so that the same step is reapplied
		// after a refill. The cast below sits outside the try, so a node that is not a
		// VWStepDefinition throws ClassCastException to the caller.
		if ( m_stepDefinition == vwMapNode )
			return;

		// If editing a step.
		//   
		//  Get the step definition for the selected node and store it in
		//  the appropriate data member.
		
		m_stepDefinition = ( VWStepDefinition ) vwMapNode;

		try
		{
			//  See if a step is selected.
			if ( m_stepDefinition != null )
			{
				setInitialComboBoxValue( m_beforeExecutionComboBox, m_stepDefinition.getPreMap() );
				setInitialComboBoxValue( m_onSaveComboBox, m_stepDefinition.getOnSaveMap() );
				setInitialComboBoxValue( m_afterCompletionComboBox, m_stepDefinition.getPostMap() );
			}
			else
			{
				// With no step selected, every box shows the (none) item.
				setInitialComboBoxValue( m_beforeExecutionComboBox, null );
				setInitialComboBoxValue( m_onSaveComboBox, null );
				setInitialComboBoxValue( m_afterCompletionComboBox, null );
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
	}
	//
	public void releaseReferences()
	{
		//  Remove ourselves from the map changed listener list and the authoring
		//  property data.
		m_authPropertyData.getMapChangeEventNotifier().removeMapChangedListener( this );

		// Each box's listener is detached before the field is nulled, so no later selection event
		// reaches this tab.
		if ( m_beforeExecutionComboBox != null )
		{
			m_beforeExecutionComboBox.removeActionListener( this );
			m_beforeExecutionComboBox.removeAll();
			m_beforeExecutionComboBox = null;
		}
		if ( m_onSaveComboBox != null )
		{
			m_onSaveComboBox.removeActionListener( this );
			m_onSaveComboBox.removeAll();
			m_onSaveComboBox = null;
		}
		if ( m_afterCompletionComboBox != null )
		{
			m_afterCompletionComboBox.removeActionListener( this );
			m_afterCompletionComboBox.removeAll();
			m_afterCompletionComboBox = null;
		}
		
		m_stepDefinition = null;
		m_authPropertyData = null;
	}
	//
	public void actionPerformed( ActionEvent event )
	{
		//  Determine what type of event occurred and call the appropriate method
		//  to perform the requested tasks.
		if ( event.getSource().equals( m_beforeExecutionComboBox ) )
			performSubmapSelection( m_beforeExecutionComboBox );
		else if ( event.getSource().equals( m_onSaveComboBox ) )
			performSubmapSelection( m_onSaveComboBox );
		else if ( event.getSource().equals( m_afterCompletionComboBox ) )
			performSubmapSelection( m_afterCompletionComboBox );
	}

	public void textUpdated( VWExpressionTextFieldEvent event )
	{
	}
	//
	public void mapChanged( VWMapChangedEvent event )
	{
		//  Refresh the submap choices for the map events this tab handles.
		switch ( event.getID() )
		{
		// All three handled IDs refill the lists first and then reapply the step's values. The
		// order matters because removeAllItems drops the current selection.
		case 516:
			initializeSubmapComboBoxes();
			restoreSelectedStep();
			break;

		case 517:
			initializeSubmapComboBoxes();
			restoreSelectedStep();
			break;

		case 519:
			initializeSubmapComboBoxes();
			restoreSelectedStep();
			break;
		// Any other map event leaves the lists as they are.
		default:
			break;
		}
	}
	//
	//  Creates the Submaps panel.
	protected JPanel getSubmapsPanel()
	{
		//  Create a toolbar border.
		VWToolbarBorder submapsBorder = new VWToolbarBorder( VWResource.s_submaps );

		//  Add some empty space around the border.
		submapsBorder.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		
		//  Attempt to create the submaps panel.
		try
		{
			//  Create a standard panel that will be used to fill the inside of the 
			//  titled border created above.  This is the panel that the controls will
			//  be added to.
			JPanel childPanel = submapsBorder.getClientPanel();

			//  Specify that the panel should use a grid bag layout manager and
			//  that all of the controls in the panel will be added using
			//  constraints.
			childPanel.setLayout( new GridBagLayout() );
			// One constraints object is reused for every row. Each label resets to column 0 with
			// no fill and weightx 0, and each combo box then takes weightx 1 with horizontal fill,
			// so only the combo column widens.
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets( 5, 5, 5, 10 );
			
			//  Add the Before Execution label to the panel in the specified location.
			childPanel.add( new JLabel( VWResource.s_beforeExecution ), gbCons );
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1;
			
			//  Add the Before Execution combo box to the panel in the specified location.
			m_beforeExecutionComboBox = new JComboBox();
			{
				m_beforeExecutionComboBox.setName("m_beforeExecutionComboBox_VWStepAdvancedTab");			
				m_beforeExecutionComboBox.setRenderer( new VWLabelListCellRenderer() );
			}
			m_beforeExecutionComboBox.addActionListener( this );
			childPanel.add( m_beforeExecutionComboBox, gbCons );
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;

			//  Add the On Save label to the panel in the specified location.
			childPanel.add( new JLabel( VWResource.s_onSave ), gbCons );
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1;

			//  Add the On Save combo box to the panel in the specified location.
			m_onSaveComboBox = new JComboBox();
			{
				m_onSaveComboBox.setName("m_onSaveComboBox_VWStepAdvancedTab");			
				m_onSaveComboBox.setRenderer( new VWLabelListCellRenderer() );
			}
			m_onSaveComboBox.addActionListener( this );
			childPanel.add( m_onSaveComboBox, gbCons );
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;

			//  Add the After Completion label to the panel in the specified location.
			childPanel.add( new JLabel( VWResource.s_afterCompletion ), gbCons );
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1;

			//  Add the After Completion combo box to the panel in the specified location.
			m_afterCompletionComboBox = new JComboBox();
			{
				m_afterCompletionComboBox.setName("m_afterCompletionComboBox_VWStepAdvancedTab");			
				m_afterCompletionComboBox.setRenderer( new VWLabelListCellRenderer() );
			}
			m_afterCompletionComboBox.addActionListener( this );
			childPanel.add( m_afterCompletionComboBox, gbCons );

			//  Add an empty label to the panel in the specified location.
	        gbCons.gridy++;
	        // This last filler label takes all the spare height (weighty 1), which keeps the three
	        // rows packed at the top.
	        gbCons.fill = GridBagConstraints.BOTH;
	        gbCons.weighty = 1;
	        childPanel.add( new JLabel( "" ), gbCons );

			//  Initialize the submap combo boxes.
			initializeSubmapComboBoxes();
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}

		//  Return the submaps panel to the caller.
		return submapsBorder;
	}
	//  getSubmapsPanel.
	//
	protected JPanel getNotificationPanel()
	{
		//  Create a toolbar border.
		VWToolbarBorder notificationBorder = new VWToolbarBorder( VWResource.s_additionalNotification );

		//  Add some empty space around the border.
		notificationBorder.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		
		//  Attempt to create the notification panel.
		try
		{
			//  Create a standard panel that will be used to fill the inside of the 
			//  titled border created above.  This is the panel that the controls will
			//  be added to.
			JPanel childPanel = notificationBorder.getClientPanel();

			//  Specify that the panel should use a border layout manager.
			childPanel.setLayout( new BorderLayout() );
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
		
		//  Return the notification panel to the caller.
		return notificationBorder;
	}	// getNotificationPanel.
	//
	private void updateNotificationExpression()
	{
	}
	//
	//  Re-applies the current step's submap selections after the combo boxes are refilled.
	private void restoreSelectedStep()
	{
		// Clearing the field defeats the identity check in setSelectedStep, so the same step's
		// values are selected again in the refilled boxes.
		VWMapNode vwMapNode = m_stepDefinition;
		m_stepDefinition = null;
		setSelectedStep( vwMapNode );
	}
	//
	//  Initialize the step combo boxes with the names of the maps.
	private void initializeSubmapComboBoxes()
	{
		// The listeners are removed before any item changes. Otherwise, adding and removing items
		// would fire actionPerformed and overwrite the step's submaps. The finally block re-adds
		// them even on the early return, so each box keeps exactly one registration.
		try
		{		
			//  Removed the action listener from each combo box while
			//  the combo boxes are initialized.  This will keep the
			//  action performed method from being executed while
			//  adding and removing items from each combo box.
			m_beforeExecutionComboBox.removeActionListener( this );
			m_onSaveComboBox.removeActionListener( this );
			m_afterCompletionComboBox.removeActionListener( this );

			//  Check to make sure the authoring property data has been initialized.
			//  If not, return immediately.
			if ( m_authPropertyData == null )
				return;

			//  Zero out the combo boxes.
			m_beforeExecutionComboBox.removeAllItems();
			m_onSaveComboBox.removeAllItems();
			m_afterCompletionComboBox.removeAllItems();
			
			//  Insert the (none) item and the Workflow map into each combo box.
			m_beforeExecutionComboBox.addItem( VWResource.s_noneItemStr );
			m_onSaveComboBox.addItem( VWResource.s_noneItemStr );
			m_afterCompletionComboBox.addItem( VWResource.s_noneItemStr );
			// Fixed layout of every box: index 0 is (none), index 1 is Workflow, and sorted map
			// names start at index 2. setInitialComboBoxValue depends on that index 2.
			m_beforeExecutionComboBox.addItem( "Workflow" );
			m_onSaveComboBox.addItem( "Workflow" );
			m_afterCompletionComboBox.addItem( "Workflow" );
			
			//  Get the workflow maps that the authoring property data has cached.
			String[] mapNames = null;
			// A null result leaves only the two fixed items in each box.
			VWMapDefinition[] mapDefs = m_authPropertyData.getMapCache().getMapDefinitions();
			if ( mapDefs != null )
			{
				//  Convert all the maps in the map definitions array to an array of strings
				//  containing the names of the workflows.
				ArrayList<String> mapNameList = new ArrayList<String>();
				int len = mapDefs.length;
				int i;
				for ( i = 0; i < len; i++ )
				{
					// Workflow is skipped because it is already a fixed item. The check is
					// case-sensitive, so a differently cased name still gets added. Duplicate
					// names are added once per occurrence.
					String mapName = mapDefs[i].getName();

					//  If the current map is not the Workflow map, add it to the
					//  map names list.
					if ( VWStringUtils.compare( mapName, "Workflow" ) != 0 )
						mapNameList.add( mapName );
				}
				
				//  Convert the map name list to an array of strings.
				mapNames = mapNameList.toArray( new String[ mapNameList.size() ] );
			}
			
			//  If the array of map names is valid, insert the name of each map into
			//  each combo box.
			if ( mapNames != null && mapNames.length > 0 )
			{
				//  Sort the map names using the VWQuickSort object.
				VWQuickSort sortMap = new VWQuickSort( mapNames, 0 );
				// The bounds are inclusive: with 3 names, the sort runs over 0 to 2. The length >
				// 0 guard keeps the upper bound from becoming -1.
				sortMap.sort( 0, mapNames.length - 1 );
				
				//  Loop through the array of map names and add the items to each
				//  combo box.
				for ( int i = 0; i < mapNames.length; i++ )
				{
					// Empty names are dropped after sorting, so the indexes in mapNames can differ
					// from the combo box indexes.
					String mapName = mapNames[i];
					
					//  If the current map name is not empty, add it to each
					//  combo box.
					if ( VWStringUtils.compareIgnoreCase( mapName, "" ) != 0 )
					{
						m_beforeExecutionComboBox.addItem( mapName );
						m_onSaveComboBox.addItem( mapName );
						m_afterCompletionComboBox.addItem( mapName );
					}
				}
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
		finally
		{
			//  Add the action listener back to each combo box.
			m_beforeExecutionComboBox.addActionListener( this );
			m_onSaveComboBox.addActionListener( this );
			m_afterCompletionComboBox.addActionListener( this );
		}
	}
	//
	//  Set the selected item in the combo box list.
	protected void setInitialComboBoxValue( JComboBox comboBox, String initialValue )
	{
		try
		{
			// The listener is detached so a programmatic selection does not call
			// performSubmapSelection and mark the map dirty.
			comboBox.removeActionListener( this );

			if ( initialValue != null )
			{
				DefaultComboBoxModel cbModel = ( DefaultComboBoxModel ) comboBox.getModel();
				// A value that is not in the list, such as a map missing from the cache, is
				// inserted at index 2, right after the fixed items, so the step's stored name
				// still shows. This needs the two fixed items to be present already, or
				// insertElementAt throws. The cast holds for a JComboBox built with its default
				// model.
				if ( cbModel.getIndexOf( initialValue ) == -1 )
				{
					cbModel.insertElementAt( initialValue, 2 );
				}
				comboBox.setSelectedItem( initialValue );
			}
			else
				comboBox.setSelectedItem( VWResource.s_noneItemStr );
		}
		finally
		{
			comboBox.addActionListener( this );
		}
	}
	//
	//  Performs actions required when a workflow is selected in any of the three
	//  combo boxes.
	private void performSubmapSelection( JComboBox comboBox )
	{
		try
		{
			// The (none) item is stored on the step as null. Any other text, including Workflow,
			// is stored as is.
			String mapName = ( String ) comboBox.getSelectedItem();
			if ( VWStringUtils.compare( mapName, VWResource.s_noneItemStr ) == 0  )
				mapName = null;
			//  Before Execution.
			if ( comboBox.equals( m_beforeExecutionComboBox ) )
			{
				// With no step selected, this throws NullPointerException, which is logged. The
				// dirty flag is then not set.
				m_stepDefinition.setPreMap( mapName );
			}
			//  On Save.
			else if ( comboBox.equals( m_onSaveComboBox ) )
			{
				m_stepDefinition.setOnSaveMap( mapName );
			}
			//  After Completion.
			else if ( comboBox.equals( m_afterCompletionComboBox ) )
			{
				m_stepDefinition.setPostMap( mapName );
			}
			//  Set the dirty flag so the user is aware that the
			//  map will need to be saved when done authoring.
			m_authPropertyData.setDirty();
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
	}
	//
}
