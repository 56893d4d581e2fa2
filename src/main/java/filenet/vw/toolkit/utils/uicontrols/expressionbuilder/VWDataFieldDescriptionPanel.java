/*
 * Shows the name, type and description of a data field or region field held by an expression item,
 * in read-only controls. It also returns that item's expression string. init builds three stacked
 * bordered rows once. setExpressionItem then stores the item and writes straight into the
 * controls, while clean empties them. The displayed text changes only when the wrapped object is
 * one of the two supported definition types.
 */
package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWRegionFieldDefinition;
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

/***********************************************************************
 * A description panel used to display information about the
 * selected data field.
 ***********************************************************************/
class VWDataFieldDescriptionPanel extends JPanel implements IVWDescriptionPanel
{
	private VWToolbarBorder    m_nameBorder        = null;
	private JTextField         m_name              = null;
	private VWToolbarBorder    m_typeBorder        = null;
	private JTextField         m_type              = null;
	private VWToolbarBorder    m_descriptionBorder = null;
	private JTextArea          m_description       = null;
	/**
	 * Kept even when the wrapped object is not a supported definition, because
	 * getStringExpressionValue asks it for the expression string.
	 */
	private VWExpressionItem   m_expressionItem = null;

	/***********************************************************************
	 * Constructor.
	 ***********************************************************************/
	public VWDataFieldDescriptionPanel()
	{
	}

	/***********************************************************************
	 * Initializes the panel.
	 ***********************************************************************/
	public void init()
	{
		// Must run before clean or setExpressionItem, since both write to the controls that
		// initControls creates.
		setLayout(new GridBagLayout());
		initControls();
	}

	/***********************************************************************
	 * Removes all the data associated with the current selection.
	 ***********************************************************************/
	public void clean()
	{
		// setExpressionItem never empties the fields itself, so this is how callers drop an
		// earlier selection before showing something else.
		m_name.setText("");
		m_type.setText("");
		m_description.setText("");
	}

	/***********************************************************************
	 * Sets the expression item to associate with the description panel.
	 *
	 * @param item - The expression item to use for retrieval of data
	 *               for the description panel.
	 ***********************************************************************/
	public void setExpressionItem(VWExpressionItem item)
	{
		m_expressionItem = item;
		// A null item, a null wrapped object or an object of any other type is still stored, but
		// the displayed text stays as it was.
		if(item != null)
		{
			Object expressionItem = item.getExpressionItem();
			if(expressionItem != null)
			{
				if(expressionItem instanceof VWFieldDefinition)
				{
					VWFieldDefinition fieldDefinition = (VWFieldDefinition)expressionItem;
					m_name.setText(fieldDefinition.getName());
					// The type row shows the localized type name followed by [] for arrays. For
					// example, a localized name T on an array field displays as T[].
					String typeString = VWFieldType.getLocalizedString(fieldDefinition.getFieldType());
					String arrayString = fieldDefinition.isArray() ? "[]" : ""; //$NON-NLS-1$ //$NON-NLS-2$
					m_type.setText(typeString + arrayString);
					m_description.setText(fieldDefinition.getDescription());
				}
				else if(expressionItem instanceof VWRegionFieldDefinition)
				{
					// Region field definitions are shown the same way, read through their own
					// getters rather than through VWFieldDefinition.
					VWRegionFieldDefinition fieldDefinition = (VWRegionFieldDefinition)expressionItem;
					m_name.setText(fieldDefinition.getName());
					String typeString = VWFieldType.getLocalizedString(fieldDefinition.getFieldType());
					String arrayString = fieldDefinition.isArray() ? "[]" : ""; //$NON-NLS-1$ //$NON-NLS-2$
					m_type.setText(typeString + arrayString);
					m_description.setText(fieldDefinition.getDescription());
				}
			}
		}
	}

	/***********************************************************************
	 * Gets the string representation of the currently selected data field.
	 *
	 * @return The data field expression item.
	 ***********************************************************************/
	public String getStringExpressionValue()
	{
		String expressionItem = null;
		try
		{
			if(m_expressionItem != null)
			{
				// Returns null when no item is set, or when building the string throws; the
				// exception is logged and not passed on.
				expressionItem = m_expressionItem.getExpressionString();
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return expressionItem;
	}

	/***********************************************************************
	 * Initializes all the controls in the description panel.
	 ***********************************************************************/
	private void initControls()
	{
		// A local constraints object is enough because it is used only while the rows are built.
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.anchor      = GridBagConstraints.FIRST_LINE_START;
		// All rows share column 0 and stretch horizontally. The name and type rows have weighty 0,
		// so they keep their preferred height.
		gbCons.fill        = GridBagConstraints.HORIZONTAL;
		gbCons.gridx       = 0;
		gbCons.gridy       = 0;
		gbCons.weightx     = 1.0;
		gbCons.weighty     = 0.0;
		gbCons.gridheight  = 1;
		gbCons.gridwidth   = 1;
		gbCons.insets      = new Insets(0,2,0,0);
		m_nameBorder = new VWToolbarBorder(VWResource.s_name);
		add(m_nameBorder, gbCons);
		JPanel namePanel = m_nameBorder.getClientPanel();
		namePanel.setLayout(new GridLayout());
		m_name = new JTextField();
		m_name.setEditable(false);
		namePanel.add(m_name);
		gbCons.gridy++;
		m_typeBorder = new VWToolbarBorder(VWResource.s_type);
		add(m_typeBorder, gbCons);
		JPanel typePanel = m_typeBorder.getClientPanel();
		typePanel.setLayout(new GridLayout());
		m_type = new JTextField();
		m_type.setEditable(false);
		typePanel.add(m_type);
		// The description row fills both ways and takes all extra height (weighty 1.0), so
		// resizing grows only the description area.
		gbCons.fill    = GridBagConstraints.BOTH;
		gbCons.gridy++;
		gbCons.weighty = 1.0;
		m_descriptionBorder = new VWToolbarBorder(VWResource.s_description);
		add(m_descriptionBorder, gbCons);
		JPanel descriptionPanel = m_descriptionBorder.getClientPanel();
		descriptionPanel.setLayout(new GridLayout());
		m_description = new JTextArea();
		m_description.setEditable(false);
		// The description sits in a scroll pane because its text can exceed the visible area.
		descriptionPanel.add(new JScrollPane(m_description));
	}
}
