// Stand-in for the old content toolkit's dialogs (com.filenet.wcm.toolkit): the list of a document's versions.
package com.filenet.wcm.toolkit.client.ui.dlg;

import com.filenet.wcm.api.Document;
import com.filenet.wcm.toolkit.client.ui.WcmDlg;

import java.awt.Frame;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class WcmDlgVersionListDialog extends WcmDlg
{
    private final Document m_document;

    public WcmDlgVersionListDialog(Frame parent, Document document)
    {
        m_document = document;
    }

    public int showDialog(Frame parent)
    {
        Document[] versions = m_document.getVersions();
        Object[][] rows = new Object[versions.length][];
        for (int i = 0; i < versions.length; i++)
            rows[i] = new Object[] { versions[i].getPropertyValue("MajorVersionNumber") + ".0",
                    versions[i].getPropertyValue("DocumentTitle"), versions[i].getPropertyValue("Creator") };
        JTable table = new JTable(rows, new Object[] { "Version", "Title", "Checked in by" });
        table.setPreferredScrollableViewportSize(new java.awt.Dimension(400, 120));
        show(parent, "Versions", new JScrollPane(table), "Close");
        return 0;
    }
}
