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
import com.filenet.api.security.User;

import filenet.vw.api.VWClassFactory;
import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.VWSecurityQueryResults;

import java.security.PrivilegedExceptionAction;
import java.util.Iterator;
import java.util.Vector;

public class CEAPIFetchUserList implements PrivilegedExceptionAction<VWSecurityQueryResults>
{
public static String _get_FILE_DATE()      { return "$Date:   29 Jun 2007 01:45:34  $"; }
public static String _get_FILE_AUTHOR()    { return "$Author:   jsample  $"; }
public static String _get_FILE_REVISION()  { return "$Revision:   1.19  $"; }

    
private static final String m_className = "ORBFetchUserList";
protected static final Logger logger = Logger.getLogger("filenet.pe.ejb.client");

    
private static final long serialVersionUID = 464L;
protected static final long INTERNAL_NUM = 234;

private String m_cempURI = null;
private int m_maxNumToReturn = 0;
private int m_queryType = 0;
private String m_searchPattern = null;
private String m_domain = null;
private int m_searchType = 0;
private int m_sortType = 0;
private long m_argFlag = 0;

private boolean firstTime = true;

private Connection       myConnection = null;
private EntireNetwork    entireNetwork = null;
private RealmSet         allRealms = null;
private boolean          theQueryIsOver = false;
private Iterator         realmIter = null;
private Realm            currentRealm = null;
private UserSet			 theUsers = null;
private GroupSet		 theGroups = null;
private Iterator		 userIter = null;
private Iterator		 groupIter = null;
private boolean			 doneWithThisRealmsUsers = false;
private boolean			 doneWithThisRealmsGroups = false;
private int 			 numberFetchedThisTime = 0;

    
private long lastTouched;
private final static int FOUR_HOURS = 4*60*60*1000; // 4 hours in ms

public CEAPIFetchUserList( String paramCEMPURL, int paramMaxNumToReturn, int paramQueryType,
						   String paramSearchPattern, String paramDomain, int paramSearchType,
						   int paramSortType, long paramArgFlag)
	throws VWException
{
	m_cempURI = paramCEMPURL;
	m_maxNumToReturn = paramMaxNumToReturn;
	if ( m_maxNumToReturn == 0 )
    {
    	m_maxNumToReturn = 200;   // set it to a sane default if it's left to zero
    }
	m_queryType = paramQueryType;
	m_searchPattern = paramSearchPattern;
	m_domain = paramDomain;
	m_searchType = paramSearchType;
	m_sortType = paramSortType;
	m_argFlag = paramArgFlag;

}	
	
public boolean expired()
{
	return System.currentTimeMillis() - lastTouched > FOUR_HOURS;
}	
	
public VWSecurityQueryResults run()
    throws VWException
{
	final String m_method = "run";
    lastTouched = System.currentTimeMillis();

	if (theQueryIsOver)
	{
		throw new VWException("filenet.pe.ejb.client.ORBFetchUserList.noMoreData", "The Query Is Over");
	}
	
	// reinitialize the count, which will change every time through this method.
	numberFetchedThisTime = 0;
	
	if (firstTime)
	{
		if ( logger.isFinest() ) {
			logger.finest(m_className, m_method, "First Time through: initializing connection, chunksize=" + m_maxNumToReturn);
		}
		myConnection = Factory.Connection.getConnection(m_cempURI);		
		entireNetwork = Factory.EntireNetwork.fetchInstance(myConnection, null);
		allRealms = entireNetwork.get_AllRealms();
		realmIter = allRealms.iterator();
	}
		
	
	// create a place to collect the results and then make the results into an array of 
	// the type they want.
	Vector consolidatedParticipants = new Vector(200, 100);
	VWParticipant[] consolidatedNamesList = null;
	Long[] theIdList = null;  // not used, but our constructor requires something

	String theLastRecord = "";
	String realmName = "";
	boolean explicitRealm = (m_domain != null) && (m_domain.length() > 0);  // they only want to search this one realm

	// iterate through all of the realms looking at the user or group objects
	while ( ( (((realmIter != null) && realmIter.hasNext())) || (currentRealm != null) )
	  &&
	       (numberFetchedThisTime < m_maxNumToReturn) )
	{
		
		//  Question:  Where are we in realm enumeration?
		if ( currentRealm == null )
		{
			//  Answer:  We are not IN a realm.  Either this is the first time through,
			//    or we've just gotten past the point of having gotten all the users
			//    and or groups for the prior realm.
			if (explicitRealm) {
				boolean foundHim = false;
				while ( realmIter.hasNext() && !foundHim ) {
					currentRealm = (Realm)realmIter.next();
					realmName = currentRealm.get_Name();
					foundHim = m_domain.equals(realmName);
				}
				
				if (foundHim) {
					realmIter = null;
				} else {
					currentRealm = null;
					realmName = "";
				}
			} else {
				currentRealm = (Realm)realmIter.next();
			    realmName = currentRealm.get_Name();
			}

			theUsers = null;
			userIter = null;
			theGroups = null;
			groupIter = null;
			doneWithThisRealmsUsers = false;
			doneWithThisRealmsGroups = false;
		}
		else
		{
			realmName = currentRealm.get_Name();
			if ( logger.isFinest()  ) {
				logger.finest(m_className, m_method, "  Continuing processing with current realm: "+realmName);
			}
		}
		
		if (currentRealm != null)
		{
			if ( m_searchPattern == null )
			{
				m_searchPattern = "";  //  if searchPattern is null, let's change it to "" so code below
				                       //    doesn't break
			}
			PrincipalSearchAttribute searchAttribute = null;
			if (m_searchPattern.equals(""))
			{
				searchAttribute = PrincipalSearchAttribute.NONE;
			}
			else if ( (m_argFlag & 0x10000L) == 0x10000L)  // search by display name
			{
				searchAttribute = PrincipalSearchAttribute.DISPLAY_NAME;
			}
			else
			{
				searchAttribute = PrincipalSearchAttribute.SHORT_NAME;
			}

			PrincipalSearchType searchType = PrincipalSearchType.getInstanceFromInt(m_searchType);
			if ( searchType == PrincipalSearchType.NONE ) {
				m_searchPattern = "";
			}
			PrincipalSearchSortType sortType = PrincipalSearchSortType.getInstanceFromInt(m_sortType);
			
			if ( logger.isFinest()  )
			{
			   logger.finest(m_className, m_method, "  Processing Realm: "+realmName+", queryType="+m_queryType );
			   logger.finest(m_className, m_method, 
			    		"   m_argFlag="+m_argFlag+" searchPattern="+m_searchPattern+", searchType="+searchType);
			   logger.finest(m_className, m_method, "   searchAttribute(new)="+searchAttribute.toString()+ ", searchSortType="+ sortType);
			}
			if ( (m_queryType == 1) || (m_queryType == 3) )  // users or mixed list
			{
				if ( (theUsers == null) && !doneWithThisRealmsUsers )
				{
					PropertyFilter pf = null;
					theUsers = currentRealm.findUsers(m_searchPattern, // search for which pattern?
							  searchType, // PrincipalSearchType: should be a pattern search, can be exact
							  searchAttribute, // PrincipalSearchAttribute
							  sortType,
							  50,
							  pf
							);
				}

                    if (theUsers == null)
					{
						doneWithThisRealmsUsers = true;
					}
			}

			if ( (m_queryType == 2) || (m_queryType == 3) )  // groups or mixed list
			{
				if ( (theGroups == null) && !doneWithThisRealmsGroups )
				{
					PropertyFilter pf = null;

					theGroups = currentRealm.findGroups(m_searchPattern, // search for which pattern?
							      searchType, // PrincipalSearchType: should be a pattern search, can be exact
                                  searchAttribute, // PrincipalSearchAttribute
                                  sortType,
                                  50,
							      pf
							      );
				}

                    if (theGroups == null)
					{
					    doneWithThisRealmsGroups = true;
					}
			}

//		    ------------ process now ----------
			
			// process the Users if there are any
			int startedWith = numberFetchedThisTime;
			if (theUsers == null)
			{
				doneWithThisRealmsUsers = true;
			}
			else
			{
				if (userIter == null)
				{
					userIter = theUsers.iterator();
				}
				while ( (userIter.hasNext()) && (numberFetchedThisTime < m_maxNumToReturn) )
                {
                    User user = (User)userIter.next();
                    consolidatedParticipants.add( VWClassFactory.createVWParticipant(
                                realmName,
                                user.get_ShortName(),
                                user.get_DistinguishedName(),
                                user.get_DisplayName(),
                                user.get_Id(),
                                0,
                                1,  // user
                                INTERNAL_NUM));
					numberFetchedThisTime++;
				}  // while there are users and we haven't gotten all we need

				if (!userIter.hasNext())
				{
					// we finished reading all of these users.  next time get the next set
					userIter = null;
					theUsers = null;
					doneWithThisRealmsUsers = true;
				}
			}
			if (logger.isFinest()) {
				logger.finest(m_className, m_method, "Users found on this call: "+(numberFetchedThisTime-startedWith)+" in "+realmName);
			}

			// process the Groups if there are any
			startedWith = numberFetchedThisTime;
			if (theGroups == null)
			{
				doneWithThisRealmsGroups = true;
			}
			else
			{
				if (groupIter == null)
				{
					groupIter = theGroups.iterator();
				}
				while ((groupIter.hasNext()) && (numberFetchedThisTime < m_maxNumToReturn))
				{
			  		Group group = (Group)groupIter.next();
					consolidatedParticipants.add( VWClassFactory.createVWParticipant(
							realmName,
							group.get_ShortName(),
							group.get_DistinguishedName(),
							group.get_DisplayName(),
							group.get_Id(),
							0,
							2,  // group
							INTERNAL_NUM));
					numberFetchedThisTime++;
				}  // while there are groups and we haven't gotten all we need

				if (!groupIter.hasNext())
				{
					// we finished reading all of these groups.  next time get the next set
					groupIter = null;
					theGroups = null;
					doneWithThisRealmsGroups = true;
				}
			}
			if (logger.isFinest()) {
				logger.finest(m_className, m_method, "Groups found on this call: "+(numberFetchedThisTime-startedWith)+" in "+realmName);
			}

			if (doneWithThisRealmsUsers && doneWithThisRealmsGroups)
			{
			    currentRealm = null;   // jump to the next realm
			}
		}
	} // while there are still realms to read and we have not maxed out

	if ( (realmIter != null) && !realmIter.hasNext() )
	{
		realmIter = null;
	}
	// convert the vector to an array for the results holder
	int ourCount = consolidatedParticipants.size();
	consolidatedNamesList = new VWParticipant[ourCount];
	Iterator theParticipants = consolidatedParticipants.iterator();
	for (int i=0; i<ourCount; i++)
	{
        consolidatedNamesList[i] = (VWParticipant)theParticipants.next();
	}
    if (ourCount > 0)
    {
           theLastRecord = consolidatedNamesList[ourCount-1].toString(); 
    }

    theQueryIsOver = (currentRealm == null) && (groupIter == null) && (userIter == null) && (realmIter == null);
        
	firstTime = false;

	VWSecurityQueryResults myQueryResults = new VWSecurityQueryResults(consolidatedNamesList, theIdList, theLastRecord, theQueryIsOver);

	if ( logger.isFinest()  ) {
		logger.finest(m_className, m_method, "Returning " + ourCount + " Participants, and theQueryIsOver=" + theQueryIsOver);
	}
    return myQueryResults;
}  // run
  
}
