// Stand-in for the old content toolkit (com.filenet.wcm.toolkit): encodes a label for a URL's query.
package com.filenet.wcm.toolkit.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class WcmEncodingUtil
{
    public static String encodeLabel(String label)
    {
        return URLEncoder.encode(label, StandardCharsets.UTF_8);
    }
}
