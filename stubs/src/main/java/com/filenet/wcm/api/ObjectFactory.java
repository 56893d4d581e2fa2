// Stand-in for the old content API (com.filenet.wcm.api): creates sessions on the Content Engine stand-in.
package com.filenet.wcm.api;

public class ObjectFactory
{
    /** A session of the application appId; a null user works as the user signed in on the calling thread. */
    public static Session getSession(String appId, String credTag, String user, String pw)
    {
        return new Session(appId, user, pw);
    }
}
