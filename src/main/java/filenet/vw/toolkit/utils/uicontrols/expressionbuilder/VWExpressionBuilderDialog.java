/*
 * A modal dialog for building or editing an expression string. It places an item picker above an
 * expression editor, with OK, Cancel and Help buttons below. The constructors only store the
 * inputs, and setValueInfo, setDefaultItems and setWorkClassProxy add more settings. init then
 * builds the title and every control from that stored state, so the setters that init reads must
 * be called before it. The editor receives the picker through setEditorTool. After OK or Cancel
 * hides the dialog, callers read getDialogResult and getExpressionString.
 */
package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.toolkit.design.property.dialog.VWWorkClassProxy;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.IVWPropertyData;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/***********************************************************************
 * The expression builder control used for building or editing 
 * expressions.
 ***********************************************************************/
public class VWExpressionBuilderDialog extends VWModalDialog implements ActionListener
{
	// values used for sources by the item picker.
	public static final int NONE                        = 0x00000000;
	/**
	 * Each source constant is a distinct bit, so callers combine them with bitwise OR into the
	 * flags argument, which is passed on to the item picker.
	 */
	public static final int DATA_FIELDS                 = 0x00000001;
	public static final int ATTACHMENT_FIELDS           = 0x00000002;
	public static final int WORKFLOW_GROUPS             = 0x00000004;
	public static final int FUNCTIONS                   = 0x00000008;
	public static final int STEP_RESPONSES              = 0x00000010;
	public static final int WAITED_FOR_WORKFLOW_FIELDS  = 0x00000020;
	public static final int CREATE_WORKFLOW_FIELDS      = 0x00000040;
	public static final int SYSTEM_FIELDS               = 0x00000080;
	public static final int SCHEMA                      = 0x00000100;
	public static final int XML_DATA_FIELDS             = 0x00000200;
	public static final int PARTNERLINKS                = 0x00000400;
	public static final int GUID_FIELDS                 = 0x00000800;
	public static final int REGION_FIELDS               = 0x00001000;
	public static final int SLA_DEFINITIONS             = 0x00002000;
	public static final int WORK_SCHEDULE_DEFINITIONS   = 0x00004000;
	/**
	 * The sum 0x000F + 0x0080 + 0x0200 + 0x0800 + 0x1000 + 0x2000 + 0x4000 = 0x7A8F gives the
	 * flags in BASIC_ATTRIBUTES. It includes DATA_FIELDS, ATTACHMENT_FIELDS, WORKFLOW_GROUPS,
	 * FUNCTIONS, SYSTEM_FIELDS, XML_DATA_FIELDS, GUID_FIELDS, REGION_FIELDS, SLA_DEFINITIONS and
	 * WORK_SCHEDULE_DEFINITIONS. It leaves out STEP_RESPONSES, WAITED_FOR_WORKFLOW_FIELDS,
	 * CREATE_WORKFLOW_FIELDS, SCHEMA and PARTNERLINKS.
	 */
	public static final int BASIC_ATTRIBUTES            = 0x00007A8F;
	
	// values used for orientation when creating the item picker.
	public static final int NORMAL      = 0;
	/**
	 * The orientation is passed unchanged to the item picker. Constructors without an orientation
	 * argument leave it at 0, which equals NORMAL.
	 */
	public static final int LEFT_VALUE  = 1;
	public static final int RIGHT_VALUE = 2;		
	
	// values returned as the dialog result
	public static final int RESULT_OK     = 0;
	public static final int RESULT_CANCEL = 1;

	private VWItemPicker          m_itemPicker           = null;
	private VWExpressionEditor    m_expressionEditor     = null;
	private JButton               m_okButton             = null;
	private JButton               m_cancelButton         = null;
	private JButton               m_helpButton           = null;
	private GridBagConstraints    m_gbCons               = null;
	private IVWPropertyData       m_propertyData         = null;
	private VWStepDefinition      m_stepDefinition       = null;
	private String                m_expressionString     = null;
	private int                   m_flags                = 0;
	/**
	 * Starts as RESULT_CANCEL and only performOK changes it to RESULT_OK, so any way of closing
	 * other than the OK button reports cancel.
	 */
	private int                   m_result               = RESULT_CANCEL;
	private int                   m_orientation          = 0;
	private VWWorkClassProxy      m_workClassProxy       = null;
	/**
	 * init reads this for the title and passes it to the editor. It keeps its initial value unless
	 * setValueInfo runs before init.
	 */
	private int                   m_valueType            = 1;
	private String                m_valueName            = null;
	private boolean               m_isValueArray         = false;
	/**
	 * NONE with a null sub item means the picker is given no preferred default unless
	 * setDefaultItems runs before init.
	 */
	private int                   m_defaultItem          = NONE;
	private String                m_defaultSubItem       = null;

	/***********************************************************************
	 * Constructor.
	 ***********************************************************************/
	public VWExpressionBuilderDialog(Frame parentFrame, IVWPropertyData propertyData, VWStepDefinition stepDefinition, String expressionString, int flags)
	{
		// No controls exist until init runs, so only the setters and getDialogResult are usable
		// before that.
		super(parentFrame);
		m_propertyData         = propertyData;
		m_stepDefinition       = stepDefinition;
		m_expressionString     = expressionString;
		m_flags                = flags;
	}

	/***********************************************************************
	 * Constructor.
	 ***********************************************************************/
	public VWExpressionBuilderDialog(Dialog parentDialog, IVWPropertyData propertyData, VWStepDefinition stepDefinition, String expressionString, int flags)
	{
		super(parentDialog);
		m_propertyData         = propertyData;
		m_stepDefinition       = stepDefinition;
		m_expressionString     = expressionString;
		m_flags                = flags;
	}

	/***********************************************************************
	 * Constructor.
	 ***********************************************************************/
	public VWExpressionBuilderDialog(Frame parentFrame, IVWPropertyData propertyData, VWStepDefinition stepDefinition, String expressionString, int flags, int orientation)
	{
		super(parentFrame);
		m_propertyData         = propertyData;
		m_stepDefinition       = stepDefinition;
		m_expressionString     = expressionString;
		m_flags                = flags;
		m_orientation          = orientation;
	}

	/***********************************************************************
	 * Constructor.
	 ***********************************************************************/
	public VWExpressionBuilderDialog(Dialog parentDialog, IVWPropertyData propertyData, VWStepDefinition stepDefinition, String expressionString, int flags, int orientation)
	{
		super(parentDialog);
		m_propertyData         = propertyData;
		m_stepDefinition       = stepDefinition;
		m_expressionString     = expressionString;
		m_flags                = flags;
		m_orientation          = orientation;
	}

	/***********************************************************************
	 * Initializes the expression builder dialog.
	 ***********************************************************************/
	public void init()
	{
		getContentPane().setLayout(new GridBagLayout());
		m_gbCons = new GridBagConstraints();
		String title = VWResource.s_expressionBuilderStr;
		// The subtitle is added only when setValueInfo has supplied a name.
		if(m_valueName != null)
		{
			try
			{
				// For example, with name Amount, a type other than 64 and isArray true, the title
				// becomes the base title followed by " (Amount: ", the localized type name, a
				// space, the array label and ")".
				String subTitle = " ("+m_valueName+": "; //$NON-NLS-1$ //$NON-NLS-2$
				// type 64 is shown as a workflow group
				if(m_valueType != 64)
				{
					subTitle += VWFieldType.getLocalizedString(m_valueType);
					if(m_isValueArray)
					{
						subTitle += " "+VWResource.s_array; //$NON-NLS-1$
					}
				}
				else
				{
					subTitle += VWResource.s_workflowGroupStr;
				}
				subTitle += ")";  //$NON-NLS-1$
				// The append sits inside the try, so an exception while building the subtitle
				// leaves the title at the base text.
				title += subTitle;
			}
			catch (Exception ex)
			{
			}
		}
		setTitle(title);
		// The size string is parsed into a Dimension; if parsing yields null, the dialog keeps
		// whatever size it already had.
		Dimension dim = VWStringUtils.stringToDimension("685,445");
		if(dim != null)
		{
			setSize(dim);
		}
		// The order of steps matters. m_gbCons must exist before initControls uses it, and
		// initDialogControls reuses it afterwards for the button row.
		initControls();
		initDialogControls();
	}

	/***********************************************************************
	 * Gets the dialog result. RESULT_OK or RESULT_CANCEL.
	 *
	 * @return The result of the modal dialog.
	 ***********************************************************************/
	public int getDialogResult()
	{
		return m_result;
	}
	
	/***********************************************************************
	 * Gets the string representation of the selected expression.
	 *
	 * @return The selected expression.
	 ***********************************************************************/
	public String getExpressionString()
	{
		// Valid only after init has created the editor. It returns the editor's current text
		// whatever the result, so callers check getDialogResult first.
		return m_expressionEditor.getExpression();
	}
	
	/***********************************************************************
	 * Sets the value information for the expression builder dialog.
	 *
	 * @param valueName - The name of the value.
	 * @param valueType - The type of the value.
	 * @param isArray   - Boolean value if the value is an array.
	 ***********************************************************************/
	public void setValueInfo(String valueName, int valueType, boolean isArray)
	{
		// Takes effect only if called before init, which reads these fields for the title and the
		// editor's value type.
		m_valueName    = valueName;
		m_valueType    = valueType;
		m_isValueArray = isArray;
	}
	
	/***********************************************************************
	 * Gets the name of the value.
	 *
	 * @return - The name of the value.
	 ***********************************************************************/
	public String getValueName()
	{
		return m_valueName;
	}
	
	/***********************************************************************
	 * Gets the data type of the value.
	 *
	 * @return - The data type of the value.
	 ***********************************************************************/
	public int getValueType()
	{
		return m_valueType;
	}
	
	/***********************************************************************
	 * Gets the value indicating whether or not the value is an array.
	 *
	 * @return - true if the value is an array and false if not.
	 ***********************************************************************/
	public boolean isValueArray()
	{
		return m_isValueArray;
	}
	
	/***********************************************************************
	 * Sets the default item to display.
	 *
	 * @param defaultItem      - the default item to select.
	 * @param defaultSubItem   - the default sub item to display.
	 ***********************************************************************/
	public void setDefaultItems(int defaultItem, String defaultSubItem)
	{
		// Read only when init builds the item picker, so this must be called before init to have
		// any effect.
		m_defaultItem    = defaultItem;
		m_defaultSubItem = defaultSubItem;
	}

	/***********************************************************************
	 * Sets the workflow class proxy.
	 *
	 * @param workClassProxy - The workflow class proxy.
	 ***********************************************************************/
	public void setWorkClassProxy(VWWorkClassProxy workClassProxy)
	{
		m_workClassProxy = workClassProxy;
		// Before init the proxy is only stored and later handed to the picker's init. After init
		// it is forwarded to the existing picker at once.
		if(m_itemPicker != null)
		{
		   m_itemPicker.setWorkClassProxy(workClassProxy);
		}
	}


	/***********************************************************************
	 * Action event handler.
	 *
	 * @param event The action event.
	 ***********************************************************************/
	public void actionPerformed(ActionEvent event)
	{
		// The source is compared by identity with the three buttons; events from any other source
		// are ignored.
		Object source = event.getSource();
		if(source == m_cancelButton)
		{
			performCancel();
		}
		else if(source == m_helpButton)
		{
			performHelp();
		}
		else if(source == m_okButton)
		{
			performOK();
		}
	}

	/***********************************************************************
	 * Initializes all the controls on the dialog.
	 ***********************************************************************/
	private void initControls()
	{
		// The editor goes in row 1 and the picker in row 0, so the picker appears above it even
		// though it is built second. Each has weighty 0.5, so they split extra height evenly.
		m_gbCons.anchor      = GridBagConstraints.FIRST_LINE_START;
		m_gbCons.fill        = GridBagConstraints.BOTH;
		m_gbCons.gridx       = 0;
		m_gbCons.gridy       = 1;
		m_gbCons.gridheight  = 1;
		m_gbCons.gridwidth   = 1;
		m_gbCons.weightx     = 1.0;
		m_gbCons.weighty     = 0.5;
		m_gbCons.insets      = new Insets(2,2,0,2);
		m_expressionEditor = new VWExpressionEditor(m_parent);
		// The editor gets the starting expression and the value type here, so a type given by
		// setValueInfo after init never reaches it.
		m_expressionEditor.init(m_propertyData, m_expressionString, m_valueType);
		getContentPane().add(m_expressionEditor, m_gbCons);

		m_gbCons.anchor      = GridBagConstraints.FIRST_LINE_START;
		m_gbCons.fill        = GridBagConstraints.BOTH;
		m_gbCons.gridx       = 0;
		m_gbCons.gridy       = 0;
		m_gbCons.gridheight  = 1;
		m_gbCons.gridwidth   = 1;
		m_gbCons.weightx     = 1.0;
		m_gbCons.weighty     = 0.5;
		m_gbCons.insets      = new Insets(0,2,0,2);
		// The picker receives this dialog, the OR-combined source flags and the orientation. Its
		// init gets the default item, sub item and proxy stored by the setters.
		m_itemPicker = new VWItemPicker(this, m_propertyData, m_stepDefinition, m_flags, m_orientation);
		m_itemPicker.init(m_defaultItem, m_defaultSubItem, m_workClassProxy);
		getContentPane().add(m_itemPicker, m_gbCons);
		// Links the editor to the picker, which is possible only once both exist.
		m_expressionEditor.setEditorTool(m_itemPicker);
	}

	/***********************************************************************
	 * Initializes button controls on the dialog.
	 ***********************************************************************/
	private void initDialogControls()
	{
		JPanel clientPanel = new JPanel();
		clientPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbCons = new GridBagConstraints();
		// The buttons sit at preferred size in columns 0 to 2, each with weightx 0.3 so extra
		// width is shared. OK and Cancel have a 5-pixel right gap and Help has none.
		gbCons.anchor      = GridBagConstraints.CENTER;
		gbCons.fill        = GridBagConstraints.NONE;
		gbCons.gridx       = 0;
		gbCons.gridy       = 0;
		gbCons.gridheight  = 1;
		gbCons.gridwidth   = 1;
		gbCons.weightx     = 0.3;
		gbCons.weighty     = 0.0;
		gbCons.insets      = new Insets(0,0,0,5);
		m_okButton = new JButton(VWResource.s_ok);
		m_okButton.addActionListener(this);
		clientPanel.add(m_okButton, gbCons);
		gbCons.gridx++;
		m_cancelButton = new JButton(VWResource.s_cancel);
		m_cancelButton.addActionListener(this);
		clientPanel.add(m_cancelButton, gbCons);
		gbCons.gridx++;
		gbCons.insets = new Insets(0,0,0,0);
		m_helpButton = new JButton(VWResource.s_help);
		m_helpButton.addActionListener(this);
		clientPanel.add(m_helpButton, gbCons);
		
		// m_gbCons is overwritten here because initControls is done with it. The button panel goes
		// in row 2 with weighty 0, so it keeps its height while the picker and editor absorb
		// resizing.
		m_gbCons.anchor      = GridBagConstraints.CENTER;
		m_gbCons.fill        = GridBagConstraints.NONE;
		m_gbCons.gridx       = 0;
		m_gbCons.gridy       = 2;
		m_gbCons.gridheight  = 1;
		m_gbCons.gridwidth   = 1;
		m_gbCons.weightx     = 1.0;
		m_gbCons.weighty     = 0.0;
		m_gbCons.insets      = new Insets(8,2,8,2);
		getContentPane().add(clientPanel, m_gbCons);
	}

	/***********************************************************************
	 * Handles the ok action for the dialog.
	 ***********************************************************************/
	private void performOK()
	{
		// The result is set before hiding, so the value is in place as soon as the dialog closes.
		m_result = RESULT_OK;
		setVisible(false);
	}

	/***********************************************************************
	 * Handles the cancel operation of the dialog.
	 ***********************************************************************/
	private void performCancel()
	{
		m_result = RESULT_CANCEL;
		setVisible(false);
	}

	/***********************************************************************
	 * Display the help page for the dialog.
	 ***********************************************************************/
	private void performHelp()
	{
		// Opens a fixed page under the process designer help path; the dialog stays open.
		VWHelp.displayPage(VWHelp.Help_Process_Designer+"bpfdh147.htm");
	}	
}
