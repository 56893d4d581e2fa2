/*
 * Signs in with the given user and password, lets the user choose an attachment in a Swing frame
 * and prints its type, library, id and version. An attachment of type 5 is opened as a URL and the
 * run ends there. Any other is wrapped by the factory as a document attachment. That document is
 * checked out, checked in after the user confirms a dialog, checked out again and cancelled, and
 * then its versions are shown. Any exception ends the run with its message, and the frame is
 * disposed in every case.
 */
package examples;

import com.filenet.wcm.api.ObjectFactory;

import filenet.vw.api.VWAttachment;
import filenet.vw.idm.toolkit.IVWIDMDocAttachment;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.idm.trident.VWTridentFactory;
import filenet.vw.toolkit.utils.IVWParameterConstants;
import filenet.vw.toolkit.utils.VWAttachmentSelectionHelper;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Plays the caller of the attachment classes: signs in to the repository, chooses an attachment, opens a file or URL
 * attachment, and checks a document attachment out to a local file and back in, cancels a check-out and shows the
 * document's versions.
 */
public class AttachmentExample
{
    public static void main(String[] args)
    {
        if (args.length < 2)
        {
            System.err.println("Usage: AttachmentExample user password");
            System.exit(1);
        }
        // The session is stored in the shared factory's properties before any attachment is chosen
        // or wrapped as a document by that same factory.
        VWTridentFactory factory = (VWTridentFactory) VWIDMBaseFactory.instance();
        factory.getProperties().setProperty(IVWParameterConstants.SESSION,
                ObjectFactory.getSession("AttachmentExample", "Clear", args[0], args[1]));
        JFrame frame = new JFrame("Attachment example");
        frame.setSize(300, 80);
        frame.setVisible(true);
        try
        {
            // A null result, as when nothing is chosen, ends the run early; the finally block
            // still disposes the frame.
            VWAttachment attachment = VWAttachmentSelectionHelper.browseForAttachment(null, "Choose an attachment", frame);
            if (attachment == null)
            {
                System.out.println("No attachment chosen.");
                return;
            }
            System.out.println("Attachment " + attachment + ": type " + attachment.getType() + ", library "
                    + attachment.getLibraryName() + ", id " + attachment.getId() + ", version " + attachment.getVersion());
            if (attachment.getType() == 5)
            {
                String url = attachment.getId().contains(":/") ? attachment.getId()
                        : new File(attachment.getId()).toURI().toString();
                VWAttachmentSelectionHelper.openURL(url);
                System.out.println("Opened " + url);
                return;
            }
            IVWIDMDocAttachment document = factory.getDocAttachment(attachment, frame);
            document.checkout();
            System.out.println("Checked out.");
            // The modal dialog blocks until OK, leaving time to edit the checked-out file before
            // checkin runs.
            JOptionPane.showMessageDialog(frame, "Change the checked-out file, then press OK to check it in.");
            document.checkin();
            System.out.println("Checked in.");
            document.checkout();
            document.cancelCheckout();
            System.out.println("Checked out again and cancelled the check-out.");
            document.showVersionListWindow();
        }
        catch (Exception e)
        {
            System.out.println("Failed: " + e.getLocalizedMessage());
        }
        finally
        {
            frame.dispose();
        }
    }
}
