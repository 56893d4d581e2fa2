/*
 * Converts between Date and text in the form yyyy-MM-dd'T'HH:mm:ss.SSS'Z', always in UTC; for
 * example, the epoch is 1970-01-01T00:00:00.000Z.
 */
package filenet.vw.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The UTC date form used in the XML the API writes.
 */
public class VWXMLUtil
{
    private static SimpleDateFormat utcFormat()
    {
        // Each call gets a new formatter, because a SimpleDateFormat keeps state and must not be
        // shared between threads.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    public static String convertDateToUTCString(Date date)
    {
        return utcFormat().format(date);
    }

    public static Date convertUTCStringToDate(String s) throws VWException
    {
        try
        {
            return utcFormat().parse(s);
        }
        catch (ParseException e)
        {
            throw new VWException("vw.api.VWXMLUtilBadDate", "\"{0}\" is not a UTC date.", s);
        }
    }
}
