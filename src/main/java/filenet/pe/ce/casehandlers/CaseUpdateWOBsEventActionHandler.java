package filenet.pe.ce.casehandlers;

import com.filenet.api.collection.StringList;
import com.filenet.api.core.Folder;
import com.filenet.api.core.IndependentObject;
import com.filenet.api.engine.EventActionHandler;
import com.filenet.api.events.ObjectChangeEvent;
import com.filenet.api.events.UpdateEvent;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.util.Id;

import filenet.vw.api.VWSession;
import filenet.vw.server.rpc.LocalRPCName;

/**
 * Case Update WOBs event handler.
 * When changes are made to a case folder, then all WOBs
 * associated with the case should be updated with the (case) properties
 * that were changed.
 */
public class CaseUpdateWOBsEventActionHandler implements EventActionHandler
{
  /**
   * Called when our event subscription fires.
   * @param event The subscribed event.
   * @param subscriptionID The event subscription.
   */
  public void onEvent( final ObjectChangeEvent event, final Id subscriptionID ) throws EngineRuntimeException
  {
    // only interested in Update events...
    if ( ! (event instanceof UpdateEvent) )
    {
      return;
    }

    UpdateEvent updEvent = (UpdateEvent) event;
    IndependentObject obj = updEvent.get_SourceObject();

    // only interested in Update events for Folders...
    if ( ! (obj instanceof Folder) )
    {
      return;
    }

    String connectionPointName = System.getProperty( "CaseUpdateEventHandlerConPoint", "srtimm1_500" );
    VWSession sess = new VWSession();

    sess.setParticipatesInTransaction( true );
    sess.setBootstrapCEURI( LocalRPCName.LOCAL_CEURI );

    sess.logon( connectionPointName );

    Folder caseFolder = (Folder) obj;
    StringList modifiedProperties = updEvent.get_ModifiedProperties();

    sess.updateCaseWorkObjects( caseFolder, modifiedProperties );
  }
}
