package filenet.pe.ceutils;

import java.io.Serializable;

/**
 * <p>
 * Holds connection information for a Content Engine:
 * the connection point name, the server DNS name, the broker port,
 * the isolated region number and the CE URI.
 */

public class ConnectionPoint implements Serializable
{
  private static final String SPOP = "_P23f242f_1z34145325ud34ab3def";
  private static final long serialVersionUID = 720L;

  /** the name of the connection point. */
  public String Name = null;

  /** the dns server name of the connection point */
  public String DNSName = null;

  /** the ORB connection port number */
  public int BrokerPort = -1;

  /** the JDOM region of the broker */
  public int IsolatedRegionNumber = -1;

  public String CEURI = null;
  public String site = null;

  /**
   * Constructor for ConnectionPoint.
   */
  public ConnectionPoint()
  {
    // do nothing.
  }

  /**
   * Trim a string of spaces from both sides.
   * @param s The String to update.
   * @return The trimmed String.
   */
  private static String trimSpaces( final String s )
  {
    return ( s == null ) ? null : s.trim();
  }

  /**
   * Test whether the given String s represents the CE Only virtual
   * connection point.
   * @param s The String to test.
   * @return True if s is the CE only virtual connection point; else false.
   */
  public static boolean ceOnly( final String s )
  {
    return( ( s != null ) && ( s.equals( SPOP ) ) );
  }

  /**
   * Test whether this is a CE only connection point.
   * @return True if this is a CE only virtual connection point; else false.
   */
  public boolean isCEOnly()
  {
    return( ceOnly( this.Name ) );
  }

  /**
   * Return the reserved name of the CEOnly virtual connection point.
   * @return The reserved name associated with the CE only connection point.
   */
  public static String getCEOnly()
  {
    return SPOP;
  }


  /**
   *  @param in_Name is the name of the connection point
   *  @param in_ServerName is the dns name of the server.
   *  @param in_BrokerPort the port associated with the Content Engine.
   *  @param in_RegionNumber the JDOM Server region number
   *  @param in_dummyCEURI uri for Content Engine Web Services
   */
  public ConnectionPoint( final String in_Name,
                          final String in_ServerName,
                          final int in_BrokerPort,
                          final int in_RegionNumber,
                          final String in_dummyCEURI )
  {
    this.Name = trimSpaces(in_Name);
    this.DNSName = trimSpaces(in_ServerName);
    this.BrokerPort = in_BrokerPort;
    this.IsolatedRegionNumber = in_RegionNumber;
    this.CEURI = trimSpaces(in_dummyCEURI);

    this.cleanName();
  }

  /**
   * Removes a leading "rmi://" prefix (case-insensitive), if present,
   * from the Name field.
   */
  private void cleanName()
  {
    String ln = this.Name.toLowerCase();
    if( ln.startsWith( "rmi://" ) ) this.Name = this.Name.substring( "rmi://".length() );
  }

  /** Temporary storage to build the description for print-messages */
  private String m_desc = null;

  /**
   * Temporary storage to build the CORBA server uri.
   * Use getCorbaServerURI to obtain this String.
   */
  private String m_corbaURI = null;

  /**
   * Retrieves a CORBA server URI in the format "corba://{0}:{1}/{2}".
   * @return A CORBA server URI.
   */
  public String getCorbaServerURI()
  {
    if( m_corbaURI == null )
    {
      StringBuffer buf = new StringBuffer();
      buf.append( "corba://" ).append( this.DNSName )
         .append( ":" ).append( this.BrokerPort )
         .append( "/" ).append( this.IsolatedRegionNumber );
      m_corbaURI = buf.toString();
    }
    return m_corbaURI;
  }


  /**
   * Retrieves a String representation of this instance.
   */
  @Override
  public String toString()
  {
    if( m_desc == null )
    {
      StringBuffer buf = new StringBuffer();
      if( CEURI != null ) buf.append( "[" ).append( CEURI ).append( "]" );
      buf.append( this.Name ).append( "," )
         .append( this.DNSName ).append( ")" );
      m_desc = buf.toString();
    }
    return m_desc;
  }

  /**
   * Retrieves whether this instance equals a given ConnectionPoint.
   * Comparison is based on the name of the connection point (ignoring case),
   * the number of the isolated region and the dns name of the Content Engine.
   * @param obj The object to compare against.
   * @return True if the given object equals this.
   *
   */
  public boolean equals( final ConnectionPoint obj )
  {
    boolean bRet = false;
    if ( obj != null )
    {
      if( this == obj )
      {
        bRet = true;
      }
      else
      {
        bRet = this.Name.equalsIgnoreCase( obj.Name ) &&
               this.IsolatedRegionNumber == obj.IsolatedRegionNumber &&
               this.DNSName.equals( obj.DNSName );
      }
    }
    return bRet;
  }

  /**
   * Retrieve the latest date this version of source was reviewed.
   */
  public static String _get_FILE_DATE()
  {
    return "$Date:   21 Mar 2008 15:44:36  $";
  }

  /**
   * Retrieve the author of the latest version of this source.
   */
  public static String _get_FILE_AUTHOR()
  {
    return "$Author:   devuser  $";
  }

  /**
   * Retrieve the revisionNumber of this version of source.
   */
  public static String _get_FILE_REVISION()
  {
    return "$Revision:   1.3  $";
  }

  /**
   * Check whether the specified String is a valid name.
   * @param name The String to check.
   * @return True if the String is a valid name, false otherwise.
   */
  public static boolean isValidName( final String name )
  {
    if( (name == null) || (name.length() == 0) )
    {
      return false;
    }

    char c;

    for( int i = 0; i < name.length(); i++ )
    {
      c = name.charAt( i );

      // accept letters, digits, '_', '-' and non-spacing marks
      if( (! Character.isLetterOrDigit( c )) &&
          (c != '_') && (c != '-') &&
          (Character.getType(c) != Character.NON_SPACING_MARK) )
      {
        return false;
      }
    }

    return true;
  }
}
