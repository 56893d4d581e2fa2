// Stand-in for the old content toolkit's dialogs (com.filenet.wcm.toolkit): makes the check-in dialog, which checks in
// the document's reservation with the content given.
package com.filenet.wcm.toolkit.client.ui;

import com.filenet.wcm.api.Document;
import com.filenet.wcm.api.Session;

import java.awt.Frame;
import java.io.InputStream;

public class WcmDlgFactory
{
    /** On OK, the reservation of the document (version series id) in the object store is checked in with the content
     * (the content is left as it is when null); majorVersion 1 asks for a major version. */
    public static WcmDlg getCheckinDialog(Frame parent, Session session, String objectStore, String id,
            InputStream content, long size, int majorVersion)
    {
        return new WcmDlg()
        {
            public int showDialog(Frame owner)
            {
                Document doc = new Document(session, objectStore, id);
                String text = "Check in \"" + doc.getPropertyValue("DocumentTitle") + "\""
                        + (content != null ? " with the " + size + " bytes of the local file?" : "?");
                if (show(owner, "Check In", text, "Check In", "Cancel") != 0)
                    return 1;
                Document reservation = doc.getReservation();
                if (content != null)
                    reservation.setContent(content);
                reservation.checkin(majorVersion == 1);
                return 0;
            }
        };
    }
}
