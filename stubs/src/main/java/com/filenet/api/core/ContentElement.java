// Stand-in for the Content Engine API (com.filenet.api): a content element of a document.
package com.filenet.api.core;

public interface ContentElement
{
}
