/*
 * Keeps a static registry of VWSession objects and hands out the most recently registered one that
 * is still logged on. setSession moves a session to the end of a shared Vector, so later
 * registrations win. getLoggedOnSession scans from the end and drops null or logged-off entries as
 * it goes. getSession and the static helpers built on it throw VWException when no logged-on
 * session remains.
 */
package filenet.vw.toolkit.utils.wfdefinition;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.util.Vector;

public class VWDefaultSessionProxy {
	/**
	 * Ordered from oldest to newest registration; shared by every caller as static state.
	 */
	private static Vector m_vwSessionReferences = new Vector();

	public static VWUserInfo fetchCurrentUserInfo() throws VWException {
		return getSession().fetchCurrentUserInfo();
	} // fetchCurrentUserInfo

	public static VWQueue getQueue(String qName) throws VWException {
		return getSession().getQueue(qName);
	} // getQueue

	public static VWSession getSession() throws VWException {
		VWSession vwSession = getLoggedOnSession();
		if (vwSession == null) {
			throw new VWException("vw.toolkit.utils.VWDefaultSessionProxyNullSession",
				"Unable to retrieve a valid VWSession.");
		}

		return vwSession;
	} // getSession

    /**
     * Removes the specified session.
     * 
     * @param vwSession VWSession
     */
	public static boolean removeSession(VWSession vwSession) {
		if ((m_vwSessionReferences != null) && m_vwSessionReferences.contains(vwSession)) {
			// Returns true only when the session was found and removed; an unregistered session
			// yields false.
			return m_vwSessionReferences.removeElement(vwSession);
		}
		return false;
	} // removeSession

	/**
	 * Use this method to provide a session to the VWDefaultSessionProxy class.
	 * 
	 * @param session
	 */
	public static void setSession(VWSession session) {
		if (session == null) {
			return;
		}
		// Removing first prevents a duplicate entry and makes the re-added session the newest, so
		// it is tried first.
		removeSession(session);
		m_vwSessionReferences.addElement(session);
	} // setSession

	/** Returns full participants
	 * 
	 * @param arrParticipants
	 * @param bSortResult
	 * @return the full participants
	 * @throws Exception
	 */
	public static VWParticipant[] getFullParticipants(VWParticipant[] arrParticipants, boolean bSortResult) throws Exception {
		VWSessionInfo sessionInfo = new VWSessionInfo(null, getSession());
		return sessionInfo.getFullParticipants(arrParticipants, bSortResult);
	} // getFullParticipants

	private static VWSession getLoggedOnSession() {
		try {
			if (m_vwSessionReferences != null) {
				// Iterating backwards keeps removeElementAt from shifting entries not yet checked:
				// with size 3, removing index 2 still leaves index 1 next.
				for (int nIndex = m_vwSessionReferences.size() - 1; nIndex >= 0; nIndex--) {
					VWSession session = (VWSession) m_vwSessionReferences.elementAt(nIndex);
					if (session != null && session.isLoggedOn()) {
						return session;
					}
					// Reached only for a null or logged-off session, so stale entries are pruned
					// during the lookup itself.
					m_vwSessionReferences.removeElementAt(nIndex);
				}
			} else {
				return null;
			}
		} catch (Exception ex) {
			// Unable to retrieve logged on session
			VWDebug.logException(ex);
			// An exception from isLoggedOn ends the search with null and leaves the remaining
			// entries in place.
			return null;
		}

		return null;
	} // getLoggedOnSession
}
