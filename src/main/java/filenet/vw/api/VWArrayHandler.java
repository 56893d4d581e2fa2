package filenet.vw.api;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Keeps the elements of a definition's child array; hands them out as an array of the caller's element type.
 */
public class VWArrayHandler implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final ArrayList<Object> m_elements = new ArrayList<Object>();

    public int getElementCount()
    {
        return m_elements.size();
    }

    public Object[] getElements(Object[] typed)
    {
        return m_elements.toArray((Object[])java.lang.reflect.Array.newInstance(typed.getClass().getComponentType(), m_elements.size()));
    }

    public Object[] addElementToArray(Object[] typed, Object elem) throws VWException
    {
        Class<?> type = typed.getClass().getComponentType();
        if (!type.isInstance(elem))
            throw new VWException("vw.api.VWArrayHandlerBadElement", "The element {0} is not a {1}.", elem, type.getName());
        m_elements.add(elem);
        return getElements(typed);
    }
}
