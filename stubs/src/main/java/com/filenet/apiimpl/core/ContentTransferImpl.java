// Stand-in for the Content Engine API's implementation (com.filenet.apiimpl): content held in memory.
package com.filenet.apiimpl.core;

import com.filenet.api.core.ContentTransfer;
import com.filenet.api.exception.EngineRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ContentTransferImpl implements ContentTransfer
{
    private byte[] m_content = new byte[0];

    public void setCaptureSource(InputStream in)
    {
        try
        {
            m_content = in.readAllBytes();
        }
        catch (IOException e)
        {
            throw new EngineRuntimeException(e);
        }
    }

    public InputStream accessContentStream()
    {
        return new ByteArrayInputStream(m_content);
    }
}
