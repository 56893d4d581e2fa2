package filenet.vw.toolkit.utils;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.IVWIDMFactoryProperties;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.sysutils.OperatingSystem;
import filenet.vw.toolkit.utils.dialog.VWFileURLDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.applet.Applet;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Frame;
import java.io.File;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class VWAttachmentSelectionHelper
{
	/**
	 * This method will pop a modal dialog that allows the user to choose
	 * either of the supported document repositories as an attachment or a file
	 * via URL to add to the queue element or component.
	 * @param IIDMItem FileNet document manager item container under which
	 * the selected items are children.
	 * @param dlgTitle Specifies the dialog's title.
	 * @param parent The component's parent component.
	 * @return The selected attachment object.
	 */	
	public static VWAttachment browseForAttachment(IVWIDMItem IIDMItem, String dlgTitle, Container parent)
	{
		VWAttachment attachment = null;

		try 
		{
			// Create the browse dialog
			String[] resources = VWStringUtils.getResourcesFromString(VWResource.s_select_withHK);

			IVWIDMDialog dialog = VWIDMBaseFactory.instance().getBrowseDialog(IIDMItem,
					95, resources[0], null);		

			dialog.setTitle(dlgTitle);
			dialog.setButtonMnemonic(resources[1]);
			dialog.setButtonTooltip(VWResource.s_select);
			switch (dialog.showDialog(parent))
			{
			case 0:
				// An IDM item added.
				IIDMItem = dialog.getSelectedItem();
				if (IIDMItem == null)
					return null;
				attachment = IIDMItem.getVWAttachment();
				break;
			case 2:
				// A web based item added.
				attachment = displayURLAttachmentDialog(parent);
				break;
			default:
					break;
			}
		}
		catch (Exception e) 
		{
			VWDebug.logException(e);
			// Displays an error and brings up the URL attachment dialog.
			JOptionPane.showMessageDialog(null, e.getLocalizedMessage());
			attachment = displayURLAttachmentDialog(parent);
		}

		return attachment;
	}

	private static VWAttachment displayURLAttachmentDialog(Container parent)
	{
		VWAttachment newAttachment = null;
		// If we have a frame, then we can use the VWFileURLDialog;
		// else, we have to disable use of the file option.
		Frame parentFrame = (parent != null && parent instanceof Frame) ? (Frame)parent : null;
		VWFileURLDialog URLDlg = new VWFileURLDialog(parentFrame);		
		int nURLReturnVal = URLDlg.showDialog(parent);

		if (nURLReturnVal == JFileChooser.APPROVE_OPTION) 
		{
			String fileName =  URLDlg.getSelectedFile();
			if (fileName != null) 
			{
				newAttachment = new VWAttachment();
				newAttachment.setType(5);
				newAttachment.setId(fileName);
			}
		}

		return newAttachment;
	}
	
	/**
	 * Opens a web browser with the specified address (URL) or a file
	 * based on the supplied String value.
	 * If a file is specified, the file is opened by whatever application
	 * associated with that file type.
	 */
	public static void openURL(String url) throws VWException
	{
		try
		{
			// If we have a web based URL, this will handle.
			// Otherwise, we have a file path which we'll handle separately.
			URL tempURL = new URL(url);
			if (tempURL.getProtocol().equals("http"))
			{
				IVWIDMFactory vwIDMFactory = VWIDMBaseFactory.instance();
				IVWIDMFactoryProperties factoryProperties = vwIDMFactory.getProperties();
				Applet applet = (Applet)factoryProperties.getProperty(IVWParameterConstants.APPLET);

				// If no applet provided, do not open the URL and throw an error.
				if (applet == null)
					throw new VWException("VWAttachmentSelectionHelper.invoke",
							"Invalid environment.  No applet was configured!");

				// If the applet is dead, then do not open another browser.
				if (!applet.isActive())
					return;

				// Go to the URL.
				applet.getAppletContext().showDocument(new URL(url), "_blank");        
			}
			else
			{
				// We are associating the file with the appropriate application
				// and opening it separately.

				// Collect the file path of the URL.
				String path = tempURL.getPath();
				if (path != null)
				{
					// The path starts with a separator before the drive letter,
					// so strip it off.
					int nIndex = path.indexOf(":");
					if (nIndex != -1)
					{
						url = path.substring(nIndex - 1);
						if (OperatingSystem.isWindows())
						{
							Desktop.getDesktop().open(new File(url));
						}
						else
						{
							Runtime.getRuntime().exec(new String[] { "netscape", url });
						}
					}
					else
					{
						if (OperatingSystem.isWindows())
						{
							Desktop.getDesktop().browse(tempURL.toURI());
						}
						else
						{
							Runtime.getRuntime().exec(new String[] { "netscape", url });
						}
					}

				}
			}
		}
		catch (Throwable t)
		{
			throw new VWException(t);
		}
	}
}
