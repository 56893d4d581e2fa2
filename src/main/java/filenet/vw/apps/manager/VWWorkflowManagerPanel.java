/*
 * Builds the workflow manager screen inside the applet or frame supplied by a session info object:
 * a toolbar carrying a queue-count label sits above a split pane that holds a folder pane and an
 * item pane. init wires the folder pane's folder, queue and milestones selection events to this
 * panel, the item pane and the toolbar, and routes toolbar and folder-pane actions through
 * actionPerformed, which dispatches on a numeric event type. Accepted query dialog criteria are
 * broadcast as search events to registered listeners, the item pane among them. The panel keeps
 * the selected queue name and a begin/end/total row range so the label can show which slice of the
 * results is on screen. init must run first, since it creates the panes, the dialogs and the
 * listener list that the other methods use.
 */
package filenet.vw.apps.manager;

import filenet.vw.api.VWException;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.apps.manager.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWBaseCore;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWSplitPane;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.query.IVWPerformSearchListener;
import filenet.vw.toolkit.utils.query.VWPerformSearchEvent;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.EventListenerList;

/////////////////////////////////////////////////////////
//
// VWWorkflowManagerPanel
//
////////////////////////////////////////////////////////
public class VWWorkflowManagerPanel extends VWBaseCore implements
		IVWFolderSelectionListener, IVWQueueSelectionListener,
		IVWMilestonesSelectionListener, IVWWorkflowManagerActionListener {

	private VWSession m_vwSession = null;
	private Container m_parentContainer = null;
	private Frame m_parentFrame = null;
	/**
	 * Set by a queue selection and cleared by a folder or milestones selection; while it is null,
	 * displayQueryDialog returns without doing anything.
	 */
	private String m_selectedQueueName = null;
	/**
	 * Cached dialog for the selected queue, rebuilt only when m_queueSelectionChanged is true.
	 */
	private VWQueryDefinitionDialog m_queryDefinitionDlg = null;
	/**
	 * Starts true so that the first call to displayQueryDialog builds the dialog.
	 */
	private boolean m_queueSelectionChanged = true;
	private EventListenerList m_searchListenerList = null;
	private VWUserPreferencesDialog m_userPreferencesDlg = null;
	/**
	 * One-based row range shown in the count label: begin and end are positions in the result set,
	 * and total is the query result count.
	 */
	private Integer m_queueContentsBegin = null;
	private Integer m_queueContentsEnd = null;
	private Integer m_queueCountTotal = null;
	private JLabel m_displayQueueCount = null;
	private VWWorkflowManagerToolBar m_toolBar = null;
	private VWWorkflowManagerFolderPane m_folderPanel = null;
	private VWWorkflowManagerItemPane m_itemPanel = null;
	private Container m_contentPane = null;

	///////////////////////////////////////////////////////////////////////
	// VWWorkflowManagerPanel constructor
	///////////////////////////////////////////////////////////////////////
	public VWWorkflowManagerPanel() {
	}

	///////////////////////////////////////////////////////////////////////
	// VWWorkflowManagerPanel init
	///////////////////////////////////////////////////////////////////////
	@Override
	public void init(VWSessionInfo sessionInfo) {
		try {
			m_parentContainer = sessionInfo.getParentContainer();
			m_vwSession = sessionInfo.getSession();
			// With no session, the client locale and the session proxy are left untouched.
			if (m_vwSession != null) {
				Locale browserLocale = sessionInfo.getBrowserLocale();
				if (browserLocale != null) {
					m_vwSession.setClientLocale(browserLocale);
				}
				VWDefaultSessionProxy.setSession(m_vwSession);
			}
			m_searchListenerList = new EventListenerList();
			// The content pane is set only for a JApplet or JFrame parent; for any other container
			// it stays null, the setLayout call below throws, and the exception is logged by the
			// catch.
			if (m_parentContainer instanceof JApplet) {
				m_contentPane = ((JApplet) m_parentContainer).getContentPane();
			} else if (m_parentContainer instanceof JFrame) {
				m_contentPane = ((JFrame) m_parentContainer).getContentPane();
			}
			m_parentFrame = VWModalDialog
					.getParentFrameUsingContainer(m_parentContainer);

			super.init(sessionInfo);
			m_contentPane.setLayout(new BorderLayout());
			initApplicationPane(sessionInfo);
			super.performInitialRefresh();

			// Add listeners
			m_folderPanel.addFolderSelectionListener(this);
			m_folderPanel.addFolderSelectionListener(m_itemPanel);
			m_folderPanel.addFolderSelectionListener(m_toolBar);

			m_folderPanel.addQueueSelectionListener(this);
			m_folderPanel.addQueueSelectionListener(m_itemPanel);
			m_folderPanel.addQueueSelectionListener(m_toolBar);

			m_folderPanel.addMilestonesSelectionListener(this);
			m_folderPanel.addMilestonesSelectionListener(m_itemPanel);
			m_folderPanel.addMilestonesSelectionListener(m_toolBar);

			m_folderPanel.addWorkflowManagerActionListener(this);

			// Lets the item pane ask the folder pane to open a folder, for example when a folder
			// row is opened in the item list.
			m_itemPanel.addFolderOpenListener(m_folderPanel);
			m_itemPanel.addItemSelectionListener(m_toolBar);

			// Makes the item pane receive the search events fired after the query dialog is
			// accepted.
			addPerformSearchListener(m_itemPanel);

			m_folderPanel.selectRoot();
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		// The container is revalidated and repainted even if initialisation failed part way and
		// the exception was logged.
		if (m_parentContainer != null) {
			m_parentContainer.invalidate();
			m_parentContainer.validate();
			m_parentContainer.repaint();
		}
	}

	///////////////////////////////////////////////////////////////////////
	// destroy
	///////////////////////////////////////////////////////////////////////
	public void destroy() {
		m_toolBar = null;
		m_folderPanel = null;
		m_itemPanel = null;
		m_queryDefinitionDlg = null;
		m_userPreferencesDlg = null;
		m_vwSession = null;
	}

	///////////////////////////////////////////////////////////////////////
	// displayHelp
	///////////////////////////////////////////////////////////////////////
	public void displayHelp() {
		VWHelp.displayPage(VWHelp.Help_General + "bpfwm009.htm");
	}

	///////////////////////////////////////////////////////////////////////
	// displayQueryDialog
	///////////////////////////////////////////////////////////////////////
	public void displayQueryDialog() {
		try {
			// If no connection has been made or no queue is selected, then just return.
			if (m_vwSession == null || m_selectedQueueName == null) {
				return;
			}
			VWNodeInformation nodeInfo = m_folderPanel
					.getCurrentNodeInformation();
			// Query dialogs apply only to queue nodes; other node kinds leave the dialog closed.
			if (!(nodeInfo instanceof VWQueueNodeInfo)) {
				return;
			}
			// Building the dialog fetches the queue definition from the server, so it is done only
			// after a queue change and under a wait cursor.
			if (m_queueSelectionChanged) {
				m_parentContainer.setCursor(Cursor
						.getPredefinedCursor(Cursor.WAIT_CURSOR));
				VWQueue vwQueue = m_vwSession.getQueue(m_selectedQueueName);
				VWQueueDefinition vwQueueDef = vwQueue.fetchQueueDefinition();
				m_queryDefinitionDlg = new VWQueryDefinitionDialog(
						m_parentFrame, vwQueueDef,
						(VWQueueNodeInfo) nodeInfo, m_vwSession);
				m_queueSelectionChanged = false;
				m_parentContainer.setCursor(Cursor
						.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			m_queryDefinitionDlg.setVisible(true);
			// Only a return value of 0 applies the criteria; any other value just hides the
			// dialog.
			if (m_queryDefinitionDlg.getValue() == 0) {
				// Get the filter info and notify all those interested.
				VWPerformSearchEvent vwSearchEvent = new VWPerformSearchEvent(
						this);
				vwSearchEvent.setFilterString(m_queryDefinitionDlg
						.getFilterString());
				m_queryDefinitionDlg.getIndexParameters(vwSearchEvent);
				vwSearchEvent.setColumnNames(m_queryDefinitionDlg
						.getSelectedColumns());
				((VWQueueNodeInfo) nodeInfo)
						.setSelectedColumns(m_queryDefinitionDlg
								.getSelectedColumns());
				// Notify listeners that user search criteria has changed.
				fireSearchEvent(vwSearchEvent);
				// Refresh the display.
				refresh();
			}
			m_queryDefinitionDlg.setVisible(false);

		} catch (VWException ex) {
			VWDebug.logException(ex);
		}
	}

	///////////////////////////////////////////////////////////////////////
	// displayUserInfo
	///////////////////////////////////////////////////////////////////////
	public void displayUserInfo() {
		m_userPreferencesDlg.setVisible(true);
		// The row limit is read back after the dialog closes and feeds updateQueueCount's
		// end-of-page calculation.
		m_itemPanel.setMaxRowsDisplay(m_userPreferencesDlg.getMaxRowsReturn());
	}

	///////////////////////////////////////////////////////////////////////
	// openSelectedItem
	///////////////////////////////////////////////////////////////////////
	public void openSelectedItem() {
		if (m_itemPanel != null) {
			m_itemPanel.openSelectedItem();
		}
	}

	///////////////////////////////////////////////////////////////////////
	// deleteStatusTracker
	///////////////////////////////////////////////////////////////////////
	public void deleteStatusTracker() {
		if (m_itemPanel != null) {
			m_itemPanel.deleteSelectedItem();
		}
	}

	///////////////////////////////////////////////////////////////////////
	// Perform Refresh
	///////////////////////////////////////////////////////////////////////
	public void refresh() {
		if (m_folderPanel != null) {
			m_folderPanel.refresh();
		}
		if (m_itemPanel != null && m_toolBar != null) {
			// The item pane's refresh result drives whether the Next button is enabled.
			m_toolBar.enableNext(m_itemPanel.refresh());
		}
		// A refresh restarts at the first page, so the range begins at row 1 again.
		m_queueContentsBegin = 1;
		updateQueueCount();
	}

	///////////////////////////////////////////////////////////////////////
	// Perform Next
	///////////////////////////////////////////////////////////////////////
	public void performNext() {
		if (m_itemPanel != null) {
			m_toolBar.enableNext(m_itemPanel.performNext());
		}
		// The next page starts just after the previous end; for example, an end of 50 makes the
		// new begin 51.
		m_queueContentsBegin = m_queueContentsEnd.intValue() + 1;
		updateQueueCount();
	}

	///////////////////////////////////////////////////////////////////////
	// selectionChanged
	///////////////////////////////////////////////////////////////////////
	public void selectionChanged(VWFolderSelectionEvent event) {
		// A folder has no queue, so the name is cleared, which makes displayQueryDialog return
		// early, and the count label is blanked.
		m_selectedQueueName = null;
		m_itemPanel.refresh();
		m_displayQueueCount.setText("");
	}

	///////////////////////////////////////////////////////////////////////
	// selectionChanged
	///////////////////////////////////////////////////////////////////////
	public void selectionChanged(VWQueueSelectionEvent event) {
		m_selectedQueueName = event.getQueueName();
		// Marks the cached query dialog as stale, so the next displayQueryDialog call fetches this
		// queue's definition.
		m_queueSelectionChanged = true;
		if (event.getUpdateItemPane()) {
			m_itemPanel.refresh();
		}
		m_toolBar.enableNext(m_itemPanel.getCanPerformNext());
		m_queueContentsBegin = 1;
		updateQueueCount();
	}

	///////////////////////////////////////////////////////////////////////
	// selectionChanged
	///////////////////////////////////////////////////////////////////////
	public void selectionChanged(VWMilestonesSelectionEvent event) {
		m_selectedQueueName = null;
		// Milestones are not a queue, so the name is cleared, but the dialog is still marked
		// stale.
		m_queueSelectionChanged = true;
		if (event.getUpdateItemPane()) {
			m_itemPanel.refresh();
		}
		m_toolBar.enableNext(m_itemPanel.getCanPerformNext());
		m_queueContentsBegin = 1;
		updateQueueCount();
	}

	///////////////////////////////////////////////////////////////////////
	// actionPerformed
	///////////////////////////////////////////////////////////////////////
	public void actionPerformed(VWWorkflowManagerActionEvent event) {
		// Change the cursor to indicate time consuming operation is
		// starting.
		m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		// The finally block restores the default cursor even when a handler throws.
		try {
			// Codes 1 to 7 map to open, query, refresh, preferences, help, delete and next; any
			// other code is ignored.
			switch (event.getType()) {
			case 1:
				openSelectedItem();
				break;

			case 2:
				displayQueryDialog();
				break;

			case 3:
				refresh();
				break;

			case 4:
				displayUserInfo();
				break;

			case 5:
				displayHelp();
				break;

			case 6:
				deleteStatusTracker();
				break;

			case 7:
				performNext();
				break;

			default:
				break;
			}
		}
		finally {
			m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public void addPerformSearchListener(IVWPerformSearchListener psl) {
		// Listeners are stored keyed by their interface class, the pairing that fireSearchEvent
		// relies on.
		m_searchListenerList.add(IVWPerformSearchListener.class, psl);
	}

	public void removePerformSearchListener(IVWPerformSearchListener psl) {
		m_searchListenerList.remove(IVWPerformSearchListener.class, psl);
	}

	private void fireSearchEvent(VWPerformSearchEvent event) {
		if (event == null) {
			return;
		}
		Object[] listeners = m_searchListenerList.getListenerList();
		// getListenerList returns a flat array of class/listener pairs, so i steps over classes
		// and i + 1 is the listener; with two listeners the length is 4, i runs 2 then 0, and the
		// most recently added listener is called first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == IVWPerformSearchListener.class) {
				((IVWPerformSearchListener) listeners[i + 1])
						.searchCriteriaChanged(event);
			}
		}
	}

	///////////////////////////////////////////////////////////////////////
	// updateQueueCount
	///////////////////////////////////////////////////////////////////////
	private void updateQueueCount() {
		if (m_itemPanel != null && m_itemPanel.getHasElements()) {
			// The total comes from the item pane's result count for the current query.
			int totalItems = m_itemPanel.getQueryResultsCount();
			m_queueCountTotal = totalItems;
			// When more pages exist, the end is a full page; for example, begin 51 with 50 rows
			// per page gives end 100.
			if (m_itemPanel.getCanPerformNext()) {
				m_queueContentsEnd = (m_itemPanel.getMaxRowsDisplay()
						+ m_queueContentsBegin.intValue() - 1);
			} else {
				// On the last page the end is the total; for example, begin 51 with 73 results
				// shows rows 51 to 73.
				m_queueContentsEnd = m_queueCountTotal;
			}
			// The resource string is filled with the begin, end and total values as strings.
			m_displayQueueCount.setText(VWResource.s_displaying.toString(
					m_queueContentsBegin.toString(), m_queueContentsEnd
							.toString(), m_queueCountTotal.toString()));
		} else {
			// With no elements the label is blanked instead of showing a zero range.
			m_displayQueueCount.setText("");
		}
	}

	///////////////////////////////////////////////////////////////////////
	// initApplicationPane
	///////////////////////////////////////////////////////////////////////
	private void initApplicationPane(VWSessionInfo sessionInfo) {
		m_contentPane.setLayout(new BorderLayout());
		m_toolBar = new VWWorkflowManagerToolBar();
		m_toolBar.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		m_toolBar.addWorkflowManagerActionListener(this);
		m_displayQueueCount = new JLabel("", JLabel.CENTER);
		// The 100-pixel left inset pushes the count label away from the toolbar buttons.
		m_displayQueueCount.setBorder(BorderFactory.createEmptyBorder(0, 100,
				0, 0));
		m_toolBar.add(m_displayQueueCount);
		m_contentPane.add(m_toolBar, BorderLayout.PAGE_START);
		m_folderPanel = new VWWorkflowManagerFolderPane(sessionInfo);
		m_itemPanel = new VWWorkflowManagerItemPane(sessionInfo);
		m_userPreferencesDlg = new VWUserPreferencesDialog(m_parentFrame,
				sessionInfo);
		// The item pane starts with the row limit currently held by the preferences dialog.
		m_itemPanel.setMaxRowsDisplay(m_userPreferencesDlg.getMaxRowsReturn());

		// Make sure the components are placed correctly based on the
		// language locale. If it is a right-to-left language then the
		// folder panel is placed on the right-hand side of the window.
		Locale browserLocale = sessionInfo.getBrowserLocale();
		ComponentOrientation compOrientation = null;
		// Orientation comes from the browser locale when one is given, otherwise from the JVM
		// default locale.
		if (browserLocale != null) {
			compOrientation = ComponentOrientation.getOrientation(browserLocale);
		} else {
			compOrientation = ComponentOrientation.getOrientation(Locale.getDefault());
		}
		VWSplitPane splitPane = null;
		// Left-to-right puts the folder pane first with the divider at 28 percent; right-to-left
		// puts the item pane first with the divider at 70 percent, so the folder pane keeps about
		// 30 percent on the right side.
		if (compOrientation.isLeftToRight()) {
			splitPane = new VWSplitPane(1,
					m_folderPanel, m_itemPanel);
			splitPane.setDividerLocation(.28);
		} else {
			splitPane = new VWSplitPane(1,
					m_itemPanel, m_folderPanel);
			splitPane.setDividerLocation(.70);
		}

		m_contentPane.add(splitPane, BorderLayout.CENTER);
	}
}
