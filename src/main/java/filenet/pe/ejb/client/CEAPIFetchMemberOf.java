/*
 * Finds the groups a named user belongs to, directly or through nested groups, and returns their
 * short names as a string array. run is invoked as a privileged action: it opens a connection from
 * the stored URI and passes it to getParentGroupsOfUser. That method walks each realm of the
 * network and matches users by short name, ignoring case. For the first match with a group set, it
 * fills one HashSet through the recursive getParentGroupsOfGroup; the set both removes duplicate
 * names and stops cycles in the group graph.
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

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public class CEAPIFetchMemberOf implements java.security.PrivilegedExceptionAction<String[]>
{
	// /////////////////////////////////////////////////////////////////
	// class variables
	//
	static final String m_className = "CEAPIFetchMemberOf";

	protected static Logger logger = Logger.getLogger("filenet.pe.ejb.client");

	// /////////////////////////////////////////////////////////////////
	// RCS keyword substitution so we can get module name and rev level
	//
	public static String _get_FILE_DATE()
	{
		return "$Date:   06 Jul 2008 11:01:00  $";
	}

	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   devuser  $";
	}

	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.1  $";
	}

	// /////////////////////////////////////////////////////////////////
	// manifest constants
	//
	private static final long serialVersionUID = 464L;

	// /////////////////////////////////////////////////////////////////
	// member variables
	//
	private String m_cempURI = null;

	/**
	 * Compared case-insensitively against each candidate's short name, so its spelling case does
	 * not matter.
	 */
	private String m_userName = null;

	// //////////////////////////////////////////////////////////////////
	// Constructors
	//

	public CEAPIFetchMemberOf(String paramCEMPURL, String paramUserName) throws VWException
	{
		m_cempURI = paramCEMPURL;

		m_userName = paramUserName;
	}

	/**
	 * Leaves the URI and user name null, so run has nothing to connect with or search for;
	 * getParentGroupsOfUser takes its connection and name as arguments instead.
	 */
	public CEAPIFetchMemberOf() throws VWException
	{
		return;
	}

	public String[] run() throws VWException
	{
		String m_method = "run";
		logger.entering(m_className, m_method);

		// /////////////////////////////////////////////////////////////////
		// Setup stuff to traverse directory
		//
		if (logger.isFinest())
			logger.finest(m_className, m_method, "What groups is " + m_userName + " a member of?");

		// The connection is built fresh on each run from the stored URI; no field keeps it between
		// calls.
		Connection myConnection = Factory.Connection.getConnection(m_cempURI);

		// //////////////////////////////////////////////////////////////
		// ok go get the groups the user belongs to
		//

		return (getParentGroupsOfUser(myConnection, m_userName, logger));
	}

	//
	// Iterate upwards from user through group hierarchy
	//
	public String[] getParentGroupsOfUser(Connection myConnection, String name, Logger logger)
	{
		// Result when no user matches: an array of one empty string, not an empty array.
		String[] results = { "" };
		EntireNetwork entireNetwork = Factory.EntireNetwork.fetchInstance(myConnection, null);
		String m_method = "getParentGroups";

		// /////////////////////////////////////////////////////////////
		// grab the realm set, check it for sanity
		//

		RealmSet allRealms = entireNetwork.get_AllRealms();
		// A null realm set or iterator returns null, so callers must handle both null and the
		// one-empty-string result.
		if (allRealms == null)
			return null;
		Iterator realmIter = allRealms.iterator();
		if (realmIter == null)
			return null;

		// ////////////////////////////////////////////////////////////
		// for each realm check for the specified user - if found
		// return groups associated with that user
		//
		while (realmIter.hasNext())
		{
			Realm realm = (Realm) realmIter.next();
			if (realm == null)
				continue;

			if (logger != null && logger.isFinest())
			{
				logger.finest(m_className, "getParentGroups", "looking at realm " + realm.get_Name());
			}

			// //////////////////////////////////////////////////////////
			// Find users with specified name
			//

			UserSet theUsers = CEAPIFetchIsGroup.findUsersWithShortNameInRealm(realm, name);

			// A realm whose lookup gives no set is skipped and the search moves on to the next
			// realm.
			if (theUsers == null)
				continue;

			// //////////////////////////////////////////////////////////
			// iterate over the User objects for this realm, looking
			// for ones that match our desired name -
			//
			Iterator userIter = theUsers.iterator();
			if (userIter == null)
				continue;
			while (userIter.hasNext())
			{
				User user = (User) userIter.next();
				if (user == null)
					continue;
				if (user.get_ShortName() == null)
					continue;
				// Both names are upper-cased in the English locale so "jsmith" matches "JSmith"
				// whatever the default locale's case rules are.
				if (!user.get_ShortName().toUpperCase(Locale.ENGLISH).equals(name.toUpperCase(Locale.ENGLISH)))
					continue;

				// ////////////////////////////////////////////////////
				// found the name!
				//

				if (logger != null && logger.isFinest())
				{
					logger.finest(m_className, "getParentGroups", "found " + name + " in realm " + realm.get_Name());
				}

				// //////////////////////////////////////////////
				// get the group set for user
				//
				GroupSet myGroups = user.get_MemberOfGroups();
				// A matching user with no group set does not end the search; the loop tries the
				// next user, then later realms.
				if (myGroups == null)
					continue;

				// check for duplicate groups
				HashSet alreadyProcessedGroups = new HashSet();
				// build up set of group names
				getParentGroupsOfGroup(myGroups, alreadyProcessedGroups);
				
				Iterator groupIter = alreadyProcessedGroups.iterator();
				if (groupIter == null)
					continue;


					
				// Sized after the recursion has finished, so the array holds exactly the collected
				// names. For user in A, A in B and B in A, the set is {A, B} and limit is 2.
				// HashSet order is unspecified, so the array order is arbitrary.
				int limit = alreadyProcessedGroups.size();
				results = new String[limit];
				for (int i = 0; groupIter.hasNext(); i++)
				{
					results[i] = (String) groupIter.next();
					if (logger != null && logger.isFinest())
					{
						logger.finest(m_className, "getParentGroups", name + " is a member of " + results[i]);
					}
				}
				if (logger != null)
				{
					logger.exiting(m_className, "getParentGroups");
				}
				// Returns on the first matching user whose group set was present; later users and
				// realms are not examined.
				return (results);
			}
		}


		if (logger != null && logger.isFinest())
		{
			logger.finest(m_className, "getParentGroups", "User " + name + " was not found");
		}

		if (logger != null)
			logger.exiting(m_className, "getParentGroups");

		// Reached only when no user matched or every match had a null group set.
		return (results);
	}

	// ///////////////////////////////////////////////////////////////////
	// a group is a member of another group - recur through hierarchy
	private void getParentGroupsOfGroup(GroupSet myGroups, HashSet alreadyProcessedGroups)
	{
		String m_method = "getParentGroupsOfGroup";
		// A null set means no parents. It also arrives here from the failure handling below, which
		// ends that branch quietly.
		if (myGroups == null)
			return;

		Iterator groupIter = myGroups.iterator();
		if (groupIter == null)
			return;
		
		while ( groupIter.hasNext() ) {
			Group group = (Group)groupIter.next();
			if (group == null)
				continue;
				
			// Keyed by short name, so a group seen before, or a second group with the same short
			// name, is neither added again nor walked again; this ends cycles.
			if ( alreadyProcessedGroups.contains(group.get_ShortName()) )	// check for recursive loops
				continue;
			
			alreadyProcessedGroups.add(group.get_ShortName());
			GroupSet groups = null;
			// A failure reading one group's parents is logged at finest and treated as having
			// none, so it does not abort the whole walk.
			try {
				groups = group.get_MemberOfGroups();
			}
			catch (Throwable t)
			{
				logger.finest (m_className, m_method, "problem calling get_MemberOfGroups() for " + group.get_ShortName() + ": " + t);
				groups = null;
			}
			// Depth-first: the recursion depth equals the deepest nesting chain, and the set is
			// shared by every level.
			getParentGroupsOfGroup(groups,alreadyProcessedGroups);
			continue;
		}
		
	}

}
