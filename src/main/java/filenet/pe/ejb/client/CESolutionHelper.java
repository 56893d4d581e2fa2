package filenet.pe.ejb.client;

import com.filenet.api.core.Connection;
import com.filenet.api.core.Domain;
import com.filenet.api.core.Factory;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.util.Id;
import com.filenet.api.util.UserContext;

import filenet.vw.api.VWException;
import filenet.vw.base.solution.CEObjectInfo;
import filenet.vw.base.solution.CEObjectInfoCache;
import filenet.vw.base.solution.SdfFileInfo;
import filenet.vw.base.solution.SolutionContextInfo;
import filenet.vw.base.solution.SolutionFileContextInfo;
import filenet.vw.base.solution.SolutionFileWrapper;
import filenet.vw.base.solution.SolutionInfoWrapper;
import filenet.vw.base.solution.WflCollectionContextInfo;
import filenet.vw.base.solution.WflCollectionWrapper;

import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.Subject;

/**
 * This class is used to deal with solution objects (local, remote and PE),
 * and their associated Content Engine object, like Xpdl files, Case Definition files,
 * Component files, etc.
 */
class CESolutionHelper
{
   private String m_cempUri = null;
   /**
    * Marked transient so it is left out of any serialization of this helper.
    */
   private transient Subject m_ucSubject = null;
   
   
   //============================================
   // constructor
   //============================================
   public CESolutionHelper(String ceUri, Subject subject)
      throws VWException
   {
      // A blank URI such as "   " is rejected. The subject is stored without any check.
      if ( (ceUri == null) || (ceUri.trim().length()==0) )   {
         throw new VWException("pe.ejb.client.CESolutionHelper.emptyCEURI",
               "A valid CE URI must be provided.");
      }
      m_cempUri = ceUri;
      m_ucSubject = subject;
   }


   //==============================================
   // LocalActionFetchSolutionFiles
   //==============================================
   // invokable user context action for fetching the SDF, PE configuration,
   // XPDL, etc. If a case type symbolic name is given we also fetch the XPDL
   // document of that case type.
   private static class LocalActionFetchSolutionFiles implements PrivilegedExceptionAction<SolutionInfoWrapper>
   {
      /**
       * This class only holds the inputs. All CE work happens in run(), which fetchSolutionFiles
       * executes under the stored Subject.
       */
      private String m_localCempUri = null;
      private SolutionContextInfo m_solutionContextInfo = null;
      private String m_caseTypeSymbolicName = null;
      private String m_workflowName = null;
      
      // constructor
      protected LocalActionFetchSolutionFiles(
            String cempUri,
            SolutionContextInfo solutionContextInfo,
            String caseTypeSymbolicName,
            String workflowName)
      {
         m_localCempUri = cempUri;
         m_solutionContextInfo = solutionContextInfo;
         m_caseTypeSymbolicName = caseTypeSymbolicName;
         m_workflowName = workflowName;
      }
      
      // run method
      public SolutionInfoWrapper run()
         throws Exception
      {
         // set the api use type.
         m_solutionContextInfo.setApiUseType(1);

         // Each run opens its own connection and object store lookup from the URI, and nothing is
         // cached between calls.
         Connection myConnection = Factory.Connection.getConnection(m_localCempUri);
         Domain myDomain = Factory.Domain.getInstance(myConnection, null);
         ObjectStore os = Factory.ObjectStore.fetchInstance(
               myDomain, m_solutionContextInfo.getObjectStoreName(), null);
         
         
         // fetch the whole SDF file, all of the contents, so we can
         // get the list of case objects (the case type selection combo box),
         // and some other information.
         CEDocumentHelper sdfDoc = new CEDocumentHelper(
               os,
               new Id(m_solutionContextInfo.getSolutionFileVsId()));
         // Holds only the documents this call newly reserved, where checkout returned true. On
         // failure only these are released, so a reservation the user already held before this
         // call survives. The SDF checkout runs before the try, so if that checkout itself fails
         // there is nothing to release.
         List<CEDocumentHelper> checkedOutDocs = new ArrayList<CEDocumentHelper>();
         // checkout the file
         if (sdfDoc.checkout(m_solutionContextInfo.getUserName()))
            checkedOutDocs.add(sdfDoc);
         try {
         // get the contents
         String sdfContents = sdfDoc.getContents();
         // Null here means the SDF holds no transfer content, for example only a reference. The
         // SDF checkout is then released by the catch below.
         if (sdfContents == null) { 
            throw new VWException("pe.ejb.client.CESolutionHelper.EmptySdfFile",
               "The Solution file appears to be empty.");
         }
         // create the CE object info cache, to get the solution file
         // meta data, like case objects, component objects, etc.
         CEObjectInfoCache ceObjectInfoCache = new CEObjectInfoCache(null, sdfContents);
         
         // save some information from the CE object info cache for performance.
         SdfFileInfo sdfFileInfo = ceObjectInfoCache.getSdfFileInfo();
         
         // create the SolutionFileWrapper object for the Solution Definition File. 
         SolutionFileWrapper sdfFileWrapper = new SolutionFileWrapper(
               sdfContents, 
               sdfFileInfo.getSolutionName(),
               m_solutionContextInfo.getSolutionFileVsId());
         // The locked flag matters later: the cancel path in LocalActionUpdateSolutionFiles
         // releases only the wrappers marked locked.
         sdfFileWrapper.setIsLocked(true);

         
         CEObjectInfo globalXpdlFileInfo = sdfFileInfo.getGlobalProcessCollectionObjectInfo();


         int nCaseTypeCount = 0;
         CEObjectInfo ceObjInfos[] = sdfFileInfo.getCaseObjects();
         if (ceObjInfos != null) {
            // get the count of case type objects.
            nCaseTypeCount = ceObjInfos.length;
         }
         // A solution passes with case types and no global XPDL, or with a global XPDL and no case
         // types. Having neither is rejected.
         if (nCaseTypeCount == 0 && globalXpdlFileInfo == null) {
            throw new VWException("pe.ejb.client.CESolutionHelper.NoCaseTypesFound",
                    "The Solution does not contain any Case Types.");
         }


         // find the specific XPDL file info, based on the input parameters.
         CEObjectInfo xpdlFileInfo = null;
         boolean bOpenedFromTasksPage = false;
         
         // see if the user wants to open a specific case type.
         if (m_caseTypeSymbolicName != null &&
             m_caseTypeSymbolicName.length() > 0) {
            if (ceObjInfos != null) {
               // loop through all case type objects, searching for the one with the specified symbolic name.
               for (int i=0; i<ceObjInfos.length; i++) {
                  // The symbolic name match is exact and case sensitive, and the first match wins.
                  if (m_caseTypeSymbolicName.equals(ceObjInfos[i].getSymbolicName())) {
                     xpdlFileInfo = ceObjInfos[i];
                     break;
                  }
               }
            }
            // make sure it was found.
            if (xpdlFileInfo==null) { 
               // throw an exception
               throw new VWException("pe.ejb.client.CESolutionHelper.CaseTypeNotFound",
                       "The Solution does not contain the specified Case Type \"{0}\".", m_caseTypeSymbolicName);
            }
            
            // True only when a case type was named and a workflow name was also given. A workflow
            // name on its own leaves it false.
            bOpenedFromTasksPage = m_workflowName != null && m_workflowName.length() > 0; 
         }
         
         m_solutionContextInfo.setIsOpenedFromTasksPage(bOpenedFromTasksPage);


         // create the solution wrapper object here.
         SolutionInfoWrapper solutionInfo = new SolutionInfoWrapper(m_solutionContextInfo, sdfFileWrapper);

         // fetch the process configuration document using the guid from the sdf file.
         CEDocumentHelper peConfigDoc = new CEDocumentHelper(
               os,
               new Id(sdfFileInfo.getProcessConfigGuid()));
         // checkout the document
         if (peConfigDoc.checkout(m_solutionContextInfo.getUserName()))
            checkedOutDocs.add(peConfigDoc);
         // get the contents.
         String peConfigContents = peConfigDoc.getContents();
         if (peConfigContents == null) {
            throw new VWException("pe.ejb.client.CESolutionHelper.EmptyPEConfigFile",
               "The PE configuration file appears to be empty.");
         }
         SolutionFileWrapper peConfigFileWrapper = new SolutionFileWrapper(
               peConfigContents, 
               "PE Configuration",
               sdfFileInfo.getProcessConfigGuid());
         peConfigFileWrapper.setIsLocked(true);
         
         // set the PE Config file wrapper object.
         solutionInfo.setPEConfigWrapper(peConfigFileWrapper);
         
         // now we must fetch the XPDL(s) associated with the selected case type.
         if (xpdlFileInfo != null) {
            // The selected Case Type is contained (defined) in this Solution.  
            // we will create and fill a WflCollectionWrapper object for this Solution's
            // selected Case Type XPDL.
            CEDocumentHelper xpdlDoc = new CEDocumentHelper(
                  os,
                  new Id(xpdlFileInfo.getXpdlGuid()));
            // The selected XPDL is fetched only when a case type was named. With no name,
            // xpdlFileInfo stays null and no selected XPDL is set.
            if (xpdlDoc.checkout(m_solutionContextInfo.getUserName()))
               checkedOutDocs.add(xpdlDoc);
            String xpdlContents = xpdlDoc.getContents();
            if (xpdlContents == null) {
               throw new VWException("pe.ejb.client.CESolutionHelper.EmptyXPDLFile",
                  "The XPDL file appears to be empty.");
            }
            WflCollectionWrapper wrapper = new WflCollectionWrapper(xpdlContents, xpdlFileInfo, null); 
            wrapper.setIsLocked(true);
            solutionInfo.setSelectedXPDLFile(wrapper);
         }


         // The global XPDL is fetched whenever the SDF names one, regardless of which case type
         // was chosen.
         if (globalXpdlFileInfo != null) {
            CEDocumentHelper xpdlDoc = new CEDocumentHelper(
                  os,
                  new Id(globalXpdlFileInfo.getXpdlGuid()));
            if (xpdlDoc.checkout(m_solutionContextInfo.getUserName()))
               checkedOutDocs.add(xpdlDoc);

            String xpdlContents = xpdlDoc.getContents();
            if (xpdlContents == null) {
               throw new VWException("pe.ejb.client.CESolutionHelper.EmptyXPDLFile",
                  "The XPDL file appears to be empty.");
            }

            WflCollectionWrapper wrapper = new WflCollectionWrapper(xpdlContents, globalXpdlFileInfo, null); 
            wrapper.setIsLocked(true);
            solutionInfo.setGlobalXPDLFile(wrapper);
         }

         return solutionInfo;
         } catch (Exception e) {
            // release the files this call checked out
            for (CEDocumentHelper doc : checkedOutDocs) {
               // A failed release is swallowed so that the original exception is the one rethrown,
               // and the remaining documents are still attempted.
               try {
                  doc.cancelCheckout();
               } catch (Exception ignore) {
               }
            }
            throw e;
         }
      }
   }
   
   //==============================================
   // fetchSolutionFiles
   //==============================================
   /**
    * Fetch all of the SDF, PE configuration, XPDL, etc. information
    * 
    * @param solutionContextInfo information about the solution.
    * @param caseTypeSymbolicName The case type, if the user is opening a specific case type, and not to use the default one (first in list)
    * @param workflowName The workflow name, in cases where the user came from the tasks page, when double-clicking on a workflow (coordinator) Inbox.
    * queue from the Inbox page.  It will be a non-null ("") value if we are expected to use the Inbox/workflow name to create
    * a temporary XPDL file (workflow) definition from a legacy case type definition. 
    * @return The solution object, with the PE Config file and XPDL file instances contained within it.
    * @throws VWException
    */
   protected SolutionInfoWrapper fetchSolutionFiles(
         SolutionContextInfo solutionContextInfo,
         String caseTypeSymbolicName,
         String workflowName)
            throws VWException
   {
      LocalActionFetchSolutionFiles gsi =
         new LocalActionFetchSolutionFiles(
                  m_cempUri,
                  solutionContextInfo,
                  caseTypeSymbolicName,
                  workflowName);

         // Runs the action under the stored Subject, so the CE calls inside run() use that
         // identity.
         return (SolutionInfoWrapper)UserContext.doAs(m_ucSubject, gsi);
   }
   
   
   //==============================================
   // LocalActionFetchSolutionFile
   //==============================================
   // invokable user context action for fetching a single file.
   private static class LocalActionFetchSolutionFile implements PrivilegedExceptionAction<SolutionFileWrapper>
   {
      private String m_localCempUri = null;
      private SolutionFileContextInfo m_solutionFileContextInfo = null;
      
      // constructor
      protected LocalActionFetchSolutionFile(
            String cempUri,
            SolutionFileContextInfo solutionFileContextInfo,
            boolean bLock)
      {
         m_localCempUri = cempUri;
         m_solutionFileContextInfo = solutionFileContextInfo;
      }
      
      // run method
      public SolutionFileWrapper
      run()
         throws Exception
      {
         Connection myConnection = Factory.Connection.getConnection(m_localCempUri);
         Domain myDomain = Factory.Domain.getInstance(myConnection, null);
         ObjectStore os = Factory.ObjectStore.fetchInstance(
               myDomain, m_solutionFileContextInfo.getObjectStoreName(), null);
         
         
         WflCollectionWrapper newWrapper = null;
         // The checkout result is not recorded here. A reservation held by another user still
         // throws from checkout.
         if (m_solutionFileContextInfo instanceof WflCollectionContextInfo){
            // fetch the XPDL file using its version series object id.
            CEDocumentHelper xpdlDoc = new CEDocumentHelper(
                  os,
                  new Id(m_solutionFileContextInfo.getVersionSeriesId()));
            // checkout the file
            xpdlDoc.checkout(m_solutionFileContextInfo.getUserName());
            // get the contents of the file.
            String xpdlContents = xpdlDoc.getContents();
            if (xpdlContents==null) {
               throw new VWException("pe.ejb.client.CESolutionHelper.EmptyXPDLFile",
                  "The XPDL file appears to be empty.");
            }
            newWrapper = new WflCollectionWrapper(
                  xpdlContents,
                  (WflCollectionContextInfo)m_solutionFileContextInfo, null); 
            newWrapper.setIsLocked(true);
         }
         
         // We just look at the object type of the context info, and do what needs to be done.
         // note that for any other context info type, this will just silently return null,
         // with no exception.
         return newWrapper;
      }
   }
   
   
   /**
    * Fetch a single file and all of it's general information
    * 
    * @param   solutionFileContextInfo  The definition of the file to fetch.
    * @param   bLock                    not used; the file is always checked out.
    * @return  The file wrapper object which contains the file contents.
    */
   public SolutionFileWrapper
   fetchSolutionFile(SolutionFileContextInfo solutionFileContextInfo, boolean bLock)
   {
      LocalActionFetchSolutionFile fsf =
         new LocalActionFetchSolutionFile(
                  m_cempUri,
                  solutionFileContextInfo,
                  bLock);

         return (SolutionFileWrapper)UserContext.doAs(m_ucSubject, fsf);
   }
      
   
   //==============================================
   // LocalActionUpdateSolutionFiles
   //==============================================
   // invokable user context action for updating the XPDL/PE config file,
   // and optionally checking them in, or canceling their checkout.
   private static class LocalActionUpdateSolutionFiles implements PrivilegedExceptionAction<Void>
   {
      private String m_localCempUri = null;
      private SolutionInfoWrapper m_solutionInfo = null;
      private int m_operationType = -1; 
      
      // constructor
      protected LocalActionUpdateSolutionFiles(
            String cempUri,
            SolutionInfoWrapper solutionInfo,
            int opType)
      {
         m_localCempUri = cempUri;
         m_solutionInfo = solutionInfo;  
         m_operationType = opType; 
      }
      
      // run method
      public Void run()
         throws Exception
      {
         SolutionContextInfo solutionContextInfo = m_solutionInfo.getSolutionContextInfo();

         Connection myConnection = Factory.Connection.getConnection(m_localCempUri);
         Domain myDomain = Factory.Domain.getInstance(myConnection, null);
         ObjectStore os = Factory.ObjectStore.fetchInstance(
               myDomain, solutionContextInfo.getObjectStoreName(), null);

         
         // 11 saves without check-in and 12 saves and checks in as a major version. Every other
         // value, including -1, takes the cancel path.
         switch (m_operationType) {
            case 11:
            case 12:
            {
               // save the PE config file
               SolutionFileWrapper peConfigWrapper = m_solutionInfo.getPEConfigWrapper();
               CEDocumentHelper peConfigDoc = new CEDocumentHelper(
                     os,
                     new Id(peConfigWrapper.getVersionSeriesId()));
               // saveContents requires the document to be checked out already. The PE config is
               // written before the XPDL, and a failure in the XPDL save does not undo the PE
               // config write.
               peConfigDoc.saveContents(
                     peConfigWrapper.getFileContents(),
                     (m_operationType == 12),
                     peConfigWrapper.getMimeType());
      
               // save the XPDL file (only for selected XPDL)
               WflCollectionWrapper caseXpdlWrapper = m_solutionInfo.getSelectedXPDLFile();
               if (caseXpdlWrapper != null) {  // it could be null
               CEDocumentHelper xpdlDoc = new CEDocumentHelper(
                     os,
                     new Id(caseXpdlWrapper.getVersionSeriesId()));
               xpdlDoc.saveContents(
                     caseXpdlWrapper.getFileContents(),
                     (m_operationType == 12),
                     caseXpdlWrapper.getMimeType());
               }
               
               // if we are doing an "import/check-in" then we will
               // cancel the checkout of the SDF file, and the global XPDL file.
               if (m_operationType == 12) {
                  // On check-in the SDF and global XPDL are not saved; their reservations are only
                  // released.
                  SolutionFileWrapper sdfWrapper = m_solutionInfo.getSDFWrapper();
                  CEDocumentHelper sdfDoc = new CEDocumentHelper(
                        os,
                        new Id(sdfWrapper.getVersionSeriesId()));
                  sdfDoc.cancelCheckout();
                  
                  // also do the same for the global XPDL file (for processing tasks)
                  WflCollectionWrapper globalXpdlWrapper = m_solutionInfo.getGlobalXPDLFile();
                  if (globalXpdlWrapper != null) {  // a solution may have no global XPDL file
                     CEDocumentHelper globalXpdlDoc = new CEDocumentHelper(
                           os,
                           new Id(globalXpdlWrapper.getVersionSeriesId()));
                     globalXpdlDoc.cancelCheckout();
                  }
               }
               break;
            }

            // The cancel path is skipped entirely when the context reports the case task page,
            // which leaves every reservation in place.
            default:
               
               // cancel the checkout of the SDF file (only if was not opened as editable)
               // Note that if the user opened the case type from a Tasks page, we don't canceCheckout the SDF file.
               
               if (!solutionContextInfo.isOpenedFromCaseTaskPage()) {
                  
                  // Each file is released only if its wrapper is marked locked, and
                  // fetchSolutionFiles marks every wrapper it fetches as locked. Because
                  // cancelCheckout ignores an unreserved document, running this cancel more than
                  // once does not throw.
                  SolutionFileWrapper sdfWrapper = m_solutionInfo.getSDFWrapper();
                  // we will only cancel the checkouts if we locked the blob.  If they are
                  // opening the doc normally (for read/only viewing), we can't just
                  // cancel the checkout.
                  if (sdfWrapper.getIsLocked()) { 
                     CEDocumentHelper sdfDoc = new CEDocumentHelper(
                           os,
                           new Id(sdfWrapper.getVersionSeriesId()));
                     sdfDoc.cancelCheckout();
                  }
         
                  // cancel the checkout of the PE config file
                  SolutionFileWrapper peConfigWrapper = m_solutionInfo.getPEConfigWrapper();
                  // Unlike the XPDL wrappers, the SDF and PE config wrappers are not null-checked,
                  // so they must be present.
                  if (peConfigWrapper.getIsLocked()) { 
                    CEDocumentHelper peConfigDoc = new CEDocumentHelper(
                        os,
                        new Id(peConfigWrapper.getVersionSeriesId()));
                    peConfigDoc.cancelCheckout();
                  }
         
                  // cancel the checkout of the XPDL file (only for selected XPDL)
                  WflCollectionWrapper caseXpdlWrapper = m_solutionInfo.getSelectedXPDLFile();
                  if (caseXpdlWrapper!=null) {  // it could be null.... 
                     if (caseXpdlWrapper.getIsLocked()) {
                        CEDocumentHelper xpdlDoc = new CEDocumentHelper(
                              os,
                              new Id(caseXpdlWrapper.getVersionSeriesId()));
                        xpdlDoc.cancelCheckout();
                     }
                  }
         
                  // also do the same for the global XPDL file (for processing tasks)
                  WflCollectionWrapper globalXpdlWrapper = m_solutionInfo.getGlobalXPDLFile();
                  if (globalXpdlWrapper != null && globalXpdlWrapper.getIsLocked()) {
                     CEDocumentHelper xpdlDoc = new CEDocumentHelper(
                           os,
                           new Id(globalXpdlWrapper.getVersionSeriesId()));
                     xpdlDoc.cancelCheckout();
                  }

               }
               break;
         }
         return null;
      }
   }
   

   /**
    * Save the VWDesktop files associated with the solution back to the CE server.
    * Optionally checks it back in (import), or cancels the checkout (cancel editing).
    * This is done in a user context because we will be changing the state
    * of the reservation object, as well as saving, checking in, or canceling the checkout. 
    * @param solutionInfo The solution information object, which contains the object id's of the site's
    * file instances (PE Config, XPDL, etc...)
    * @param opType cancel or import. 
    */
   public void
   updateSolutionFiles(SolutionInfoWrapper solutionInfo, int opType)
   {
      LocalActionUpdateSolutionFiles usf = new LocalActionUpdateSolutionFiles(m_cempUri, solutionInfo, opType); 
      UserContext.doAs(m_ucSubject, usf);
   }   



   //==============================================
   // LocalActionUpdateSolutionFile
   //==============================================
   // invokable user context action for updating the a file,
   // and optionally checking them in, or canceling their checkout.
   private static class LocalActionUpdateSolutionFile implements PrivilegedExceptionAction<Void>
   {
      private String m_localCempUri = null;
      private SolutionFileWrapper m_solutionFileWrapper = null;
      private int m_operationType = -1; 
      
      // constructor
      protected LocalActionUpdateSolutionFile(
            String cempUri,
            SolutionFileWrapper solutionFileWrapper,
            int opType)
      {
         m_localCempUri = cempUri;
         m_solutionFileWrapper = solutionFileWrapper;  
         m_operationType = opType; 
      }
      
      // run method
      public Void run()
         throws Exception
      {
         // The object store name comes from the wrapper's own context info, not from a separate
         // argument.
         SolutionContextInfo solutionContextInfo = m_solutionFileWrapper.getSolutionContextInfo();

         Connection myConnection = Factory.Connection.getConnection(m_localCempUri);
         Domain myDomain = Factory.Domain.getInstance(myConnection, null);
         ObjectStore os = Factory.ObjectStore.fetchInstance(
               myDomain, solutionContextInfo.getObjectStoreName(), null);

         
         // These are the same codes as in LocalActionUpdateSolutionFiles: 11 saves, 12 saves and
         // checks in, and anything else cancels.
         switch (m_operationType) {
            case 11:
            case 12:
            {
               // save the file and update it's MIME type.
               String fileContents = m_solutionFileWrapper.getFileContents();
               CEDocumentHelper solutionDoc = new CEDocumentHelper(
                     os,
                     new Id(m_solutionFileWrapper.getVersionSeriesId()));
               // Only this one file is saved; no other solution file is touched or released.
               solutionDoc.saveContents(fileContents, (m_operationType == 12),
                     m_solutionFileWrapper.getMimeType());
      
               break;
            }

            default:
               
               // cancel the checkout of the file (only if was not opened as editable)
               // Note that if the user opened the case type from a Tasks page, we don't canceCheckout the file.
               if (!solutionContextInfo.isOpenedFromCaseTaskPage()) {
                  // Runs whether or not the file is checked out, since cancelCheckout ignores an
                  // unreserved document.
                  CEDocumentHelper solutionDoc = new CEDocumentHelper(
                        os,
                        new Id(m_solutionFileWrapper.getVersionSeriesId()));
                  solutionDoc.cancelCheckout();
               }
               
               break;
         }
         return null;
      }
   }
   

   /**
    * Save a VWDesktop file associated with the solution back to the CE server.
    * Optionally checks it back in (import), or cancels the checkout (cancel editing).
    * This is done in a user context because we will be changing the state
    * of the reservation object, as well as saving, checking in, or canceling the checkout. 
    * @param solutionFileWrapper The solution file wrapper object, which contains the object id's and file instances (PE Config, XPDL, Response Config, etc...)
    * @param opType cancel or import. 
    */
   public void
   updateSolutionFile(SolutionFileWrapper solutionFileWrapper, int opType)
   {
      LocalActionUpdateSolutionFile usf = new LocalActionUpdateSolutionFile(m_cempUri, solutionFileWrapper, opType); 
      UserContext.doAs(m_ucSubject, usf);
   }

}
