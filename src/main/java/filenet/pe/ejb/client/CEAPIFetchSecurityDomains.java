/*
 * Lists every realm reachable from the stored connection URI as an array of workflow security
 * domains. run opens the connection, fetches the network's realm set and wraps each realm name in
 * a VWSecurityDomain built as case-insensitive with INTERNAL_NUM. It collects these in a Vector,
 * then copies them into an array in realm iteration order.
 */
package filenet.pe.ejb.client;

import com.filenet.api.collection.RealmSet;
import com.filenet.api.core.Connection;
import com.filenet.api.core.EntireNetwork;
import com.filenet.api.core.Factory;
import com.filenet.api.security.Realm;

import filenet.vw.api.VWClassFactory;
import filenet.vw.api.VWException;
import filenet.vw.api.VWSecurityDomain;
import filenet.vw.base.logging.Logger;

import java.util.Iterator;
import java.util.Vector;

public class CEAPIFetchSecurityDomains implements java.security.PrivilegedExceptionAction<VWSecurityDomain[]>
{
	// /////////////////////////////////////////////////////////////////
	// class variables
	//
	static final String m_className = "ORBFetchSecurityDomains";

	protected static Logger logger = Logger.getLogger("filenet.pe.ejb.client");

	// /////////////////////////////////////////////////////////////////
	// RCS keyword substitution so we can get module name and rev level
	//
	public static String _get_FILE_DATE()
	{
		return "$Date:   29 Jun 2007 01:45:32  $";
	}

	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   devuser  $";
	}

	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.11  $";
	}

	// /////////////////////////////////////////////////////////////////
	// manifest constants
	//
	private static final long serialVersionUID = 464L;

	/**
	 * Passed as the third argument to every security domain run creates.
	 */
	protected static final long INTERNAL_NUM = 234;

	// /////////////////////////////////////////////////////////////////
	// member variables
	//

	private String m_cempURI = null;

	public CEAPIFetchSecurityDomains(String paramCEMPURL) throws VWException
	{
		m_cempURI = paramCEMPURL;
	}

	public VWSecurityDomain[] run() throws VWException
	{
		String m_method = "run";

		// /////////////////////////////////////////////////////////////////
		// Setup stuff to traverse the directory
		//

		Connection myConnection = Factory.Connection.getConnection(m_cempURI);

		// Unlike the member lookup, this path does not check the realm set, its iterator or its
		// elements for null before use.
		EntireNetwork entireNetwork = Factory.EntireNetwork.fetchInstance(myConnection, null);

		RealmSet allRealms = entireNetwork.get_AllRealms();

		// //////////////////////////////////////////////////////////////
		// iterate over realms and make a security domain out of each
		// realm name
		//

		Vector ourRealms = new Vector(20, 20);

		Iterator realmIter = allRealms.iterator();
		// Every domain is created with this same flag, so all are marked case-insensitive.
		boolean caseSensitive = false;
		while (realmIter.hasNext())
		{
			Realm realm = (Realm) realmIter.next();
			String realmName = realm.get_Name();
			ourRealms.add(VWClassFactory.createVWSecurityDomain(realmName, caseSensitive, INTERNAL_NUM));
		}

		// The array is sized to the Vector's count and filled in order. Three realms give an array
		// of length 3 matching iteration order; an empty realm set gives a zero-length array.
		int theSize = ourRealms.size();
		VWSecurityDomain[] securityDomains = new VWSecurityDomain[theSize];
		Iterator ourRealmIterator = ourRealms.iterator();
		for (int j = 0; j < theSize; j++)
		{
			securityDomains[j] = (VWSecurityDomain) ourRealmIterator.next();
		}
		return (securityDomains);
	}

}
