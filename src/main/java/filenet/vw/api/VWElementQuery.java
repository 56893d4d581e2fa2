package filenet.vw.api;

/**
 * A query that hands out its elements one by one, fetching a buffer of them from the server at a time.
 */
abstract class VWElementQuery extends VWQuery
{
    private static final long serialVersionUID = 1L;

    private final Class m_elementClass;

    VWElementQuery(VWPersistentCollection source, String indexName, Object[] firstValues, Object[] lastValues,
            int queryFlags, String filter, Object[] substitutionVars, int fetchType, Class elementClass)
    {
        super(source, indexName, firstValues, lastValues, queryFlags, filter, substitutionVars, source.m_queryType,
                50, fetchType);
        m_elementClass = elementClass;
    }

    @Override
    protected void dofetch()
    {
        fetchedObjects = fetch(fetchType, m_elementClass);
        fetchCount = fetchedObjects.length;
        returnCount = 0;
    }

    @Override
    public boolean hasNext()
    {
        return super.hasNext();
    }

    /** The next element; a VWException once there are none. */
    public Object next()
    {
        if (!hasNext())
            throw new VWException("vw.api.VWQueryNoMoreElements", "The query has no more elements.");
        return fetchedObjects[returnCount++];
    }

    /** The number of elements the query matches. */
    public int fetchCount()
    {
        return fetchCount(fetchType);
    }
}
