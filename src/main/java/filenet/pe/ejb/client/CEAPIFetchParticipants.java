package filenet.pe.ejb.client;

import com.filenet.api.collection.GroupSet;
import com.filenet.api.collection.RealmSet;
import com.filenet.api.collection.UserSet;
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

import java.util.Iterator;
import java.util.Locale;

public class CEAPIFetchParticipants implements java.security.PrivilegedExceptionAction<VWParticipant[]>
{
	// /////////////////////////////////////////////////////////////////
	// class variables
	//
	static final String m_className = "ORBFetchParticipants";

	protected static Logger logger = Logger.getLogger("filenet.pe.ejb.client");

	// /////////////////////////////////////////////////////////////////
	// RCS keyword substitution so we can get module name and rev level
	//
	public static String _get_FILE_DATE()
	{
		return "$Date:   29 Jun 2007 01:45:30  $";
	}

	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   devuser  $";
	}

	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.14  $";
	}

	// /////////////////////////////////////////////////////////////////
	// manifest constants
	//
	private static final long serialVersionUID = 464L;

	protected static final long INTERNAL_NUM = 234;

	// /////////////////////////////////////////////////////////////////
	// member variables
	//

	private String m_cempURI = null;

	private String m_domainName = null;

	private String[] m_theUserNameList = null;

	private long m_rpcArgFlag = 0;

	public CEAPIFetchParticipants(String paramCEMPURL, String paramdomainName, String[] paramtheUserNameList, long paramrpcArgFlag) throws VWException
	{
		m_cempURI = paramCEMPURL;

		m_domainName = nullCheck(paramdomainName);

		m_theUserNameList = paramtheUserNameList;

		m_rpcArgFlag = paramrpcArgFlag;
	}

	private String nullCheck(String s)
	{
		if (s == null)
			return ("");
		return (s);
	}

	public VWParticipant[] run() throws VWException
	{
		String m_method = "run";

		// /////////////////////////////////////////////////////////////
		// we will be returning this
		//

		int limit = m_theUserNameList.length;
		VWParticipant[] results = new VWParticipant[limit];
		for (int j = 0; j < limit; j++)
		{
			results[j] = null;
		}

		// /////////////////////////////////////////////////////////////////
		// Some names come in qualified (for example =DOMAIN\xyzzy) when what
		// we really wanted to use was xyzzy. Therefore, we check each name for
		// equal signs, at signs, forward slashes and colons. If we find such
		// a name, and it's the first time we've seen that particular name,
		// we call Factory.User.fetchInstance to figure out the Short Name
		// from the user we get back.
		//

		// ///////////////////////////////////////////////////////////////////
		// Marks names that matched more than one entry
		// This flag shortcuts processing of the duplicate names
		//
		boolean[] duplicateName = new boolean[limit];

		// //////////////////////////////////////////////////////////////////
		// These two booleans mark names that need special handling and
		// whether we have already looked up their short name
		//
		boolean[] specialHandling = new boolean[limit];
		boolean[] checkedStrangeName = new boolean[limit];

		// //////////////////////////////////////////////////////////////////
		// A valid short name that corresponds to the overall username
		//
		String[] shortName = new String[limit];

		for (int j = 0; j < limit; j++)
		{
			duplicateName[j] = false;
			checkedStrangeName[j] = false;
			specialHandling[j] = 
			(   m_theUserNameList[j].indexOf('=') != -1 ||
                m_theUserNameList[j].indexOf('@') != -1 || 
                m_theUserNameList[j].indexOf('/') != -1 ||
                m_theUserNameList[j].indexOf(':') != -1);

		}

		// /////////////////////////////////////////////////////////////////
		// Setup stuff to traverse directory
		//

		Connection myConnection = Factory.Connection.getConnection(m_cempURI);

		EntireNetwork entireNetwork = Factory.EntireNetwork.fetchInstance(myConnection, null);

		RealmSet allRealms = entireNetwork.get_AllRealms();

		// //////////////////////////////////////////////////////////////
		// go iterate over realms looking for this name
		//

		Iterator realmIter = allRealms.iterator();
		while (realmIter.hasNext())
		{
			Realm realm = (Realm) realmIter.next();
			String realmName = realm.get_Name();
			boolean explicitDomainSpecified = m_domainName.length() > 0;

			// if they asked for a specific domain and the realm name doesn't
			// match then press on
			if (explicitDomainSpecified && !realmName.toUpperCase(Locale.ENGLISH).equals(m_domainName.toUpperCase(Locale.ENGLISH)))
			{
				continue;
			}

			for (int i = 0; i < limit; i++)
			{
				String searchPattern = m_theUserNameList[i];
				String searchType = "EXACT";

				// /////////////////////////////////////////////////////////////
				// at least from a flow test perspective it is helpful it be
				// obvious what it is we're looking for and why.
				//

				if (logger.isFinest())
				{
					logger.finest(m_className, m_method, "  Processing Realm: " + realmName);
					logger.finest(m_className, m_method, "   searchPattern=" + searchPattern + ", searchType=" + searchType);
				}

				if (specialHandling[i])
				{
					if (!checkedStrangeName[i])
					{
						// ///////////////////////////
						// look up the short name for this name only once;
						// checkedStrangeName keeps later realms from
						// repeating a successful fetch
						try
						{
							if (logger.isFinest())
							{
								logger.finest(m_className, m_method, "Trying to find User " + searchPattern + " via Factory.User.fetchInstance");
							}

							PropertyFilter pf = null;
							User user = Factory.User.fetchInstance(myConnection, searchPattern, pf);

							checkedStrangeName[i] = true;
							shortName[i] = "";

							if (user != null)
							{
								shortName[i] = user.get_ShortName();

								if (logger.isFinest())
								{
									logger.finest(m_className, m_method, "Found " + searchPattern + " - Short Name is " + shortName[i]);
								}
							}
						}
						catch (Throwable t)
						{
							shortName[i] = "";
						}

					}
				}
				else
				{
					shortName[i] = searchPattern;
				}

				// //////////////////////////
				// ok if we got shortName this time around then we can start
				// searching
				//

				if (!"".equals(shortName[i]))
				{
					// //////////////////////////////////////////////////////////////
					// Find users with the short name
					//

					UserSet theUsers = CEAPIFetchIsGroup.findUsersWithShortNameInRealm(realm, shortName[i]);

					Iterator userIter = theUsers.iterator();
					if (userIter.hasNext())
					{
						User user = (User) userIter.next();

						if (!duplicateName[i])
						{
							if (results[i] == null)
							{
								results[i] = VWClassFactory.createVWParticipant(realmName, user.get_ShortName(), user.get_DistinguishedName(), user
										.get_DisplayName(), user.get_Id(), 0, 1, INTERNAL_NUM);
							}
							else
							{
								duplicateName[i] = true;
								results[i] = null;
							}
						}
						if (userIter.hasNext())
						{
							duplicateName[i] = true;
							results[i] = null;
						}
					}

					// //////////////////////////////////////////////////////////////
					// if we didn't find a matching user then see if we have a
					// matching
					// group.
					//

					if (null == results[i] && !duplicateName[i])
					{
						// ///////////////////////////////////////////////////////////
						// Find Groups with the short name
						//

						GroupSet theGroups = CEAPIFetchIsGroup.findGroupsWithShortNameInRealm(realm, shortName[i]);

						Iterator groupIter = theGroups.iterator();
						if (groupIter.hasNext())
						{
							Group group = (Group) groupIter.next();

							if (!duplicateName[i])
							{
								if (results[i] == null)
								{
									results[i] = VWClassFactory.createVWParticipant(realmName, group.get_ShortName(), group.get_DistinguishedName(),
											group.get_DisplayName(), group.get_Id(), 0, 2, INTERNAL_NUM);
								}
								else
								{
									duplicateName[i] = true;
									results[i] = null;
								}
							}
							if (groupIter.hasNext())
							{
								duplicateName[i] = true;
								results[i] = null;
							}
						}
					}
				}
			}

			// if they asked for a specific domain then we stop processing
			// the first time we find *any* realm with that name.
			if (explicitDomainSpecified && realmName.toUpperCase(Locale.ENGLISH).equals(m_domainName.toUpperCase(Locale.ENGLISH)))
			{
				return (results);
			}
		}

		return (results);
	}

}
