/*
 * Shows the name, array flag and description of a field definition held by an expression item, in
 * read-only controls. It also returns that item's expression string. init builds three stacked
 * bordered rows once. setExpressionItem then stores the item, pulls out a VWFieldDefinition if the
 * item wraps one, and refreshes the controls through reinitialize. getStringExpressionValue reads
 * the stored item, not the displayed text, so the two can differ.
 */
package filenet.vw.toolkit.utils.uicontrols.expressionbuilder;

import filenet.vw.api.VWFieldDefinition;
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
 * selected attachment field.
 ***********************************************************************/
class VWAttachmentFieldDescriptionPanel extends JPanel implements IVWDescriptionPanel
{
   private VWToolbarBorder m_nameBorder        = null;
   private JTextField      m_name              = null;
   private VWToolbarBorder m_arrayBorder       = null;
   private JTextField      m_array             = null;
   private VWToolbarBorder m_descriptionBorder = null;
   private JTextArea       m_description      = null;
   private GridBagConstraints m_gbCons         = null;
   /**
    * Set only when the current item wraps a VWFieldDefinition and null otherwise; while it is
    * null, reinitialize leaves the controls untouched.
    */
   private VWFieldDefinition  m_fieldDefinition = null;
   /**
    * The item last passed to setExpressionItem. It is kept even when it holds no field definition,
    * because getStringExpressionValue asks it for the expression string.
    */
   private VWExpressionItem   m_expressionItem = null;
	
   /***********************************************************************
    * Constructor
    ***********************************************************************/
   public VWAttachmentFieldDescriptionPanel()
   {
   }
   	
   /***********************************************************************
    * Initializes the panel.
    ***********************************************************************/
   public void init()
   {
	   // init must run before setExpressionItem, because reinitialize writes to the controls built
	   // here. The constraints object is kept in a field so initControls can reuse it row by row.
	   setLayout(new GridBagLayout());
	   m_gbCons = new GridBagConstraints();
	   initControls();
   }
   
   /***********************************************************************
    * Sets the expression item of the panel.
    *
    * @param item - The item associated with this panel.
    ***********************************************************************/
   public void setExpressionItem(VWExpressionItem item)
   {
	   m_expressionItem = item;
	   // Reset first so a definition from an earlier item is never written again. If the new item
	   // holds none, reinitialize changes nothing and the controls keep their last text.
	   m_fieldDefinition = null;
	   if(item != null)
	   {
	      Object expressionItem = item.getExpressionItem();
		  if(expressionItem instanceof VWFieldDefinition)
		  {
		     m_fieldDefinition = (VWFieldDefinition)expressionItem;
		  }
	   }
	   reinitialize();
   }
	
   /***********************************************************************
    * Gets a string representaion of the description panel.
    *
    * @return The selected attachment string value.
    ***********************************************************************/
   public String getStringExpressionValue()
   {
	   String expressionItem = null;
	   try
	   {
		   if(m_expressionItem != null)
		   {
		      // Returns null when no item is set, or when this call throws; the exception is
		      // logged, not rethrown.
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
    * Initializes all controls. Configures gridbag layout.
    ***********************************************************************/
   private void initControls()
   {
      // All rows share column 0 and stretch horizontally. weighty stays 0 for the name and array
      // rows, so they keep their preferred height.
      m_gbCons.anchor  = GridBagConstraints.FIRST_LINE_START;
      m_gbCons.fill    = GridBagConstraints.HORIZONTAL;
      m_gbCons.gridx   = 0;
      m_gbCons.gridy   = 0;
      m_gbCons.weightx = 1.0;
      m_gbCons.weighty = 0.0;
      m_gbCons.gridheight = 1;
      m_gbCons.gridwidth  = 1;
      m_gbCons.insets     = new Insets(0,2,0,0);
      m_nameBorder = new VWToolbarBorder(VWResource.s_name);
      add(m_nameBorder, m_gbCons);
      JPanel namePanel = m_nameBorder.getClientPanel();
      namePanel.setLayout(new GridLayout());
      m_name = new JTextField();
      m_name.setEditable(false);
      namePanel.add(m_name);
      m_gbCons.gridy++;
      m_arrayBorder = new VWToolbarBorder(VWResource.s_array);
      add(m_arrayBorder, m_gbCons);
      JPanel arrayPanel = m_arrayBorder.getClientPanel();
      arrayPanel.setLayout(new GridLayout());
      m_array = new JTextField();
      m_array.setEditable(false);
      arrayPanel.add(m_array);
      // The description row fills both ways and is the only row with weighty 1.0, so all extra
      // height on resize goes to it.
      m_gbCons.fill     = GridBagConstraints.BOTH;
      m_gbCons.gridy++;
      m_gbCons.weighty  = 1.0;
      m_descriptionBorder = new VWToolbarBorder(VWResource.s_description);
      add(m_descriptionBorder, m_gbCons);
      JPanel descriptionPanel = m_descriptionBorder.getClientPanel();
      descriptionPanel.setLayout(new GridLayout());
      m_description = new JTextArea();
      m_description.setEditable(false);
      // The description is wrapped in a scroll pane because its text can exceed the visible area.
      descriptionPanel.add(new JScrollPane(m_description));
   }
   
   /***********************************************************************
    * Reinitialized all the labels this panel is used to format and display.
    ***********************************************************************/
   private void reinitialize()
   {
	   try
	   {
	      if(m_fieldDefinition != null)
		  {
	    	 m_name.setText(m_fieldDefinition.getName());
	    	 // The array flag is shown as the localized yes or no resource string, not as true or
	    	 // false.
	    	 m_array.setText(m_fieldDefinition.isArray() ? VWResource.s_yes : VWResource.s_no);
	    	 m_description.setText(m_fieldDefinition.getDescription());
		  }
	   }
	   catch (Exception ex)
	   {
		   // An exception from the definition getters, or from controls that init has not yet
		   // created, is logged. Any fields after the failing call keep their previous text.
		   VWDebug.logException(ex);
	   }
   }
}
