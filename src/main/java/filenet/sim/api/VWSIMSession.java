package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.trident.VWIDMTridentItem;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import simulator.scenario.BasicScenario;
import simulator.util.VWSIMException;

/**
 * A session with the simulation server: it gives the server a scenario saved in the repository, read (through the
 * document factory, as the signed-in user) from the document's current version.
 */
public class VWSIMSession
{
    /** The scenario of the document (its version series id) of the object store (its id or name). */
    public IVWSIMScenario getScenario(String libraryId, String docId) throws VWException
    {
        byte[] contents = ((IVWIDMDocument)VWIDMTridentItem.getItem(VWIDMTridentItem.DOCUMENT, libraryId, docId, null)).getContents();
        VWScenarioDefinition scenarioDef = VWScenarioDefinition.read(new ByteArrayInputStream(contents));
        if (scenarioDef == null)
            throw new VWSIMException("sim.api.VWSIMSessionNoScenario", "The document {0} holds no scenario.", docId);
        return new VWSIMScenario(new BasicScenario(scenarioDef.getName(), docId, libraryId, 0, new String(contents, StandardCharsets.UTF_8)));
    }
}
