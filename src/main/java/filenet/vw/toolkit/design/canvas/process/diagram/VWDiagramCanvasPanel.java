package filenet.vw.toolkit.design.canvas.process.diagram;

import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.VWDesignerPreferences;
import filenet.vw.toolkit.design.canvas.VWDesignerTabbedCanvasPanel;
import filenet.vw.toolkit.design.canvas.process.IVWProcessCanvasPanel;
import filenet.vw.toolkit.design.canvas.process.VWProcessActionMenu;
import filenet.vw.toolkit.design.mapui.VWDesignerWorkflowPane;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.utils.VWSplitPane;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.beans.Beans;
import java.io.IOException;

import javax.swing.JMenu;
import javax.swing.JPanel;

/**
 * VWDiagramCanvasPanel
 * Panel showing the workflow diagram above its property panel.
 */
public class VWDiagramCanvasPanel extends JPanel implements IVWProcessCanvasPanel, IVWMapChangedListener
{
	private static final String CLASS_NAME_WORKFLOW_PANE = VWDesignerWorkflowPane.class.getName();
	private static final String CLASS_NAME_WORKFLOW_PROPERTY_PANE = VWDiagramPropertyPanel.class.getName();
	private static final String CLASS_NAME_STEP_PALETTE_PANEL = VWDiagramStepPalettePanel.class.getName();
	  
	// Private data elements
	private VWSplitPane 						m_viewSplitPane 				= null;
 	private VWDesignerTabbedCanvasPanel	    	m_designerTabbedCanvasPanel 	= null;	  
 	private VWAuthPropertyData			        m_authPropertyData 				= null;
 	private VWDesignerWorkflowPane 				m_designerWorkflowPane 			= null;
	private VWDiagramPropertyPanel	 			m_diagramPropertyPanel 			= null;
	private VWDiagramStepPalettePanel			m_diagramStepPalettePanel 		= null;
	private VWProcessActionMenu 				m_processActionMenu 			= null;
	
	/**
	 * Constructor
	 */
	public VWDiagramCanvasPanel(
		  VWDesignerTabbedCanvasPanel 	designerTabbedCanvasPanel
		, VWAuthPropertyData			authPropertyData )
	{
		super();
		m_designerTabbedCanvasPanel = designerTabbedCanvasPanel;
		m_authPropertyData = authPropertyData;
		createControls();
		updateBeans();
	}	  
	
	/**
	 * selectItemInProcess
	 * @param eventItems
	 */
	public void selectItemInProcess( Object[] eventItems )
	{
		// Notify the PropertyPanel listeners of our event.
		if( m_diagramPropertyPanel != null )
		{
			m_diagramPropertyPanel.handleItemStateEvent( ItemEvent.SELECTED, eventItems );
		}		
	}
	
	/**
	 * initializeActionMenu
	 * @param actionMenu
	 */
	public void initializeActionMenu( JMenu actionMenu )
	{
		if( m_processActionMenu == null )
			m_processActionMenu = new VWProcessActionMenu(this);
		m_processActionMenu.initializeMenu( actionMenu );
	}
	
	/**
	 * initializeEditMenu
	 * @param editMenu
	 */
	public void initializeEditMenu( JMenu editMenu )
	{
	}
	
	/**
	 * getAuthPropertyData - the IVWProcessCanvasPanel implementation.
	 */
	public VWAuthPropertyData getAuthPropertyData()
	{
		return m_authPropertyData;
	}
	
	/**
	 * getTabbedCanvasPanel.
	 * @return The tabbed canvas panel.
	 */
	public VWDesignerTabbedCanvasPanel getTabbedCanvasPanel() 
	{
		return m_designerTabbedCanvasPanel;
	}
	  
	/**
	 * getWorkflowPane.
	 * @return The workflow pane.
	 */
	public VWDesignerWorkflowPane getWorkflowPane() 
	{
		return m_designerWorkflowPane;
	}
	  
	/**
	 * displayWorkflowProperties
	 */
	public void displayWorkflowProperties()
	{
		if( m_diagramPropertyPanel != null ) {
			m_diagramPropertyPanel.showWorkflowProperties();
		}
	}
	  
	/**
	 * showInheritedWorkflowInformation.
	 * @param bNewDisplayInheritedItemsValue
	 */
	public void showInheritedWorkflowInformation( boolean bNewDisplayInheritedItemsValue )
	{
	}
	
	/**
	 * stopEditing.
	 */
	public void stopEditing()
	{
		if( m_diagramPropertyPanel != null ) {
			// 100: stop editing notification
			m_diagramPropertyPanel.fireTableActionNotification( 100 );
		}
	}
	
	/**
	 * displayWaitCursor
	 */
	public void displayWaitCursor()
	{
		m_authPropertyData.displayWaitCursor( this );
	}
	
	/**
	 * restoreDefaultCursor
	 */
	public void restoreDefaultCursor()
	{
		m_authPropertyData.restoreDefaultCursor( this );
	}
   
	/**
	 * setSelected
	 */
	public void setSelected()
	{
	}

	/**
	 * releaseReferences
	 */
	public void releaseReferences()
	{
		if (m_viewSplitPane != null) 
		{
			m_viewSplitPane.removeAll();
			m_viewSplitPane = null;
		}
	
		if (m_designerWorkflowPane != null)
		{
			m_designerWorkflowPane.releaseReferences();
			m_designerWorkflowPane = null;	
		}
		
		if (m_diagramPropertyPanel != null)
		{
			m_diagramPropertyPanel.releaseReferences();
			m_diagramPropertyPanel = null;
		}
		
		if (m_diagramStepPalettePanel != null)
		{
			m_diagramStepPalettePanel.releaseReferences();
			m_diagramStepPalettePanel = null;
		}
		
		if (m_processActionMenu != null) 
		{
			m_processActionMenu.releaseReferences();
			m_processActionMenu = null;
		}
		
		m_designerTabbedCanvasPanel = null;
		m_authPropertyData = null;
	}

	/**
	 * 	mapChanged
	 */
	public void mapChanged( VWMapChangedEvent event )
	{
		try
		{
			switch( event.getID() )
			{
				// 103: the beans need to be updated
				case 103:
					updateBeans();
			        break;
			}
		}
		catch( Exception ex ) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * createControls.
	 */
	private void createControls()
	{
		setLayout( new java.awt.BorderLayout() );
		
		try
		{
			if( m_authPropertyData.isWorkflowLocked() )
			{
				m_diagramStepPalettePanel = (VWDiagramStepPalettePanel) Beans.instantiate( getClass().getClassLoader(), CLASS_NAME_STEP_PALETTE_PANEL );
			}
			
	  		// Instantiate the VWDesignerWorkflowPane.
			m_designerWorkflowPane = (VWDesignerWorkflowPane) Beans.instantiate( this.getClass().getClassLoader(), CLASS_NAME_WORKFLOW_PANE );
			m_designerWorkflowPane.init( this, m_diagramStepPalettePanel );
			m_authPropertyData.setMapCache( m_designerWorkflowPane.getMapCache() );
			
			// Record in the auth data whether showInheritedInfo preference is set.
			m_authPropertyData.setShowInheritedProperties(getDesignerPreferences().getShouldDisplayInheritedInformation());
			
			// Instantiate the VWDiagramPropertyPanel.
			m_diagramPropertyPanel = (VWDiagramPropertyPanel) Beans.instantiate(this.getClass().getClassLoader(), CLASS_NAME_WORKFLOW_PROPERTY_PANE);
			m_diagramPropertyPanel.init( m_authPropertyData );
		    
			// Register the VWDesignerWorkflowPane as a listener of VWDiagramPropertyPanel and vice versa for
			// selection change and map change events; and register this
			// panel to get map change events.		  	
			m_designerWorkflowPane.addItemListener( m_diagramPropertyPanel );
			m_designerWorkflowPane.addIVWMapItemsListener( m_diagramPropertyPanel );
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener( m_designerWorkflowPane );
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener( this );
			m_authPropertyData.getSelectionChangeEventNotifier().addItemListener( m_designerWorkflowPane );
		}
		catch( ClassNotFoundException ex ) 
		{
			VWDebug.logError("Cannot find class " + ex.getLocalizedMessage());
		}
		catch(IOException ex) 
		{
			VWDebug.logError("Cannot load class " + ex.getLocalizedMessage());
		}
		
		Thread.yield();
	  	
		// Create the split pane (0 = vertical split) and add it to this panel.
		m_viewSplitPane	= new VWSplitPane(0, m_designerWorkflowPane, m_diagramPropertyPanel );
		m_viewSplitPane.setOneTouchExpandable( true );
		m_viewSplitPane.setDividerLocation( 0.65 );
		m_viewSplitPane.setResizeWeight( 1.0 );
		add( m_viewSplitPane, BorderLayout.CENTER );
	}
	  
	/**
	 * Update the beans
	 */
	private void updateBeans()
	{
		try
		{
			if( m_authPropertyData != null )
			{
				m_authPropertyData.displayWaitCursor( this );
						
				Thread.yield();
				
				if( m_designerWorkflowPane != null && m_diagramPropertyPanel != null )
				{
					// Un-register the VWDesignerWorkflowPane as a listener of VWDiagramPropertyPanel and vice versa for
					// selection change and map change events.
					m_designerWorkflowPane.removeItemListener( m_diagramPropertyPanel );
					m_designerWorkflowPane.removeIVWMapItemsListener( m_diagramPropertyPanel );
					m_authPropertyData.getMapChangeEventNotifier().removeMapChangedListener( m_designerWorkflowPane );
					m_authPropertyData.getSelectionChangeEventNotifier().removeItemListener( m_designerWorkflowPane );
				}
					  	
				Thread.yield();
	
				VWWorkflowDefinition workflowDef = m_authPropertyData.getWorkflowDefinition();
				VWWorkflowDefinition baseWorkflowDef = m_authPropertyData.getBaseWorkflowDefinition();
				if( workflowDef != null && baseWorkflowDef == null )
				{
					// If the user has requested to see inherited information, fetch the base work-flow to supply it.
					if(getDesignerPreferences().getShouldDisplayInheritedInformation() )
					{
						baseWorkflowDef = m_authPropertyData.getDesignerCoreData().fetchBaseWorkflowDefinition( workflowDef );
					}						
				}
			
				m_authPropertyData.setWorkflowDefinitions( workflowDef, baseWorkflowDef );
	
				if( m_designerWorkflowPane != null ) {
					m_designerWorkflowPane.setWorkflowDefinition( workflowDef, baseWorkflowDef );
				}
			
				// Notify any map change listeners that the main workflow was updated (554).
				m_authPropertyData.getMapChangeEventNotifier().notifyMapChange( 554 );
			
				// Initialize the editable flags.
				m_authPropertyData.setCurrentMapEditable( m_authPropertyData.getMapCache().isEditable( "Workflow" ) );
	
				Thread.yield();
			}
		}
		catch( Exception ex ) 
		{
			VWDebug.logException(ex);
		}
		finally
		{
			// Register the VWDesignerWorkflowPane as a listener of VWDiagramPropertyPanel and vice versa for
			// selection change and map change events. This is the last action.
			if( m_designerWorkflowPane != null && m_diagramPropertyPanel != null )
			{
				m_designerWorkflowPane.addItemListener( m_diagramPropertyPanel );
				m_designerWorkflowPane.addIVWMapItemsListener( m_diagramPropertyPanel );
				m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener( m_designerWorkflowPane );
				m_authPropertyData.getSelectionChangeEventNotifier().addItemListener( m_designerWorkflowPane );
				m_designerWorkflowPane.setFocusStep( 0 );
			}

			if( m_authPropertyData != null ) {
			  	m_authPropertyData.restoreDefaultCursor( this ); 
			}
		}
	}
	
	private VWDesignerPreferences getDesignerPreferences() {return m_authPropertyData.getDesignerCoreData().getDesignerPreferences();}

}
