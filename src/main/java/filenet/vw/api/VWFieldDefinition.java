/*
 * Holds one workflow data field and converts it to and from an XPDL DataField element. A field is
 * made in one of two ways: through the package constructor, which checks the name and type, or by
 * read, which fills a blank instance from a parsed element. toXPDL writes the attributes and child
 * elements that read expects, so a written field reads back with its name, array flag, type,
 * initial value, description and extended attributes. The type goes through dataTypeToXPDL and
 * dataTypeFromXPDL, which use an XPDL basic type where one exists and the field type's name
 * otherwise.
 */
package filenet.vw.api;

import java.io.Serializable;

import filenet.vw.base.solution.CEObjectInfo;

import org.w3c.dom.Element;

/**
 * A data field of a workflow: name, type, array flag, initial value expression, description; an XML field names
 * its schema and element, an object (GUID) field the Content Engine class it requires.
 */
public final class VWFieldDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * XPDL_TYPES and XPDL_NAMES are parallel: position i of one matches position i of the other,
     * so both must change together. Types absent here, such as XML and GUID, are written as a
     * DeclaredType instead.
     */
    private static final int[] XPDL_TYPES = { VWFieldType.FIELD_TYPE_INT, VWFieldType.FIELD_TYPE_STRING, VWFieldType.FIELD_TYPE_BOOLEAN,
        VWFieldType.FIELD_TYPE_FLOAT, VWFieldType.FIELD_TYPE_TIME, VWFieldType.FIELD_TYPE_ATTACHMENT, VWFieldType.FIELD_TYPE_PARTICIPANT };
    private static final String[] XPDL_NAMES = { "INTEGER", "STRING", "BOOLEAN", "FLOAT", "DATETIME", "REFERENCE", "PERFORMER" };

    private String m_name;
    private int m_fieldType;
    private boolean m_isArray;
    private String m_value;
    private String m_description;
    private String m_xmlSchemaName;
    private String m_xmlElementName;
    private VWGuid m_requiredClass;
    /**
     * Transient, so it is not serialized and is null in a deserialized copy; toXPDL does not write
     * it either.
     */
    private transient CEObjectInfo m_ceObjectInfo;

    VWFieldDefinition(String name, String value, int fieldType, boolean isArray) throws VWException
    {
        // Both checks run before any field is set, so a bad name or type throws before anything is
        // stored.
        if (!VWFieldType.isValidName(name))
            throw new VWException("vw.api.VWFieldDefinitionInvalidName", "The field name \"{0}\" is invalid.", name);
        if (!VWFieldType.isValid(fieldType))
            throw new VWException("vw.api.VWFieldDefinitionInvalidType", "The field type {0} is invalid.", String.valueOf(fieldType));
        m_name = name;
        m_value = value;
        m_fieldType = fieldType;
        m_isArray = isArray;
    }

    private VWFieldDefinition()
    {
    }

    public String getName()
    {
        return m_name;
    }

    public int getFieldType()
    {
        return m_fieldType;
    }

    public boolean isArray()
    {
        return m_isArray;
    }

    /** The initial value expression; for an XML field its VWXMLData (schema and element). */
    public Object getValue()
    {
        // For an XML field the result is built from the schema and element names on each call, and
        // the stored expression is not returned.
        return m_fieldType == VWFieldType.FIELD_TYPE_XML ? new VWXMLData(m_xmlSchemaName, m_xmlElementName) : m_value;
    }

    public void setValue(String value)
    {
        m_value = value;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    public String getXMLSchemaName()
    {
        return m_xmlSchemaName;
    }

    /** The Content Engine class an object field must hold. */
    public VWGuid getRequiredClass()
    {
        return m_requiredClass;
    }

    public void setRequiredClass(VWGuid requiredClass)
    {
        m_requiredClass = requiredClass;
    }

    public CEObjectInfo getCEObjectInfo()
    {
        return m_ceObjectInfo;
    }

    public void setCEObjectInfo(CEObjectInfo info)
    {
        m_ceObjectInfo = info;
    }

    static String dataTypeToXPDL(int type)
    {
        // Example: FIELD_TYPE_TIME sits at position 4, giving <BasicType Type="DATETIME"/>;
        // FIELD_TYPE_XML is absent, so typeToString gives <DeclaredType Id="xml"/>.
        for (int i = 0; i < XPDL_TYPES.length; i++)
            if (XPDL_TYPES[i] == type)
                return "<DataType><BasicType Type=\"" + XPDL_NAMES[i] + "\"/></DataType>";
        return "<DataType><DeclaredType Id=\"" + VWFieldType.typeToString(type) + "\"/></DataType>";
    }

    static int dataTypeFromXPDL(Element parent)
    {
        Element dataType = VWXMLHandler.child(parent, "DataType");
        Element basic = VWXMLHandler.child(dataType, "BasicType");
        if (basic == null)
            return VWFieldType.stringToType(VWXMLHandler.child(dataType, "DeclaredType").getAttribute("Id"));
        // The Type attribute is looked up by its position in XPDL_NAMES and mapped to the type at
        // the same position in XPDL_TYPES, so DATETIME reads back as FIELD_TYPE_TIME.
        return XPDL_TYPES[java.util.Arrays.asList(XPDL_NAMES).indexOf(basic.getAttribute("Type"))];
    }

    void toXPDL(StringBuffer b, String indent)
    {
        // Id and Name both carry m_name; read takes only Id.
        b.append(indent).append("<DataField").append(VWXMLHandler.attr("Id", m_name)).append(VWXMLHandler.attr("Name", m_name))
            .append(VWXMLHandler.attr("IsArray", m_isArray)).append(">\n");
        String in = indent + "\t";
        b.append(in).append(dataTypeToXPDL(m_fieldType)).append('\n');
        if (m_value != null)
            b.append(in).append(VWXMLHandler.elem("InitialValue", m_value)).append('\n');
        if (m_description != null)
            b.append(in).append(VWXMLHandler.elem("Description", m_description)).append('\n');
        // The ExtendedAttributes block is written only when at least one of the three values is
        // set.
        if (m_xmlSchemaName != null || m_xmlElementName != null || m_requiredClass != null)
        {
            b.append(in).append("<ExtendedAttributes>\n");
            VWXMLHandler.ext(b, in + "\t", "XMLSchema", m_xmlSchemaName);
            VWXMLHandler.ext(b, in + "\t", "XMLElement", m_xmlElementName);
            VWXMLHandler.ext(b, in + "\t", "RequiredClass", m_requiredClass);
            b.append(in).append("</ExtendedAttributes>\n");
        }
        b.append(indent).append("</DataField>\n");
    }

    static VWFieldDefinition read(Element e)
    {
        VWFieldDefinition f = new VWFieldDefinition();
        f.m_name = e.getAttribute("Id");
        // getAttribute returns an empty string for a missing attribute, so only an exact
        // lower-case "true" sets the array flag.
        f.m_isArray = "true".equals(e.getAttribute("IsArray"));
        f.m_fieldType = dataTypeFromXPDL(e);
        f.m_value = VWXMLHandler.text(e, "InitialValue");
        f.m_description = VWXMLHandler.text(e, "Description");
        java.util.Map<String, Element> ext = VWXMLHandler.extAttrs(e);
        f.m_xmlSchemaName = VWXMLHandler.extValue(ext, "XMLSchema");
        f.m_xmlElementName = VWXMLHandler.extValue(ext, "XMLElement");
        String guid = VWXMLHandler.extValue(ext, "RequiredClass");
        // A null RequiredClass value leaves the class null; any other text becomes a VWGuid, which
        // trims and upper-cases it.
        f.m_requiredClass = guid == null ? null : new VWGuid(guid);
        return f;
    }
}
