package filenet.sim.api;

import filenet.vw.base.VWXMLWrapper;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads scenario files and the scenario section of a workflow collection.
 */
public class VWScenarioXMLHandler
{
    /** A namespace-aware DOM of the scenario file (its DTD is not loaded). */
    public static Document parseScenarioDocumentViaDOM(InputSource source) throws Exception
    {
        return new VWXMLWrapper(source, null).getDocument();
    }

    /** The scenarios under the node (a ScenarioDefinitions element). */
    public static VWScenarioDefinition[] parseXPDLScenarioCollection(Object nodeData) throws Exception
    {
        ArrayList<VWScenarioDefinition> list = new ArrayList<VWScenarioDefinition>();
        for (Node n : VWXMLWrapper.getNodesNamed((Node)nodeData, "ScenarioDefinition"))
            list.add(VWScenarioDefinition.read((Element)n));
        return list.toArray(new VWScenarioDefinition[0]);
    }
}
