/*
 * Decides whether a named user belongs to a named group, either directly or through nested groups,
 * by querying com.filenet.api security objects over a connection to the given URI. The constructor
 * only stores the inputs, and run does all the work. run walks every realm, picks the users whose
 * short name matches, and hands each user's group set to processGroups. processGroups checks one
 * level of groups by short name, then recurses into the groups those belong to. A visited set
 * shared across that recursion ensures each group's parents are expanded at most once per user,
 * and all name comparisons ignore case.
 */
package filenet.pe.ejb.client;

import com.filenet.api.collection.GroupSet;
import com.filenet.api.collection.RealmSet;
import com.filenet.api.collection.UserSet;
import com.filenet.api.core.Connection;
import com.filenet.api.core.EntireNetwork;
import com.filenet.api.core.Factory;
import com.filenet.api.security.Group;
import com.filenet.api.security.Realm;
import com.filenet.api.security.User;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;

import java.security.PrivilegedExceptionAction;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

/**
 * Implements PrivilegedExceptionAction so the check can be executed as a privileged action. The
 * Boolean result is TRUE for membership and FALSE otherwise, while setup failures surface as
 * VWException.
 */
public class CEAPIIsMemberOfGroup implements PrivilegedExceptionAction<Boolean>
{
  public static String _get_FILE_DATE()      { return "$Date:   03 Apr 2008 08:57:00  $"; }
  public static String _get_FILE_AUTHOR()    { return "$Author:   rexample  $"; }
  public static String _get_FILE_REVISION()  { return "$Revision:   1.17  $"; }
   
  static final String m_className = "CEAPIIsMemberOfGroup";
  protected static Logger logger = Logger.getLogger( "filenet.pe.ejb.client" );
  
  private static final long serialVersionUID = 464;
  
  private String m_cempURI = null;
  private String m_groupToSearchFor = null;
  private String m_domainName = null;
  private String m_userName = null;
  private long m_RpcArgFlag = 0;

  /**
   * Stores its arguments without validating them or contacting the server. m_groupToSearchFor and
   * m_userName must be non-null before run, because both are uppercased during the search.
   */
  public CEAPIIsMemberOfGroup( String paramCEMPURL, String paramGroupName, String paramDomainName,
                           String paramUserName, long paramRpcArgFlag )
    throws VWException
  {
    m_cempURI = paramCEMPURL;
    m_groupToSearchFor = paramGroupName;
    m_domainName = paramDomainName;
    m_userName = paramUserName;
    m_RpcArgFlag = paramRpcArgFlag;
  }

  /**
   * Compares ignoring case by uppercasing both sides with Locale.ENGLISH, so the result does not
   * depend on the JVM default locale. For example, "Admins" and "ADMINS" both become "ADMINS" and
   * match.
   */
  private boolean thisIsTheGroup(String groupShortName)
  {
    final String m_method = "thisIsTheGroup";
    if ( logger.isFinest()  )
    {
      logger.finest( m_className, m_method, " looking at group "+groupShortName+", and looking for "+m_groupToSearchFor );
    }
    return groupShortName.toUpperCase(Locale.ENGLISH).equals( m_groupToSearchFor.toUpperCase(Locale.ENGLISH) );
  }
  
  /**
   * Returns true as soon as m_groupToSearchFor is found among myGroups or, recursively, among the
   * groups they belong to; a null set yields false. alreadyProcessedGroups holds short names and
   * is shared across the whole recursion, so a cycle such as A in B and B in A ends instead of
   * recursing forever.
   */
  private boolean processGroups(GroupSet myGroups, HashSet alreadyProcessedGroups)
  {
    final String m_method = "processGroups";
    if (myGroups == null)
    {
      return false;
    }

    Iterator groupIter = myGroups.iterator();
    Group group = null;
    
    // first do top level check to see if this is the group    
    while ( groupIter.hasNext() )
    {
      group = (Group)groupIter.next();
      if ( thisIsTheGroup( group.get_ShortName() ) )
      {
        if (logger.isFinest())
        {
          logger.finest( m_className,m_method,"true: " + m_userName + " is a member of "+ m_groupToSearchFor );
        }
          return true;
      }
    }

    // didn't find it at top level.  look at each of the groups of which this object is a member
    groupIter = myGroups.iterator();
    while ( groupIter.hasNext() )  // for each group that I'm a member of
    {
      group = (Group)groupIter.next();
      if ( ! alreadyProcessedGroups.contains( group.get_ShortName() ) )
      {
        // The name is marked before recursing so that, if the recursion comes back around to this
        // group, it is skipped.
        alreadyProcessedGroups.add( group.get_ShortName() );
        
        GroupSet groups = null;
        try
          {
            groups = group.get_MemberOfGroups();
          }
          catch (Throwable t)
          {
            logger.finest( m_className,m_method, "problem calling get_MemberOfGroups() for "+
                             group.get_ShortName()+": "+t );
            groups = null;
          }
        if ( processGroups( groups, alreadyProcessedGroups ) )
        {
          return true;
        }
      }
    }
    return false;
  }
  
  public Boolean run()
    throws VWException
  {
    final String m_method = "run";
    logger.entering(m_className, m_method);
    
    if (logger.isFinest())
    {
      logger.finest( m_className,m_method,"is " + m_userName + " a member of " + m_groupToSearchFor + "?" );
    }
    
    // Each failed setup step below throws VWException instead of returning FALSE, which lets
    // callers tell "not a member" apart from "could not check".
    Connection myConnection = Factory.Connection.getConnection( m_cempURI );
    if (myConnection == null)
    {
      if (logger.isFinest())
      {
        logger.finest( m_className,m_method,"Can't get connection for "+m_cempURI );
      }
      throw new VWException( "filenet.pe.ejb.client.CEAPIIsMemberOfGroup", "Null Connection" );
    }

    EntireNetwork entireNetwork = Factory.EntireNetwork.fetchInstance( myConnection, null );
    if (entireNetwork == null)
    {
      if (logger.isFinest())
      {
          logger.finest( m_className,m_method,"Can't get EntireNetwork for "+m_cempURI );
      }
      throw new VWException( "filenet.pe.ejb.client.CEAPIIsMemberOfGroup", "Null entire network." );
    }

    RealmSet allRealms = entireNetwork.get_AllRealms();
    if (allRealms == null)
    {
      if (logger.isFinest())
      {
        logger.finest( m_className,m_method,"Can't get any realm for "+m_cempURI );
      }
      throw new VWException( "filenet.pe.ejb.client.CEAPIIsMemberOfGroup", "No realms configured." );
    }
    

    Iterator realmIter = allRealms.iterator();
    if( realmIter == null )
    {
      if (logger.isFinest())
      {
        logger.finest( m_className,m_method,"Can't get any realm for "+m_cempURI );
      }
      throw new VWException( "filenet.pe.ejb.client.CEAPIIsMemberOfGroup", "No realms configured." );
    }

    Realm realm = null;
    UserSet theUsers = null;
    User user = null;
    Iterator userIter = null;
    // Realms are searched in order, and the first membership found in any realm ends the search; a
    // null realm is logged and skipped.
    while ( realmIter.hasNext() )
    {
      realm = (Realm)realmIter.next();
      if (realm == null)
      {
        if ( logger.isFinest() )
        {
          logger.finest( m_className,m_method, "null realm ?? " );
        }
      }
      else
      {
        if ( logger.isFinest() )
        {
          logger.finest( m_className,m_method, "looking at realm " + realm.get_Name() );
        }

        theUsers = CEAPIFetchIsGroup.findUsersWithShortNameInRealm( realm, m_userName );
        // A realm that yields no user set or no iterator is skipped rather than treated as an
        // error.
        if (theUsers == null)
        {
          continue;
        }
        userIter = theUsers.iterator();
        if (userIter == null)
        {
          continue;
        }

        while( userIter.hasNext() )
        {
          user = (User)userIter.next();
          // Only users whose short name equals m_userName, ignoring case, are checked; users with
          // a null short name are skipped.
          if ( (user != null) && (user.get_ShortName() != null) )
          {
            if ( user.get_ShortName().toUpperCase(Locale.ENGLISH).equals( m_userName.toUpperCase(Locale.ENGLISH) ) )
            {              
              if (logger.isFinest())
              {
                logger.finest( m_className,m_method, "found " + m_userName + "; is he a member?" );
              }

              // walk the user's groups, recursing into the groups they belong to
              GroupSet myGroups = user.get_MemberOfGroups();
              // Each matched user gets a new visited set, so groups expanded for one account are
              // not skipped when checking another account with the same short name in a different
              // realm.
              HashSet alreadyProcessedGroups = new HashSet();
              if ( processGroups (myGroups, alreadyProcessedGroups) )
              {
                logger.exiting(m_className, m_method);
                return Boolean.TRUE;
              }
            }
          }
        }
      }
    }  // go to the next realm

    // Reached only when no matching user in any realm has the group, which includes the case where
    // the user is not found at all.
    if ( logger.isFinest() )
    {
      logger.finest( m_className,m_method,"false: " + m_userName + " is NOT a member of " + m_groupToSearchFor );
    }
    
    logger.exiting(m_className, m_method);
    return Boolean.FALSE;
  }
}
