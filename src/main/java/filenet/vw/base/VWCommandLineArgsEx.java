package filenet.vw.base;

import filenet.vw.toolkit.utils.VWCommandLineArgs;

/**
 * Command line arguments where a value may also be the token after its name, as in /qi Serializable.
 */
public class VWCommandLineArgsEx extends VWCommandLineArgs
{
    public VWCommandLineArgsEx(String[] args)
    {
        super(args);
    }

    @Override
    protected boolean takesNextToken(String[] args, int i)
    {
        return i + 1 < args.length && !args[i + 1].startsWith("/");
    }
}
