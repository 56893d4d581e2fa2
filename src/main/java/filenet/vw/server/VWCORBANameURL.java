package filenet.vw.server;

import filenet.vw.base.VWString;

import java.net.MalformedURLException;
import java.net.URI;

/**
 * This class encapsulates a string of the form
 * <p>
 * corba://host:port/region<br>
 * or<br>
 * ior://host:port/region<br>
 * 
 * which specifies the corba name of the PE.
 * 
 * Region is also specified in the corbaName.
 */
public class VWCORBANameURL
{
    private static final long serialVersionUID = 464L;
    /**
     * @return Returns the host.
     */
    public String getHost()
    {
        return host;
    }
    /**
     * @return Returns the port.
     */
    public int getPort()
    {
        return port;
    }

    /**
     * Returns the full name of this URL
     * 
     * @return the full name
     */
    public String getFullName()
    {
        return m_fullName;
    }

    /**
     * @return Returns the region.
     */
    public int getRegion()
    {
        return region;
    }

    /**
     * @return whether this URL represents an IOR
     */
    public boolean isIOR()
    {
        return m_isIOR;
    }

    private String host;

    private int port = 32780;

    private int region = -1;

    private String m_fullName;

    // whether this URL refers to an IOR. Otherwise, it is assumed
    // to refer to a corba name
    private boolean m_isIOR; 

    private static final VWString vws_invalidCorbaUri = new VWString("vw.base.invalidCorbaUri", 
            "{0} is not a valid corba URI. ([corba,ior]://host:portNo/regionNumber)");
    private static final VWString vws_invalidRegion = new VWString("vw.base.invalidRegion", 
            "{0} is not a valid corba URI. Region number needs to be positive integer. ([corba,ior]://host:portNo/regionNumber)");
    private static final VWString vws_invalidHostOrPort = new VWString("vw.base.invalidHostOrPort", 
            "{0} is not a valid corba URI. Invalid host or port was specified. ([corba,ior]://host:portNo/regionNumber)");
    
    private void formFullName()
    {
    	m_fullName = (m_isIOR ? "ior" : "corba") + "://" + host + ":" + port + "/" + region;
    }

    public VWCORBANameURL(String host, int port, int region, boolean isIOR)
    {
        this.host = host;
        this.port = port;
        this.region = region;
        this.m_isIOR = isIOR;
        formFullName();
    }

    public VWCORBANameURL(String url) throws MalformedURLException
    {
    	URI m_uri;
    	try
		{
            m_uri = new URI(url);
        } 
    	catch (Exception e)
        {
            throw new MalformedURLException(url);
        }
        
        String scheme = m_uri.getScheme();
        if(scheme == null)
        {
            throw new MalformedURLException(url);
        }
        m_isIOR = scheme.equals("ior");
        boolean isCorba = scheme.equals("corba");
        if(isCorba == false && m_isIOR == false)
        {
            // string should have gotten in with scheme as corba or ior
            throw new MalformedURLException(vws_invalidCorbaUri.toString(url));            
        }

        host = m_uri.getHost();
        int iport = m_uri.getPort();
        if(iport > 0)
        	port = iport;        	
        try
		{
            region = Integer.parseInt(m_uri.getPath().substring(1));
        } 
        catch (Exception e)
        {
            throw new MalformedURLException(vws_invalidRegion.toString(url));
        }

        if (host == null || port == -1 || region == -1)
        {
            throw new MalformedURLException(vws_invalidHostOrPort.toString(url));
        }
        formFullName(); 
    }

    @Override
    public String toString()
    {
        return m_fullName;
    }

    // Test
    static public void main(String[] args)
    {
        // if no arguments provided then default array.
        if (args.length == 0)
            args = new String[] { "corba://myHost:222/1", "corba://myHost:-1/0034", "corba://myHost/00234",
                    "corba://myHost:5000/123", "corba://myHost:0009/abc" };
        for (int i = 0; i < args.length; i++)
        {
            try
			{
                VWCORBANameURL r = new VWCORBANameURL(args[i]);
                System.out.println(i + ":" + (args[i]) + "=" + r.toString());
            }
			catch (Exception e)
            {
                System.out.println(i + ":" + (args[i]) + " EXCEPTION!");
                e.printStackTrace();
            }
            System.out.println("----------");

        }
    }

	/**
	 * Method _get_FILE_DATE.
	 * 
	 * @return String
	 */
	public static String _get_FILE_DATE()
	{
		return "$Date:   17 Mar 2006 09:34:12  $";
	}

	/**
	 * Method _get_FILE_AUTHOR.
	 * 
	 * @return String
	 */
	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   devuser  $";
	}

	/**
	 * Method _get_FILE_REVISION.
	 * 
	 * @return String
	 */
	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.5  $";
	}

}
