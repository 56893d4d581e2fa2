/*
 * Maps the parameter modes 1 to 3 to and from their XPDL words.
 */
package filenet.vw.api;

/**
 * The modes of a parameter: read (in), write (out) or both.
 */
public final class VWModeType
{
    public static final int MODE_TYPE_IN = 1;
    public static final int MODE_TYPE_OUT = 2;
    public static final int MODE_TYPE_IN_OUT = 3;

    private static final String[] XPDL = { "IN", "OUT", "INOUT" };

    private VWModeType()
    {
    }

    public static boolean isValid(int mode)
    {
        return mode >= MODE_TYPE_IN && mode <= MODE_TYPE_IN_OUT;
    }

    static String toXPDL(int mode)
    {
        // The mode indexes XPDL directly: 3 gives "INOUT", and 0 or 4 throws
        // ArrayIndexOutOfBoundsException.
        return XPDL[mode - 1];
    }

    static int fromXPDL(String s)
    {
        // An unknown word gives indexOf -1, so the result is 0, which isValid rejects.
        return java.util.Arrays.asList(XPDL).indexOf(s) + 1;
    }
}
