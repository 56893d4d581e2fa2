/*
 * Static helpers that write definition XML as text and read it back from a DOM. The writers append
 * escaped attributes and elements to a StringBuffer and leave out any whose value is null. The
 * readers find children through VWXMLWrapper and return null where an attribute, list or value is
 * absent. Assignment and parameter lists are written as fn: elements and read back into the same
 * shapes: rows of target and expression, and strings where a null entry is flagged with
 * Null="true".
 */
package filenet.vw.api;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import filenet.vw.base.VWXMLWrapper;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * XML helpers of the definition readers and writers (XPDL with the product's fn: extensions).
 */
public class VWXMLHandler
{
    static final String XPDL_NS = "http://www.wfmc.org/2008/XPDL2.1";
    static final String FN_NS = "http://www.filenet.com/ns/fnpe/2010/11/pe/schema/XPDLExtensions";

    /**
     * Null becomes the empty string. Newline, carriage return and tab become character references,
     * as well as the five markup characters, because a parser turns raw ones in an attribute value
     * into spaces. For example, a<b followed by a newline comes out as a&lt;b&#10;.
     */
    public static String toXMLString(String s)
    {
        if (s == null)
            return "";
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray())
        {
            switch (c)
            {
            case '&': b.append("&amp;"); break;
            case '<': b.append("&lt;"); break;
            case '>': b.append("&gt;"); break;
            case '"': b.append("&quot;"); break;
            case '\'': b.append("&apos;"); break;
            case '\n': b.append("&#10;"); break;
            case '\r': b.append("&#13;"); break;
            case '\t': b.append("&#9;"); break;
            default: b.append(c);
            }
        }
        return b.toString();
    }

    public static String booleanToString(boolean b)
    {
        return b ? "true" : "false";
    }

    /** ` name="value"`, or nothing for a null value. */
    static String attr(String name, Object value)
    {
        // The value goes through toString and is then escaped, so any object can be passed. For
        // example, attr("Name", 5) gives Name="5" with a leading space, ready to follow an element
        // name.
        return value == null ? "" : " " + name + "=\"" + toXMLString(value.toString()) + "\"";
    }

    /** `<name>text</name>`, or nothing for a null text. */
    static String elem(String name, String text)
    {
        return text == null ? "" : "<" + name + ">" + toXMLString(text) + "</" + name + ">";
    }

    /** An XPDL extended attribute with a value; nothing for a null value. */
    static void ext(StringBuffer b, String indent, String name, Object value)
    {
        // Each attribute takes one line: the indent, a self-closing ExtendedAttribute, then a
        // newline.
        if (value != null)
            b.append(indent).append("<ExtendedAttribute").append(attr("Name", name)).append(attr("Value", value)).append("/>\n");
    }

    /** The element as XML text, without a declaration. */
    static String toXML(Node n) throws VWException
    {
        try
        {
            // A transformer with no stylesheet copies the node unchanged. Leaving out the
            // declaration lets the text be placed inside other XML.
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(n), new StreamResult(w));
            return w.toString();
        }
        catch (TransformerException e)
        {
            throw new VWException(e);
        }
    }

    static Element parse(InputStream in) throws VWException
    {
        try
        {
            // Any failure while reading or parsing is rethrown as a VWException that keeps the
            // original as its cause. A root that is not an Element fails the cast inside the try,
            // so it is wrapped the same way.
            return (Element)new VWXMLWrapper(new InputSource(in), null).getRootNode();
        }
        catch (Exception e)
        {
            VWException ex = new VWException("vw.api.VWXMLHandlerParseError", "The XML cannot be read: {0}", e.getMessage());
            ex.setCause(e);
            throw ex;
        }
    }

    /** The attribute's value, or null when it is absent. */
    static String attr(Element e, String name)
    {
        // A null element also gives null, so extValue can look up a name missing from its map
        // without a check.
        return e != null && e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    static Element child(Node parent, String name)
    {
        return (Element)VWXMLWrapper.getNodeNamed(parent, name);
    }

    static List<Element> children(Node parent, String name)
    {
        List<Element> list = new ArrayList<Element>();
        for (Node n : VWXMLWrapper.getNodesNamed(parent, name))
            list.add((Element)n);
        return list;
    }

    /** The elements of a list element, e.g. the Activity elements of Activities. */
    static List<Element> children(Node parent, String listName, String name)
    {
        return children(child(parent, listName), name);
    }

    static String text(Node parent, String name)
    {
        return VWXMLWrapper.getNodeValue(parent, name);
    }

    /** The ExtendedAttribute elements of an element, by name. */
    static Map<String, Element> extAttrs(Node parent)
    {
        Map<String, Element> map = new LinkedHashMap<String, Element>();
        // The map keeps document order. When two attributes share a Name, the later element
        // replaces the earlier one but keeps the earlier one's place.
        for (Element e : children(parent, "ExtendedAttributes", "ExtendedAttribute"))
            map.put(e.getAttribute("Name"), e);
        return map;
    }

    static String extValue(Map<String, Element> ext, String name)
    {
        return attr(ext.get(name), "Value");
    }

    static String[][] readAssignments(Element parent)
    {
        List<Element> list = children(parent, "Assignment");
        if (parent == null || list.isEmpty())
            return null;
        String[][] a = new String[list.size()][];
        for (int i = 0; i < a.length; i++)
            a[i] = new String[] { attr(list.get(i), "Target"), attr(list.get(i), "Expression") };
        return a;
    }

    static void writeAssignments(StringBuffer b, String indent, String[][] assignments)
    {
        if (assignments != null)
            for (String[] a : assignments)
                b.append(indent).append("<fn:Assignment").append(attr("Target", a[0])).append(attr("Expression", a[1])).append("/>\n");
    }

    static String[] readParams(Element parent)
    {
        List<Element> list = children(parent, "Param");
        String[] p = new String[list.size()];
        for (int i = 0; i < p.length; i++)
            p[i] = "true".equals(attr(list.get(i), "Null")) ? null : list.get(i).getTextContent();
        return p.length == 0 ? null : p;
    }

    static void writeParams(StringBuffer b, String indent, String[] params)
    {
        if (params != null)
            for (String p : params)
                b.append(indent).append(p == null ? "<fn:Param Null=\"true\"/>" : elem("fn:Param", p)).append('\n');
    }
}
