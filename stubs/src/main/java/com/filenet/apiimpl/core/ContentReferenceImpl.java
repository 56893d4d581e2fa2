// Stand-in for the Content Engine API's implementation (com.filenet.apiimpl): content kept outside the engine,
// known by its location only.
package com.filenet.apiimpl.core;

import com.filenet.api.core.ContentElement;

public class ContentReferenceImpl implements ContentElement
{
}
