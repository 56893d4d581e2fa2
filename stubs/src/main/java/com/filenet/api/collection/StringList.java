// Stand-in for the Content Engine API (com.filenet.api): a list of strings (such as property names).
package com.filenet.api.collection;

import java.util.ArrayList;

public class StringList extends ArrayList<String>
{
    private static final long serialVersionUID = 1L;
}
