package filenet.pe.ejb.client;

import com.filenet.api.collection.GroupSet;
import com.filenet.api.collection.RealmSet;
import com.filenet.api.collection.UserSet;
import com.filenet.api.constants.PrincipalSearchAttribute;
import com.filenet.api.constants.PrincipalSearchSortType;
import com.filenet.api.constants.PrincipalSearchType;
import com.filenet.api.core.Connection;
import com.filenet.api.core.EntireNetwork;
import com.filenet.api.core.Factory;
import com.filenet.api.property.PropertyFilter;
import com.filenet.api.security.Group;
import com.filenet.api.security.Realm;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;

import java.security.PrivilegedExceptionAction;
import java.util.Iterator;
import java.util.Locale;

/**
 * Determines for each of a list of names whether it is the short name of a group
 * in any of the realms of a connection point.
 */
public class CEAPIFetchIsGroup implements PrivilegedExceptionAction<Boolean[]>
{
  static final String m_className = "CEAPIFetchIsGroup";
  protected static Logger logger = Logger.getLogger( "filenet.pe.ejb.client" );

  public static String _get_FILE_DATE()
  {
    return "$Date:   29 Jun 2007 01:45:28  $";
  }


  /**
   * Get the latest authoring name.
   */
  public static String _get_FILE_AUTHOR()
  {
    return "$Author:   devuser  $";
  }


  /**
   * Get the file revision number of this source object.
   */
  public static String _get_FILE_REVISION()
  {
    return "$Revision:   1.9  $";
  }

  private String m_cempURI = null;
  private String[] m_names = null;

  private static final long serialVersionUID = 464L;

  public CEAPIFetchIsGroup( String paramCEMPURL, String[] paramnames )
  throws VWException
  {
    this.m_cempURI = paramCEMPURL;
    this.m_names = paramnames;
  }

  public Boolean[] run() throws VWException
  {
    Boolean[] myResults = new Boolean[this.m_names.length];

    Connection myConnection = Factory.Connection.getConnection( this.m_cempURI );

    EntireNetwork entireNetwork = Factory.EntireNetwork.fetchInstance( myConnection, null );

    // All users (and groups) in a CE Connection Point are in a Realm.
    // All Realms are contained under an EntireNetwork object
    RealmSet allRealms = entireNetwork.get_AllRealms();

    for( int i=0; i<m_names.length; i++ )
    {
      myResults[i] = false;

      // For every Realm, try to find the groups that match the specified short name
      Iterator realmIter = allRealms.iterator();
      while( realmIter.hasNext() )
      {
        Realm realm = (Realm) realmIter.next();

        GroupSet theGroups = CEAPIFetchIsGroup.findGroupsWithShortNameInRealm( realm, m_names[i] );

        // Only count a group whose short name equals the name, ignoring case.
        Iterator groupIter = theGroups.iterator();
        while( groupIter.hasNext() )
        {
          Group group = (Group) groupIter.next();

          if( group.get_ShortName().toUpperCase( Locale.ENGLISH ).equals( m_names[i].toUpperCase( Locale.ENGLISH ) ) )
          {
            myResults[i] = true;
          }
        }
      }
    }

    return myResults;
  }

  /**
   * Find all the groups that belong to a specified realm that match a specified short name.
   *
   * @param realm The specific realm to try to find groups in
   * @param theShortNameToFind String containing the short name of interest.
   * @return a GroupSet containing all the groups in the specified realm that match the specified short name.
   */
  public static GroupSet findGroupsWithShortNameInRealm( Realm realm, String theShortNameToFind )
  {
    PropertyFilter pf = null; // null= no properties will be fetched for each group user; that means they are lazily evaluated.
    GroupSet allGroups = realm.findGroups( theShortNameToFind,
                                           PrincipalSearchType.EXACT,
                                           PrincipalSearchAttribute.SHORT_NAME,
                                           PrincipalSearchSortType.NONE,
                                           0,
                                           pf );
    return allGroups;
  }

  /**
   * Find all the users that belong to a realm where the user's short name
   * matches the specified short name.
   *
   * @param realm The realm to try to find the uses in.
   * @param theShortNameToFind find users that have this short name
   * @return The UserSet containing the Users found in the specified realm by
   * their short name.
   */
  public static UserSet findUsersWithShortNameInRealm( Realm realm, String theShortNameToFind )
  {
    PropertyFilter pf = null; // null= no properties will be fetched for each group user; that means they are lazily evaluated.
    UserSet theUsers = realm.findUsers( theShortNameToFind,
                                        PrincipalSearchType.EXACT,
                                        PrincipalSearchAttribute.SHORT_NAME,
                                        PrincipalSearchSortType.NONE,
                                        0,
                                        pf );
    return theUsers;
  }

}
