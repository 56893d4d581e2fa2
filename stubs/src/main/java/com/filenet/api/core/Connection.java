// Stand-in for the Content Engine API (com.filenet.api): a connection to the in-memory Content Engine, whose data is
// read once from the file named by the system property filenet.ce.data, else from the class-path resource ce-data.xml.
package com.filenet.api.core;

import com.filenet.api.exception.EngineRuntimeException;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class Connection
{
    private static final Map<String, Connection> s_engines = new HashMap<>();

    final Domain m_domain;
    final EntireNetwork m_network;

    private Connection(Element root)
    {
        m_domain = new Domain(root);
        m_network = new EntireNetwork(root);
    }

    static synchronized Connection open()
    {
        String file = System.getProperty("filenet.ce.data");
        Connection engine = s_engines.get(String.valueOf(file));
        if (engine == null)
        {
            try (InputStream in = file != null ? new FileInputStream(file)
                    : Connection.class.getResourceAsStream("/ce-data.xml"))
            {
                engine = new Connection(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                        .getDocumentElement());
            }
            catch (Exception e)
            {
                throw e instanceof EngineRuntimeException ? (EngineRuntimeException) e : new EngineRuntimeException(e);
            }
            s_engines.put(String.valueOf(file), engine);
        }
        return engine;
    }
}
