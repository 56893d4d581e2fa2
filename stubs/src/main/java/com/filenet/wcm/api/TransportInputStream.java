// Stand-in for the old content API (com.filenet.wcm.api): a document's content as it is downloaded, with its file
// name and size.
package com.filenet.wcm.api;

import java.io.ByteArrayInputStream;

public class TransportInputStream extends ByteArrayInputStream
{
    private final String m_filename;

    TransportInputStream(byte[] content, String filename)
    {
        super(content);
        m_filename = filename;
    }

    public String getFilename()
    {
        return m_filename;
    }

    public long getContentSize()
    {
        return count;
    }
}
