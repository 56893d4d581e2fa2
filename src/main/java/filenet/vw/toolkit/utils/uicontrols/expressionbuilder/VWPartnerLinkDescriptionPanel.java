/*
 * Shows the partner link picked in the expression builder. Its name goes in a read-only field, its
 * operations go in a sorted combo box, and the header information for the chosen operation goes in
 * a read-only text area. init builds every control, so it must run before clean, setExpressionItem
 * or getStringExpressionValue, which all use those controls. setExpressionItem stores the partner
 * link and refills the combo box. A selection in the combo box reaches actionPerformed, which asks
 * the property data's web service utilities for that operation's header. The text in the header
 * area is what the panel returns as its expression value.
 */
package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWWebServiceUtils;
import filenet.vw.toolkit.utils.IVWPropertyData;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.vw.toolkit.utils.table.VWSortedComboBoxModel;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.ws.api.WSOperation;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

class VWPartnerLinkDescriptionPanel extends JPanel implements IVWDescriptionPanel, ActionListener
{
	// Private Members
	private JTextField m_partnerLinkTextField = null;
	/**
	 * Starts disabled and is enabled only when the current partner link yields at least one
	 * operation; its items are always VWWSOperationWrapper objects added by initOperationComboBox.
	 */
	private JComboBox m_operationComboBox = null;
	private JTextArea m_headerTextArea = null;
	/**
	 * Null unless the current item wraps a VWPartnerLinkDefinition; reinitialize and
	 * performOperationAction do nothing with the controls' content while it is null.
	 */
	private VWPartnerLinkDefinition m_partnerLinkDef = null;
	/**
	 * Supplies the web service utilities used both to list operations and to fetch header text;
	 * when those utilities are null, nothing is loaded.
	 */
	private IVWPropertyData m_propertyData = null;

	// Public Constructors
	public VWPartnerLinkDescriptionPanel( IVWPropertyData propertyData )
	{
		m_propertyData = propertyData;
	}

	public void init()
	{
		setLayout( new GridBagLayout() );

		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.weightx = 1.0;
		gbCons.weighty = 0.0;
		gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets( 0, 2, 0, 0 );

		VWToolbarBorder partnerLinkBorder = new VWToolbarBorder( VWResource.s_partnerLink );
		add( partnerLinkBorder, gbCons );
		JPanel partnerLinkPanel = partnerLinkBorder.getClientPanel();
		partnerLinkPanel.setLayout( new GridLayout() );
		m_partnerLinkTextField = new JTextField();
		m_partnerLinkTextField.setEditable( false );
		partnerLinkPanel.add( m_partnerLinkTextField );

		gbCons.gridy++;

		VWToolbarBorder operationBorder = new VWToolbarBorder( VWResource.s_operation );
		add( operationBorder, gbCons );
		JPanel operationPanel = operationBorder.getClientPanel();
		operationPanel.setLayout( new GridLayout() );
		// The wrappers are also sorted with VWQubbleSort before they are added to this sorted
		// model.
		m_operationComboBox = new JComboBox( new VWSortedComboBoxModel() );
		m_operationComboBox.setEnabled( false );
		m_operationComboBox.addActionListener( this );
		operationPanel.add( m_operationComboBox );

		gbCons.gridy++;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.weighty = 1.0;

		VWToolbarBorder headerBorder = new VWToolbarBorder( VWResource.s_headerInformation );
		add( headerBorder, gbCons );
		JPanel headerPanel = headerBorder.getClientPanel();
		headerPanel.setLayout( new GridLayout() );
		m_headerTextArea = new JTextArea();
		m_headerTextArea.setEditable( false );
		headerPanel.add( new JScrollPane( m_headerTextArea ) );
	}

	/**
	 * initOperationComboBox empties the model but reloads it when a partner link is still held, so
	 * clean leaves the operations in place in that case.
	 */
	public void clean()
	{
		m_partnerLinkTextField.setText( "" );
		initOperationComboBox();
		m_headerTextArea.setText( "" );
	}

	public void actionPerformed( ActionEvent event )
	{
		Object src = event.getSource();
		if( src == m_operationComboBox )
			performOperationAction();
	}

	/**
	 * The old partner link is dropped first, so a null item or any other wrapped type leaves
	 * m_partnerLinkDef null.
	 */
	public void setExpressionItem( VWExpressionItem item )
	{
		m_partnerLinkDef = null;
		if( item != null )
		{
			Object expressionItem = item.getExpressionItem();
			if( expressionItem instanceof VWPartnerLinkDefinition )
				m_partnerLinkDef = (VWPartnerLinkDefinition) expressionItem;
		}
		reinitialize();
	}

	/**
	 * Returns the header text of the selected operation, or null if reading the text area throws
	 * (the exception is logged).
	 */
	public String getStringExpressionValue()
	{
		String expressionItem = null;
		try
		{
			expressionItem = m_headerTextArea.getText();
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
		return expressionItem;
	}

	private void reinitialize()
	{
		try
		{
			if( m_partnerLinkDef != null )
			{
				m_partnerLinkTextField.setText( m_partnerLinkDef.getName() );
				initOperationComboBox();
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
	}

	/**
	 * header stays null when there is no partner link or no utilities, and setText(null) then just
	 * clears the header area.
	 */
	private void performOperationAction()
	{
		String header = null;
		if( m_partnerLinkDef != null )
		{
			VWWebServiceUtils webServiceUtils = m_propertyData.getWebServiceUtils();
			if( webServiceUtils != null )
			{
				// The cast relies on initOperationComboBox adding only VWWSOperationWrapper items.
				VWWSOperationWrapper operationWrapper = (VWWSOperationWrapper) m_operationComboBox.getSelectedItem();
				header = webServiceUtils.getHeaderInformation( m_partnerLinkDef, operationWrapper.getWSOperation() );
			}
		}
		m_headerTextArea.setText( header );
	}

	private void initOperationComboBox()
	{
		// The listener is detached while the model is emptied and refilled, so selection changes
		// during the rebuild do not fetch headers for half-built lists.
		m_operationComboBox.removeActionListener( this );
		VWSortedComboBoxModel model = (VWSortedComboBoxModel) m_operationComboBox.getModel();
		model.removeAllElements();

		try
		{
			if( m_partnerLinkDef != null )
			{
				VWWebServiceUtils webServiceUtils = m_propertyData.getWebServiceUtils();
				if( webServiceUtils != null )
				{
					WSOperation[] operations = webServiceUtils.getOperationsFromPartnerLink( m_partnerLinkDef, false );
					if( operations != null && operations.length > 0 )
					{
						m_operationComboBox.setEnabled( true );
						VWWSOperationWrapper[] operationWrappers = new VWWSOperationWrapper[operations.length];
						for( int i = 0; i < operations.length; i++ )
							operationWrappers[i] = new VWWSOperationWrapper( operations[i] );

						// sort the list
						VWQubbleSort.sort( operationWrappers );

						for( int i = 0; i < operationWrappers.length; i++ )
							model.addElement( operationWrappers[i] );
					}
					else
						m_operationComboBox.setEnabled( false );
				}
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException( ex );
		}
		// The listener is reattached before setSelectedIndex(0), so choosing the first operation
		// fires one action that loads that operation's header. For example, with three operations,
		// the first after sorting is selected and its header is shown.
		m_operationComboBox.addActionListener( this );
		if( model.getSize() > 0 )
			m_operationComboBox.setSelectedIndex( 0 );
	}

}
