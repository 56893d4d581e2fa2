// Stand-in for the Content Engine API (com.filenet.api): a content element that holds the content itself.
package com.filenet.api.core;

import java.io.InputStream;

public interface ContentTransfer extends ContentElement
{
    void setCaptureSource(InputStream in);

    InputStream accessContentStream();
}
