/*
 * Wraps one namespace-aware DOM document, either parsed from XML or created with an empty root.
 * Its helpers find, read, set and remove child elements by local name. Lookups look only at direct
 * children and take the first match. Writes create elements in the parent's namespace, and
 * toString serialises the whole document with indentation.
 */
package filenet.vw.base;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * A namespace-aware DOM document with helpers to read and set the text of named child elements
 * (names are matched on their local part).
 */
public class VWXMLWrapper
{
    /**
     * Created once per wrapper; every helper that creates nodes uses it as their owner document.
     */
    private final Document m_document;

    /**
     * Parses the document; external DTDs are not loaded unless the resolver supplies them.
     */
    public VWXMLWrapper(InputSource source, EntityResolver resolver) throws SAXParseException, Exception
    {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        DocumentBuilder b = f.newDocumentBuilder();
        // Without a resolver, every external entity or DTD resolves to empty input, so nothing is
        // read from the system id.
        b.setEntityResolver(resolver != null ? resolver : (publicId, systemId) -> new InputSource(new StringReader("")));
        // Errors and fatal errors are both rethrown, so any parse error aborts construction
        // instead of only being reported.
        b.setErrorHandler(new org.xml.sax.helpers.DefaultHandler()
        {
            @Override
            public void error(SAXParseException e) throws SAXParseException
            {
                throw e;
            }

            @Override
            public void fatalError(SAXParseException e) throws SAXParseException
            {
                throw e;
            }
        });
        // The parser settings above must be in place before parsing.
        m_document = b.parse(source);
    }

    public VWXMLWrapper(String xml) throws Exception
    {
        // Uses the empty-input resolver, because no resolver is passed.
        this(new InputSource(new StringReader(xml)), null);
    }

    /**
     * A new document with an empty root element.
     */
    public VWXMLWrapper(String rootName, String namespace) throws Exception
    {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        m_document = f.newDocumentBuilder().newDocument();
        // The root name is used as given, so a prefixed name becomes that element's prefix in the
        // namespace.
        m_document.appendChild(m_document.createElementNS(namespace, rootName));
    }

    public Document getDocument()
    {
        return m_document;
    }

    public Node getRootNode()
    {
        return m_document.getDocumentElement();
    }

    private static String localName(Node n)
    {
        // Nodes created without namespace support have no local name, so their full node name is
        // compared instead.
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    /**
     * Only direct child elements are checked, by local name, so <ns:Name> and <Name> both match
     * "Name". A null parent gives an empty array.
     */
    public static Node[] getNodesNamed(Node parent, String name)
    {
        ArrayList<Node> list = new ArrayList<Node>();
        if (parent != null)
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
                if (n.getNodeType() == Node.ELEMENT_NODE && localName(n).equals(name))
                    list.add(n);
        return list.toArray(new Node[0]);
    }

    public static Node getNodeNamed(Node parent, String name)
    {
        Node[] nodes = getNodesNamed(parent, name);
        // When several children share the name, the first in document order wins.
        return nodes.length > 0 ? nodes[0] : null;
    }

    /**
     * The text of the named child element, or null if there is none.
     */
    public static String getNodeValue(Node parent, String name)
    {
        Node n = getNodeNamed(parent, name);
        // The text includes that of all descendants; an element that exists but is empty gives "".
        return n == null ? null : n.getTextContent();
    }

    /**
     * Sets the text of the named child element, adding it when missing; a null value removes it.
     */
    public void setNodeValue(Node parent, String name, String value)
    {
        // Only the first matching child is changed or removed; any later duplicates stay.
        Node n = getNodeNamed(parent, name);
        if (value == null)
        {
            if (n != null)
                parent.removeChild(n);
            return;
        }
        if (n == null)
            n = parent.appendChild(m_document.createElementNS(parent.getNamespaceURI(), name));
        n.setTextContent(value);
    }

    @Override
    public String toString()
    {
        try
        {
            // Indent is requested on the default identity transform.
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(m_document), new StreamResult(w));
            return w.toString();
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
            // If serialisation fails, the error is logged and Object.toString is returned, so the
            // caller never gets an exception.
            return super.toString();
        }
    }

    /** Child elements of an element (any name). */
    public static Element[] getChildElements(Node parent)
    {
        ArrayList<Element> list = new ArrayList<Element>();
        // Text, comment and other non-element children are skipped.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                list.add((Element)n);
        return list.toArray(new Element[0]);
    }
}
