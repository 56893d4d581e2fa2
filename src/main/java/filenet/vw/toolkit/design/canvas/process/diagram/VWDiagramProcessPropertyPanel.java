/*
 * Shows and edits the name and description of the workflow definition held by the shared property
 * data. createControls builds a name field and a word-wrapped description area, with this panel
 * listening for focus on both. setDataObject fills them from the current definition and enables
 * them by whether the map is editable. Edits are committed on focus loss: a rename goes through
 * the workflow collection proxy and is broadcast as map change 555, while a description is written
 * straight to the definition, and both mark the data dirty. mapChanged refreshes the name field
 * when another listener raises 555.
 */
package filenet.vw.toolkit.design.canvas.process.diagram;

import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * VWDiagramProcessPropertyPanel
 */
public class VWDiagramProcessPropertyPanel extends VWDesignerBasePropertyPanel implements IVWMapChangedListener, FocusListener
{
	/**
	 * Holds the workflow name; it is locked when the proxy reports the name as a task workflow
	 * name.
	 */
	protected JTextField 					m_nameTextField; 
	protected JTextArea						m_descriptionTextArea;
	
	/**
	 * Constructor
	 */
	public VWDiagramProcessPropertyPanel( VWAuthPropertyData authPropertyData )
	{
		super( authPropertyData );
		setDataObject( null );
		// Registering here lets mapChanged refresh the name field when another listener reports a
		// rename with ID 555.
		m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener( this );
	}	
	
	/**
	 * getDataObject 
	 */
	public Object getDataObject()
	{
		// Returns the definition from the shared property data, not whatever was passed to
		// setDataObject.
		if( m_authPropertyData != null )
			return m_authPropertyData.getWorkflowDefinition();
		else
			return null;
	}
	
	/**
	 * setDataObject 
	 */
	public void setDataObject( Object dataObject )
	{
		// The argument is ignored: the fields are always filled from m_authPropertyData, and the
		// text controls are used without null checks, so they must already exist; otherwise the
		// exception is only logged.
		try
		{
			// Clearing first means a missing definition leaves both fields empty instead of
			// showing the previous workflow's values.
			m_nameTextField.setText( "" );
			m_descriptionTextArea.setText( "" );
				
			if( m_authPropertyData != null )
			{
				VWWorkflowDefinition workflowDefinition = m_authPropertyData.getWorkflowDefinition();
				if( workflowDefinition != null )
				{
					m_nameTextField.setText( workflowDefinition.getName() );
					m_descriptionTextArea.setText( workflowDefinition.getDescription() );
				}
					
				// Goes through the overridden setEnabled, which also decides whether the name
				// itself may be edited.
				setEnabled( m_authPropertyData.isCurrentMapEditable() );			
			}
		}
		
		catch(Exception ex)    {
				VWDebug.logException(ex);
		}
	}
		
	/**
	 * 	setEnabled
	 */
	public void setEnabled( boolean bEnable )
	{
		super.setEnabled( bEnable );
		
		if( bEnable )
		{
			if (m_nameTextField != null)
			{
				// A task workflow name may not be changed, so the field is made read-only and
				// loses this focus listener; nothing here adds the listener back, so focusLost no
				// longer attempts a rename from it.
				String workflowName = m_authPropertyData.getWorkflowDefinition().getName();
				boolean bEditable = !m_authPropertyData.getWorkflowCollectionProxy().isTaskWorkflowName(workflowName);
				m_nameTextField.setEditable(bEditable);
				if(!bEditable)
					m_nameTextField.removeFocusListener(this);
			}
		}
	}
	
	/**
	 * getDisplayName (IVWPropertyPanel override).
	 */
	public String getDisplayName()
	{
		return VWResource.s_workflowPropertiesDlgTitle;
	}
	  
	/**
	 * Retrieve the property panels short description (tool tip text). (IVWPropertyPanel override).
	 */
	public String getToolTip()
	{
		return null;
	}
	
	/**
	 * getIcon - Get the icon to represent the nav item in the relationship view and the property table (override of IVWPropertyPanel method).
	 */
	public Icon getIcon() 
	{
		return null;
	}
	  
	/**
	 * displayHelpPage. 
	 * */
	public void displayHelpPage()
	{			
		// The page path is the process designer help base with the page file name appended.
		VWHelp.displayPage( VWHelp.Help_Process_Designer + "bpfdh142.htm" );
	}
	
    /**
     * 	releaseReferences
     */
    public void releaseReferences()
    {
    	// Focus listeners are removed before the controls are dropped, so the components no longer
    	// call back into a released panel; the base class is released last.
    	if (m_nameTextField != null)
		{
    		m_nameTextField.removeFocusListener(this);
    	    m_nameTextField = null;
		}
    	if (m_descriptionTextArea != null)
		{
    		m_descriptionTextArea.removeFocusListener(this);
    		m_descriptionTextArea.removeAll();
    	    m_descriptionTextArea = null;
		}
        super.releaseReferences();
    }
    
    /**
	 * 	mapChanged
	 */
	public void mapChanged( VWMapChangedEvent event )
	{
		// Only ID 555 is handled; every other map change is ignored.
		switch( event.getID() )
		{
			// 555: the workflow name changed
			case 555:
				// Cleared first so that a missing definition leaves the field empty rather than
				// stale.
				m_nameTextField.setText( "" );
					
				if( m_authPropertyData != null ) {
					VWWorkflowDefinition workflowDefinition = m_authPropertyData.getWorkflowDefinition();
					if( workflowDefinition != null ) {
						m_nameTextField.setText( workflowDefinition.getName() );
					}	
				}
				break;
			}		
	}
	
	//************ FocusListener Methods ************
	
	public void focusGained( FocusEvent event ) 
	{
		// Do nothing.
	}
	
	/**
	 * 	focusLost
	 */
	public void focusLost( FocusEvent event ) 
	{
		if( m_authPropertyData == null )
			return;

		VWWorkflowDefinition workflowDefinition = m_authPropertyData.getWorkflowDefinition();
		if( workflowDefinition == null )
			return;

		// The event source decides which value is committed: the name field triggers a rename, the
		// description area a plain update.
		if( event.getSource().equals( m_nameTextField ) ) 
		{
			try
			{
				String newWorkflowName = m_nameTextField.getText();
				// The proxy may reject the new name with a VWException; the catch block then shows
				// the message and restores the definition's current name in the field.
				m_authPropertyData.getWorkflowCollectionProxy().renameWorkflow(newWorkflowName, workflowDefinition);
				m_authPropertyData.setDirty();
				// The listener is removed around the notify so this panel does not handle its own
				// 555 event, and is added back straight after so renames raised elsewhere still
				// arrive.
				m_authPropertyData.getMapChangeEventNotifier().removeMapChangedListener( this );
				m_authPropertyData.getMapChangeEventNotifier().notifyMapChange( 555 );
				m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener( this );
			}
			catch(VWException ex) {
				VWMessageDialog.showOptionDialog( m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), 1 );
				m_nameTextField.setText(workflowDefinition.getName());
			}
		}
		else if( event.getSource().equals( m_descriptionTextArea ) ) 
		{
			// The description is stored without validation, so any text, including an empty one,
			// is accepted.
			workflowDefinition.setDescription( m_descriptionTextArea.getText() );
			m_authPropertyData.setDirty();
		}	
    }
    
    /**
	 * 	createControls
	 */
    protected void createControls()
	{
    	try
    	{
			setLayout( new GridBagLayout() );
			setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );

			GridBagConstraints gbCons = new GridBagConstraints();

			// The name row sits at row 0 with weighty 0, so it keeps its natural height and
			// stretches only across.
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1;
			gbCons.weighty = 0;
			gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(5, 5, 5, 5);
			add( getNamePanel(), gbCons );

			gbCons.gridy++;
			// The description row gets weighty 1 and fills both ways, so it takes all extra
			// vertical space; its bottom inset is 0.
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weighty = 1;
			gbCons.insets = new Insets(5, 5, 0, 5);
			add( getDescriptionPanel(), gbCons );		
    	}
		
    	catch(Exception ex)    {	VWDebug.logException(ex);	}
	}
    
	protected JPanel getNamePanel()
	{
		try
		{
			VWToolbarBorder stepNameBorder = new VWToolbarBorder( VWResource.s_workflow );
			JPanel childPanel = stepNameBorder.getClientPanel();
			childPanel.setLayout( new BorderLayout() );
		
			// Fifteen columns sets only the field's preferred width; the layout stretches it
			// horizontally.
			m_nameTextField = new JTextField( "", 15 );
			m_nameTextField.addFocusListener(this);
			m_controls.addElement( m_nameTextField );
			childPanel.add( m_nameTextField, BorderLayout.PAGE_START );
			
			return stepNameBorder;
		}
		catch(Exception ex)    {	VWDebug.logException(ex); return null;	}
	}
	
	protected JPanel getDescriptionPanel()
	{
		try
		{
			VWToolbarBorder descriptionBorder = new VWToolbarBorder( VWResource.s_descriptionStr );
			JPanel childPanel = descriptionBorder.getClientPanel();
			childPanel.setLayout( new BorderLayout() );
			
			m_descriptionTextArea = new JTextArea();
			m_descriptionTextArea.setName("m_descriptionTextArea_VWDiagramProcessPropertyPanel");
			m_descriptionTextArea.setLineWrap( true );
			m_descriptionTextArea.setWrapStyleWord( true );
			// Three rows give the area's preferred height; the surrounding scroll pane shows
			// longer text.
			m_descriptionTextArea.setRows( 3 );
			m_descriptionTextArea.addFocusListener(this);
			m_controls.addElement( m_descriptionTextArea );

			JScrollPane scrollPane = new JScrollPane(m_descriptionTextArea);
			childPanel.add( scrollPane, BorderLayout.CENTER );
			
			return descriptionBorder;
		}
		catch(Exception ex)    {	VWDebug.logException(ex); return null;	}
	}	
}
