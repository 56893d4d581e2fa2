// Stand-in for the Content Engine API (com.filenet.api): the content elements of a document, in order.
package com.filenet.api.collection;

import com.filenet.api.core.ContentElement;

import java.util.ArrayList;

public class ContentElementList extends ArrayList<ContentElement>
{
    private static final long serialVersionUID = 1L;
}
