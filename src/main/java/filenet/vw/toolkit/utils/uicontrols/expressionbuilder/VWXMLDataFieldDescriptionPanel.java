/*
 * Shows an XML data field's name, schema name, element name and description in read-only controls.
 * A button beside the schema opens the schema's full text in a dialog. setExpressionItem keeps the
 * item for its expression string and extracts a VWFieldDefinition, whose value is read as
 * VWXMLData to fill the schema and element fields. A button click goes through actionPerformed to
 * performSchemaButtonAction, which finds the schema by name among the workflow definition's
 * schemas and shows it, pretty-printed, in a dialog owned by m_parentDialog. init must run before
 * any other call, since it creates the controls.
 */
package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWSchema;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWXMLData;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

class VWXMLDataFieldDescriptionPanel extends JPanel implements IVWDescriptionPanel, ActionListener
{
	// Private Members
	private VWToolbarBorder m_nameBorder = null;
	private JTextField m_name = null;
	private VWToolbarBorder m_schemaBorder = null;
	private JTextField m_schema = null;
	private JButton m_schemaButton = null;
	private VWToolbarBorder m_elementBorder = null;
	private JTextField m_element = null;
	private VWToolbarBorder m_descriptionBorder = null;
	private JTextArea m_description = null;
	/**
	 * Shared by the four top-level rows. Each row resets every constraint before its add, so no
	 * value leaks from the previous row.
	 */
	private GridBagConstraints m_gbCons = null;
	/**
	 * Source of the schemas searched by the schema button; when null, the button does nothing.
	 */
	private VWWorkflowDefinition m_wfDef = null;
	private JDialog m_parentDialog = null;
	/**
	 * Null unless the current item wraps a VWFieldDefinition; both reinitialize and the schema
	 * button depend on it.
	 */
	private VWFieldDefinition m_fieldDefinition = null;
	private VWExpressionItem m_expressionItem = null;

	// Public Constructors
	public VWXMLDataFieldDescriptionPanel( JDialog parentDialog, VWWorkflowDefinition wfDef )
	{
		m_parentDialog = parentDialog;
		m_wfDef = wfDef;
	}

	public void init()
	{
		setLayout( new GridBagLayout() );
		m_gbCons = new GridBagConstraints();
		initControls();
	}

	public void clean()
	{
		m_name.setText( "" );
		m_schema.setText( "" );
		m_element.setText( "" );
		m_description.setText( "" );
	}

	public void actionPerformed( ActionEvent event )
	{
		Object src = event.getSource();
		if( src == m_schemaButton )
			performSchemaButtonAction();
	}

	/**
	 * The field definition is reset to null before checking, so a non-field item leaves the
	 * controls' earlier text in place and disables the schema lookup.
	 */
	public void setExpressionItem( VWExpressionItem item )
	{
		m_expressionItem = item;
		m_fieldDefinition = null;
		if( item != null )
		{
			Object expressionItem = item.getExpressionItem();
			if( expressionItem instanceof VWFieldDefinition )
				m_fieldDefinition = (VWFieldDefinition) expressionItem;
		}
		reinitialize();
	}

	/**
	 * Returns the stored item's expression string, or null when no item is set or
	 * getExpressionString throws.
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

	private void initControls()
	{
		m_gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
		m_gbCons.fill = GridBagConstraints.HORIZONTAL;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 0;
		m_gbCons.weightx = 1.0;
		m_gbCons.weighty = 0.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets( 0, 2, 0, 0 );

		m_nameBorder = new VWToolbarBorder( VWResource.s_name );
		add( m_nameBorder, m_gbCons );
		JPanel namePanel = m_nameBorder.getClientPanel();
		namePanel.setLayout( new GridLayout() );
		m_name = new JTextField();
		m_name.setEditable( false );
		namePanel.add( m_name );

		m_gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
		m_gbCons.fill = GridBagConstraints.HORIZONTAL;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 1;
		m_gbCons.weightx = 1.0;
		m_gbCons.weighty = 0.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets( 0, 2, 0, 0 );

		m_schemaBorder = new VWToolbarBorder( VWResource.s_schema );
		add( m_schemaBorder, m_gbCons );
		JPanel schemaPanel = m_schemaBorder.getClientPanel();
		// The schema row nests its own GridBagLayout. The text field in column 0 has weightx 1.0
		// and stretches, while the button in column 1 has weightx 0.0 and keeps its natural width.
		schemaPanel.setLayout( new GridBagLayout() );

		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.weightx = 1.0;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets( 0, 0, 0, 0 );
		m_schema = new JTextField();
		m_schema.setEditable( false );
		schemaPanel.add( m_schema, gbCons );

		gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
		gbCons.fill = GridBagConstraints.VERTICAL;
		gbCons.gridx = 1;
		gbCons.gridy = 0;
		gbCons.weightx = 0.0;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets( 0, 0, 0, 0 );
		m_schemaButton = VWImageLoader.createIconButton( "dots.gif", VWResource.s_schemaDetail ); //$NON-NLS-1$
		m_schemaButton.addActionListener( this );
		schemaPanel.add( m_schemaButton, gbCons );

		m_gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
		m_gbCons.fill = GridBagConstraints.HORIZONTAL;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 2;
		m_gbCons.weightx = 1.0;
		m_gbCons.weighty = 0.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets( 0, 2, 0, 0 );

		m_elementBorder = new VWToolbarBorder( VWResource.s_element );
		add( m_elementBorder, m_gbCons );
		JPanel elementPanel = m_elementBorder.getClientPanel();
		elementPanel.setLayout( new GridLayout() );
		m_element = new JTextField();
		m_element.setEditable( false );
		elementPanel.add( m_element );

		// The description row is the only one with weighty 1.0, so it takes all extra height,
		// while the rows above keep their preferred heights.
		m_gbCons.fill = GridBagConstraints.BOTH;
		m_gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 3;
		m_gbCons.weightx = 1.0;
		m_gbCons.weighty = 1.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 1;
		m_gbCons.insets = new Insets( 0, 2, 0, 0 );
		m_gbCons.weighty = 1.0;

		m_descriptionBorder = new VWToolbarBorder( VWResource.s_description );
		add( m_descriptionBorder, m_gbCons );
		JPanel descriptionPanel = m_descriptionBorder.getClientPanel();
		descriptionPanel.setLayout( new GridLayout() );
		m_description = new JTextArea();
		m_description.setEditable( false );
		descriptionPanel.add( new JScrollPane( m_description ) );
	}

	/**
	 * All updates share one try block. If the value is not a VWXMLData, the cast throws, the
	 * exception is logged, and the schema, element and description controls keep their earlier
	 * text.
	 */
	private void reinitialize()
	{
		try
		{
			if( m_fieldDefinition != null )
			{
				m_name.setText( m_fieldDefinition.getName() );
				VWXMLData xmlData = (VWXMLData) m_fieldDefinition.getValue();
				// A null value leaves the schema and element fields showing whatever they held
				// before.
				if( xmlData != null )
				{
					m_schema.setText( xmlData.getSchemaName() );
					m_element.setText( xmlData.getElementName() );
				}
				m_description.setText( m_fieldDefinition.getDescription() );
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
	}

	/**
	 * The schema name comes from getXMLSchemaName on the field definition, not from the text shown
	 * in the schema field. A null or empty name ends the action without a dialog.
	 */
	private void performSchemaButtonAction()
	{
		try
		{
			if( m_fieldDefinition != null )
			{
				String schemaName = m_fieldDefinition.getXMLSchemaName();
				if( schemaName == null || schemaName.length() <= 0 )
					return;

				if( m_wfDef != null )
				{
					VWSchema[] schemas = m_wfDef.getSchemas();
					if( schemas != null )
					{
						VWSchema schema = null;
						// The first schema whose name compares equal to schemaName is used; if
						// none matches, no dialog appears.
						for( int i = 0; i < schemas.length; i++ )
						{
							if( VWStringUtils.compare( schemaName, schemas[i].getName() ) == 0 )
							{
								schema = schemas[i];
								break;
							}
						}
						if( schema != null )
						{
							// show the selected schema
							String schemaDetail = schema.getSchema();
							// If pretty formatting throws, the assignment is skipped and the raw
							// schema text is shown instead.
							try
							{
								schemaDetail = VWStringUtils.xmlPrettyFormat( schemaDetail );
							}
							catch( Exception ex )
							{
							}
							VWMessageDialog.showOptionDialog( m_parentDialog, schemaDetail, VWResource.s_schemaDetail, 2 );
						}
					}
				}
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
	}

}
