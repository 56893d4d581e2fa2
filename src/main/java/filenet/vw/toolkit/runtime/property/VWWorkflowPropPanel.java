package filenet.vw.toolkit.runtime.property;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This class is responsible for creating the panel with workflow properties 
 * and updating the workflow properties.
 */
public class VWWorkflowPropPanel extends JPanel
	implements IVWPropertyChangeListener
{
	private Frame m_parentFrame;									// frame that owns this panel
	private VWTrkDataModel m_trackerDataModel;						// tracker data model
	private JTabbedPane m_tabbedPane;								// tabbed pane with workflow property panels
	private VWWorkflowGeneralPanel m_workflowGeneralPanel;			// workflow general panel
	private VWWorkflowTrackerPanel m_workflowTrackerPanel;			// workflow tracker panel
	private VWWorkflowMapPanel m_workflowMapPanel;					// workflow map panel
	private VWWorkflowMilestonePanel m_workflowMilestonePanel;		// workflow milestone panel

	private JTextField m_name;										// workflow name text field
	private JTextField m_subject;									// workflow subject text field
	private JTextField m_baseWorkClass;						// workflow work class text field
	private JTextArea m_description;								// workflow description text area
	private VWToolbarBorder m_textAreaBorder;						// border for text area


	/**
	 * Constructor.
	 * @param parentFrame - frame that owns the panel
	 * @param dataModel - tracker data model
	 */
	VWWorkflowPropPanel(Frame parentFrame, VWTrkDataModel dataModel)
	{
		try
		{
			m_parentFrame = parentFrame;
			m_trackerDataModel = dataModel;

			m_workflowGeneralPanel = new VWWorkflowGeneralPanel(parentFrame, dataModel);					// create general panel
			m_workflowTrackerPanel = new VWWorkflowTrackerPanel(parentFrame, dataModel);					// create tracker panel
			if (dataModel.isCallStepEnabled())
				m_workflowMapPanel = new VWWorkflowMapPanel(parentFrame, dataModel);						// create map panel
			m_workflowMilestonePanel = new VWWorkflowMilestonePanel(parentFrame, dataModel);				// create milestone panel

			setupLayout();
		}
		catch (Throwable ex)
		{
			VWDebug.logException(new Exception(ex));
		}
	}

	
	/**
	 * Create components and set up the layout for this panel.
	 */
	private void setupLayout()
	{
		GridBagConstraints c;

		try
		{
			m_name = new JTextField();
			m_name.setEditable(false);
			m_name.setBorder(null);
			m_subject = new JTextField();
			m_subject.setEditable(false);
			m_subject.setBorder(null);
			m_baseWorkClass = new JTextField();
			m_baseWorkClass.setEditable(false);
			m_baseWorkClass.setBorder(null);

			m_tabbedPane = new JTabbedPane();
			m_tabbedPane.add(VWResource.s_general, m_workflowGeneralPanel);
			m_tabbedPane.add(VWResource.s_trackers, m_workflowTrackerPanel);
			if(m_trackerDataModel.isCallStepEnabled() && m_workflowMapPanel != null)
			{
				m_tabbedPane.add(VWResource.s_maps, m_workflowMapPanel);
				m_tabbedPane.addChangeListener(m_workflowMapPanel);
			}
			m_tabbedPane.add(VWResource.s_milestones, m_workflowMilestonePanel);
			m_tabbedPane.addChangeListener(m_workflowMilestonePanel);

			// layout components
			c = new GridBagConstraints();
			setLayout(new GridBagLayout());

			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.anchor = GridBagConstraints.FIRST_LINE_START;
			c.insets = new Insets(0, 1, 0, 4);

			add(new JLabel(VWResource.s_label.toString(VWResource.s_name)), c);
			c.gridy = GridBagConstraints.RELATIVE;
			add(new JLabel(VWResource.s_label.toString(VWResource.s_subject)), c);

			c.gridx = 1;
			c.gridy = 0;
			c.weightx = 1;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			add(m_name, c);
			c.gridy = GridBagConstraints.RELATIVE;
			add(m_subject, c);

			c.gridx = 0;
			c.gridy = GridBagConstraints.RELATIVE;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.gridheight = 1;
			c.anchor = GridBagConstraints.FIRST_LINE_START;
			c.insets = new Insets(0, 1, 0, 4);
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			JPanel panel = new JPanel(new BorderLayout(10, 0));
			panel.add(new JLabel(VWResource.s_label.toString(VWResource.s_baseWorkClass)), "Before");
			panel.add(m_baseWorkClass, "Center");
			add(panel, c);

			c.gridy = GridBagConstraints.RELATIVE;
			c.insets = new Insets(6, 0, 0, 0);
			c.gridx = 0;
			c.gridwidth = 2;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weighty = .1;
			c.gridheight = 1;
			c.fill = GridBagConstraints.BOTH;
			c.anchor = GridBagConstraints.CENTER;

			// create the description panel
			m_textAreaBorder = new VWToolbarBorder(VWResource.s_description, 0);
			JPanel textAreaPanel = m_textAreaBorder.getClientPanel();
			m_description = new JTextArea();
			textAreaPanel.setLayout(new BorderLayout());
			m_description = new JTextArea();
			m_description.setLineWrap(true);
			m_description.setWrapStyleWord(true);
			m_description.setRows(5);
			m_description.setEditable(false);
			JScrollPane dirScrollPane = new JScrollPane(m_description);
			dirScrollPane.setPreferredSize(new Dimension(10, 50));
			textAreaPanel.add(dirScrollPane, "Center");
		
			// add the description panel
			add(m_textAreaBorder, c);

			// add the tabbed pane
			c.insets = new Insets(6, 0, 0, 6);
			c.weighty = 1;
			c.gridheight = 1;
			add(m_tabbedPane, c);
		}
		catch (Throwable ex)
		{
			VWDebug.logException(new Exception(ex));
		}
	}


	/**
	 * Initialize the panel after the tracker data model is initialized. 
	 */
	public void initialize()
	{
		try
		{
			// make sure the data model is ready
			if (m_trackerDataModel.getInitState() == 6)
			{
				// If call steps are not enabled, get rid of the map tab.
				if(!m_trackerDataModel.isCallStepEnabled() && m_tabbedPane != null && m_workflowMapPanel != null)
				{
					m_tabbedPane.removeChangeListener(m_workflowMapPanel);
					m_tabbedPane.remove(m_workflowMapPanel);
					m_workflowMapPanel = null;
				}
			
				// update description, name, subject and base work class
				m_trackerDataModel.getLaunchDate();
				m_description.setText(m_trackerDataModel.getDescription());
				if(m_trackerDataModel.getSubject() != null)
					m_subject.setText(m_trackerDataModel.getSubject());
				m_subject.setToolTipText(VWStringUtils.formatToolTip(m_trackerDataModel.getSubject(), 0));
				if(m_trackerDataModel.getWorkflowName() != null)
					m_name.setText(m_trackerDataModel.getWorkflowName());
				m_name.setToolTipText(VWStringUtils.formatToolTip(m_trackerDataModel.getWorkflowName(), 0));
				if(m_trackerDataModel.getBaseWorkClassName() != null)
					m_baseWorkClass.setText(m_trackerDataModel.getBaseWorkClassName());
				m_baseWorkClass.setToolTipText(VWStringUtils.formatToolTip(m_trackerDataModel.getBaseWorkClassName(), 0));
				
				// update general tab
				m_workflowGeneralPanel.initialize();
				// update tracker tab
				m_workflowTrackerPanel.updateInfo();
				// update map tab
				if(m_workflowMapPanel != null)
					m_workflowMapPanel.initialize();																		
				// update milestone tab
				if(m_workflowMilestonePanel != null)
					m_workflowMilestonePanel.initialize();

				// set the property change listener after the UIs are initialized.
				m_trackerDataModel.getPropertyChangeNotifier().addPropertyChangeListener(this);
			}
		}
		catch (Throwable ex)
		{
			VWDebug.logException(new Exception(ex));
		}
	}


	/**
	 * This method is invoked when a change event is passed to this property change listener. 
	 * Update the panel.
	 * @param event - the property change event
	 */
	public void propertyChange(VWPropertyChangeEvent event)
	{
		Object obj = event.getSource();
		if (obj == null)
			return;

		// this listener only listens for workflow property change events
		if (obj instanceof IVWPropertyChangeSource)
		{
			switch (event.getID())
			{
			case 704:				
			case 705:				
			case 710:		
				// update workflow properties
				updateWorkflowPropInfo();
				break;
		
			default:
				break;
			}
		}
	}

	
	/**
	 * Update workflow properties.
	 */
	private void updateWorkflowPropInfo()
	{
		m_workflowGeneralPanel.updateInfo();
		m_workflowTrackerPanel.updateInfo();
	}

	
    /**
     * Log an exception and show an error dialog
     * @param ex - exception to be logged
     * @param title - title of dialog
     */
    private void logShowException(Exception ex, String title)
    {
		VWDebug.logException(ex);
		String errmsg = ex.getLocalizedMessage();
		if (errmsg == null || errmsg.length() == 0)
			errmsg = ex.getClass().getName();
		JOptionPane.showMessageDialog(m_parentFrame, errmsg, title, JOptionPane.ERROR_MESSAGE, null);		
    }

	/**
	 * Remove references.
	 */
	public void removeReferences()
	{
		m_parentFrame = null;

		if (m_trackerDataModel != null)
		{
			m_trackerDataModel.getPropertyChangeNotifier().removePropertyChangeListener(this);	// remove property change listener
			m_trackerDataModel = null;
		}

		if(m_tabbedPane != null)
		{
			if(m_workflowMapPanel != null)
				m_tabbedPane.removeChangeListener(m_workflowMapPanel);
			if(m_workflowMilestonePanel != null)
				m_tabbedPane.removeChangeListener(m_workflowMilestonePanel);
			for(int i = m_tabbedPane.getTabCount() - 1; i >= 0; i--)
				m_tabbedPane.removeTabAt(i);
			m_tabbedPane.removeAll();
			m_tabbedPane = null;
		}
		if(m_workflowGeneralPanel != null)
		{
			m_workflowGeneralPanel.removeReferences();
			m_workflowGeneralPanel = null;
		}
		if(m_workflowTrackerPanel != null)
		{
			m_workflowTrackerPanel.removeReferences();
			m_workflowTrackerPanel = null;
		}
		if(m_workflowMapPanel != null)
		{
			m_workflowMapPanel.removeReferences();
			m_workflowMapPanel = null;
		}
		if(m_workflowMilestonePanel != null)
		{
			m_workflowMilestonePanel.removeReferences();
			m_workflowMilestonePanel = null;
		}

		if (m_textAreaBorder != null)
		{
			m_textAreaBorder.removeReferences();
			m_textAreaBorder = null;
		}

		m_name = null;
		m_subject = null;
		m_description = null;
	}
}

// eof VWWorkflowPropPanel.java
