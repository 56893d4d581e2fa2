/*
 * Loads a class by name and, if it implements Serializable, prints every non-static, non-transient
 * field it and its Serializable superclasses declare, then descends into the field types outside
 * java.*. The public inspect does the loading and the check. The private overload does the
 * recursion and shares one visited set across all levels, so each class is printed once and
 * reference cycles end.
 */
package util;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

/**
 * Prints the member variables that are serialized with a class, and recursively those of their types.
 */
public class SerializableTest
{
    private final String m_className;
    /**
     * Holds every class already printed; it lives as long as the instance, so a second inspect
     * call on the same object prints nothing new.
     */
    private final Set<Class> m_visited = new HashSet<Class>();

    public SerializableTest(String className)
    {
        m_className = className;
    }

    public void inspect() throws ClassNotFoundException
    {
        Class cls = Class.forName(m_className);
        if (!Serializable.class.isAssignableFrom(cls))
        {
            System.out.println(cls.getName() + " is not Serializable.");
            return;
        }
        inspect(cls, "");
    }

    private void inspect(Class cls, String indent)
    {
        // Set.add returns false for a class already present, which ends cycles between types that
        // refer to each other and skips a type reached through several fields.
        if (!m_visited.add(cls))
            return;
        System.out.println(indent + "Serializable members of " + cls.getName() + ":");
        // The walk stops at the first superclass that is not Serializable, because default
        // serialization does not write that class's fields.
        for (Class c = cls; c != null && Serializable.class.isAssignableFrom(c); c = c.getSuperclass())
        {
            for (Field f : c.getDeclaredFields())
            {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod))
                    continue;
                Class type = f.getType();
                // Arrays are unwrapped to their innermost element type, e.g. String[][] becomes
                // String, so the check and the recursion apply to the elements.
                while (type.isArray())
                    type = type.getComponentType();
                boolean serializable = type.isPrimitive() || Serializable.class.isAssignableFrom(type);
                System.out.println(indent + "\t" + f.getType().getTypeName() + " " + c.getName() + "." + f.getName()
                        + (serializable ? "" : "  (NOT Serializable)"));
                // Recursion skips primitives and java.* types; non-Serializable types are only
                // flagged on the printed line, never descended into.
                if (!type.isPrimitive() && !type.getName().startsWith("java.") && serializable)
                    inspect(type, indent + "\t");
            }
        }
    }
}
