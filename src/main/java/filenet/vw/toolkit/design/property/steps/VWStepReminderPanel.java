package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.VWTime;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWLabelListCellRenderer;
import filenet.vw.toolkit.utils.table.VWQuickSort;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWMaskField;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWMaskMacros;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Step Reminder Panel Class
 * 
 */
class VWStepReminderPanel extends JPanel 
implements IVWPropertyTab, ActionListener, IVWMapChangedListener, 
		   DocumentListener 
, IVWExpressionTextFieldListener
{
	// Declare constants
	protected static final long serialVersionUID = 1L;
	
	// Member variables
	private VWStepDefinition 		m_stepDefinition 		= null;
	private VWAuthPropertyData 		m_authPropertyData 		= null;
	private VWMaskMacros			m_macros				= null;
	
	// Reminder controls
	private JRadioButton			m_reminderLiteralType	= null;
	private VWMaskField 			m_reminderTextField		= null;
	private JComboBox 				m_reminderUnitCBox		= null;
	private JRadioButton			m_reminderExpType		= null;
	private VWExpressionTextField	m_reminderExpTextField	= null;
	private JComboBox 				m_reminderMapComboBox 	= null;
	
	/**
	 * Step Reminder Panel construction
	 */
	public VWStepReminderPanel()
	{
	}
	
	//
	// IVWPropertyTab interface implementations
	//
	
	public void init
	(
		VWAuthPropertyData authPropertyData, 
		VWMapNode vwMapNode
	)
	{
		try
		{
			m_authPropertyData = authPropertyData;
			// The '#' macro must exist before createControls, because the reminder text field's
			// mask uses it to accept only digits.
			m_macros = new VWMaskMacros();
			m_macros.addMacro( '#', "[0-9]" );
			createControls();
			// Registered only after the controls exist, because mapChanged uses the submap combo
			// box.
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener( this );
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	public void setSelectedStep
	(
		VWMapNode vwMapNode
	)
	{
		// Default used when there is no step or the step id is 0, so the panel shows a literal
		// zero.
		String reminder = "0";
		
		try
		{
			m_stepDefinition = (VWStepDefinition)vwMapNode;
			
			if( m_stepDefinition == null )
			{
				enableControls( false );
			}
			else
			{
                // Step id 0 has no reminder
                if (m_stepDefinition.getStepId() == 0)
                {
                    // Step id 0 is forced to a zero reminder even if it held one.
                    m_stepDefinition.setReminder( 0 );
                    enableControls( false );
                }
                else
                {
                    reminder = m_stepDefinition.getReminderExpr();
                    enableControls( true );
                }
			}
			
			updateControls( reminder );
			
			// Keep the controls disabled when there is no step or step id 0
			if( m_stepDefinition == null || m_stepDefinition.getStepId() == 0 )
			{
				// updateControls always re-enables the literal text field and unit box through
				// performReminderLiteralTypeAction, so with no step or step id 0 they must be
				// disabled again after it runs.
				enableControls( false );
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	/**
	 * The first statement dereferences m_authPropertyData, which is set to null at the end, so
	 * this must run at most once after init.
	 */
	public void releaseReferences()
	{
		// Stop listening to events
		m_authPropertyData.getMapChangeEventNotifier().removeMapChangedListener( this );
		
		if( m_reminderLiteralType != null )
		{
			m_reminderLiteralType.removeActionListener( this );
			m_reminderLiteralType = null;
		}
		
		if( m_reminderTextField != null )
		{
			m_reminderTextField.getDocument().removeDocumentListener( this );
			m_reminderTextField = null;
		}
		
		if( m_reminderUnitCBox != null )
		{
			m_reminderUnitCBox.removeActionListener( this );
			m_reminderUnitCBox = null;
		}
		
		if( m_reminderExpType != null )
		{
			m_reminderExpType.removeActionListener( this );
			m_reminderExpType = null;
		}
		
		if( m_reminderExpTextField != null )
		{
			m_reminderExpTextField.removeExpressionTextFieldListener( this );
			m_reminderExpTextField = null;
		}
		
		if( m_reminderMapComboBox != null )
		{
			m_reminderMapComboBox.removeActionListener( this );
			m_reminderMapComboBox.removeAll();
			m_reminderMapComboBox = null;
		}
		
		m_macros				= null;
		m_stepDefinition 		= null;
		m_authPropertyData 		= null;
		
		removeAll();
	}
	
	//
	// ActionListener Implementations
	//
	public void actionPerformed
	(
		ActionEvent event
	)
	{
		if( event.getSource().equals( m_reminderUnitCBox ) )
		{
			updateReminderDefinition();
		}
		else if( event.getSource().equals( m_reminderLiteralType ) )
		{
			performReminderLiteralTypeAction();
		}
		else if( event.getSource().equals( m_reminderExpType ) )
		{
			performReminderExpTypeAction();
		}
		else if( event.getSource().equals( m_reminderMapComboBox ) )
		{
			performReminderSubmapComboBox();
		}
	}
	
	//
	// IVWMapChangedListener Implementations
	//
	public void mapChanged
	(
		VWMapChangedEvent event
	)
	{
		// Determine what type of event occurred
		switch( event.getID() )
		{
			// Event 516 only rebuilds the submap list; 517 and 519 also reload the current step so
			// its reminder and map are shown against the new list. Other events are ignored.
			case 516:
				initReminderSubmapComboBox();
				break;
				
			case 517:
			case 519:
				initReminderSubmapComboBox();
				// With no step selected this passes null, which disables the controls.
				setSelectedStep( m_stepDefinition );
				break;
			
			default:
				break;
		}
	}
	
	//
	// DocumentListener Implementation
	//
	public void changedUpdate
	(
		DocumentEvent event
	)
	{
		// Removals and attribute changes go through the same path, so deleting digits also updates
		// the step.
		insertUpdate( event );
	}

	public void insertUpdate
	(
		DocumentEvent event
	)
	{
		// Only the reminder text field's document triggers an update.
		if( event.getDocument().equals( m_reminderTextField.getDocument() ) )
		{
			updateReminderDefinition();
		}
	}

	public void removeUpdate
	(
		DocumentEvent event
	)
	{
		insertUpdate( event );
	}
	
	//
	// Implementing the VWExpressionTextFieldListener Interface
	//
	public void textUpdated
	(
		VWExpressionTextFieldEvent event
	)
	{
		if( event.getSource().equals( m_reminderExpTextField ) )
		{
			updateExpReminderDefinition();
		}
	}
	
	/**
	 * Set the Reminder expression to the given expression
	 */
	protected void setReminderExpression
	( 
		String expression 
	)
	{
		if( m_reminderExpType != null )
		{
			if( m_reminderExpTextField != null )
			{
				// Select the reminder expression type
			    m_reminderExpType.doClick();
				
				// Set the reminder expression to the given
				// expression
				m_reminderExpTextField.setText( expression );
				
				// Writes the new expression to the step and marks the data dirty.
				updateExpReminderDefinition();
			}
		}
	}
	
	//
	// Methods for creating the various
	// controls used on this panel
	//
	
	/**
	 * Create the controls on the panel
	 */
	private void createControls()
	{
		try
		{
			setLayout( new GridBagLayout() );
			
			// Create the grid bag constraints for the
			// panel controls
			GridBagConstraints gbCons = new GridBagConstraints();
	
			gbCons.gridx 		= 0;
			gbCons.gridy 		= 0;
			gbCons.fill 		= GridBagConstraints.HORIZONTAL;
			gbCons.weightx 		= 1;
			gbCons.weighty 		= 0;
			gbCons.anchor 		= GridBagConstraints.LINE_START;
			gbCons.gridwidth	= 1;
			gbCons.gridheight 	= 1;
			gbCons.insets 		= new Insets( 5, 5, 5, 40 );
						
			// Create the Reminder panel
			add( getReminderPanel(), gbCons );

			// Move to next column
			gbCons.gridx++;

			gbCons.fill			= GridBagConstraints.NONE;
			gbCons.weightx		= 0;
			gbCons.gridwidth 	= GridBagConstraints.REMAINDER;
			gbCons.insets 		= new Insets( 5, 5, 5, 10 );

			// Create the Reminder Submap panel
			add( getReminderSubmapPanel(), gbCons );
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}
	
	/**
	 * Create the Reminder panel
	 */
	private JPanel getReminderPanel()
	{
		JPanel reminderPanel = new JPanel( new GridBagLayout() );
		
		try
		{
			GridBagConstraints gbCons = new GridBagConstraints();
			
			gbCons.gridx 		= 0;
			gbCons.gridy 		= 0;
			gbCons.fill 		= GridBagConstraints.NONE;
			gbCons.weightx 		= 0;
			gbCons.weighty 		= 0;
			gbCons.anchor 		= GridBagConstraints.LINE_START;
			gbCons.gridwidth 	= 1;
			gbCons.gridheight 	= 1;
			gbCons.insets 		= new Insets( 0, 2, 0, 0 );
			
			// Create the Relative radio button
			m_reminderLiteralType = new JRadioButton();
			// Literal is the starting mode, so the expression field starts disabled to match.
			m_reminderLiteralType.setSelected( true );
			m_reminderLiteralType.addActionListener( this );
			
			reminderPanel.add( m_reminderLiteralType, gbCons );

			gbCons.gridx++;
			gbCons.fill 		= GridBagConstraints.HORIZONTAL;
			gbCons.weightx 		= .5;
			gbCons.insets 		= new Insets( 2, 0, 0, 0 );
			
			// Create the Reminder text field
			m_reminderTextField = new VWMaskField("#####", m_macros, ' ');
            m_reminderTextField.setName("m_reminderTextField_VWStepReminderPanel"); // No internationalization
			m_reminderTextField.setColumns( 30 );
			m_reminderTextField.getDocument().addDocumentListener( this );
			
			reminderPanel.add( m_reminderTextField, gbCons );
			
			gbCons.gridx++;
			gbCons.fill 		= GridBagConstraints.NONE;
			gbCons.weightx 		= 0;
			gbCons.insets 		= new Insets( 0, 5, 0, 0 );
			
			// Create Reminder Time Units combo box
			m_reminderUnitCBox = new JComboBox<String>();
            m_reminderUnitCBox.setName("m_reminderUnitCBox_VWStepReminderPanel"); // No internationalization
			m_reminderUnitCBox.addItem( VWResource.s_minutes );
			m_reminderUnitCBox.addItem( VWResource.s_hours );
			m_reminderUnitCBox.addItem( VWResource.s_days );
			m_reminderUnitCBox.addItem( VWResource.s_weeks );
			m_reminderUnitCBox.setRenderer( new VWLabelListCellRenderer() );
			m_reminderUnitCBox.addActionListener( this );		
			
			reminderPanel.add( m_reminderUnitCBox, gbCons );
			
			gbCons.gridx		= 0;
			gbCons.gridy++;
			gbCons.insets 		= new Insets( 5, 2, 0, 0 );

			// Create the Reminder Expression radio button
			m_reminderExpType = new JRadioButton();
			m_reminderExpType.setSelected( false );
			m_reminderExpType.addActionListener( this );
			
			reminderPanel.add( m_reminderExpType, gbCons );

			// Combine both reminder type into one ButtonGroup
			// so that only Reminder type can be selected at 
			// a time
			ButtonGroup buttons = new ButtonGroup();
			buttons.add( m_reminderLiteralType );
			buttons.add( m_reminderExpType );
			
			gbCons.gridx++;
			gbCons.fill 		= GridBagConstraints.HORIZONTAL;
			gbCons.weightx 		= 1;
			gbCons.insets 		= new Insets( 5, 0, 0, 0 );
			
			// Create the Reminder 
			// Expression Text Field
			m_reminderExpTextField = new VWExpressionTextField( m_authPropertyData.getMainContainer(), m_authPropertyData );
			m_reminderExpTextField.setName("m_reminderExpTextField_VWStepReminderPanel"); // No internationalization
			m_reminderExpTextField.setColumns( 30 );
			// Add the text field to listen for changes in the text field
			m_reminderExpTextField.addExpressionTextFieldListener( this );
			m_reminderExpTextField.setEnabled( false );
			
			reminderPanel.add( m_reminderExpTextField, gbCons );
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
		
		return reminderPanel;
	}
	
	/**
	 * Create the Reminder Submap panel
	 */
	private JPanel getReminderSubmapPanel()
	{
		JPanel submapPanel = new JPanel( new BorderLayout( 5, 5) );
		
		try
		{
			// Create the label
			submapPanel.add( new JLabel( VWResource.s_reminderSubmap ), BorderLayout.PAGE_START );
			
			// Create the combo box
			m_reminderMapComboBox = new JComboBox<String>();
            m_reminderMapComboBox.setName("m_reminderMapComboBox_VWStepReminderPanel"); // No internationalization
			m_reminderMapComboBox.setRenderer( new VWLabelListCellRenderer() );
			m_reminderMapComboBox.addActionListener( this );
			
			submapPanel.add(  m_reminderMapComboBox, BorderLayout.CENTER );
			
			// Fills the list at creation; mapChanged rebuilds it later.
			initReminderSubmapComboBox();
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
		
		return submapPanel;
	}
	
	/**
	 * Initialize the reminder submap combo box 
	 */
	private void initReminderSubmapComboBox()
	{
		try
		{
			// removeAllItems and addItem change the selection and fire action events; without
			// this, rebuilding the list would overwrite the step's reminder map. The finally block
			// restores the listener even on failure.
			m_reminderMapComboBox.removeActionListener( this );
			
			// Without property data the list is left as it was.
			if( m_authPropertyData != null )
			{
				m_reminderMapComboBox.removeAllItems();
				m_reminderMapComboBox.addItem(  VWResource.s_noneItemStr );
				m_reminderMapComboBox.addItem(  "Workflow" );
				
				// Get the list of maps from the
				// map cache
				String mapNames[] = null;
				VWMapDefinition mapDefs[] = m_authPropertyData.getMapCache().getMapDefinitions();
				if( mapDefs != null )
				{
					// Gather the list of map names
					ArrayList<String> mapNameList = new ArrayList<String>();
                    int len = mapDefs.length;
					for( int i = 0; i < len; i++ )
					{
						String mapName = mapDefs[i].getName();
						// "Workflow" is already fixed at index 1, so it is left out here to avoid
						// a duplicate entry.
						if( VWStringUtils.compare( mapName, "Workflow" ) != 0 )
						{
							mapNameList.add( mapName );
						}
					}
					
					mapNames =(String[])mapNameList.toArray(new String[mapNameList.size()]);
				}
				
				// If the map list is not null
				if( mapNames != null && mapNames.length > 0 )
				{
					
					// Sort the map names in 
					// ascending alphabetical 
					// order
					VWQuickSort sortMap = new VWQuickSort(mapNames, 0);
					// Only the cache names are sorted; the none item and "Workflow" stay at the
					// top.
					sortMap.sort(0, mapNames.length-1);
					
					// Add the map names to the 
					// combo-box
					for( int i = 0; i < mapNames.length; i++ )
					{
						String mapName = mapNames[i];
						
						// If the map name is not null or ""
						if(VWStringUtils.compareIgnoreCase( mapName, "" ) != 0 )
						{
							m_reminderMapComboBox.addItem(  mapName );
						}						
					}										
				}				
			}
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
		finally
		{
			m_reminderMapComboBox.addActionListener( this );
		}
	}

	/**
	 * Enable/disable UI controls
	 */
	private void enableControls
	(
		boolean bEnable
	)
	{
		try
		{	
			// The expression field is not touched here; its state follows the selected reminder
			// type.
			m_reminderUnitCBox.setEnabled( bEnable );
			m_reminderTextField.setEnabled( bEnable );
			m_reminderMapComboBox.setEnabled( bEnable );
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}

	/**
	 * Update the controls with the step reminder
	 */
	private void updateControls
	(
		String reminder
	)
	{
		// If the reminder is not available
		if( reminder == null || reminder.length() == 0 )
		{
			reminder = "0";
		}
		
	    // Try to look for a numeric value
        try
        {
            // Any value that Long.parseLong accepts is shown as a literal time; anything else,
            // such as text with letters or a decimal point, is shown in the expression field.
            long reminderValue = Long.parseLong( reminder );
            
            // Update the reminder controls
            updateReminderControls( reminderValue );
        }
        catch( Exception e )
        {
            // Update the reminder expression controls
            updateReminderExpControls( reminder );
        }
        
        String reminderMap = null;
        if( m_stepDefinition != null )
        {
            reminderMap = m_stepDefinition.getReminderMap();
        }
        
        try
        {
            // Update the Reminder submap combo box
        	m_reminderMapComboBox.removeActionListener( this );
            if( reminderMap != null )
            {
                DefaultComboBoxModel cbModel = (DefaultComboBoxModel)m_reminderMapComboBox.getModel();
                if( cbModel.getIndexOf( reminderMap ) == -1 )
                {
                    // Index 2 puts the step's map straight after the none item and "Workflow", so
                    // a map name missing from the cache can still be shown and selected. The cast
                    // holds because the box was built with its default model.
                    cbModel.insertElementAt(  reminderMap, 2 );
                }
                
                m_reminderMapComboBox.setSelectedItem( reminderMap );
            }
            else
            {
                m_reminderMapComboBox.setSelectedItem( VWResource.s_noneItemStr );
            }
        }
        finally
        {
            m_reminderMapComboBox.addActionListener( this );
        }
	}
	
	/**
	 * Update the reminder expression controls with the step reminder
	 */
	private void updateReminderExpControls
	(
		String reminder
	)
	{
        try
        {
            // Stop listening to events
            m_reminderTextField.getDocument().removeDocumentListener( this );
            m_reminderUnitCBox.removeActionListener( this );
            m_reminderExpTextField.removeExpressionTextFieldListener( this );
            
            // Select the reminder expression radio button
            m_reminderExpType.setSelected( true );
            // This clears both fields; the stored expression is written just after, while
            // listeners are still off.
            performReminderExpTypeAction();
            
            m_reminderTextField.setText( "" );
            m_reminderUnitCBox.setSelectedIndex( 0 );
            m_reminderExpTextField.setText( reminder );
        }
        catch( Exception e )
        {
            VWDebug.logException( e );
        }
        finally
        {
            // Resume listening to events
            m_reminderTextField.getDocument().addDocumentListener( this );
            m_reminderUnitCBox.addActionListener( this );
            m_reminderExpTextField.addExpressionTextFieldListener( this );
        }
	}

	/**
	 * Update the reminder controls with the step reminder
	 */
	private void updateReminderControls
	(
		long reminder
	)
	{
		try
		{
			VWTime reminderTime = new VWTime( reminder, 0 );
			
			// Try the largest time unit first, then fall
			// back to the smaller time units.
			if( reminder != 0 )
			{
				if(	!reminderTime.convertTime( 3 ) &&
					!reminderTime.convertTime( 2 ) &&
					!reminderTime.convertTime( 1 ) )
				{
					reminderTime.convertTime( 0 );
				}
			}
			// Else the duration is 0
			else
			{
				// Assume its minutes
				reminderTime.convertTime( 0 );
			}
			
			// Stop listening to events
			m_reminderTextField.getDocument().removeDocumentListener( this );
			m_reminderUnitCBox.removeActionListener( this );
			m_reminderExpTextField.removeExpressionTextFieldListener( this );
			
			// Select the Reminder literal radio button
			m_reminderLiteralType.setSelected( true );
			// This resets the text to "0" and clears the expression; the real value is written
			// just after, while listeners are still off.
			performReminderLiteralTypeAction();
			
			m_reminderTextField.setText( "" + reminderTime.getTime() );
			// The unit index must follow the combo box order: 0 minutes, 1 hours, 2 days, 3 weeks.
			m_reminderUnitCBox.setSelectedIndex( reminderTime.getUnit() );
			m_reminderExpTextField.setText( "" );
			
			// Resume listening to events
			m_reminderTextField.getDocument().addDocumentListener( this );
			m_reminderUnitCBox.addActionListener( this );
			m_reminderExpTextField.addExpressionTextFieldListener( this );
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}
	
	/**
	 * Update reminder expression definition
	 */
	private void updateExpReminderDefinition()
	{
		try
		{
            String reminderString = m_reminderExpTextField.getText();
            // An empty expression is stored as "0", the same value a zero literal stores.
            if( reminderString.length() == 0 )
            {
            	reminderString = "0";
            }
			
			m_stepDefinition.setReminderExpr( reminderString );
			
			// Mark the property data as changed
			m_authPropertyData.setDirty();
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}
	
	/**
	 * Update reminder definition
	 */
	private void updateReminderDefinition()
	{
		try
		{
            String reminderString = m_reminderTextField.getText();
            // An empty field is stored as a zero reminder.
            if( reminderString.length() == 0 )
            {
            	reminderString = "0";
            }
            
			// trim removes the blank padding the mask field uses for unfilled positions. The
			// "#####" mask allows at most five digits.
			Long reminder = new Long( reminderString.trim() ); 
			int reminderUnit = m_reminderUnitCBox.getSelectedIndex();
			
			// Convert the reminder time
			// to minutes
			VWTime timeReminder = new VWTime( reminder.longValue(), reminderUnit );
			// Stored in minutes, so 5 with hours selected is saved as 300.
			timeReminder.convertTime( 0 );
		
			m_stepDefinition.setReminder( timeReminder.getTime() );
			
            // Mark the property data as changed
            m_authPropertyData.setDirty();
		}
		catch( NumberFormatException e )
		{
		}
		catch( Exception e )
		{
			VWDebug.logException( e );
		}
	}
	
	/**
	 * Perform an action when reminder literal type
	 * is selected from the UI
	 */
	private void performReminderLiteralTypeAction()
	{
		// Enable the literal time fields
		m_reminderTextField.setEnabled( true );
		m_reminderTextField.setText( "0" );
		m_reminderUnitCBox.setEnabled( true );
		
		// Disable the expression text field
		m_reminderExpTextField.setEnabled( false );
		m_reminderExpTextField.setText( "" );
	}
	
	/**
	 * Perform an action when reminder expression type
	 * is selected from the UI
	 */
	private void performReminderExpTypeAction()
	{
		// Disable the literal time fields
		m_reminderTextField.setEnabled( false );
		m_reminderTextField.setText( "" );
		m_reminderUnitCBox.setEnabled( false );
		
		// Enable the expression text field
		m_reminderExpTextField.setEnabled( true );
		m_reminderExpTextField.setText( "" );
	}
	
	/**
	 * Handle Reminder Submap combo box selection
	 */
	private void performReminderSubmapComboBox()
	{
	    try
	    {
	        String mapName = (String)m_reminderMapComboBox.getSelectedItem();
	        // The none item clears the map; "Workflow" and every other name are stored as shown.
	        if( VWStringUtils.compare(mapName, VWResource.s_noneItemStr ) == 0 )
	        {
	            m_stepDefinition.setReminderMap( null );
	        }
	        else
	        {
	            m_stepDefinition.setReminderMap( mapName );
	        }
	        
            // Mark the property data as changed
            m_authPropertyData.setDirty();
	    }
	    catch( Exception e )
	    {
	        VWDebug.logException( e );
	    }
	}
}
