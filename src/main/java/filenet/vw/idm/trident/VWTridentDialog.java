/*
 * A modal dialog with two modes, chosen by whether content was given. Browse mode shows object
 * stores, folders and documents (optionally of one class) and returns the chosen document at its
 * chosen version. Add mode shows stores and folders only, asks for a title and creates a
 * checked-in document in the chosen folder. Each showDialog call loads the whole tree and blocks
 * until the dialog closes. The button handlers set m_result and m_selected, which showDialog and
 * getSelectedItem then report.
 */
package filenet.vw.idm.trident;

import com.filenet.api.collection.ContentElementList;
import com.filenet.api.constants.AutoClassify;
import com.filenet.api.constants.AutoUniqueName;
import com.filenet.api.constants.CheckinType;
import com.filenet.api.constants.DefineSecurityParentage;
import com.filenet.api.constants.RefreshMode;
import com.filenet.api.core.ContentTransfer;
import com.filenet.api.core.Document;
import com.filenet.api.core.Factory;
import com.filenet.api.core.Folder;
import com.filenet.api.core.ObjectStore;

import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWString;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMItem;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The factory's dialog on the Content Engine: browses the object stores, their folders and documents (of one class
 * when asked) and gives the chosen document; or, given content, adds a document with it to the chosen folder.
 */
class VWTridentDialog implements IVWIDMDialog
{
	/**
	 * Each label is formatted once, when the class loads, from its default text.
	 */
	private static final String s_fileOrURL = new VWString("idm.trident.dlg.fileOrURL", "File or URL...").toString();
	private static final String s_add = new VWString("idm.trident.dlg.add", "Add").toString();
	private static final String s_cancel = new VWString("idm.trident.dlg.cancel", "Cancel").toString();
	private static final String s_name = new VWString("idm.trident.dlg.name", "Document title:").toString();

	private final VWTridentFactory m_factory;
	private final IVWIDMItem m_context;
	private final boolean m_fileOrURL;
	private final String m_className;
	private final byte[] m_content;
	private final Hashtable m_properties;
	private final JButton m_select;
	private final JTextField m_name = new JTextField(30);
	private String m_title = "";
	private IVWIDMItem m_selected = null;
	/**
	 * Starts as 1 (cancelled); only the select and file-or-URL buttons change it.
	 */
	private int m_result = 1;

	/** A browse dialog when content is null, else an add dialog. */
	VWTridentDialog(VWTridentFactory factory, IVWIDMItem context, boolean fileOrURL, String buttonText, String className,
			byte[] content, Hashtable properties)
	{
		m_factory = factory;
		m_context = context;
		m_fileOrURL = fileOrURL;
		m_className = className;
		m_content = content;
		m_properties = properties;
		// In add mode the button always reads "Add" and buttonText is ignored. It stays disabled
		// until the tree selection allows a choice.
		m_select = new JButton(content != null ? s_add : buttonText);
		m_select.setEnabled(false);
	}

	public void setTitle(String title)
	{
		m_title = title;
	}

	public void setButtonMnemonic(String mnemonic)
	{
		// Only the first character is used, and null or empty values leave the mnemonic unchanged.
		if (mnemonic != null && mnemonic.length() > 0)
			m_select.setMnemonic(mnemonic.charAt(0));
	}

	public void setButtonTooltip(String tooltip)
	{
		m_select.setToolTipText(tooltip);
	}

	public void setFilename(String name)
	{
		m_name.setText(name);
	}

	public IVWIDMItem getSelectedItem()
	{
		return m_selected;
	}

	private static DefaultMutableTreeNode node(Object o, String label)
	{
		// The tree shows the given label while the node keeps the Content Engine object, which
		// choose and the selection listener read back.
		return new DefaultMutableTreeNode(o)
		{
			public String toString()
			{
				return label;
			}
		};
	}

	/** The folder's sub-folders, then (browsing) its documents of the class asked for. */
	private DefaultMutableTreeNode fill(DefaultMutableTreeNode node, Folder folder)
	{
		// Recurses over all sub-folders, so the whole folder hierarchy is fetched before the
		// dialog appears.
		for (Iterator it = folder.get_SubFolders().iterator(); it.hasNext();)
		{
			Folder sub = (Folder) it.next();
			node.add(fill(node(sub, sub.get_FolderName()), sub));
		}
		// The m_content test in the loop condition lists no documents in add mode. In browse mode
		// a null class name lists every document, and otherwise only documents whose class name
		// matches, ignoring case.
		for (Iterator it = folder.get_ContainedDocuments().iterator(); m_content == null && it.hasNext();)
		{
			Document doc = (Document) it.next();
			if (m_className == null || m_className.equalsIgnoreCase(doc.getClassName()))
				node.add(node(doc, doc.get_Name()));
		}
		return node;
	}

	private DefaultMutableTreeNode load() throws VWException
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		// The store walk runs through m_factory.run, as do the writes in choose.
		m_factory.run(() ->
		{
			for (Iterator it = Factory.Domain.getInstance(Factory.Connection.getConnection(null), null)
					.get_ObjectStores().iterator(); it.hasNext();)
			{
				ObjectStore os = (ObjectStore) it.next();
				// Each object store becomes a top-level node under the hidden root, labelled with
				// its symbolic name.
				root.add(fill(node(os, os.get_SymbolicName()), os.get_RootFolder()));
			}
			return null;
		});
		return root;
	}

	/** The document chosen, or the new document added to the folder chosen. */
	private IVWIDMItem choose(TreePath path) throws VWException
	{
		// Component 0 is the hidden root, so component 1 is always the object store, even when the
		// store node itself is selected.
		ObjectStore os = (ObjectStore) ((DefaultMutableTreeNode) path.getPathComponent(1)).getUserObject();
		Object chosen = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		if (m_content == null)
		{
			Document doc = (Document) chosen;
			// Browse mode returns the version series together with the exact version chosen, not
			// the current one.
			return new VWIDMTridentDocument(os.get_SymbolicName(), doc.get_VersionSeries().get_Id().toString(),
					doc.get_Id().toString());
		}
		// In add mode, selecting the store node itself files the new document in the store's root
		// folder.
		Folder folder = chosen instanceof Folder ? (Folder) chosen : os.get_RootFolder();
		String name = m_name.getText().trim();
		Document doc = (Document) m_factory.run(() ->
		{
			Document d = Factory.Document.createInstance(os, m_className);
			ContentTransfer ct = Factory.ContentTransfer.createInstance();
			ct.setCaptureSource(new ByteArrayInputStream(m_content));
			ContentElementList list = Factory.ContentElement.createList();
			list.add(ct);
			d.set_ContentElements(list);
			// The caller's properties are applied first. DocumentTitle is set after them, so the
			// typed title overrides any DocumentTitle among them.
			if (m_properties != null)
				for (Object e : m_properties.entrySet())
					d.getProperties().putObjectValue((String) ((Map.Entry) e).getKey(), ((Map.Entry) e).getValue());
			d.getProperties().putObjectValue("DocumentTitle", name);
			// The new document is checked in as a major version and saved before it is filed.
			// AUTO_UNIQUE lets a name clash in the folder receive a different containment name.
			d.checkin(AutoClassify.DO_NOT_AUTO_CLASSIFY, CheckinType.MAJOR_VERSION);
			d.save(RefreshMode.REFRESH);
			folder.file(d, AutoUniqueName.AUTO_UNIQUE, name, DefineSecurityParentage.DO_NOT_DEFINE_SECURITY_PARENTAGE)
					.save(RefreshMode.REFRESH);
			return d;
		});
		// A null version means the new document is referred to at its current version.
		return new VWIDMTridentDocument(os.get_SymbolicName(), doc.get_VersionSeries().get_Id().toString(), null);
	}

	public int showDialog(Container parent)
	{
		// The owner is the parent itself if it is a window, otherwise the window containing it, or
		// none for a null parent.
		Window owner = parent instanceof Window ? (Window) parent : parent != null ? SwingUtilities.getWindowAncestor(parent) : null;
		JDialog dialog = new JDialog(owner, m_title, Dialog.ModalityType.APPLICATION_MODAL);
		JTree tree = new JTree(load());
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		// getRowCount is read on each pass, so rows revealed by expandRow are checked too. Every
		// row whose label equals the context document's library label is expanded.
		for (int row = 0; row < tree.getRowCount(); row++)
			if (m_context instanceof IVWIDMDocument
					&& tree.getPathForRow(row).getLastPathComponent().toString().equals(((IVWIDMDocument) m_context).getLibraryLabel()))
				tree.expandRow(row);
		// In add mode any selection enables the button; in browse mode only a selected document
		// does.
		tree.addTreeSelectionListener(e -> m_select.setEnabled(tree.getSelectionPath() != null
				&& (m_content != null || ((DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent()).getUserObject() instanceof Document)));
		m_select.addActionListener(e ->
		{
			try
			{
				// On failure the dialog stays open with the error shown, and m_result keeps its
				// value.
				m_selected = choose(tree.getSelectionPath());
				m_result = 0;
				dialog.dispose();
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
				JOptionPane.showMessageDialog(dialog, ex.getLocalizedMessage());
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(m_select);
		if (m_fileOrURL)
		{
			JButton fileOrURL = new JButton(s_fileOrURL);
			fileOrURL.addActionListener(e ->
			{
				// 2 tells the caller to take a file or URL instead of a repository item.
				m_result = 2;
				dialog.dispose();
			});
			buttons.add(fileOrURL);
		}
		JButton cancel = new JButton(s_cancel);
		// Cancel and the window's close box both leave m_result at 1.
		cancel.addActionListener(e -> dialog.dispose());
		buttons.add(cancel);
		if (m_content != null)
		{
			JPanel name = new JPanel(new FlowLayout(FlowLayout.LEFT));
			name.add(new JLabel(s_name));
			name.add(m_name);
			dialog.add(name, BorderLayout.PAGE_START);
		}
		dialog.add(new JScrollPane(tree), BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.PAGE_END);
		dialog.setSize(450, 400);
		dialog.setLocationRelativeTo(parent);
		// Reset before showing so that a reused dialog object reports cancelled unless a button
		// sets otherwise. The application-modal setVisible returns only after dispose, so m_result
		// is final when it is returned.
		m_result = 1;
		dialog.setVisible(true);
		return m_result;
	}
}
