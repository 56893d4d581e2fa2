/*
 * Edits a roll-back checkpoint instruction through three parts: a redo-flag expression, a target
 * map chosen from a combo box, and a list of fields that are not rolled back. init builds the
 * widgets and registers the panel with the map-change and property-change notifiers held by the
 * shared property data. setInstructionDefinition then loads the instruction's values into the
 * widgets with listeners detached, so that loading does not write back. User edits flow through
 * textUpdated and actionPerformed into VWInstruction setters, followed by setDirty. Map and field
 * notifications reload the panel, and deleted or renamed fields are first applied to the stored
 * list.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWMapListCellRenderer;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.table.VWQuickSort;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class VWRollBackCheckPointParamPanel extends JPanel implements ActionListener, IVWPropertyChangeListener, IVWExpressionTextFieldListener, IVWMapChangedListener
{
	private VWToolbarBorder			m_booleanBorder				= null;
	private VWExpressionTextField 	m_booleanTextField			= null;
	
	private VWToolbarBorder			m_submapBorder				= null;
	private JComboBox				m_submapComboBox			= null;
	private JButton					m_goToButton				= null;
	
	private VWToolbarBorder			m_fieldBorder				= null;
	private VWFieldAddRemovePanel 	m_fieldAddRemovePanel		= null;
	
	private VWAuthPropertyData		m_authPropertyData			= null;
	private VWInstructionDefinition	m_instructionDef			= null;
	
	public VWRollBackCheckPointParamPanel()
	{
	}
	
	/**
	 * Must run before setInstructionDefinition, which uses the widgets created here without null
	 * checks. When nDisplayMode is 0, the field section goes in a second column beside the
	 * expression and map sections. Any other value stacks all three sections in one column.
	 */
	public void init(VWAuthPropertyData authPropertyData, int nDisplayMode)
	{
		m_authPropertyData = authPropertyData;

		setLayout(new GridBagLayout());
		
        // Create the Re-Do Flag section.
        GridBagConstraints gbCons = new GridBagConstraints();
        gbCons.gridx = 0;
        gbCons.gridy = 0;
        gbCons.fill = GridBagConstraints.HORIZONTAL;
        gbCons.weightx = 1.0;
        gbCons.weighty = 0.0;
        gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
        gbCons.gridheight = 1;
        gbCons.gridwidth = 1;
        gbCons.insets = new Insets(0,0,0,10);

        // The wider right inset in mode 0 separates the left column from the field column beside
        // it.
        if (nDisplayMode == 0)
    		gbCons.insets = new Insets(0,0,0,20);

        m_booleanBorder = new VWToolbarBorder(VWResource.s_resumeProcessingExpressionStr);		
        add(m_booleanBorder, gbCons);

		JPanel booleanPanel = m_booleanBorder.getClientPanel();
		booleanPanel.setLayout(new GridLayout());
		m_booleanTextField = new VWExpressionTextField(m_authPropertyData.getMainContainer(), m_authPropertyData);
		m_booleanTextField.addExpressionTextFieldListener(this);
		booleanPanel.add(m_booleanTextField);
        
        // Second, create a panel for the map selection.
        gbCons.gridy++;
        m_submapBorder = new VWToolbarBorder(VWResource.s_mapStr, 0);
        add(m_submapBorder, gbCons);
        
        JPanel submapPanel = m_submapBorder.getClientPanel();
        submapPanel.setLayout(new BorderLayout());
        
        m_submapComboBox = new JComboBox();
        m_submapComboBox.setRenderer(new VWMapListCellRenderer(m_authPropertyData));
        m_submapComboBox.addActionListener(this);
        submapPanel.add(m_submapComboBox, BorderLayout.CENTER);

        // Create a go-to button.
        m_goToButton = VWImageLoader.createIconButton("dialog/goto.gif", VWResource.s_gotoSubmapStr);
        m_goToButton.setName("m_goToButton_VWMapSelectionPanel");
        // The button stays disabled until verifyMapSelection finds the selected name in the map
        // cache.
        m_goToButton.setEnabled(false);
        m_goToButton.addActionListener(this);

        submapPanel.add(m_goToButton, BorderLayout.LINE_END);
        // The combo listener was added just above, so initMapComboBox detaches it while refilling
        // the items; otherwise filling the list would fire performSubmapAction.
        initMapComboBox();
        
	    // Create the roll back field section.
        gbCons.gridy++;
        gbCons.fill = GridBagConstraints.BOTH;
        gbCons.weighty = 1.0;
        // REMAINDER lets the field section take the remaining rows. In mode 0, gridx becomes 1 and
        // gridy resets to 0, so the section spans the rows of both left-hand sections.
        gbCons.gridheight = GridBagConstraints.REMAINDER;
        gbCons.insets = new Insets(0,0,0,10);

        if (nDisplayMode == 0)
    	{
    		gbCons.gridx++;
    		gbCons.gridy = 0;
    	}
        
		m_fieldBorder = new VWToolbarBorder(VWResource.s_rollBackFieldsStr);
        add(m_fieldBorder, gbCons);
        JPanel fieldPanel = m_fieldBorder.getClientPanel();
        fieldPanel.setLayout(new GridLayout());
        
		m_fieldAddRemovePanel = new VWFieldAddRemovePanel(m_authPropertyData);
		// No field lists exist yet; setInstructionDefinition later supplies the available and
		// non-rolled-back fields.
		m_fieldAddRemovePanel.init(m_instructionDef, null, null);
        fieldPanel.add(m_fieldAddRemovePanel);

		// These registrations are undone only in releaseReferences, so the notifiers hold this
		// panel until that is called.
		m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
		m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
	}

	/**
	 * Also serves as the reload path for the notification handlers. The combo items are rebuilt
	 * first, so maps added or removed since the last load appear before a selection is made.
	 * Listeners are detached so that setText and setSelectedItem do not write back or mark the
	 * data dirty.
	 */
	public void setInstructionDefinition(VWInstructionDefinition instructionDef)
	{
		try
		{
			m_instructionDef = instructionDef;
            initMapComboBox();
            
			m_booleanTextField.removeExpressionTextFieldListener(this);
			m_submapComboBox.removeActionListener(this);
	
			if (m_instructionDef != null)
			{
				String redoFlag = VWInstruction.RollBackCheckPointInstructionGetReDoFlag(m_instructionDef);
				String submap = VWInstruction.RollBackCheckPointInstructionGetMap(m_instructionDef);
				String[] nonRollBackFields = VWInstruction.RollBackCheckPointInstructionGetNonRolledBackFieldList(m_instructionDef);
				
				m_booleanTextField.setText(redoFlag);
				m_booleanTextField.setEnabled(true);
		
				if (submap != null)
				{
					m_submapComboBox.setSelectedItem(submap);
					// Called here to enable the go-to button for an existing map; the returned
					// name is ignored.
					verifyMapSelection();
				}

				else
				{
	                // A null stored map selects index 0, the "none" item that initMapComboBox
	                // always adds first.
	                m_submapComboBox.setSelectedIndex(0);
				}
				m_submapComboBox.setEnabled(true);
	
				initRollBackAddRemoveFieldsPanelValue(nonRollBackFields);
			}
			else
			{
				m_booleanTextField.setText("");
				m_booleanTextField.setEnabled(false);
			
				m_submapComboBox.setEnabled(false);

				// With no instruction, the field panel is reset to empty while the other widgets
				// are disabled.
				m_fieldAddRemovePanel.init(null, null, null);
			}

			m_booleanTextField.addExpressionTextFieldListener(this);
			m_submapComboBox.addActionListener(this);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Unregisters from both notifiers and all widgets, releases the borders and the field panel,
	 * then drops every reference. The panel cannot be used afterwards, since the other methods
	 * dereference these fields.
	 */
	public void releaseReferences()
	{
		m_authPropertyData.getMapChangeEventNotifier().removeMapChangedListener(this);
		m_authPropertyData.getPropertyChangeEventNotifier().removePropertyChangeListener(this);
		
		if (m_booleanTextField != null)
		{
			m_booleanTextField.removeExpressionTextFieldListener(this);
			m_booleanTextField = null;
		}
		
		if (m_submapBorder != null)
		{
			m_submapBorder.releaseReferences();
			m_submapBorder = null;
		}
		
		if (m_submapComboBox != null)
		{
			m_submapComboBox.removeActionListener(this);
			m_submapComboBox = null;
		}
		
		if (m_goToButton != null)
		{
		    m_goToButton.removeActionListener(this);
		    m_goToButton = null;
		}
		
		if (m_fieldBorder != null)
		{
			m_fieldBorder.releaseReferences();
			m_fieldBorder = null;
		}
		
		if (m_fieldAddRemovePanel != null)
		{
			m_fieldAddRemovePanel.removeReferences();
			m_fieldAddRemovePanel = null;
		}

		m_authPropertyData = null;
		m_instructionDef = null;
		removeAll();
	}
	
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			if (event.getSource().equals(m_submapComboBox))
			{
				performSubmapAction();
			}
			else if (event.getSource().equals(m_goToButton))
			{
				performGotoAction();
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * The cast requires the event source to implement IVWPropertyChangeSource; a
	 * ClassCastException is only logged. Three groups of event IDs are handled: the first reloads,
	 * the second applies a field deletion and the third applies a field rename.
	 */
	public void propertyChange(VWPropertyChangeEvent event)
	{
		try 
		{
			Object src = event.getSource();
			IVWPropertyChangeSource changeSrc = (IVWPropertyChangeSource)src;
			Vector items = changeSrc.getItemsChanged();
			
			switch (event.getID())
			{
				case 506:
				case 511:
				case 558:

					setInstructionDefinition(m_instructionDef);
					break;
				
				case 508:
				case 513:
				case 560:

					onDeletedFields(items);
					break;
					
				case 509:
				case 514:
				case 561:

					onRenamedFields(items);
					break;

				default:
					break;
			}
		}
		catch (Exception ex)
		{			
			VWDebug.logException(ex);
		}
	}
	
	public void textUpdated(VWExpressionTextFieldEvent event)
	{
		Object src = event.getSource();
		
		if (src == m_booleanTextField)
			updateBooleanTextField();
	}
	
	/**
	 * Only these three IDs trigger a reload, which also rebuilds the map list; other map events
	 * are ignored.
	 */
	public void mapChanged(VWMapChangedEvent event)
	{
		switch (event.getID())
		{
			case 516:
			case 517:
			case 519:
				setInstructionDefinition(m_instructionDef);
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * Runs on every text update and stores the raw text without checking it here.
	 */
	private void updateBooleanTextField()
	{
		VWInstruction.RollBackCheckPointInstructionSetReDoFlag(m_instructionDef, m_booleanTextField.getText());
		m_authPropertyData.setDirty();
	}
	
	/**
	 * Order of items: the none item, the three fixed system map names, then the other cached maps
	 * sorted by VWQuickSort. System names are skipped in the loop so they appear once, and empty
	 * names are dropped. Example: a cache of {Workflow, Beta, Alpha} yields none, Workflow,
	 * Malfunction, Terminate, then Alpha and Beta in VWQuickSort order.
	 */
	private void initMapComboBox()
	{
		m_submapComboBox.removeActionListener(this);
		try
		{
			if (m_authPropertyData != null)
			{
				m_submapComboBox.removeAllItems();
				m_submapComboBox.addItem(VWResource.s_noneItemStr);
				
				m_submapComboBox.addItem("Workflow");
				m_submapComboBox.addItem("Malfunction");
				m_submapComboBox.addItem("Terminate");
				
				String[] mapNames = null;
				Vector mapNamesVec = new Vector();
				
				VWMapDefinition[] mapDefs = m_authPropertyData.getMapCache().getMapDefinitions();
				
				if (mapDefs != null)
				{
					int len = mapDefs.length;
					
					// The system maps were already added above.
					for (int i=0; i<len; i++)
					{
						String mapName = mapDefs[i].getName();
						
						if (VWStringUtils.compare(mapName, "Workflow") != 0 &&
							VWStringUtils.compare(mapName, "Malfunction") != 0 &&
							VWStringUtils.compare(mapName, "Terminate") != 0)
								mapNamesVec.addElement(mapName);
					}
					
					mapNames = new String[mapNamesVec.size()];
					mapNamesVec.copyInto(mapNames);
				}
						
				if ((mapNames != null) && mapNames.length > 0)
				{
					VWQuickSort sortMap = new VWQuickSort(mapNames,0);
					// The range 0 to length covers the whole array.
					sortMap.sort(0,mapNames.length);

					for (int i=0; i < mapNames.length; i++)
					{
						String mapName = mapNames[i];
						if (VWStringUtils.compareIgnoreCase(mapName,"") != 0)
							m_submapComboBox.addItem(mapName);
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		// Re-added outside the try, so a failure while filling still restores the listener.
		m_submapComboBox.addActionListener(this);
	}

	private void performGotoAction()
	{
		try
		{
			String mapName = (String)m_submapComboBox.getSelectedItem();
			// Sends the selected map name with action ID 503 to the toolbar notifier. This is
			// reachable only while verifyMapSelection has the button enabled.
			m_authPropertyData.getToolbarActionNotifier().notifyToolbarAction(this, 503, mapName);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	private void performSubmapAction()
	{
		try
		{
			String submapName = verifyMapSelection();
			VWInstruction.RollBackCheckPointInstructionSetMap(m_instructionDef, submapName);
			m_authPropertyData.setDirty();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * The none item maps to "", so the instruction stores an empty map name. Any other name is
	 * returned unchanged whether or not the cache holds it; only the go-to button's state depends
	 * on existence.
	 */
	private String verifyMapSelection()
	{
		m_goToButton.setEnabled(false);

		String submapName = m_submapComboBox.getSelectedItem().toString();

		if (VWStringUtils.compare(submapName, VWResource.s_noneItemStr) != 0)
		{
			boolean bFound = false;
			if (m_authPropertyData.getMapCache().isMapExist(submapName,true))
				bFound = true;
			if (bFound)
				m_goToButton.setEnabled(true);
		}
		else
			submapName = "";

		return submapName;
	}

	/**
	 * Only the first changed item is read as the deleted name. Every matching entry is removed, so
	 * {A, B, A} with A deleted becomes {B}. The list is written and marked dirty only when it is
	 * non-empty, but the panel is always reloaded.
	 */
	private void onDeletedFields(Vector items)
	{
		String[] nonRollBackFields = VWInstruction.RollBackCheckPointInstructionGetNonRolledBackFieldList(m_instructionDef);
		
		if (nonRollBackFields != null)
		{
			int count = nonRollBackFields.length;
			if (count > 0)
			{
				// Assumes the event carries at least one item; an empty vector throws and is
				// logged by propertyChange.
				String deletedFieldName = items.elementAt(0).toString();
				
				Vector fields = new Vector();
				
				for (int i=0; i<count; i++)
				{
					if (VWStringUtils.compare(deletedFieldName, nonRollBackFields[i]) != 0)
						fields.addElement(nonRollBackFields[i]);
				}
				
				String[] newFieldList = new String[fields.size()];
				fields.copyInto(newFieldList);
				VWInstruction.RollBackCheckPointInstructionSetNonRolledBackFieldList(m_instructionDef, newFieldList);
				m_authPropertyData.setDirty();
			}
		}
		
		setInstructionDefinition(m_instructionDef);
	}
	
	/**
	 * The first changed item is a String[] holding the old and the new name. Only the first
	 * matching entry is replaced, in the array returned by the getter, before that array is stored
	 * back. Example: {A, B} with B renamed to C becomes {A, C}.
	 */
	private void onRenamedFields(Vector items)
	{
		String[] nonRollBackFields = VWInstruction.RollBackCheckPointInstructionGetNonRolledBackFieldList(m_instructionDef);
		
		if (nonRollBackFields != null)
		{
			int count = nonRollBackFields.length;
			if (count > 0)
			{
				// The changed item holds the old and the new field name.
				String[] renamedField = (String[])items.elementAt(0);
				String oldName = renamedField[0];
				String newName = renamedField[1];
				
				for (int i=0; i<count; i++)
				{
					if (VWStringUtils.compare(oldName, nonRollBackFields[i]) == 0)
					{
						nonRollBackFields[i] = newName;
						VWInstruction.RollBackCheckPointInstructionSetNonRolledBackFieldList(m_instructionDef, nonRollBackFields);
						m_authPropertyData.setDirty();
						break;
					}
				}
			}
		}
		
		setInstructionDefinition(m_instructionDef);
	}

	/**
	 * The three excluded names never appear as choices. When the field list is null or empty, the
	 * add/remove panel is not re-initialised and keeps its previous content.
	 */
	private void initRollBackAddRemoveFieldsPanelValue(String[] nonRollBackFields)
	{
		try
		{
			if (m_authPropertyData != null)
			{
				VWFieldDefinition[] fieldDefs = m_authPropertyData.getFields();
				if ((fieldDefs != null) && fieldDefs.length > 0)
				{
					Vector fieldsVec = new Vector();
					for (int i = 0; i < fieldDefs.length; i++)
				    {
						String fieldName = fieldDefs[i].getName();
						if (VWStringUtils.compare(fieldName,"F_Trackers") !=0  &&
							VWStringUtils.compare(fieldName,"F_CaseFolder") !=0  &&
							VWStringUtils.compare(fieldName,"F_CaseTask") !=0)
							fieldsVec.addElement(fieldName);							
					}					
					String availableFields[] = new String[fieldsVec.size()];					
					fieldsVec.copyInto(availableFields);
					m_fieldAddRemovePanel.init(m_instructionDef, availableFields, nonRollBackFields);
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
