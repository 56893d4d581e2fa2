package filenet.vw.toolkit.utils;

import filenet.vw.base.VWDebug;

import java.awt.Dimension;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * String helpers of the toolkit.
 */
public class VWStringUtils
{
    private static final int TOOLTIP_WIDTH = 80;

    /** "width,height" as a Dimension; null when the text is not two non-negative whole numbers. */
    public static Dimension stringToDimension(String text)
    {
        if (text == null)
            return null;
        String[] parts = text.split(",");
        if (parts.length != 2)
            return null;
        try
        {
            int width = Integer.parseInt(parts[0].trim());
            int height = Integer.parseInt(parts[1].trim());
            return width < 0 || height < 0 ? null : new Dimension(width, height);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    /** Orders null first; 0 only for equal strings. */
    public static int compare(String a, String b)
    {
        if (a == null || b == null)
            return a == b ? 0 : a == null ? -1 : 1;
        return a.compareTo(b);
    }

    public static int compareIgnoreCase(String a, String b)
    {
        if (a == null || b == null)
            return a == b ? 0 : a == null ? -1 : 1;
        return a.compareToIgnoreCase(b);
    }

    /** The text as an HTML tool tip broken into lines of at most width (0: 80) characters; null stays null. */
    public static String formatToolTip(String text, int width)
    {
        if (text == null || text.length() == 0)
            return null;
        int max = width > 0 ? width : TOOLTIP_WIDTH;
        StringBuilder html = new StringBuilder("<html>");
        int lineLength = 0;
        for (String word : text.split(" "))
        {
            if (lineLength > 0 && lineLength + word.length() + 1 > max)
            {
                html.append("<br>");
                lineLength = 0;
            }
            else if (lineLength > 0)
            {
                html.append(' ');
                lineLength++;
            }
            html.append(word.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>"));
            lineLength += word.length();
        }
        return html.append("</html>").toString();
    }

    /** A resource with a hot key ("&amp;Select") as { text, mnemonic }; the mnemonic is "" when none is marked. */
    public static String[] getResourcesFromString(String resource)
    {
        int n = resource.indexOf('&');
        if (n < 0 || n == resource.length() - 1)
            return new String[] { resource, "" };
        return new String[] { resource.substring(0, n) + resource.substring(n + 1), resource.substring(n + 1, n + 2) };
    }

    /** The XML text indented; the text itself when it is not XML. */
    public static String xmlPrettyFormat(String xml)
    {
        try
        {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter out = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
            return out.toString();
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
            return xml;
        }
    }
}
