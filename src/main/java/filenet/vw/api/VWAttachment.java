/*
 * Holds an attachment's parts in mutable fields and converts them to and from the colon-separated
 * string form. toString escapes each text part, and the string constructor splits the string and
 * unescapes each part. A null text part is written empty and read back as null, and an empty one
 * is read back as null too.
 */
package filenet.vw.api;

import java.io.Serializable;

/**
 * A workflow attachment: a repository item (its library, id and version) or a file or URL (type 5, the id holds it).
 * Its string form is "type:libraryType:libraryName:id:version", each part with '%' and ':' escaped.
 */
public class VWAttachment implements Serializable
{
    private static final long serialVersionUID = 520L;

    private int m_type;
    private int m_libraryType;
    private String m_libraryName;
    private String m_id;
    private String m_version;

    public VWAttachment()
    {
    }

    /** The attachment of this string form (toString). */
    public VWAttachment(String s) throws VWException
    {
        // The -1 limit keeps trailing empty parts, so an attachment with no version still splits
        // into five parts.
        String[] parts = s.split(":", -1);
        if (parts.length != 5 || !parts[0].matches("\\d+") || !parts[1].matches("\\d+"))
            throw new VWException("vw.api.VWAttachmentBadString", "\"{0}\" is not the string form of an attachment.", s);
        m_type = Integer.parseInt(parts[0]);
        m_libraryType = Integer.parseInt(parts[1]);
        m_libraryName = unescape(parts[2]);
        m_id = unescape(parts[3]);
        m_version = unescape(parts[4]);
    }

    public int getType()
    {
        return m_type;
    }

    public void setType(int type)
    {
        m_type = type;
    }

    public int getLibraryType()
    {
        return m_libraryType;
    }

    public void setLibraryType(int libraryType)
    {
        m_libraryType = libraryType;
    }

    public String getLibraryName()
    {
        return m_libraryName;
    }

    public void setLibraryName(String libraryName)
    {
        m_libraryName = libraryName;
    }

    public String getId()
    {
        return m_id;
    }

    public void setId(String id)
    {
        m_id = id;
    }

    public String getVersion()
    {
        return m_version;
    }

    public void setVersion(String version)
    {
        m_version = version;
    }

    private static String escape(String s)
    {
        // Escapes '%' before ':' so that the '%' of an inserted %3A is not escaped again. A null
        // part becomes empty.
        return s == null ? "" : s.replace("%", "%25").replace(":", "%3A");
    }

    private static String unescape(String s)
    {
        // Undoes the escapes in reverse order, %3A first and then %25, so an escaped literal "%3A"
        // (written "%253A") comes back as "%3A" and not as ':'.
        return s.isEmpty() ? null : s.replace("%3A", ":").replace("%25", "%");
    }

    public String toString()
    {
        // Example: type 5, library type 0, no library name, id "a:b" and no version give
        // "5:0::a%3Ab:".
        return m_type + ":" + m_libraryType + ":" + escape(m_libraryName) + ":" + escape(m_id) + ":" + escape(m_version);
    }
}
