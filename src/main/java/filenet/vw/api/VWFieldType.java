/*
 * Defines the workflow field type codes and maps each one to its lower-case name and display
 * label. It also checks field names and infers a type from a Java value. TYPES, NAMES and LABELS
 * are parallel arrays joined through the position indexOf returns, so an entry must sit at the
 * same position in all three.
 */
package filenet.vw.api;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The field types of the workflow data fields, parameters and attributes.
 */
public final class VWFieldType
{
    public static final int FIELD_TYPE_INT = 1;
    public static final int FIELD_TYPE_STRING = 2;
    public static final int FIELD_TYPE_BOOLEAN = 4;
    public static final int FIELD_TYPE_FLOAT = 8;
    public static final int FIELD_TYPE_TIME = 16;
    public static final int FIELD_TYPE_ATTACHMENT = 32;
    public static final int FIELD_TYPE_PARTICIPANT = 64;
    public static final int FIELD_TYPE_XML = 128;
    public static final int FIELD_TYPE_GUID = 512;

    private static final int[] TYPES = { FIELD_TYPE_INT, FIELD_TYPE_STRING, FIELD_TYPE_BOOLEAN, FIELD_TYPE_FLOAT, FIELD_TYPE_TIME,
        FIELD_TYPE_ATTACHMENT, FIELD_TYPE_PARTICIPANT, FIELD_TYPE_XML, FIELD_TYPE_GUID };
    private static final String[] NAMES = { "int", "string", "boolean", "float", "time", "attachment", "participant", "xml", "guid" };
    private static final String[] LABELS = { "Integer", "String", "Boolean", "Float", "Time", "Attachment", "Participant", "XML", "Object" };
    private static final List<String> RESERVED = Arrays.asList("and", "or", "not", "true", "false", "null", "like", "is");

    private VWFieldType()
    {
    }

    /**
     * Linear search that returns -1 for a code not in TYPES; isValid, getLocalizedString and
     * typeToString each test for that -1.
     */
    private static int indexOf(int type)
    {
        for (int i = 0; i < TYPES.length; i++)
            if (TYPES[i] == type)
                return i;
        return -1;
    }

    public static boolean isValid(int type)
    {
        return indexOf(type) >= 0;
    }

    public static String getLocalizedString(int type)
    {
        int i = indexOf(type);
        // An unknown code gives "Unknown" here, while typeToString throws.
        return i < 0 ? "Unknown" : LABELS[i];
    }

    public static String typeToString(int type) throws VWException
    {
        int i = indexOf(type);
        if (i < 0)
            throw new VWException("vw.api.VWFieldTypeInvalidType", "The field type {0} is invalid.", String.valueOf(type));
        return NAMES[i];
    }

    public static int stringToType(String name) throws VWException
    {
        // The match is exact and case sensitive: "int" gives FIELD_TYPE_INT but "Int" throws.
        int i = Arrays.asList(NAMES).indexOf(name);
        if (i < 0)
            throw new VWException("vw.api.VWFieldTypeInvalidTypeName", "The field type \"{0}\" is invalid.", name);
        return TYPES[i];
    }

    /**
     * A valid field name starts with a letter, holds only letters, digits and '_', and is not a reserved word.
     */
    public static boolean isValidName(String name)
    {
        // The reserved-word test runs on the lower-cased name, so "AND" and "True" fail. "Order_1"
        // passes, "1st" and "_x" fail the pattern, and null gives false.
        return name != null && name.matches("[A-Za-z][A-Za-z0-9_]*") && !RESERVED.contains(name.toLowerCase());
    }

    /**
     * The field type of a value (of an array, of its elements), or -1 for null and unsupported values.
     */
    public static int getVWFieldType(Object value)
    {
        if (value == null)
            return -1;
        Class<?> c = value.getClass();
        if (c.isArray())
        {
            // For an array the element type decides. An Object[] is judged by its first element
            // only, so {"a", 1} gives FIELD_TYPE_STRING, while an empty array or one starting with
            // null gives -1.
            c = c.getComponentType();
            if (c == Object.class && ((Object[])value).length > 0 && ((Object[])value)[0] != null)
                c = ((Object[])value)[0].getClass();
        }
        // A primitive array such as int[] has a primitive component class, matches none of these
        // wrapper classes and so gives -1.
        if (c == Integer.class)
            return FIELD_TYPE_INT;
        if (c == String.class)
            return FIELD_TYPE_STRING;
        if (c == Boolean.class)
            return FIELD_TYPE_BOOLEAN;
        if (c == Double.class || c == Float.class)
            return FIELD_TYPE_FLOAT;
        // isAssignableFrom also accepts subclasses of Date, such as java.sql.Timestamp.
        if (Date.class.isAssignableFrom(c))
            return FIELD_TYPE_TIME;
        if (c == VWParticipant.class)
            return FIELD_TYPE_PARTICIPANT;
        if (c == VWGuid.class)
            return FIELD_TYPE_GUID;
        return -1;
    }
}
