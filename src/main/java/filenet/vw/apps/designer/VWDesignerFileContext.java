package filenet.vw.apps.designer;

import filenet.vw.base.solution.SolutionContextInfo;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.trident.VWIDMTridentItem;

import java.awt.FileDialog;
import java.awt.Frame;

/**
 * Where a designer window opens files from: the local file dialog it keeps (it remembers the folder) and the
 * repository item the browse dialogs start at (the solution's definition, when the collection is a solution's).
 */
public class VWDesignerFileContext
{
	private Frame m_parentFrame = null;
	private VWSolutionHelper m_solutionHelper = null;
	private FileDialog m_openFileDialog = null;

	public VWDesignerFileContext(Frame parentFrame, VWSolutionHelper solutionHelper)
	{
		m_parentFrame = parentFrame;
		m_solutionHelper = solutionHelper;
	}

	public FileDialog getOpenFileDialog()
	{
		if (m_openFileDialog == null)
			m_openFileDialog = new FileDialog(m_parentFrame, null, FileDialog.LOAD);
		return m_openFileDialog;
	}

	/** The solution's definition document; null for a file's collection (the dialogs start at the object stores). */
	public IVWIDMItem getIDMContextItem()
	{
		if (m_solutionHelper == null)
			return null;
		SolutionContextInfo contextInfo = m_solutionHelper.getSolutionContextInfo();
		return VWIDMTridentItem.getItem(VWIDMTridentItem.DOCUMENT, contextInfo.getObjectStoreName(), contextInfo.getSolutionFileVsId(), null);
	}
}
