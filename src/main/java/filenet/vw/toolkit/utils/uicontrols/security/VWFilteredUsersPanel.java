/*
 * Builds a Swing panel for picking users, with an available list fed by a filter control, a middle
 * column of add buttons and a selected list with a delete button. When the filter panel fires an
 * action, actionPerformed rebuilds the available list from the filter's user items and passes the
 * current selection back in through initializeLists(available, selected). All other actions go to
 * the base class. addControls lays out an optional header row, then the available, button and
 * selected columns side by side, and subclasses can supply header and type-ahead panels by
 * overriding the hooks that return null here. getParticipants casts the selected items back to
 * participant items, and removeReferences detaches the filter listener before the base cleanup
 * runs.
 */
package filenet.vw.toolkit.utils.uicontrols.security;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWAccessibilityHelper;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.VWKeyAdapter;
import filenet.vw.toolkit.utils.VWMouseAdapter;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.images.VWBaseImageLoader;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWParticipantListCellRenderer;
import filenet.vw.toolkit.utils.table.VWSortedListModel;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Implements a Panel that provides listboxes for selecting filter, available, and selected users.
 */
public class VWFilteredUsersPanel extends VWAddRemovePanel implements
		IVWUsersAndGroupsPanel, ActionListener {
	protected int m_nType = 0;
	/**
	 * Created only inside createAvailableListPanel and set back to null by removeReferences;
	 * actionPerformed compares each event source against it to detect filter results.
	 */
	protected VWItemFilterPanel m_itemFilterPanel;

	/** Constructor
	 * 
	 * @param parentContainer
	 * @param vwSession
	 */
	public VWFilteredUsersPanel(Container parentContainer, VWSession vwSession) {
		super(10, parentContainer, vwSession);

		enableSorting(1536);
		setAvailableItemName(VWResource.s_availableUsers);
		setSelectedItemName(VWResource.s_selectedUsers);
		// Starts with no selected participants; init later replaces the selection.
		initializeLists(null);
	} // VWFilteredUsersPanel

	/**
	 * Initialize the controls
	 * 
	 * @param vwParticipants
	 */
	public void init(VWParticipantItem[] vwParticipants) {
		try {
			// Sets the selected list to the given participants while the available list gets null;
			// failures are only logged, so the caller gets no signal.
			initializeLists(vwParticipants);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

	}// init()

	public VWParticipantItem[] getParticipants() {
		try {
			// Returns null, not an empty array, both when nothing is selected and when any item
			// fails the cast to VWParticipantItem.
			Object[] objParticipants = getSelectedItems();
			if (objParticipants != null && objParticipants.length > 0) {
				VWParticipantItem[] vwParticipants = new VWParticipantItem[objParticipants.length];
				for (int nIndex = 0; nIndex < objParticipants.length; nIndex++) {
					vwParticipants[nIndex] = (VWParticipantItem) objParticipants[nIndex];
				}
				return vwParticipants;
			} else {
				return null;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			return null;
		}

	} // getParticipants

	/**
	 * Removes the references held by this control
	 *
	 */
	public void removeReferences() {
		// Order matters: detaching this listener before the base cleanup stops filter events from
		// reaching a panel whose references are being cleared.
		m_vwSession = null;
		if (m_itemFilterPanel != null) {
			m_itemFilterPanel.removeActionListener(this);
			m_itemFilterPanel = null;
		}
		super.removeReferences();

	} // removeReferences()

	/**
	 * Implements ActionListener.actionPerformed()
	 * 
	 * @param ae
	 */
	public void actionPerformed(ActionEvent ae) {
		try {
			// After removeReferences the field is null, equals(null) is false, and events fall
			// through to the base handler.
			if (ae.getSource().equals(m_itemFilterPanel)) {
				// Replaces only the available contents; the current selection from
				// getSelectedItems is carried over unchanged.
				updateAvailableList(m_itemFilterPanel.getUserParticipantItems());
			} else {
				super.actionPerformed(ae);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Errors are both logged and shown in a dialog over the parent container's frame.
			VWMessageDialog
					.showOptionDialog(
							JOptionPane.getFrameForComponent(m_parentContainer),
							ex.getLocalizedMessage(), 1);
		}
	} // actionPerformed

	protected void addControls() {
		try {
			GridBagConstraints gbc = new GridBagConstraints();

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.anchor = GridBagConstraints.FIRST_LINE_START;
			// A gridwidth of 0 (GridBagConstraints.REMAINDER) lets the header span every column of
			// the row below it.
			gbc.gridwidth = 0;
			gbc.gridheight = 1;
			gbc.insets = new Insets(3, 3, 3, 3);
			JPanel headerPanel = getHeaderPanel();
			if (headerPanel != null) {
				add(headerPanel, gbc);
			}
			// Add the available list panel
			gbc.gridy++;
			gbc.fill = GridBagConstraints.BOTH;
			// The two list columns each take weightx 0.5 so they split extra width evenly, while
			// the button column at 0.0 keeps its preferred width.
			gbc.weightx = 0.5;
			gbc.weighty = 1.0;
			// Reset to one cell so the available list, the buttons and the selected list occupy
			// three separate columns.
			gbc.gridwidth = 1;
			add(createAvailableListPanel(), gbc);

			// Add the add button panel
			gbc.gridx++;
			gbc.fill = GridBagConstraints.VERTICAL;
			gbc.weightx = 0.0;
			gbc.anchor = GridBagConstraints.CENTER;
			add(createAddRemoveButtonPanel(), gbc);

			// Add the selected list panel
			gbc.gridx++;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 0.5;
			gbc.anchor = GridBagConstraints.FIRST_LINE_START;
			add(createSelectedListPanel(), gbc);

		} catch (Exception e) {
			VWDebug.logException(e);
		}
	} // addControls()

	protected JPanel createAvailableListPanel() {
		JPanel panel = null;
		try {
			panel = new JPanel(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.anchor = GridBagConstraints.LINE_START;
			gbc.gridheight = 1;
			gbc.gridwidth = 1;
			gbc.insets = new Insets(3, 3, 0, 2);
			// Add label for available list box
			panel.add(m_availableLabel, gbc);
			VWAccessibilityHelper.setAccessibility(m_availableLabel, this,
					m_availableLabel.getText(), m_availableLabel.getText());
			m_availableLabel.addKeyListener(VWKeyAdapter.s_keyAdapter);
			gbc.gridy++;

			JPanel typeAheadPanel = getTypeAheadPanel();
			if (typeAheadPanel != null) {
				panel.add(typeAheadPanel, gbc);
			}

			// The filter panel is created here, so it exists only once the layout is built;
			// registering this panel as its listener routes filter results to actionPerformed.
			m_itemFilterPanel = new VWItemFilterPanel(m_parentContainer,
					m_vwSession);
			m_itemFilterPanel.addActionListener(this);
			m_itemFilterPanel.requestFocus();
			panel.add(m_itemFilterPanel, gbc);

			gbc.gridy++;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weighty = 1.0;
			// Add available list box
			m_availableList = new JList(new VWSortedListModel());
			m_availableList.addListSelectionListener(this);
			m_availableList.addMouseListener(new VWMouseAdapter(this));
			panel.add(new JScrollPane(m_availableList), gbc);
			VWAccessibilityHelper.setAccessibility(m_availableList, panel,
					m_availableLabel.getText(), m_availableLabel.getText());
			VWAccessibilityHelper.setLabelFor(m_availableLabel, m_availableList);
			m_availableList.addKeyListener(VWKeyAdapter.s_keyAdapter);

		} catch (Exception e) {
			VWDebug.logException(e);
			panel = null;
		}
		return panel;
	} // createAvailableListPanel()

	protected JPanel createSelectedListPanel() {
		JPanel panel = null;
		try {
			panel = new JPanel(new GridBagLayout());
			// Add the components to the panel
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.anchor = GridBagConstraints.LINE_START;
			gbc.gridheight = 1;
			gbc.gridwidth = 1;
			gbc.insets = new Insets(3, 3, 0, 2);
			panel.add(m_selectedLabel, gbc);
			VWAccessibilityHelper.setAccessibility(m_selectedLabel, this,
					m_selectedLabel.getText(), m_selectedLabel.getText());

			// The delete button sits in the label row, right of the label, with no stretch,
			// instead of in the middle button column.
			gbc.gridx++;
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 0.0;
			m_removeButton = VWImageLoader.createToolBarButton(
					"border/delete.gif", VWResource.s_delete, false);
			m_removeButton.addActionListener(this);
			panel.add(m_removeButton, gbc);
			VWAccessibilityHelper.setAccessibility(m_removeButton, this,
					VWResource.s_delete, VWResource.s_delete);

			gbc.gridx = 0;
			gbc.gridy++;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			// REMAINDER width lets the selected list span both the label column and the
			// delete-button column above it.
			gbc.gridwidth = 0;
			m_selectedList = new JList(new VWSortedListModel());
			m_selectedList.addListSelectionListener(this);
			m_selectedList.addKeyListener(VWKeyAdapter.s_keyAdapter);
			panel.add(new JScrollPane(m_selectedList), gbc);
			VWAccessibilityHelper.setLabelFor(m_selectedLabel, m_selectedList);
			VWAccessibilityHelper.setAccessibility(m_selectedList, panel,
					m_selectedLabel.getText(), m_selectedLabel.getText());

		} catch (Exception e) {
			VWDebug.logException(e);
			panel = null;
		}
		return panel;
	} // createSelectedListPanel()

	/**
	 * Override hook; addControls adds a header row only when this returns non-null.
	 */
	protected JPanel getHeaderPanel() {
		return null;
	}

	/**
	 * Override hook; createAvailableListPanel skips the type-ahead panel when this returns null.
	 */
	protected JPanel getTypeAheadPanel() {
		return null;
	}

	protected JPanel createAddRemoveButtonPanel() {
		JPanel panel = null;
		try {
			panel = new JPanel(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.fill = GridBagConstraints.NONE;
			gbc.gridx = 0;
			// A gridy of -1 (GridBagConstraints.RELATIVE) places each added button below the
			// previous one, so add-all stacks above add.
			gbc.gridy = -1;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.weightx = 0.0;
			gbc.weighty = 0.0;
			gbc.insets = new Insets(3, 0, 3, 0);
			// The add-all button exists only when the base-class flag m_bShowMoveAllButtons is
			// set; otherwise the column holds just the add button.
			if (m_bShowMoveAllButtons) {
				m_addAllButton = new JButton(VWImageLoader
						.createImageIcon("addall.gif"));
				m_addAllButton.setDisabledIcon(VWImageLoader
						.createImageIcon("addall_d.gif"));
				m_addAllButton.setToolTipText(VWResource.s_addAll);
				m_addAllButton
						.setName("m_addAllButton_VWFilteredUsersPanel"); //$NON-NLS-1$
				m_addAllButton.setMargin(new Insets(1, 1, 1, 1));
				m_addAllButton.addActionListener(this);
				VWBaseImageLoader.enableIconComponentOrientation(m_addAllButton);
				VWAccessibilityHelper.setAccessibility(m_addAllButton, this,
						VWResource.s_addAll, VWResource.s_addAll);
				m_addAllButton.addKeyListener(VWKeyAdapter.s_keyAdapter);
				panel.add(m_addAllButton, gbc);
			}

			m_addButton = new JButton(VWImageLoader.createImageIcon("add.gif"));
			m_addButton.setDisabledIcon(VWImageLoader
					.createImageIcon("add_d.gif"));
			m_addButton.setToolTipText(VWResource.s_add);
			m_addButton.setName("m_addButton_VWFilteredUsersPanel"); //$NON-NLS-1$
			m_addButton.setMargin(new Insets(1, 1, 1, 1));
			m_addButton.addActionListener(this);
			VWBaseImageLoader.enableIconComponentOrientation(m_addButton);
			VWAccessibilityHelper.setAccessibility(m_addButton, this,
					VWResource.s_add, VWResource.s_add);
			m_addButton.addKeyListener(VWKeyAdapter.s_keyAdapter);
			panel.add(m_addButton, gbc);

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return panel;
	} // createAddRemoveButtonPanel

	protected void initializeLists(Object[] arrSelectedParticipants) {
		try {
			// The renderer is set before the lists are filled so entries are drawn as participant
			// items; the available list is passed as null.
			setListCellRenderer(new VWParticipantListCellRenderer());
			initializeLists(null, arrSelectedParticipants);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	} // initializeLists

	protected void updateAvailableList(VWParticipantItem[] arrParticipants) {
		try {
			// Passing the current selection keeps chosen users in the selected list while the
			// available side is replaced by the filter result.
			initializeLists(arrParticipants, getSelectedItems());
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	} // updateAvailableList

	protected Object[] onRemoveItemsAction(Object[] objItems) {
		return null;
	}

} // VWFilteredUsersPanel
