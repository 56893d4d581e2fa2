/*
 * Displays the name and description of a field, SLA or work schedule definition in two read-only
 * controls, and returns the item's own expression string as the panel's value. init builds the
 * controls and must be called before clean or setExpressionItem, both of which write to them.
 */
package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWSLADefinition;
import filenet.vw.api.VWWorkScheduleDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

class VWWorkflowGroupDescriptionPanel extends JPanel implements IVWDescriptionPanel
{
	// Private Members
	private VWToolbarBorder m_nameBorder = null;
	private JTextField m_name = null;
	private VWToolbarBorder m_descriptionBorder = null;
	private JTextArea m_description = null;
	/**
	 * Kept as given even when it wraps none of the three supported types, so
	 * getStringExpressionValue still returns that item's expression string.
	 */
	private VWExpressionItem m_expressionItem = null;

	// Public Constructors
	public VWWorkflowGroupDescriptionPanel()
	{
	}

	public void init()
	{
		setLayout( new GridBagLayout() );
		initControls();
	}

	public void clean()
	{
		m_name.setText( "" );
		m_description.setText( "" );
	}

	/**
	 * Only the three definition types write to the controls. With a null item or any other type,
	 * the previous name and description stay until clean is called.
	 */
	public void setExpressionItem( VWExpressionItem item )
	{
		m_expressionItem = item;
		if( item != null )
		{
			Object expressionItem = item.getExpressionItem();
			if( expressionItem != null )
			{
				if( expressionItem instanceof VWFieldDefinition )
				{
					VWFieldDefinition fieldDefinition = (VWFieldDefinition) expressionItem;
					m_name.setText( fieldDefinition.getName() );
					m_description.setText( fieldDefinition.getDescription() );
				}
				else if( expressionItem instanceof VWSLADefinition )
				{
					VWSLADefinition slaDefinition = (VWSLADefinition) expressionItem;
					m_name.setText( slaDefinition.getName() );
					m_description.setText( slaDefinition.getDescription() );
				}
				else if( expressionItem instanceof VWWorkScheduleDefinition )
				{
					VWWorkScheduleDefinition workScheduleDef = (VWWorkScheduleDefinition) expressionItem;
					m_name.setText( workScheduleDef.getName() );
					m_description.setText( workScheduleDef.getDescription() );
				}
			}
		}
	}

	/**
	 * Returns null when no item is set or when getExpressionString throws; the exception is
	 * logged.
	 */
	public String getStringExpressionValue()
	{
		String expressionItem = null;
		try
		{
			if( m_expressionItem != null )
				expressionItem = m_expressionItem.getExpressionString();
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
		return expressionItem;
	}

	/**
	 * Lays out one column with two rows. The name row keeps its preferred height, and the
	 * description row takes all extra height. One constraints object is reused, so fill and
	 * weighty must be changed before the second add.
	 */
	private void initControls()
	{
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.weightx = 1.0;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets( 0, 2, 0, 0 );

		m_nameBorder = new VWToolbarBorder( VWResource.s_name );
		add( m_nameBorder, gbCons );
		JPanel namePanel = m_nameBorder.getClientPanel();
		namePanel.setLayout( new GridLayout() );
		m_name = new JTextField();
		m_name.setEditable( false );
		namePanel.add( m_name );

		// weighty 1.0 with fill BOTH lets the description area grow vertically, while the name row
		// above stays fixed.
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.gridy++;
		gbCons.weighty = 1.0;

		m_descriptionBorder = new VWToolbarBorder( VWResource.s_description );
		add( m_descriptionBorder, gbCons );
		JPanel descriptionPanel = m_descriptionBorder.getClientPanel();
		descriptionPanel.setLayout( new GridLayout() );
		m_description = new JTextArea();
		m_description.setEditable( false );
		descriptionPanel.add( new JScrollPane( m_description ) );
	}

}
