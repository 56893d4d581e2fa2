package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.dialog.VWManageTrackersDialog;
import filenet.vw.toolkit.runtime.property.resources.VWResource;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.table.VWLabelListCellRenderer;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.AbstractListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * This class is responsible for creating the panel with workflow tracker properties
 * and updating the workflow tracker properties.
 */
public class VWWorkflowTrackerPanel extends JPanel
	implements IVWPropertyChangeListener
{
	private Frame m_parentFrame;								// frame that owns this panel
	private VWTrkDataModel m_trackerDataModel;					// tracker data model
	private boolean m_bManagingTrackers;						// is manage trackers command executing?

	private JList m_trackerList;								// list for trackers
	private Vector m_trackerObjects;							// vector for tracker objects	
	private AbstractButton m_manageTrackerBtn;					// "manage trackers" button
	private AbstractListModel m_trackerListModel;				// list model for trackers
	private ActionListener m_manageTrackerListener;				// action listener for "manage trackers" button
	private MouseAdapter m_trackerListMouseAdapter;				// mouse adapter for tracker list
	private VWLabelListCellRenderer m_trackerListRenderer;		// list cell renderer for trackers

	
	/**
	 * Constructor.
	 * @param parentFrame - frame that owns the panel
	 * @param dataModel - tracker data model
	 */
	public VWWorkflowTrackerPanel(Frame parentFrame, VWTrkDataModel dataModel)
	{
		m_parentFrame = parentFrame;
		m_trackerDataModel = dataModel;
		m_bManagingTrackers = false;
		m_trackerObjects = new Vector();
		m_trackerListRenderer = new VWLabelListCellRenderer();

		initializeVars();
		setupLayout();
	}


	/**
	 * Initialize the panel after the tracker data model is initialized.
	 */
	public void initialize()
	{
		// make sure the data model is ready
		if (m_trackerDataModel.getInitState() == 6)
		{
			// load tracker list data
			updateTrackerListUI();

			// set the property change listener after the UIs are initialized
			m_trackerDataModel.getPropertyChangeNotifier().addPropertyChangeListener(this);
		}
	}


	/**
	 * Create components and set up the layout for this panel.
	 */
	private void setupLayout()
	{
		JPanel trackerButtonPanel;
		GridBagConstraints c;

		// create all the buttons for the tracker panel
		m_manageTrackerBtn = VWImageLoader.createToolBarButton("toolbar/manage_trackers.gif", VWResource.s_manageTrackers, false);
		m_manageTrackerBtn.setRolloverEnabled(true);
		m_manageTrackerBtn.setMargin(new java.awt.Insets(0, 0, 0, 0));
		m_manageTrackerBtn.addActionListener(m_manageTrackerListener);
		m_manageTrackerBtn.setEnabled(m_trackerDataModel.getCanManageTrackers());

		// layout components
		c = new GridBagConstraints();
		setLayout(new GridBagLayout());

		trackerButtonPanel = new JPanel();
		trackerButtonPanel.setLayout(new BorderLayout());
		trackerButtonPanel.add(m_manageTrackerBtn, BorderLayout.LINE_END);

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.insets = new Insets(0, 6, 0, 0);
		add(trackerButtonPanel, c);

		c.gridy = GridBagConstraints.RELATIVE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		m_trackerList = new JList(m_trackerListModel);
		m_trackerList.addMouseListener(m_trackerListMouseAdapter);
		m_trackerList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_trackerList.setCellRenderer(m_trackerListRenderer);
		m_trackerList.setSelectedIndex(0);
		add(new JScrollPane(m_trackerList), c);
	}


	/**
	 * Get list of trackers.
	 */
	private void getListOfTrackers()
	{
		// create a list of trackers
		m_trackerObjects = (Vector)m_trackerDataModel.getNoDuplicateTrackerList().clone();
	}


	/**
	 * Get the tracker list and create a popup on it.
	 * @param list - the tracker list
	 * @param point - the point for display
	 */
	private void createTrackerListPopup(JList list, Point point)
	{
		JMenuItem mi = null;
		JPopupMenu popup = new JPopupMenu();

		// manage tracker
		mi = (JMenuItem) popup.add(new JMenuItem(VWResource.s_manageTrackers));
		mi.addActionListener(m_manageTrackerListener);
		mi.setEnabled(m_trackerDataModel.getCanManageTrackers());

		// show the popup
		popup.show(list, point.x, point.y);
	}


	/**
	 * Initialize private variables
	 */
	private void initializeVars()
	{
		// Initialize the list data model for trackers
		m_trackerListModel = new AbstractListModel()
		{
			public int getSize()
			{ 
				return m_trackerObjects.size();
			}

			public Object getElementAt(int index)
			{
				Object obj = m_trackerObjects.elementAt(index); 

				if (obj instanceof VWWorkObject)
				{
					VWWorkObject trackerWorkObject = (VWWorkObject)obj;
					try
					{
						VWParticipantItem pItem = new VWParticipantItem(trackerWorkObject.getParticipantNamePx());
						return new JLabel(pItem.getDisplayName());
					}
					catch (VWException ex)
					{
						VWDebug.logException(ex);
						return null;
					}
				}
				else 
					return null;
			}
		};

		// Manage tracker button action listener
		m_manageTrackerListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				performManageTrackers();
			}
		};

        // Mouse adapter for trackers list
		m_trackerListMouseAdapter = new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent event)
			{
				if (event.isPopupTrigger())
				{
					showPopup(event);
				}
			}

			@Override
			public void mouseReleased(MouseEvent event)
			{
				if (event.isPopupTrigger())
				{
					showPopup(event);
				}
			}

			private void showPopup(MouseEvent event)
			{
				Object source = event.getSource();
				JList list = null;

				if (source instanceof JList)
					list = (JList) source;
				else
					return;

				Point point = event.getPoint();
				int index = list.locationToIndex(point);
				if (index == -1)
				{
					list.clearSelection();
				}
				else
				{
					list.setSelectedIndex(index);
				}
				createTrackerListPopup(list, point);
			}
		};
	}


	/**
	 * Show the "manage trackers" dialog and refresh the tracker list if it was not canceled.
	 */
	public void performManageTrackers()
	{
		VWManageTrackersDialog dialog = null;

		if (m_bManagingTrackers)
			return;

		try
		{
			m_bManagingTrackers = true;				// set flag

			dialog = new VWManageTrackersDialog(m_parentFrame, m_trackerDataModel);
			dialog.setVisible(true);

			// refresh if the dialog was not canceled
			if (!dialog.isCanceled())
			{
				try
				{
					// refresh list of trackers in the data model
					m_trackerDataModel.refreshTrackerList();
				}
				catch (VWException ex)
				{
					logShowException(ex, VWResource.s_refreshListOfTrackers);
				}
			}
		}
		catch (Exception ex)
		{
			logShowException(ex, VWResource.s_manageTrackers);
		}
		finally
		{
			if (dialog != null)
			{
				dialog.removeReferences();
				dialog = null;
			}
		}

		m_bManagingTrackers = false;				// clear flag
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
				updateTrackerListUI();
				break;
		
			default:
				break;
			}
		}
	}


	/**
	 * Update all the tracker panels and toolbar UIs, which includes tracker list and related buttons.
	 */
	public void updateInfo()
	{
		updateTrackerListUI();
	}		
	
	
	/**
	 * Update the tracker list UI.
	 */
	private void updateTrackerListUI()
	{
		getListOfTrackers();
		m_trackerList.updateUI();
		m_manageTrackerBtn.setEnabled(m_trackerDataModel.getCanManageTrackers());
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
		m_manageTrackerBtn.removeActionListener(m_manageTrackerListener);
		m_trackerList.setCellRenderer(null);
		m_trackerList.removeMouseListener(m_trackerListMouseAdapter);

		m_parentFrame = null;

		if (m_trackerDataModel != null)
		{
			m_trackerDataModel.getPropertyChangeNotifier().removePropertyChangeListener(this);	// remove property change listener
			m_trackerDataModel = null;
		}

		if (m_trackerList != null)
		{
			m_trackerList.removeAll();
			m_trackerList = null;
		}
		if (m_trackerObjects != null)
		{
			m_trackerObjects.removeAllElements();
			m_trackerObjects = null;
		}

		m_manageTrackerBtn = null;
		m_trackerListModel = null;
		m_manageTrackerListener = null;
		m_trackerListMouseAdapter = null;
		m_trackerListRenderer = null;
	}
}

// eof VWWorkflowTrackerPanel.java
