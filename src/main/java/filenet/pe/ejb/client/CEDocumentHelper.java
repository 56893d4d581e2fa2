package filenet.pe.ejb.client;

import com.filenet.api.collection.ContentElementList;
import com.filenet.api.constants.AutoClassify;
import com.filenet.api.constants.CheckinType;
import com.filenet.api.constants.RefreshMode;
import com.filenet.api.constants.ReservationType;
import com.filenet.api.core.ContentElement;
import com.filenet.api.core.ContentTransfer;
import com.filenet.api.core.Document;
import com.filenet.api.core.Factory;
import com.filenet.api.core.IndependentlyPersistableObject;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.core.VersionSeries;
import com.filenet.api.util.Id;
import com.filenet.apiimpl.core.ContentReferenceImpl;
import com.filenet.apiimpl.core.ContentTransferImpl;

import filenet.vw.api.VWException;
import filenet.vw.base.StringUtils;
import filenet.vw.base.logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Iterator;

/**
 * This class performs certain operations on ECM Document objects using the
 * CE Java API.  The purpose of this class is to "simplify" the more complex operations.
 */
class CEDocumentHelper
{
   private static Logger m_logger = Logger.getLogger("filenet.pe.ejb.client");
   private static final String m_className = "CEDocumentHelper";

   // the CE document object.
   private Document m_document = null;
   
   //=========================================
   //constructor
   //=========================================
   /**
    * Constructor which creates the CE document instance
    * using the specified object store and version series object id.
    * 
    * @param   objectStore   The CE Objectstore.
    * @param   versionSeriesId The corresponding ECM Version Series object id.
    * @throws VWException
    */
   public CEDocumentHelper(
         ObjectStore objectStore, 
         Id versionSeriesId) 
         throws VWException
   {  
      // fetch the ECM VersionSeries object using the object id.
      try {
         // m_document is set only here and never reassigned, so the helper stays bound to the
         // version that was current when it was constructed. Any failure in the fetch, including
         // an unknown id, surfaces as VWException with the original exception as its cause.
         VersionSeries verSeries = Factory.VersionSeries.fetchInstance(objectStore, versionSeriesId, null);
         // get the current ECM Document object.
         m_document = (Document)verSeries.get_CurrentVersion();
      } catch (Exception cause) {
         VWException vwEx = new VWException("pe.ejb.client.CEDocumentHelper.InvalidVsId",
               "Unable to retrieve the document using vesion series id: \"{0}\".",
               versionSeriesId);
         vwEx.setCause(cause);
         throw vwEx;
      }
   }

   //===========================================
   // saveContents
   //===========================================
   /**
    * saves the contents to the ECM document and optionally checks it back in.
    * 
    * @param contents The new contents for the ECM document.
    * @param bCheckIn      true if the ECM document should be checked back in.
    * @param mimeType The MIME type for the ECM document.
    * @throws Exception for any error, such as invalid data, authentication failed, etc.
    */
   public void
   saveContents(String contents, boolean bCheckIn, String mimeType)
         throws Exception
   {
      // The document must already be checked out. Its whole content is replaced by one element
      // holding the string encoded as UTF-8, whatever mimeType says.
      String methodName = "saveContents";
      if (m_logger.isFinest())
         m_logger.fine(m_className, "saveContents", "ENTER");

      try {
            // get the reservation object.  This object can be accessed using
            // the document object.
            Document reservationDoc = (Document)m_document.get_Reservation();
            // No reservation means there is no checkout to write into, so this fails before any
            // change reaches the server.
            if (reservationDoc == null) {
               VWException ex = new VWException("pe.ejb.client.CEDocumentHelper.documentNotCheckedOut",
               "The document is not currently checked out.");
               if (m_logger.isFinest())
                  m_logger.throwing(m_className, methodName, ex);
               throw ex;
            }
            // create an empty ContentElementList (collection).
            // We will add the ContentTransfer (contents) object to it.
            ContentElementList newContentList = Factory.ContentElement.createList();

            ContentTransfer ctObject = Factory.ContentTransfer.createInstance();
            // The encoding is fixed to UTF-8. A null contents fails here with NullPointerException
            // before anything is saved.
            InputStream is = new ByteArrayInputStream(contents.getBytes("UTF-8"));
            ctObject.setCaptureSource(is);
            // add the ContentTransfer object to the content list (collection).
            newContentList.add(ctObject);
            // set the content elements of the reservation object.
            reservationDoc.set_ContentElements(newContentList);
            reservationDoc.set_MimeType(mimeType);

            // save the changes made to the reservation object.
            reservationDoc.save(RefreshMode.REFRESH);
            if (bCheckIn) {
               // Check-in turns the reservation into a new major version. The first save committed
               // only the content; this second save commits the check-in.
               reservationDoc.checkin(AutoClassify.DO_NOT_AUTO_CLASSIFY, CheckinType.MAJOR_VERSION);
               reservationDoc.save(RefreshMode.REFRESH);
            }
      }catch(Exception e) {
         if (m_logger.isFinest())
            m_logger.throwing(m_className, methodName, e);
         throw e;
      }
      finally {
         if (m_logger.isFinest())
            m_logger.fine(m_className, "saveContents", "EXIT");
      }
   }

   //===========================================
   // checkout
   //===========================================
   /**
    * checks out the ECM document.
    * 
    * @param userName   The user name of the user that is trying to checkout
    *                   the document.  If the document has already been checked
    *                   out by a different user, then an exception is thrown.
    * @return false if the user had already checked it out.
    * @throws Exception for any error, such as invalid data, authentication failed, etc.
    */
   public boolean
   checkout(String userName)
         throws Exception
   {
      // Returns true only when this call created the reservation, and false when userName already
      // held it. CESolutionHelper uses the return value to decide which checkouts it must undo on
      // failure.
      String methodName = "checkout";
      if (m_logger.isFinest())
         m_logger.fine(m_className, "checkout", "ENTER");

      try {
            // first check to see if the object is currently "reserved" (checked out)
            if (m_document.get_IsReserved()) {
               // it may already be checked out by us.
               Document reservation = (Document)m_document.get_Reservation();
               String creator = reservation.get_Creator();
               if (m_logger.isFinest())
                  m_logger.fine(m_className, "checkout", "Reservation object creator is: "+creator);
               // The creator comparison ignores case, so "USER1" and "user1" count as the same
               // user.
               if (creator.equalsIgnoreCase(userName)) {
                  // we are already the ones that have it checked out.
                  return false;
               }
               else {
                  // someone else has it checked out.
                  throw new VWException("pe.ejb.client.CEDocumentHelper.DocumentCheckedOutByDifferentUser",
                        "The document is currently checked out by \"{0}\".  It cannot be checked out by  \"{1}\".",
                        creator, userName);
               }
            }
            else {
               // The exclusive reservation keeps the current class and properties. Nothing is
               // reserved on the server until the save below.
               m_document.checkout(ReservationType.EXCLUSIVE, null, m_document.getClassName(), m_document.getProperties());
               // save the document, so we actually check it out!
               // After calling Checkout, must call save to save "the object (m_document)".
               m_document.save(RefreshMode.REFRESH);
            }
            return true;

      }catch(Exception e) {
         if (m_logger.isFinest())
            m_logger.throwing(m_className, methodName, e);
         throw e;
      }
      finally {
         if (m_logger.isFinest())
            m_logger.fine(m_className, "checkout", "EXIT");
      }
   }
   
   //===========================================
   // cancelCheckout
   //===========================================
   /**
    * cancels the checkout of the ECM document.
    * If it was not checked out, then no exception is thrown.
    * 
    * @throws Exception for any error, such as invalid data, authentication failed, etc.
    */
   public void
   cancelCheckout()
         throws Exception
   {
      // On a document that is not reserved this does nothing and throws nothing, so cleanup paths
      // can call it without checking first.
      String methodName = "cancelCheckout";
      if (m_logger.isFinest())
         m_logger.fine(m_className, "cancelCheckout", "ENTER");

      try {
            // first check to see if the object is currently "reserved" (checked out)
            if (m_document.get_IsReserved()) {
               // The reservation is fetched before cancelCheckout because it is the object whose
               // save commits the cancel.
               IndependentlyPersistableObject reservation = (IndependentlyPersistableObject)m_document.get_Reservation();
               // cancel the checkout.
               m_document.cancelCheckout();
               // the "reservation" instance is used to save (commit) the cancelled checkout.
               reservation.save(RefreshMode.REFRESH);
            }
      }catch(Exception e) {
         if (m_logger.isFinest())
            m_logger.throwing(m_className, methodName, e);
         throw e;
      }
      finally {
         if (m_logger.isFinest())
            m_logger.fine(m_className, "cancelCheckout", "EXIT");
      }
   }
   
   //===========================================
   // getContents
   //===========================================
   /**
    * gets the contents of the ECM document, or null if the document
    * does not contain a ContentTransfer object (an element which contains data),
    * but rather a ContentReference object (URL/URI).
    * If it contains a ContentReference, then null is returned.
    * 
    * If the document is currently "checked out", then we will get the contents
    * from the reservation object.
    * 
    * @return The contents of the ECM document, or null if it contains a ContentReference,
    * and not a ContentTransfer.
    * @throws Exception for any error, such as invalid data, authentication failed, etc.
    */
   public String
   getContents()
         throws Exception
   {
      String methodName = "getContents";
      if (m_logger.isFinest())
         m_logger.fine(m_className, "getContents", "ENTER");

      try {
          // The reservation's content is used when it has at least one element. An empty or
          // missing list falls back to the current version's content.
          ContentElementList docContentList = null;
            
            // see if we are currently checked out
            if (m_document.get_IsReserved()) {
               Document reservation = (Document)m_document.get_Reservation();
               docContentList = reservation.get_ContentElements();
            }

            if (docContentList == null || docContentList.size() == 0) {            
               // get the list of content elements for this document.
               docContentList = m_document.get_ContentElements();
            }
            
            // iterate the content list until we find a ContentTransfer object.
            Iterator iter = docContentList.iterator();
            while (iter.hasNext()) {
               ContentElement ct = (ContentElement)iter.next();
               // The first transfer element is returned and later elements are ignored. Reference
               // elements carry no stream and are skipped, so a document holding only references
               // yields null.
               if (ct instanceof ContentTransferImpl) {
                  // get the input stream for the contents of the document.
                  // note that the contents could be checked-in, or could be in a reservation object.
                  InputStream inStream = ((ContentTransfer)ct).accessContentStream();
                  // convert the contents (stream) to a java String object.
                  return getStringFromInputStream(inStream);
               } else if (ct instanceof ContentReferenceImpl) {
                  // a content reference object does not have a stream.
               }
            }

          
      }catch(Exception e) {
         if (m_logger.isFinest())
            m_logger.throwing(m_className, methodName, e);
         throw e;
      }
      finally {
         if (m_logger.isFinest())
            m_logger.fine(m_className, "getContents", "EXIT");
      }
      // Reached only when no transfer element exists, which includes an empty content list.
      return null;
   }
   
   //===============================================
   // getStringFromInputStream
   //===============================================    
/**
    * converts the contents of an input stream to a java String object.
    * The contents of the input stream are presumed to contain a textual/XML document.
    *    
    * @param in The input stream containing the content.
    * @return A String object containing the content.
    * @throws IOException If reading the stream failed.
    * 
    **/  
    private String getStringFromInputStream(InputStream in)
            throws IOException
    {    
        // The whole stream is read into memory in 4096-byte chunks. Without a recognised marker
        // the bytes are decoded with StringUtils.CHARSET_DEFAULT.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] b = new byte[4096];

        boolean bInitialRead = true;
        int startLoc = 0;
        int n;

        // skip a leading UTF-8 Byte Order Marker and pick the charset from the marker
        Charset charSet = StringUtils.CHARSET_DEFAULT;

        while ((n = in.read(b)) != -1) 
        {
            // n >= 3 keeps the marker test to bytes filled by this read. Example: EF BB BF 3C 61
            // 3E gives startLoc 3 and n 3, so only 3C 61 3E is buffered and it is decoded as
            // UTF-8.
            if( bInitialRead && n >= 3 && isUTF8(b) ) 
            {
                bInitialRead = false;
                startLoc = 3; 
                n -= 3;
                charSet = StringUtils.CHARSET_UTF8;
            }
            else if( bInitialRead && n >= 2 && isUTF16(b) ) 
            {
                // The two-byte UTF-16 marker stays in the buffer rather than being skipped,
                // because startLoc stays 0.
                bInitialRead = false;
                startLoc = 0; 
                charSet = StringUtils.CHARSET_UTF16;
            }
            else
            {
                // Once a marker has been handled, later chunks are copied from offset 0.
                startLoc = 0;
            }
            buffer.write(b, startLoc, n);
        }
        return new String(buffer.toByteArray(), charSet);
    }
    
    private boolean isUTF8(byte[] b)
    {
        // Java bytes are signed, so each one is masked to 0..255 before it is compared with EF BB
        // BF.
        return ((b[0] & 0xFF) == 0xEF) && ((b[1] & 0xFF) == 0xBB) && ((b[2] & 0xFF) == 0xBF);
    }
    
    private boolean isUTF16(byte[] b)
    {
        // && binds tighter than ||, so this matches either FF FE or FE FF as the first two bytes.
        return ((b[0] & 0xFF) == 0xFF) && ((b[1] & 0xFF) == 0xFE) || 
            ((b[0] & 0xFF) == 0xFE) && ((b[1] & 0xFF) == 0xFF);
    }    

}
