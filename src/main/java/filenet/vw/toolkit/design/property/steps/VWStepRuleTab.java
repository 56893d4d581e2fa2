package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.uicontrols.tabbedPane.VWCustomTabbedPane;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Step Rule Tab Panel Class
 * 
 */
public class VWStepRuleTab extends JPanel implements IVWPropertyTab, IVWPropertyChangeListener
{
	//
	// Members
	//
	private VWAuthPropertyData  m_authPropertyData  = null;
	// Custom Tabbed Pane(CTP)
	private VWCustomTabbedPane	m_tabbedPane	  = null;
	// Rule sub panels
	private VWStepRuleSubPanel  m_beforeRadioButton = null;
	private VWStepRuleSubPanel  m_onSaveRadioButton = null;
	private VWStepRuleSubPanel  m_afterRadioButton  = null;
	
	//
	// IVWPropertyTab interface implementations
	//
	
	/**
	 * Initialize step rule panel
	 */
	public void init
	(
		VWAuthPropertyData  authPropertyData, 
		VWMapNode vwMapNode
	)
	{
		m_authPropertyData = authPropertyData;
		
		// Create controls on the panel
		createControls( vwMapNode );
		
		// Initialize step rule definition
		setSelectedStep( vwMapNode );
	
		// Listen for property change events
		m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener( this );
	}
	
	/**
	 * Set the current selected step
	 */
	public void setSelectedStep
	(
		VWMapNode vwMapNode
	)
	{
		try
		{
			if( m_beforeRadioButton != null )
			{
				m_beforeRadioButton.setSelectedStep( vwMapNode );
			}

			if( m_onSaveRadioButton != null )
			{
				m_onSaveRadioButton.setSelectedStep( vwMapNode );
			}			
			
			if( m_afterRadioButton != null )
			{
				m_afterRadioButton.setSelectedStep( vwMapNode );
			}
			// Select the first tab item in CTP
			if( m_tabbedPane != null )
			{
				if( m_tabbedPane.getTabCount() > 0 )
				{
					m_tabbedPane.setSelectedIndex( 0 );
				}
			}		
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	/**
	 * Release tab panel control references
	 */
	public void releaseReferences()
	{
		// Stop listening to property events
		m_authPropertyData.getPropertyChangeEventNotifier().removePropertyChangeListener( this );

		// Clear the tabbed pane
		if( m_tabbedPane != null )
		{
			m_tabbedPane.releaseReferences();
			m_tabbedPane = null;
		}
		
		// Clear before rules radio button
		if( m_beforeRadioButton != null )
		{
			m_beforeRadioButton.releaseReferences();
			m_beforeRadioButton = null;
		}
		
		// Clear on save rules radio button
		if( m_onSaveRadioButton != null )
		{
			m_onSaveRadioButton.releaseReferences();
			m_onSaveRadioButton = null;
		}
		
		// Clear after rules radio button
		if( m_afterRadioButton != null )
		{
			m_afterRadioButton.releaseReferences();
			m_afterRadioButton = null;
		}
	
		m_authPropertyData = null;
		removeAll();
	}
    
    /**
     * @see IVWPropertyChangeListener#propertyChange(VWPropertyChangeEvent)
     */
    public void propertyChange
    (
        VWPropertyChangeEvent event
    )
    {
        try
        {
            // Determine what type of event occurred
            switch( event.getID() )
            {
	            case 541:
	            case 542:
	            case 543:
	            case 544:
	            	// Reinitialize panel controls
	            	reinitialize();
                	break;
                default:
                    break;
            }        
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }
	
	//
	// Methods for creating the various
	// controls used on this panel
	//
	
	/**
	 * Create the controls on the panel
	 */
	private void createControls
	( 
		VWMapNode vwMapNode 
	)
	{
		try
		{
			// Set layout for the data
			// property panel
			setLayout( new BorderLayout() );

			// Create an empty border of width 5
			// on all four sides
			setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
			
			// Create custom tabbed pane
			m_tabbedPane = new VWCustomTabbedPane( SwingConstants.TOP );
			// Add the pane to the panel
			add( m_tabbedPane, BorderLayout.CENTER );
			
			if( vwMapNode != null )
			{
				int nStepType = VWStepUtils.getStepType( vwMapNode );
				if( nStepType != 0 )
				{
				   	m_beforeRadioButton = new VWStepRuleSubPanel( m_authPropertyData, 0 );
				   	if( m_beforeRadioButton != null )
				   	{
				   		// Add the rule panel to tab
						m_tabbedPane.addTab( VWResource.s_beforeExecution, m_beforeRadioButton );
				   	}
				}
			
				if( VWStepUtils.isGeneralStep( nStepType ) ||
					VWStepUtils.isStartGeneralStep( nStepType ) )
				{
					m_onSaveRadioButton = new VWStepRuleSubPanel( m_authPropertyData, 1 );
					if( m_onSaveRadioButton != null )
					{
						// Add the rule panel to tab
						m_tabbedPane.addTab( VWResource.s_onSave, m_onSaveRadioButton );
					}
				}
			}
	
			m_afterRadioButton = new VWStepRuleSubPanel( m_authPropertyData, 2 );
			if( m_afterRadioButton != null )
			{
				// Add the rule panel to tab
				m_tabbedPane.addTab( VWResource.s_afterCompletion, m_afterRadioButton );
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}

    /**
     * Reinitialize all radio panel controls
     */
    private void reinitialize()
    {
        try
        {
			if( m_beforeRadioButton != null )
			{
				m_beforeRadioButton.reinitialize();
			}
	
			if( m_onSaveRadioButton != null )
			{
				m_onSaveRadioButton.reinitialize();
			}			
			
			if( m_afterRadioButton != null )
			{
				m_afterRadioButton.reinitialize();
			}
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }
}
