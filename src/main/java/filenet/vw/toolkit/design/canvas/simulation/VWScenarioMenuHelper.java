package filenet.vw.toolkit.design.canvas.simulation;

import filenet.sim.api.IVWSIMScenario;
import filenet.sim.api.VWSIMSession;
import filenet.sim.api.VWScenarioDefinition;
import filenet.sim.api.VWScenarioWorkflowDefinition;
import filenet.sim.apps.designer.resources.VWSIMResource;
import filenet.sim.toolkit.designer.message.VWSIMDesignerMessagePanel;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.utils.VWSIMHelp;
import filenet.sim.toolkit.utils.VWSIMLauncher;
import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.designer.VWDesignerCoreData;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.design.canvas.process.VWWorkflowCollectionProxy;
import filenet.vw.toolkit.design.canvas.resources.VWResource;
import filenet.vw.toolkit.design.property.event.IVWCoordinationEventListener;
import filenet.vw.toolkit.design.property.event.VWCoordinationEvent;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;

/**
 *  This class is responsible for populating the global menu pertaining to the
 *  scenarios.  In this class is the logic for displaying the properties of
 *  selected scenarios.
 */
public class VWScenarioMenuHelper implements IVWCoordinationEventListener
{
   /**
    * Constructor
    * 
    * @param designerCoreData
    *           Designer core data.
    */
   public VWScenarioMenuHelper(VWDesignerCoreData designerCoreData)
   {
      try
      {
         // init data members
         m_designerCoreData = designerCoreData;
         m_parentFrame = m_designerCoreData.getSessionInfo().getParentFrame();

         // populate the global menu
         m_scenarioCollectionMenu = new VWScenarioCollectionMenu(this);

         VWSessionInfo sessionInfo = m_designerCoreData.getSessionInfo();
         if (sessionInfo.getParentApplet() != null)
            VWSIMHelp.init(sessionInfo.getParentApplet());
         else
            // the base frame should be a JFrame. See VWDesigner.
            VWSIMHelp.init((JFrame) sessionInfo.getParentContainer());
      } // try
      catch (Exception exception)
      {
         VWDebug.logException(exception);
      } // catch(Exception exception)

      m_designerCoreData.getCoordinationEventNotifier().addCoordinationEventListener(this);
   } // public VWScenarioMenuHelper(...)

   /**
    * Public access to the scenario collection menu.
    * 
    * @return Returns the scenario collection menu.
    */
   public JMenu getScenarioCollectionMenu()
   {
      return m_scenarioCollectionMenu;
   }

   /**
    * Get the number of scenarios in the collection.
    * 
    * @return The number of scenarios.
    */
   public int getNumberOfScenarios()
   {
      return m_scenarioCollectionProxy.getNumberOfScenarios();
   }

   /**
    * Check the scenario collection dirty flag
    * 
    * @return True if the scenario collection dirty flag is set.
    */
   public boolean getIsCollectionDirty()
   {
      return m_bIsDirty;
   }

   /**
    * Clear the dirty flag for the scenario collection
    */
   public void clearCollectionDirtyFlag()
   {
      m_bIsDirty = false;
   }

   /**
    * Set the dirty flag for the scenario collection
    */
   public void setCollectionDirty()
   {
      m_bIsDirty = true;
   }

   /**
    * Add a new scenario definition to the scenario collection. A unique
    * scenario name will be generated for the new scenario definition.
    */
   public void addNewScenario()
   {
      try
      {
         // show the wait cursor to indicate a possible delay
         m_designerCoreData.displayWaitCursor();

         addScenarioDefinition(null, false);
      } // try
      catch (Exception exception)
      {
         VWDebug.logException(exception);
         VWMessageDialog.showOptionDialog(m_designerCoreData.getParentFrame(), exception.getLocalizedMessage(),
               1);
      } // catch
      finally
      {
         // restore the cursor back to the original default
         m_designerCoreData.restoreDefaultCursor();
      } // finally
   }

   /**
    * Add a scenario definition from a local file to the scenario collection.
    */
   public void addLocalScenario()
   {
      try
      {
         // show the open file dialog
         FileDialog openFileDialog = m_designerCoreData.getFileContext().getOpenFileDialog();
         openFileDialog.setFile(VWResource.s_fileOpenFilterNameEsd);
         openFileDialog.setVisible(true);

         // check if the user clicked the "Open" button
         String fileToOpen = openFileDialog.getFile();
         if (fileToOpen != null)
         {
            // read in the scenario definition
            VWScenarioDefinition newScenarioDef = VWScenarioDefinition.readFromFile(openFileDialog.getDirectory()
                  + fileToOpen);

            if (newScenarioDef == null)
               throw new VWException("vw.toolkit.design.canvas.simulation.NotAEsdFile",
                     "The selected file is not a ESD file.");
            else
               addScenarioDefinition(newScenarioDef, true);
         } // if(fileToOpen != null)
      } // try
      catch (Exception exception)
      {
         VWDebug.logException(exception);
         VWMessageDialog.showOptionDialog(m_designerCoreData.getParentFrame(), exception.getLocalizedMessage(),
               1);
      } // catch
   }

   /**
    * Add a scenario definition from IBM FileNet P8 to the scenario collection.
    */
   public void addRepositoryScenario()
   {
      byte[] fileContents = null;
      InputStream inStream = null;

      try
      {
         // get the IDM context item from the file context object
         IVWIDMItem idmContext = m_designerCoreData.getFileContext().getIDMContextItem();

         // initialize the browse dialog
         String[] resources = VWStringUtils.getResourcesFromString(VWResource.s_select_withHK);
         IVWIDMDialog dialog = VWIDMBaseFactory.instance().getBrowseDialog(idmContext, 17,
               resources[0], null, "ScenarioDefinition");
         dialog.setTitle(VWResource.s_importScenarioFromDMSTitle);
         dialog.setButtonMnemonic(resources[1]);
         dialog.setButtonTooltip(VWResource.s_select);

         // show the browse dialog
         int returnVal = dialog.showDialog(m_designerCoreData.getParentFrame());

         // if the dialog returns a 0, then open the document
         if (0 == returnVal)
         {
            IVWIDMDocument IDMDoc = (IVWIDMDocument) dialog.getSelectedItem();

            if (IDMDoc != null)
            {
               // populate the file contents array with the document information
               fileContents = IDMDoc.getContents();

               if (fileContents != null)
               {
                  // turn the document from a byte array into an InputStream
                  inStream = new ByteArrayInputStream(fileContents);

                  // read in the scenario definition
                  VWScenarioDefinition newScenarioDef = VWScenarioDefinition.read(inStream);
                  fileContents = null;

                  inStream.close();
                  inStream = null;

                  if (newScenarioDef == null)
                     throw new VWException("vw.toolkit.design.canvas.simulation.NotAScenarioDefinition",
                           "The selected file is not a scenario definition.");
                  else
                     addScenarioDefinition(newScenarioDef, true);
               } // if(fileContents != null)
            }
         }
      } // try
      catch (Exception exception)
      {
         VWDebug.logException(exception);
         VWMessageDialog.showOptionDialog(m_designerCoreData.getParentFrame(), exception.getLocalizedMessage(),
               VWResource.s_FNOpenErrTitle, 1);
      } // catch
      finally
      {
         try
         {
            if (inStream != null)
               inStream.close();
         }
         catch (Exception exception)
         {
         }

         fileContents = null;
      } // finally
   }

   /**
    * Handler for coordination events.
    * 
    * @param event
    *           Coordination event object.
    */
   public void handleCoordinationEvent(VWCoordinationEvent event)
   {
      switch (event.getID())
      {
         case 700:
         case 704:
         {
            try
            {
               // get the workflow collection from the event parm
               VWWorkflowCollectionProxy wflCollProxy = (VWWorkflowCollectionProxy) event.getEventParam();
               if (wflCollProxy != null)
                  m_scenarioCollectionProxy = wflCollProxy.getScenarioCollectionProxy();
            } // try
            catch (VWException exception)
            {
               VWDebug.logException(exception);
               VWMessageDialog.showOptionDialog(m_designerCoreData.getParentFrame(), exception.getLocalizedMessage(),
                     1);
               m_scenarioCollectionProxy = new VWScenarioCollectionProxy();
            } // catch
            clearCollectionDirtyFlag();
            reinitializeDataItemList();
            m_scenarioCollectionMenu.reinitialize();
            break;
         }

         case 725: // new scenario added
         {
            m_scenarioCollectionMenu.reinitialize();

            // get the scenario definition object from the event parm
            VWScenarioDefinition scenarioDef = (VWScenarioDefinition) event.getEventParam();
            if (scenarioDef != null)
               displayScenarioProperties(findDataItemInList(scenarioDef.getName()));
            break;
         }

         case 726:
         case 727: // scenario deleted
         {
            m_scenarioCollectionMenu.reinitialize();
            break;
         }

         case 731:
         {
            // get the scenario definition object from the event parm
            VWScenarioDefinition scenarioDef = (VWScenarioDefinition) event.getEventParam();
            if (scenarioDef != null)
               displayScenarioProperties(findDataItemInList(scenarioDef.getName()));
            break;
         }
      }
   }

   /**
    * Get the current list of property data items from the list
    * helper object.
    * 
    * @return Array of current property data items.
    */
   protected VWSIMPropertyData[] getScenarioDataItems()
   {
      if (m_propertyDataList != null && m_propertyDataList.size() > 0)
      {
         VWSIMPropertyData[] dataItems = new VWSIMPropertyData[m_propertyDataList.size()];
         m_propertyDataList.copyInto(dataItems);
         return dataItems;
      } // if(m_propertyDataList != null && m_propertyDataList.size() > 0)

      return null;
   }

   /**
    * Send an event to the property view to bring up the scenario property page for 
    * the specified scenario.
    * 
    * @param propertyData
    *           Property data item for the scenario.
    */
   protected void displayScenarioProperties(VWSIMPropertyData propertyData)
   {
      try
      {
         // show the wait cursor to indicate a possible delay
         m_designerCoreData.displayWaitCursor();

         if (propertyData != null)
         {
            // lock the scenario collection object
            m_scenarioCollectionProxy.lockScenarioDefinitionCollection();

            // send the display properties event to the property view, pass the
            // property data item as the event parm
            m_designerCoreData.getCoordinationEventNotifier().sendCoordinationEvent(this,
                  730, propertyData);
         } // if(propertyData != null)
      } // try
      catch (Exception exception)
      {
         VWDebug.logException(exception);
         VWMessageDialog.showOptionDialog(m_designerCoreData.getParentFrame(), exception.getLocalizedMessage(),
               1);
      } // catch(Exception exception)
      finally
      {
         // restore the cursor back to the original default
         m_designerCoreData.restoreDefaultCursor();
      } // finally
   } // protected void displayScenarioProperties(...)

   /**
    * Validate the content of the specified scenario definition.
    *
    * @param propertyData Property data item for the scenario.
    */
   protected void validateScenario(VWSIMPropertyData propertyData)
   {
      if (propertyData != null)
      {
         if (m_messagePanel == null)
         {
            m_messagePanel = new VWSIMDesignerMessagePanel();
            m_messagePanel.init(propertyData, 1);
         } // if(m_messagePanel == null)

         m_messagePanel.validateScenario(propertyData, true);
      } // if(propertyData != null)
   } // protected void validateScenario(...)

   /**
    * Launch the specified scenario definition in the simulation session.
    * 
    * @param propertyData Property data item for the scenario.
    */
   protected void launchScenario(VWSIMPropertyData propertyData)
   {
      try
      {
         // Check if the scenario has been saved to FileNET P8 yet.
         // If not then do a Save As to FileNET P8
         if (propertyData.getIDMContext() == null)
         {
            if (!performFileNETAddNewItemAction(propertyData))
               return;
         } // if(propertyData.getIDMContext() == null)
         else
         {
            // save the item context if it is dirty
            if (propertyData.isDirty())
               performFileNETSaveItemAction(propertyData);
         } // else if(propertyData.getIDMContext() == null)

         if (propertyData.getIDMContext() != null)
         {
            IVWIDMDocument idmDoc = (IVWIDMDocument) propertyData.getIDMContext();
            VWSIMSession simSession = new VWSIMSession();
            IVWSIMScenario scenario = simSession.getScenario(idmDoc.getLibraryId(), idmDoc.getId());
 
            if (scenario != null)
            {
               VWSIMLauncher launcher = new VWSIMLauncher(propertyData);
               boolean bSuccess = launcher.startSimulation(propertyData.getScenarioDefinition(), scenario, propertyData.getIDMContext());
               
               // force a repaint of the container. This is to ensure that the main frame icon
               // that is hidden by the AWT frame will repaint itself properly.
               propertyData.repaintContainer();
               
               // if simulation session launched successfully
               if (bSuccess)
               {
                  launcher.getSimulation();
                  VWMessageDialog.showOptionDialog(propertyData.getParentFrame(), VWSIMResource.s_simulationStarted,
                        VWSIMResource.s_startSimulationToolTip, 2);
               } // if (bSuccess)
            } // if (scenario != null)
         } // if (propertyData.getIDMContext() != null)
      } // try
      catch (Exception exception)
      {
         VWMessageDialog.showOptionDialog(m_designerCoreData.getParentFrame(), exception.getLocalizedMessage(),
               1);
         VWDebug.logException(exception);
      } // catch(Exception exception)
   } // protected void launchScenario(...)

   /**
    * Copy the scenario being displayed into the workspace.
    * 
    * @param propertyData Property data item for the scenario.
    * @exception VWException
    */
   protected void copyScenario(VWSIMPropertyData propertyData) throws VWException
   {
      // Get the scenario definition in the property data
      VWScenarioDefinition scenarioDef = propertyData.getScenarioDefinition();
      VWScenarioDefinition clonedDef = (VWScenarioDefinition) scenarioDef.clone();
      clonedDef.setName(VWResource.s_copyOfFieldName.toString(scenarioDef.getName()));

      addScenarioDefinition(clonedDef, false);
   } // protected void copyScenario(...)

   /**
    * Remove the scenario with the specified scenario name.
    * 
    * @param scenarioName
    *           Name of the scenario to remove.
    */
   protected void removeScenario(String scenarioName)
   {
      try
      {
         // Remove the scenario and get a reference to the removed object
         VWScenarioDefinition scenarioDef = m_scenarioCollectionProxy.removeScenario(scenarioName);

         // Remove the scenario from the menu helper list
         removeDataItemFromList(scenarioDef.getName());

         // Send an event indicating that the scenario has been deleted.
         // Pass a reference to the removed scenario.
         m_designerCoreData.getCoordinationEventNotifier().sendCoordinationEvent(this,
               727, scenarioDef);
      } // try
      catch (Exception exception)
      {
         VWMessageDialog.showOptionDialog(m_designerCoreData.getParentFrame(), exception.getLocalizedMessage(),
               1);
      } // catch(Exception exception)
   } // protected void removeScenario(...)

   /**
    * Save the scenario being displayed into an ESD file.
    * 
    * @param propertyData Property data item for the scenario.
    */
   protected void saveScenarioToLocal(VWSIMPropertyData propertyData)
   {
      try
      {
         // Get the scenario definition in the property data
         VWScenarioDefinition scenarioDef = propertyData.getScenarioDefinition();
         if (scenarioDef == null)
            return;

         // initialize the save file dialog
         if (m_saveFileDialog == null)
         {
            m_saveFileDialog = new FileDialog(m_parentFrame);
            m_saveFileDialog.setMode(FileDialog.SAVE);
            m_saveFileDialog.setTitle(VWResource.s_saveStr);
            m_saveFileDialog.setFile(VWResource.s_fileSaveFilterNameTemplateEsd.toString(VWResource.s_untitled));
         }

         // save off the currently selected directory and file name
         String savedDir = m_saveFileDialog.getDirectory();
         String savedFile = m_saveFileDialog.getFile();

         // set the default file name to the scenario name
         String scenarioName = scenarioDef.getName();
         if ((null!=scenarioName) && scenarioName.length()>0)
            m_saveFileDialog.setFile(VWResource.s_fileSaveFilterNameTemplateEsd.toString(scenarioName));

         // make the save dialog visible
         m_saveFileDialog.setVisible(true);

         if (m_saveFileDialog.getFile() == null)
         {
            // Use last selected directory and file name
            m_saveFileDialog.setDirectory(savedDir);
            m_saveFileDialog.setFile(savedFile);
         } // if (m_saveFileDialog.getFile() == null)
         else
            // save the file
            scenarioDef.writeToFile(m_saveFileDialog.getDirectory() + m_saveFileDialog.getFile());
      } // try
      catch (Exception exception)
      {
         VWDebug.logException(exception);
      } // catch(Exception exception)
   } // protected void saveScenarioToLocal(...)

   /**
    * Perform the following actions:
    * <ul>
    * <li>Display an AddNew dlg box.</li>
    * <li>Assign the return IDM context object to the property data item.</li>
    * </ul>
    * 
    * @param propertyData
    *           Property data item for the scenario.
    * @return Boolean value indicating whether or not the add action
    *         succeeded.
    */
   protected boolean performFileNETAddNewItemAction(VWSIMPropertyData propertyData)
   {
      boolean bAddNew = true;

      try
      {
         // Setup a property change event notifier from the property data object
         // to save
         // any pending property modifications to the property object.
         propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this,
               103);

         // Get the scenario definition from the property data object
         VWScenarioDefinition scenarioDefinition = propertyData.getScenarioDefinition();
         if (scenarioDefinition == null)
            return false;

         String name = scenarioDefinition.getName();
         if (name == null)
            name = "";

         String desc = scenarioDefinition.getDescription();
         if (desc == null)
            desc = "";

         propertyData.displayWaitCursor();

         // convert the model to a byte array
         ByteArrayOutputStream outStream = new ByteArrayOutputStream();
         scenarioDefinition.write(outStream);

         byte[] fileContents = outStream.toByteArray();
         outStream.close();

         Hashtable parameters = new Hashtable();
         parameters.put("DocumentTitle", name);
         parameters.put("ScenarioDescription", desc);

         // initialize the add dialog
         IVWIDMFactory factory = VWIDMBaseFactory.instance();
         IVWIDMDialog dialog = factory.getAddDialog(propertyData.getParentFrame(), propertyData.getIDMContext(),
               fileContents, "ScenarioDefinition", parameters);

         // set dialog title
         dialog.setTitle(factory.getVWString(23).toString());

         // set default name of scenario definition to be added
         dialog.setFilename(name);

         // set the cursor back to the default cursor
         propertyData.restoreDefaultCursor();

         // show the dialog
         int nResult = dialog.showDialog(propertyData.getParentFrame());

         // force a repaint of the container. This is to ensure that the main frame icon
         // that is hidden by the AWT frame will repaint itself properly.
         propertyData.repaintContainer();

         switch (nResult)
         {
            case 0: // success
            {
               // reset the dirty flag in the model object
               propertyData.resetDirty();

               propertyData.setIDMContext((IVWIDMDocument) dialog.getSelectedItem());
               break;
            } // case 0: // success

            default:
            {
               bAddNew = false;
               break;
            } // default
         } // switch(nResult)
      } // try
      catch (VWException exception)
      {
         VWMessageDialog.showOptionDialog(propertyData.getParentFrame(), exception.getLocalizedMessage(),
               1);
         bAddNew = false;
      } // catch(VWException exception)
      catch (Exception exception)
      {
         VWDebug.logException(exception);
         bAddNew = false;
      } // catch(Exception exception)
      finally
      {
         propertyData.restoreDefaultCursor();
      } // finally

      return bAddNew;
   } // protected boolean performFileNETAddNewItemAction(...)

   /**
    * Add a scenario definition object into the menu helper's scenario
    * collection and the property list.
    * 
    * @param newScenarioDef
    *           Scenario definition object.
    * @param bAddWorkflows
    *           Flag indicating whether or not to add the workflow
    *           definitions from an imported scenario to the workspace.
    */
   private void addScenarioDefinition(VWScenarioDefinition newScenarioDef, boolean bAddWorkflows)
   {
      try
      {
         // lock the scenario collection object
         m_scenarioCollectionProxy.lockScenarioDefinitionCollection();

         if (newScenarioDef == null) // new scenario definition
         {
            String defaultName = null;
            int nIndex = m_scenarioCollectionProxy.getNumberOfScenarios() + 1;

            // find a unique name for the new scenario definition
            while (true)
            {
               // Generate a default scenario name from the current number of scenarios
               defaultName = VWResource.s_defaultScenarioDefinitionNameTemplate.toString(Integer.toString(nIndex));

               // Check if the generated default scenario name is unique
               if ((false == m_scenarioCollectionProxy.isExistingScenarioName(defaultName)) || (nIndex > 500))
                  break;
               else
                  nIndex++;
            } // while(true)

            newScenarioDef = createScenarioDefinition(defaultName);
            m_scenarioCollectionProxy.addScenario(newScenarioDef);
         } // if(newScenarioDef == null) // new scenario definition
         else // imported scenario definition
         {
            // Check if the scenario name is unique
            if (m_scenarioCollectionProxy.isExistingScenarioName(newScenarioDef.getName()))
            {
               int nResult = VWMessageDialog.showConfirmDialog(
                     m_designerCoreData.getParentFrame(),
                     VWResource.s_okToReplaceScenarioDef.toString(newScenarioDef.getName()),
                     VWResource.s_selectAnOption,
                     3);
               switch (nResult)
               {
                  case 1:
                  {
                     VWScenarioDefinition replacedScenarioDef = m_scenarioCollectionProxy
                           .replaceScenario(newScenarioDef);

                     // Send an event indicating that the scenario has been replaced.
                     // Pass a reference to the replaced scenario.
                     m_designerCoreData.getCoordinationEventNotifier().sendCoordinationEvent(this,
                           729, replacedScenarioDef);
                     break;
                  }
                  
                  case 2:
                  {
                     return;
                  }

                  default: // do nothing
                     break;
               }
            } // if(m_scenarioCollectionProxy.isExistingScenarioName(newScenarioDef.getName()))
            else
               // unique scenario name
               m_scenarioCollectionProxy.addScenario(newScenarioDef);
         } // else if(newScenarioDef == null) // imported scenario definition

         addDataItemToList(newScenarioDef, bAddWorkflows);

         setCollectionDirty();

         m_designerCoreData.getCoordinationEventNotifier().sendCoordinationEvent(this,
               725, newScenarioDef);

      } // try
      catch (Exception exception)
      {
         VWDebug.logException(exception);
         VWMessageDialog.showOptionDialog(m_designerCoreData.getParentFrame(), exception.getLocalizedMessage(),
               1);
      } // catch(Exception exception)
   } // private void addScenarioDefinition(...)

   /**
    * Create a new scenario definition object.
    * 
    * @param scenarioName
    *           Name of the scenario.
    * @return The new scenario definition object.
    */
   private VWScenarioDefinition createScenarioDefinition(String scenarioName)
   {
      try
      {
         // Create a new scenario definition object.
         // Set certain scenario properties to default values.
         VWScenarioDefinition scenarioDef = new VWScenarioDefinition();
         scenarioDef.setName(scenarioName);
         scenarioDef.setAnimationEnabled(true);
         scenarioDef.setCollectAnalysisData(true);
         
         // Use 8:00 AM as the default start time
         Calendar start = Calendar.getInstance();
         start.set(Calendar.HOUR, 8);
         start.set(Calendar.MINUTE, 0);
         start.set(Calendar.SECOND, 0);
         start.set(Calendar.AM_PM, 0);  // AM
         scenarioDef.setStartTime(start.getTime()); 

         // Use 5:00 PM as the default end time
         Calendar end = Calendar.getInstance();
         end.set(Calendar.HOUR, 5);
         end.set(Calendar.MINUTE, 0);
         end.set(Calendar.SECOND, 0);
         end.set(Calendar.AM_PM, 1);  // PM
         scenarioDef.setEndTime(end.getTime()); 

         return scenarioDef;
      } // try
      catch (Exception exception)
      {
         VWDebug.logException(exception);
         return null;
      } // catch(Exception exception)
   } // private VWScenarioDefinition createScenarioDefinition(...)

   /**
    * Reinitialize the local list of property data items and create a
    * new list based on the current scenario collection object.
    */
   private void reinitializeDataItemList()
   {
      try
      {
         m_propertyDataList = new Vector<>();

         if (m_scenarioCollectionProxy != null)
         {
            VWScenarioDefinition[] scenarioDefs = m_scenarioCollectionProxy.getScenarios();
            if (scenarioDefs != null)
            {
               for (int nIndex = 0; nIndex < scenarioDefs.length; nIndex++)
                  addDataItemToList(scenarioDefs[nIndex], false);
            }
         }
      } // try
      catch (Exception exception)
      {
         VWDebug.logException(exception);
      } // catch(Exception exception)
   } // private void reinitializeDataItemList()

   /**
    * Add a property data item to the local list.
    * 
    * @param scenarioDef
    *           Scenario definition object.
    * @param bAddWorkflows
    *           Flag indicating whether or not to add the workflow
    *           definitions from an imported scenario to the workspace.
    */
   private void addDataItemToList(VWScenarioDefinition scenarioDef, boolean bAddWorkflows) throws VWException
   {
      if (scenarioDef != null)
      {
         if (bAddWorkflows)
         {
            VWWorkflowCollectionProxy wflCollProxy = m_designerCoreData.getProcessMenuHelper()
                  .getWorkflowCollectionProxy();

            if ((wflCollProxy != null) && (scenarioDef.getWorkflows() != null))
            {
               // Get the array of scenario workflow definitions
               VWScenarioWorkflowDefinition[] wflDefs = scenarioDef.getWorkflows();
               
               // Add new workflow definitions to the workspace for any workflow definitions in the
               // scenario that do not exist in the workspace.
               for (int nIndex = 0; nIndex < wflDefs.length; nIndex++)
               {
                  if (!wflCollProxy.isExistingWorkflowName(wflDefs[nIndex].getWorkflowDefinition().getName()))
                  {
                     VWWorkflowDefinition origWflDef = wflDefs[nIndex].getWorkflowDefinition();
                     if (origWflDef != null)
                     {
                        VWWorkflowDefinition newWflDef = (VWWorkflowDefinition) origWflDef.clone();
                        
                        if (newWflDef != null)
                        {
                           newWflDef.setName(origWflDef.getName());
                           
                           // Add the new workflow definition to the collection and to the workspace.
                           m_designerCoreData.getProcessMenuHelper().addWorkflowDefinition(newWflDef,
                                 m_designerCoreData.getDesignerPreferences());
                        }
                     }
                  } // if ( ! wflCollProxy.isExistingWorkflowName(...))
               } // for
            } // if((wflCollProxy != null) && (scenarioDef.getWorkflows() != null))
         } // if(bAddWorkflows)

         removeDataItemFromList(scenarioDef.getName());

         VWSIMPropertyData propertyData = new VWSIMPropertyData(
               m_parentFrame, m_designerCoreData.getSessionInfo());

         // set the scenario object in the data item
         propertyData.setScenarioDefinition(scenarioDef, true);

         m_propertyDataList.addElement(propertyData);
      } // if(scenarioDef != null)
   } // private void addDataItemToList(...)

   /**
    * Remove a property data item from the local list.
    * 
    * @param scenarioName
    *           Name of the scenario to be removed.
    */
   private void removeDataItemFromList(String scenarioName)
   {
      try
      {
         if (m_propertyDataList != null)
         {
            VWSIMPropertyData dataItem;

            for (int nIndex = m_propertyDataList.size() - 1; nIndex >= 0; nIndex--)
            {
               dataItem = m_propertyDataList.elementAt(nIndex);
               if (dataItem != null)
               {
                  if (VWStringUtils.compare(scenarioName, dataItem.getScenarioDefinition().getName()) == 0)
                  {
                     m_propertyDataList.removeElementAt(nIndex);
                     return;
                  }
               }
            } // for(int nIndex = m_propertyDataList.size() - 1; nIndex >= 0; nIndex--)
         } // if(m_propertyDataList != null)
      } // try
      catch (Exception exception)
      {
         VWDebug.logException(exception);
      } // catch(Exception exception)
   } // private void removeDataItemFromList(...)

   /**
    * Find a property data item in the local list that has the
    * specified scenario name.
    * 
    * @param scenarioName
    *           Name of the scenario to find.
    * @return Property data item, or null if none is found.
    */
   private VWSIMPropertyData findDataItemInList(String scenarioName)
   {
      try
      {
         if (m_propertyDataList != null)
         {
            VWSIMPropertyData dataItem;

            for (int nIndex = m_propertyDataList.size() - 1; nIndex >= 0; nIndex--)
            {
               dataItem = m_propertyDataList.elementAt(nIndex);
               if (dataItem != null)
               {
                  if (VWStringUtils.compare(scenarioName, dataItem.getScenarioDefinition().getName()) == 0)
                     return dataItem;
               }
            } // for(int nIndex = m_propertyDataList.size() - 1; nIndex >= 0; nIndex--)
         } // if(m_propertyDataList != null)
      } // try
      catch (Exception exception)
      {
         VWDebug.logException(exception);
      } // catch(Exception exception)

      return null;
   } // private VWSIMPropertyData findDataItemInList(...)

   /**
    * Perform the following actions:
    * <ul>
    * <li>Save the latest scenario property modifications.</li>
    * <li>Save the scenario definition contents to the document
    * associated with the property data item.</li>
    * </ul>
    * 
    * @param propertyData
    *           Property data item for the scenario.
    */
   private void performFileNETSaveItemAction(VWSIMPropertyData propertyData)
   {
      try
      {
         // setup a property change event notifier from the property data object
         // to save any pending property modifications to the property object.
         propertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this,
               103);

         // get the scenario definition from the property data object
         VWScenarioDefinition scenarioDefinition = propertyData.getScenarioDefinition();

         // get the FileNET P8 document from the property data object
         IVWIDMDocument idmDoc = (IVWIDMDocument) propertyData.getIDMContext();

         if (scenarioDefinition != null && idmDoc != null)
         {
            if (idmDoc.isCheckedOut() && idmDoc.canCheckin())
            {
               propertyData.displayWaitCursor();

               // convert the model to a byte array
               ByteArrayOutputStream outStream = new ByteArrayOutputStream();
               scenarioDefinition.write(outStream);

               byte[] fileContents = outStream.toByteArray();
               outStream.close();

               String name = scenarioDefinition.getName();
               if (name == null)
                  name = "";

               // update the document with the latest contents
               idmDoc.saveContents(fileContents, name);

               // set the property data dirty flag to false now that the new data
               // has been saved to the server
               propertyData.resetDirty();
            } // if(idmDoc.isCheckedOut() && idmDoc.canCheckin())
         } // if(scenarioDefinition != null && idmDoc != null)
      } // try
      catch (VWException exception)
      {
         VWMessageDialog.showOptionDialog(propertyData.getParentFrame(), exception.getLocalizedMessage(),
               1);
         return;
      } // catch(VWException exception)
      catch (Exception exception)
      {
         VWDebug.logException(exception);
         return;
      } // catch(Exception exception)
      finally
      {
         propertyData.restoreDefaultCursor();
      } // finally
   } // private void performFileNETSaveItemAction(...)

   // private data members
   private VWDesignerCoreData m_designerCoreData = null;
   private VWScenarioCollectionProxy m_scenarioCollectionProxy = null;
   private Vector<VWSIMPropertyData> m_propertyDataList = null;
   private VWScenarioCollectionMenu m_scenarioCollectionMenu = null;
   private boolean m_bIsDirty = false;
   
   // private members used for validation
   private VWSIMDesignerMessagePanel m_messagePanel = null;
   
   // private members used for the save file dialog
   private FileDialog m_saveFileDialog = null; 
   private Frame m_parentFrame = null;     
} // public class VWScenarioMenuHelper
