/*
 * Carries the criteria in plain fields that a sender fills through the setters before passing the
 * event to searchCriteriaChanged. Each field starts null, and the setters keep the arrays they are
 * given, so a listener sees the very arrays the sender passed.
 */
package filenet.vw.toolkit.utils.query;

import java.util.EventObject;

/**
 * The search criteria of a queue query: filter, index with its first and last values, and the columns shown.
 */
public class VWPerformSearchEvent extends EventObject
{
    private String m_filterString = null;
    private String m_indexName = null;
    private Object[] m_firstValues = null;
    private Object[] m_lastValues = null;
    private String[] m_columnNames = null;

    public VWPerformSearchEvent(Object source)
    {
        super(source);
    }

    public String getFilterString()
    {
        return m_filterString;
    }

    public void setFilterString(String filter)
    {
        m_filterString = filter;
    }

    public String getIndexName()
    {
        return m_indexName;
    }

    public Object[] getFirstValues()
    {
        return m_firstValues;
    }

    public Object[] getLastValues()
    {
        return m_lastValues;
    }

    /**
     * One call replaces the index name and both value arrays together.
     */
    public void setIndexParameters(String indexName, Object[] firstValues, Object[] lastValues)
    {
        m_indexName = indexName;
        m_firstValues = firstValues;
        m_lastValues = lastValues;
    }

    public String[] getColumnNames()
    {
        return m_columnNames;
    }

    public void setColumnNames(String[] columnNames)
    {
        m_columnNames = columnNames;
    }
}
