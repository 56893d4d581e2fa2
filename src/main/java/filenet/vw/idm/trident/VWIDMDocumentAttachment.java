/*
 * Wraps one document item from a content repository as a workflow attachment and runs its user
 * actions through modal AWT dialogs: opening content in a popup browser window, checking out to a
 * local file the user picks, checking in from a local file through the toolkit check-in dialog,
 * cancelling a checkout, and listing versions. init binds the item to the inherited fields m_item,
 * m_docItem, m_id and m_lib, which every later action reads. m_localFileName carries the path
 * chosen at checkout so that a later checkin or cancelCheckout can preselect it in its file
 * dialog. After each action that changes repository state, the document item is refreshed and
 * assigned back to m_item.
 */
package filenet.vw.idm.trident;

import com.filenet.wcm.api.Document;
import com.filenet.wcm.api.Session;
import com.filenet.wcm.api.TransportInputStream;
import com.filenet.wcm.toolkit.client.ui.WcmDlg;
import com.filenet.wcm.toolkit.client.ui.WcmDlgFactory;
import com.filenet.wcm.toolkit.client.ui.dlg.WcmDlgVersionListDialog;
import com.filenet.wcm.toolkit.util.WcmEncodingUtil;

import filenet.vw.api.VWException;
import filenet.vw.base.VWString;
import filenet.vw.base.logging.Logger;
import filenet.vw.idm.toolkit.IDMUtilities;
import filenet.vw.idm.toolkit.IVWIDMDocAttachment;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;

import java.awt.FileDialog;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;

/**
 * Abstraction of a document attachment.
 * 
 */
class VWIDMDocumentAttachment extends VWIDMTridentAttachment
	implements Serializable, IVWIDMDocAttachment
{
	private static Logger logger = Logger.getLogger("filenet.vw.idm");
	private static final String	s_saveForCheckout = new VWString("idm.trident.docAtt.saveForCheckout", "Select file name to save").toString();
	private static final String s_openTitle = new VWString("idm.trident.docAtt.openTitle", "Document Content").toString();
	private static final String s_selectForCancelCheckout = new VWString("idm.trident.docAtt.selectForCancelCheckout", "Select the local file").toString();
	/**
	 * Holds a full local path built as dialog directory plus file name; checkout clears it first
	 * and leaves it null on cancel or failure, and checkoutAndOpen reads null as "nothing was
	 * saved".
	 */
	String m_localFileName = null; // remember the latest checked out local file name

   /** width of popup browser window for open action */
   private static final int m_width = 700;
   /** height of popup browser window for open action */
   private static final int m_height = 500;
   
   private static final String m_className =
   "VWIDMDocumentAttachment";

	/**
	 * Casts the item to VWIDMTridentDocument, so only that implementation is usable; m_id receives
	 * the version series ID rather than the item ID, and open() later sends it as vsId.
	 */
	private void init(IVWIDMDocument item) throws VWException
	{
		String m_method = "init doc";
		try
		{
			m_item = item;
			m_docItem = (VWIDMTridentDocument)item;
			m_id = m_docItem.getVersionSeriesId();
			m_lib = item.getLibraryId();
			// This assignment replaces the library ID set on the previous line, so m_lib ends up
			// holding the library label, which open() encodes with encodeLabel as the
			// objectStoreName.
			m_lib = item.getLibraryLabel();
			m_libType=item.getLibraryType();
			
		}
		catch (Exception e)
		{
			// The original exception is logged here because the VWException thrown next carries
			// only a fixed message, not the cause.
			logger.throwing(m_className, m_method, e);
			throw new VWException("idm.trident.att.initDoc", "Unable to initialize the document attachment object.");
		}
	}
	private VWIDMTridentDocument	m_docItem	= null;
	public VWIDMDocumentAttachment(String id, String version, String lib, int libType)
		throws VWException
	{
		// 3 is the document item type
		IVWIDMItem item = VWIDMTridentItem.getItem(3, lib, id, version);

		// The cast to IVWIDMDocument runs before init's try block, so an item that is not a
		// document fails with ClassCastException rather than VWException.
		init((IVWIDMDocument)item);
	}

	public VWIDMDocumentAttachment(IVWIDMItem item) throws VWException
	{
		init((IVWIDMDocument)item);
	}

	/**
	 * Builds a getContent URL against getBaseURL() and shows the content in a popup window without
	 * checking anything out.
	 */
	public void open() throws VWException {
		String m_method = "open";
		StringBuffer urlBuf = new StringBuffer();
		
		urlBuf.append("objectStoreName=").append(WcmEncodingUtil.encodeLabel(m_lib)).append("&").append("objectType=document");

		// Maps the version ID to the id parameter: "-1" becomes "release", null becomes "current",
		// and any other value is sent as is; for example, version "-1" yields
		// "...getContent?objectStoreName=<label>&objectType=document&id=release&vsId=<series id>".
		String m_version = m_docItem.getVersionId();
		if(m_version != null){
			// "-1" denotes the released version
			if(m_version.equalsIgnoreCase("-1")){
				m_version = "release";
			}
		}else	{
			m_version = "current";
		}
		urlBuf.append("&");
   		urlBuf.append("id=").append(IDMUtilities.URLEncoder(m_version));
   		urlBuf.append("&");
   		urlBuf.append("vsId=").append(IDMUtilities.URLEncoder(m_id));
   		
		String url = getBaseURL() + "getContent?" + urlBuf.toString();
   
   		if (logger.isFinest())
   		{
	   		logger.finest(m_className, m_method,
   	 				url);
		}
   		// Opens a 700 by 500 pixel window titled with the localized "Document Content" text.
   		IDMUtilities.openWindow(url, s_openTitle, "yes", m_width, m_height);
     
	}

	public void view() throws VWException
	{
		// Viewing is not supported for document attachments; every call throws.
		throw new VWException("idm.trident.att.invalidFunction", "Invalid function");
	}

	public void checkoutAndOpen() throws VWException
	{

		String m_method = "checkoutAndOpen";
		// checkout() leaves m_localFileName null when the document object is missing, the user
		// cancels the save dialog or the download fails, so the test below skips opening in those
		// cases.
		checkout();
		
		if (m_localFileName == null)
		{
			if (logger.isFinest())
			{
				logger.finest(m_className, m_method,
					"No contents..");
			}
			return;
		}
		String url = "file://" + m_localFileName;
		logger.info(m_className, m_method,
			"after checkout, open URL=" + url);
		IDMUtilities.openWindow(url, s_openTitle, "yes", m_width, m_height);

		return;
	}

	public void checkout() throws VWException
	{
    	// The privilege check comes first so no dialog is shown and nothing is written when
    	// checkout is not allowed.
    	if (!m_docItem.canCheckout())
    	{
    		throw new VWException("idm.trident.att.checkout.cannotCheckout",
    				"Insufficient privileges.  Cannot checkout {0}.",
    				m_docItem.getLabel());

   		}

	    FileOutputStream outStream = null;
	    TransportInputStream tpStream = null;
    	// Cleared at the start so a name left over from an earlier call cannot survive a cancelled
    	// or failed checkout.
    	m_localFileName = null;
    	File localFile = null;
    	FileDialog m_saveFileDialog;
    
		String m_method = "checkout";

		try
		{
			Document doc = (Document) m_docItem.getBrightspireObject();
		    if (doc == null)
		    {
		    	logger.warning(m_className, m_method,
		    			"Cannot checkout, no WCMObject!");
		    	return;
		    }

	        try
	        {
	            // If getContent returns null, no local file is written but the repository checkout
	            // at the end still runs.
	            tpStream = doc.getContent();
	            
	            if(tpStream != null)
	            {
			        m_localFileName = tpStream.getFilename();
			        
			    	// The save dialog is owned by m_parentFrame and starts in the user's home
			    	// directory with the repository file name suggested.
			    	m_saveFileDialog = new FileDialog(m_parentFrame);
			    	m_saveFileDialog.setMode(FileDialog.SAVE);
			    	m_saveFileDialog.setTitle(s_saveForCheckout);
			    	m_saveFileDialog.setDirectory(System.getProperty("user.home"));
	            	if (logger.isFinest())
	            	{
	            		logger.finest(m_className, m_method,
	            			"retrieving the document content");
	            	}
	            	if (logger.isFinest())
	            	{
	            		logger.finest(m_className, m_method,
	            			"document filename is " + m_localFileName);
	            	}

			    	m_saveFileDialog.setFile(m_localFileName);
			    	if (logger.isFinest())
	            	{
	            		logger.finest(m_className, m_method,
	            			"Showing the Save As Dialog");
	            	}
			    	// show() blocks until the user chooses; a null getFile() means the dialog was
			    	// cancelled, and the method returns before the repository checkout is made.
			    	m_saveFileDialog.show();
			    	if (m_saveFileDialog.getFile() == null)
			    	{
	            		logger.info(m_className, m_method,
	            			"The user cancel the save for checkout dialog.");
	            		m_localFileName = null;
	            		return;
			    	}
			    	m_localFileName = m_saveFileDialog.getDirectory() + m_saveFileDialog.getFile();
			    	if (logger.isFinest())
	            	{
	            		logger.finest(m_className, m_method,
	            			"getting file name from user = " + m_localFileName);
	            	}
	    			localFile = new File(m_localFileName);
	    			// An existing file is only logged; the FileOutputStream below overwrites it.
	    			if (localFile.exists())
	    			{
	    	        	logger.info(m_className, m_method,
	    	        		m_localFileName + " exists?");
	    			}
	    			outStream = new FileOutputStream(localFile);
	    	     
	            	// Copies at most getContentSize() bytes in 1024-byte chunks, stopping early at
	            	// end of stream; for a size of 2500 the reads request 1024, 1024 and then 452
	            	// bytes.
	            	int nLeft = (int) tpStream.getContentSize();
	            	byte[] contents = new byte[1024];
	
	            	int nToRead = 1024;
	
	           	    while (nLeft > 0)
	            	{
	               		if (nLeft < 1024)
	               		{
	                   		nToRead = nLeft;
	               		}
	               		else
	               		{
	                   		nToRead = 1024;
	               		}
	
	               		int r = tpStream.read(contents, 0, nToRead);
	               		if (r == -1) break;
	
	               		outStream.write(contents, 0, r);
	               		nLeft -= r;
	            	} //while nLeft
	
	            	// Streams are closed and set to null here so the finally block does not close
	            	// them a second time.
	            	outStream.close();
	            	outStream = null;
	            	
	            	tpStream.close();
	            	tpStream = null;
	           }//if tpStream null
            }
            catch (Exception e)
            {
            	// On any failure while saving, the partly written file is deleted and the name
            	// cleared before rethrowing, so a later checkin or cancelCheckout will not
            	// preselect an incomplete copy.
            	if (localFile != null && localFile.exists())
            	{
            		localFile.delete();
            	}
            	m_localFileName = null;
            	throw e;
            }
	 		// The repository checkout happens only after the local copy is fully written;
	 		// refresh() then reloads the item so its state reflects the new reservation.
	 		doc.checkout();
	 		m_docItem.refresh();
	 		m_item = null;
	 		m_item = (IVWIDMItem)m_docItem;
			return ;
			
    	} 
		catch(Exception e)
		{
        	logger.throwing(m_className, m_method, e);
		// Every failure, including the one rethrown from the inner block, reaches the caller as a
		// VWException carrying only the original message.
		throw new VWException("idm.trident.att.Checkout.exception", "Checkout Exception: {0}", e.getMessage());
		}
		finally
		{
	         // Closes whatever stream is still open after an early return or exception; errors
	         // while closing are ignored.
	         try
	         {
	             if (outStream != null)
	            	 outStream.close();
	            
	             if (tpStream != null)
	            	 tpStream.close();
	         } catch (Exception ex) {}
	
		}
	}

	/**
	 * Shows the check-in dialog with a null stream and a length of 0, leaving content selection to
	 * the dialog, and refreshes the item whatever the dialog returns.
	 */
	public void checkin0() throws VWException {
  	if (!m_docItem.canCheckin())
    	{
    		throw new VWException("idm.trident.att.checkout.cannotCheckin",
    				"Insufficient privileges.  Cannot check in {0}.",
    				m_docItem.getLabel());

   		}

		try
		{
    		// The session is read from the factory's property set under the key "Session" and cast
    		// to Session.
    		Session sess = (Session) VWIDMBaseFactory.instance()
	            .getProperties().getProperty("Session");
    		VWTridentFactory fact =
    			(VWTridentFactory)VWIDMBaseFactory.instance();
    		fact.getScope();
       
	    	if (logger.isFinest())
	    	{
	    		logger.finest(m_className, "checkin",
	    			"invoke WcmDlgFactory.getCheckinDialog with m_id=" + m_id);
	    	}
	    	//get the item by the ID!
	    	WcmDlg dlg = WcmDlgFactory.getCheckinDialog(m_parentFrame, sess,
	        	m_lib, m_docItem.getId(), null, 0, 1);
	
            dlg.showDialog(m_parentFrame);
	    	
            m_docItem.refresh();
	    	
			return;
		}
		catch (Exception e)
		{
			logger.throwing(m_className, "checkin", e);
   			throw new VWException("idm.trident.att.doc.checkin", "Exception: {0}",
   				e.getMessage());
   		}

	}

	/**
	 * Checks in a local file the user selects, sending its stream and length through the toolkit
	 * check-in dialog.
	 */
	public void checkin() throws VWException {
  	if (!m_docItem.canCheckin())
    	{
    		throw new VWException("idm.trident.att.doc.checkout.cannotCheckin",
    				"Insufficient privileges.  Cannot check in {0}.",
    				m_docItem.getLabel());

   		}

		String m_method = "checkin";
		File localFile = null;
		FileInputStream stream = null;
		
		try
		{
			Document doc = (Document) m_docItem.getBrightspireObject();
	        if (doc == null)
	        {
	            logger.warning(m_className, m_method,
	                "Cannot checkin, no WCMObject!");
	            return;
	        }

	        TransportInputStream tpStream = null;
	        String docName = null;
	        try
	        {
	            // The content stream is read only to get a file name to suggest; if getContent
	            // returns null or throws, the error is logged, docName stays null and tpStream
	            // stays null.
	            tpStream = doc.getContent();
	            docName = tpStream.getFilename();
	            tpStream.close();
	        }
	        catch (Exception e)
	        {
	        	logger.throwing(m_className, m_method, e);
	        }
	
			FileDialog m_openFileDialog = new FileDialog(m_parentFrame);
			m_openFileDialog.setMode(FileDialog.LOAD);
			m_openFileDialog.setTitle(s_selectForCancelCheckout);
			// Preselects the path from the last checkout if there is one, otherwise the home
			// directory and, when known, the repository file name.
			if (m_localFileName != null)
			{
				File aFile = new File(m_localFileName);
				m_openFileDialog.setDirectory(aFile.getParent());
				m_openFileDialog.setFile(aFile.getName());
				if (logger.isFinest())
                {
                    logger.finest(m_className, m_method,
                        "get a localfilename=" + m_localFileName);
                }				
			}
			else
			{
				m_openFileDialog.setDirectory(System.getProperty("user.home"));
				if (docName != null)
				{
					m_openFileDialog.setFile(docName);
				}
			}
			
	
			m_openFileDialog.show();
			if (m_openFileDialog.getFile() == null)
			{
				//Cancel checkin
				if (tpStream == null)
				{
				    //Cancel checkin, and simply release the reservation object.
					logger.info(m_className, m_method,
							"Just checkin without contents.");
    				Document reservationObj = doc.getReservation();
    				if (reservationObj != null)
    				{
    					reservationObj.checkin(false);	//don't make major version
    				}
    				m_docItem.refresh();
    				m_item = null;
    				m_item = (IVWIDMItem)m_docItem;
	    			return;
				}

				logger.info(m_className, m_method,
					"No file selected.  Cancel checkin.");
				return;
			}
			String name = m_openFileDialog.getFile();
			m_localFileName =  m_openFileDialog.getDirectory() + name;
            if (logger.isFinest())
            {
             	logger.finest(m_className, m_method,
             		"The local file of the document=" + m_localFileName);
            }
            localFile = new File(m_localFileName);
            // A missing file aborts the check-in with only a log entry and no exception.
            if (!localFile.exists())
            {
         		logger.info(m_className, m_method,
         			m_localFileName + " cannot be found, checkin abort.");
         		return;
            }
            // This stream is handed to the dialog with localFile.length() as its size; the finally
            // block closes it after the dialog returns or on error.
            stream = new FileInputStream(localFile);
            
            Session sess = (Session) VWIDMBaseFactory.instance()
                .getProperties().getProperty("Session");
            VWTridentFactory fact =
                (VWTridentFactory)VWIDMBaseFactory.instance();
            fact.getScope();
           
            if (logger.isFinest())
            {
                logger.finest(m_className, "checkin",
                    "invoke WcmDlgFactory.getCheckinDialog with m_id=" + m_id);
            }
            //get the item by the ID!
            WcmDlg dlg = WcmDlgFactory.getCheckinDialog(m_parentFrame, sess,
                m_lib, m_docItem.getId(), stream, localFile.length(), 1);

            int  ok = dlg.showDialog(m_parentFrame);
            // 0 means the check-in dialog was confirmed
            if (ok == 0)
            {
                m_docItem.refresh();
			    m_item = (IVWIDMItem)m_docItem;
            }
		}
		catch (Exception e)
		{
			logger.throwing(m_className, m_method, e);
   			throw new VWException("idm.trident.att.checkin", "Exception: {0}",
   				e.getMessage());
		}
		finally
		{
			//close out the input stream
			if (stream != null)
			{
				try
				{
					stream.close();
				}
				catch (Exception e)
				{
				}
			}
		}


	}

	public void cancelCheckout() throws VWException
	{
  	// Lets the user pick the local copy, deletes it, and then cancels the repository reservation.
  	if (!m_docItem.canCancelCheckout())
    	{
    		throw new VWException("idm.trident.att.checkout.cannotCancelCheckout",
    				"Insufficient privileges.  Cannot cancel checkout {0}.",
    				m_docItem.getLabel());

   		}

		File localFile = null;
    	String m_method = "cancelCheckout";
	    try
	    {
	        Document doc = 
	        	(Document) m_docItem.getBrightspireObject();
		    if (doc == null)
		    {
		    	logger.warning(m_className, m_method,
		    			"Cannot checkout, no WCMObject!");
		    	return;
		    }		   	
		
		try
		{
		    TransportInputStream tpStream = null;
		    // If getContent returns null, getFilename throws; the catch below only logs, so the
		    // file dialog is skipped but the reservation is still cancelled.
		    tpStream = doc.getContent();
		    String docName = tpStream.getFilename();
		    tpStream.close();
	    	if (logger.isFinest())
           	{
           		logger.finest(m_className, m_method,
           			"get document name=" + docName);
           	}

		 	FileDialog m_openFileDialog = new FileDialog(m_parentFrame);
		 	m_openFileDialog.setMode(FileDialog.LOAD);
		 	m_openFileDialog.setTitle(s_selectForCancelCheckout);
		 	if (m_localFileName != null)
		 	{
		 		File aFile = new File(m_localFileName);
		 		m_openFileDialog.setDirectory(aFile.getParent());
		 		m_openFileDialog.setFile(aFile.getName());
		 		if (logger.isFinest())
                   {
                       logger.finest(m_className, m_method,
                           "get a localfilename=" + m_localFileName);
                   }				
		 	}
		 	else
		 	{
		 		m_openFileDialog.setDirectory(System.getProperty("user.home"));
		    	m_openFileDialog.setFile(docName);
		 	}
           	m_openFileDialog.show();

           	// Cancelling the file dialog returns at once, so in that case the reservation is kept
           	// and no file is deleted.
           	if (m_openFileDialog.getFile() == null)
           	{
           		logger.info(m_className, m_method,
           			"The user cancel selecting file for cancel checkout dialog.");
           		return;
           	}
           	m_localFileName = m_openFileDialog.getDirectory() + m_openFileDialog.getFile();
           	if (logger.isFinest())
           	{
           		logger.finest(m_className, m_method,
           			"The local file of the document for cancelCheckout=" + m_localFileName);
           	}
           	localFile = new File(m_localFileName);
    			if (localFile.exists())
    			{
				logger.info(m_className, m_method,
					m_localFileName + " exists, deleting it");
				// The result of delete() is not checked; a file that cannot be deleted does not
				// stop the reservation from being cancelled.
				localFile.delete();
    			}
		}
		catch (Exception e)
		{
			logger.throwing(m_className, m_method, e);
		}
		
		// The reservation is cancelled only when the document has one; the item is refreshed
		// either way.
		Document reservationObj = doc.getReservation();
		if (reservationObj != null)
		{
			reservationObj.cancelCheckout();
		}
    			m_docItem.refresh();
		    m_item = null;
		    m_item = (IVWIDMItem)m_docItem;
		    return ;
		}
	    catch(Exception e)
		{
        	logger.throwing(m_className, m_method, e);
		throw new VWException("idm.trident.att.CancelCheckout.exception", "Cancel Checkout Exception: {0}", e.getMessage());
		}
	}

		// Shows the version list dialog of the document
	    public void showVersionListWindow() throws VWException
	    {
		    String m_method = "showVersionListWindow";
		    // Without a bound document item the method only logs a warning and returns instead of
		    // throwing.
		    if(this.m_docItem == null){
		    	logger.warning(m_className, m_method,
		    		"No IVWIDMItem!");
		    	return;
		    }
		    try {
       
		    	((VWTridentFactory)VWIDMBaseFactory.instance()).getScope();
  
		    	Document doc = 
		    		(Document) m_docItem.getBrightspireObject();
		   
		    	
		    	// The version list dialog is built on the item's underlying repository document
		    	// and owned by m_parentFrame.
		    	WcmDlgVersionListDialog dlg = new WcmDlgVersionListDialog(m_parentFrame, doc);
	   
		    	if (dlg == null) {
		    		throw new VWException("idm.trident.showVersionListDialog", "Unable to retrieve the Version List Dialog");
		    	}
	         
		    	dlg.showDialog(m_parentFrame);
	     	}
		    catch(Exception e)
		    {
		    	// Any failure while building or showing the dialog is wrapped in a VWException
		    	// that keeps only the original message.
		    	throw new VWException("idm.trident.exception", "Exception: {0}", e.getMessage());

		    }       
	    } 

	/**
	 * Returns RCS file date.
	 * @return String
	 */
	public static String _get_FILE_DATE()
	{
		return "$Date:   16 Oct 2006 12:22:24  $";
	}

	/**
	 * Returns RCS file author.
	 * @return String
	 */
	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   jsample  $";
	}

	/**
	 * Returns RCS file revision.
	 * @return String
	 */
	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.25  $";
	}

}
