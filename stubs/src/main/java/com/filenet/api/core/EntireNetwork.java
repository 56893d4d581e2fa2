// Stand-in for the Content Engine API (com.filenet.api): the directory of the in-memory Content Engine, its realms.
package com.filenet.api.core;

import com.filenet.api.collection.RealmSet;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.security.Realm;
import com.filenet.api.security.User;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EntireNetwork
{
    private final List<Realm> m_realms = new ArrayList<>();

    EntireNetwork(Element root)
    {
        NodeList realms = root.getElementsByTagName("realm");
        for (int i = 0; i < realms.getLength(); i++)
            m_realms.add(new Realm((Element) realms.item(i)));
    }

    public RealmSet get_AllRealms()
    {
        return m_realms::iterator;
    }

    User findUser(String name)
    {
        for (Realm realm : m_realms)
        {
            User user = realm.findUser(name);
            if (user != null)
                return user;
        }
        throw new EngineRuntimeException("The user " + name + " is not in the directory");
    }
}
