package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;
import filenet.vw.toolkit.utils.uicontrols.tabbedPane.VWCustomTabbedPane;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tabbed pane holding an optional Before Execution assignments panel and an After Completion
 * panel. Pending cell edits are committed on tab switch, on step change, and on table action 100.
 */
class VWStepAssignmentsTab 
	extends JPanel 
	implements IVWPropertyTab, ChangeListener, IVWPropertyChangeListener, IVWTableActionListener
{
	private VWAuthPropertyData m_authPropertyData = null;
	private boolean m_bEnablePre = true;

	private VWCustomTabbedPane m_tabbedPane = null;

	private VWStepAssignmentsSubPanel m_preAssignmentsPanel = null;
	private VWStepAssignmentsSubPanel m_postAssignmentsPanel = null;
	//
	VWStepAssignmentsTab( boolean bEnablePre )
	{
		super();
		// When false, no pre panel or tab is created, and the pre-panel field stays null. That is
		// why every use of it is null-checked.
		m_bEnablePre = bEnablePre;
	}
	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		// m_authPropertyData must be set before createControls, because the sub-panels are
		// constructed with it.
		try
		{
			// Set the authoring property data.
			m_authPropertyData = authPropertyData;

			// Create the controls.
			createControls();
			
			// Set the selected step.
			setSelectedStep(vwMapNode);

			// Add listener for the table action event.
			m_authPropertyData.getTableActionEventNotifier().addTableActionListener(this);

			// Add ourself to the list of property change listeners.
			m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
		}
		catch (Exception ex)
		{
			// dump the exception.
			VWDebug.logException(ex);
		}
	} // init.

	public void setSelectedStep(VWMapNode vwMapNode)
	{
		// Any pending cell edit is finished first, so it is validated and applied to the
		// previously shown step rather than the new one.
		stopEditing();

		try
		{
			if ( m_preAssignmentsPanel != null )
				m_preAssignmentsPanel.setSelectedStep( ( VWStepDefinition ) vwMapNode );
			if ( m_postAssignmentsPanel != null )
				m_postAssignmentsPanel.setSelectedStep( ( VWStepDefinition ) vwMapNode );
			// Each step change returns to the first tab. The tab count check covers a pane left
			// empty when createControls failed.
			if ( m_tabbedPane != null && m_tabbedPane.getTabCount() > 0 )
				m_tabbedPane.setSelectedIndex( 0 );
		}
		catch (Exception ex)
		{
			// dump the exception.
			VWDebug.logException(ex);
		}
	}

	/**
	 * release all references held by the object.
	 */
	public void releaseReferences()
	{
		// remove ourself from the list of action listeners.  We will no longer
		// be receiving table action notifications from any tables.
		m_authPropertyData.getTableActionEventNotifier().removeTableActionListener(this);
		// remove ourself from the list of property change listeners.
		m_authPropertyData.getPropertyChangeEventNotifier().removePropertyChangeListener(this);

		// The change listener is removed before the pane is released, so the release cannot
		// trigger stopEditing.
		if ( m_tabbedPane != null )
		{
			m_tabbedPane.removeChangeListener( this );
			m_tabbedPane.releaseReferences();
			m_tabbedPane = null;
		}
		
		if ( m_preAssignmentsPanel != null )
		{
			m_preAssignmentsPanel.releaseReferences();
			m_preAssignmentsPanel = null;
		}
		if ( m_postAssignmentsPanel != null )
		{
			m_postAssignmentsPanel.releaseReferences();
			m_postAssignmentsPanel = null;
		}
		
		m_authPropertyData = null;

		// Child components are removed only after the sub-panels have released their references.
		removeAll();
	}
	//
	//  State Changed Listener ( for ChangeListener ).
	//
	public void stateChanged( ChangeEvent event )
	{
		//  Check to see if the event occurred in the tabbed pane.
		if ( event.getSource().equals( m_tabbedPane ) )
		{
			//  If a table cell is being edited, stop the edit and try to
			//  accept the change.  Use the stop editing method so the change
			//  will be checked by the table model for any validity errors.
			stopEditing();
		}
	}	// stateChanged.

	/**
	 * Handle property changes.
	 */
	public void propertyChange(VWPropertyChangeEvent event)
	{
		try
		{
			//  Reinitialize the sub-panels for the property events this tab handles.
			switch ( event.getID() )
			{
			// These property IDs rebuild both sub-panels. Other IDs are ignored.
			case 521:
			case 522:
			case 523:
			case 554:
				reinitialize();
				break;
			}
		}
		catch ( Exception ex )
		{
			// dump the exception.
			VWDebug.logException( ex );
		}
	} // propertyChange.

	/**
	 * Handles table action events.
	 *
	 * @param event the table action event.
	 */
	public void tableActionPerformed (VWTableActionEvent event)
	{
		switch ( event.getID() )
		{
		// Only this table action commits edits. Other IDs are ignored.
		case 100:
			stopEditing();
			break;
		}
	}
	
	private void createControls()
	{
		try
		{
			// Set layout for this panel.
			BorderLayout layout = new BorderLayout();
			setLayout( layout );

			//  Set the empty border for the panel.
			this.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
			
			// Create the tabbed pane.
			m_tabbedPane = new VWCustomTabbedPane( 1 );
			// Tab switches call stateChanged, which finishes any cell edit before the other table
			// is shown.
			m_tabbedPane.addChangeListener( this );
			add( m_tabbedPane, BorderLayout.CENTER );

			// If enabling pre-execution assignments.
			if ( m_bEnablePre == true )
			{
				//  Create the pre-execution panel.
				m_preAssignmentsPanel = new VWStepAssignmentsSubPanel( m_authPropertyData, 0 );
				if ( m_preAssignmentsPanel != null )
					m_tabbedPane.addTab( VWResource.s_beforeExecution, m_preAssignmentsPanel );
			}
			
			//  Create the post-execution panel.
			m_postAssignmentsPanel = new VWStepAssignmentsSubPanel( m_authPropertyData, 1 );
			if ( m_postAssignmentsPanel != null )
				m_tabbedPane.addTab( VWResource.s_afterCompletion, m_postAssignmentsPanel );
		}
		catch ( Exception ex )
		{
			// dump the exception.
			VWDebug.logException( ex );
		}
	} // createControls.
	
	//  Tells the sub-panels to stop editing any cells.
	protected void stopEditing()
	{
		if ( m_preAssignmentsPanel != null )
			m_preAssignmentsPanel.stopEditing();
		if ( m_postAssignmentsPanel != null )
			m_postAssignmentsPanel.stopEditing();
	}
	//
	//  Tells the sub-panels to reinitialize.
	protected void reinitialize()
	{
		if ( m_preAssignmentsPanel != null )
			m_preAssignmentsPanel.reinitialize();
		if ( m_postAssignmentsPanel != null )
			m_postAssignmentsPanel.reinitialize();
	}
	//
}
