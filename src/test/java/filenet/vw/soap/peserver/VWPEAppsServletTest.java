/*
 * Runs the PE web application in an embedded Jetty server and drives it over real HTTP: applet
 * pages, the RPC router, the Content Engine tunnel and whole VWSession clients, plus session info
 * resolution through proxied request objects. send builds each request with optional Basic
 * credentials and header pairs, and serializes the body. answer deserializes replies, and rpc adds
 * the router's method header and its result-or-exception convention on top. A session listener
 * counts the sessions created, so one test can check that a client reuses its cookie. One server
 * is shared by all tests, started and stopped once per class.
 */
package filenet.vw.soap.peserver;

import static org.junit.Assert.*;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.server.rpc.AppletRPCHeader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import util.upgrade.PopulateUserInfo;

/** The web application in Jetty on a free loopback port; raw requests carry no cookies unless given. */
public class VWPEAppsServletTest
{
    /**
     * Basic credentials as user:password; they must match an entry in the realm file loaded below.
     */
    private static final String ADMIN = "p8admin:filenet";
    /**
     * Counts only creations, across the whole class, so tests read it as a difference.
     */
    private static final AtomicInteger s_sessions = new AtomicInteger();
    private static Server s_server;
    private static String s_base;

    @BeforeClass
    public static void start() throws Exception
    {
        // Port 0 lets the system pick a free port; the real port is read back after start.
        s_server = new Server(new java.net.InetSocketAddress("127.0.0.1", 0));
        s_server.addBean(new HashLoginService("PE", "src/main/jetty/realm.properties"));
        WebAppContext context = new WebAppContext("src/main/webapp", "/pe");
        // Parent-first class loading makes the web application use the test classpath's classes,
        // so objects serialized on either side deserialize into the same classes.
        context.setParentLoaderPriority(true);
        context.getSessionHandler().addEventListener(new HttpSessionListener()
        {
            public void sessionCreated(HttpSessionEvent e)
            {
                s_sessions.incrementAndGet();
            }

            public void sessionDestroyed(HttpSessionEvent e)
            {
            }
        });
        s_server.setHandler(context);
        s_server.start();
        // Only after start does the connector know the port it is bound to.
        s_base = "http://127.0.0.1:" + ((ServerConnector) s_server.getConnectors()[0]).getLocalPort() + "/pe/";
    }

    @AfterClass
    public static void stop() throws Exception
    {
        s_server.stop();
    }

    /**
     * headers holds name, value pairs, so its length must be even. A byte[] body is sent as is,
     * which lets a test send bytes that are not a serialized object; any other body is written
     * with ObjectOutputStream. A null body leaves the request a GET.
     */
    private static HttpResponse<byte[]> send(String path, String userPw, Object body, String... headers) throws Exception
    {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(s_base + path));
        if (userPw != null)
            b.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(userPw.getBytes(StandardCharsets.UTF_8)));
        for (int i = 0; i < headers.length; i += 2)
            b.header(headers[i], headers[i + 1]);
        if (body != null)
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream o = new ObjectOutputStream(bytes))
            {
                o.writeObject(body);
            }
            b.POST(HttpRequest.BodyPublishers.ofByteArray(body instanceof byte[] ? (byte[]) body : bytes.toByteArray()));
        }
        // A new client per request with no cookie handler, so a session is kept only when a test
        // passes its Cookie header.
        return HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    private static String text(HttpResponse<byte[]> r)
    {
        // ISO-8859-1 maps every byte to one char, so page text decodes without error whatever its
        // encoding.
        return new String(r.body(), StandardCharsets.ISO_8859_1);
    }

    private static Object answer(HttpResponse<byte[]> r) throws Exception
    {
        // Expects the whole body to be one Java-serialized object.
        return new ObjectInputStream(new ByteArrayInputStream(r.body())).readObject();
    }

    private static Object rpc(String method, Object... args) throws Exception
    {
        // The method name travels in X-FNP8PE-API and its arguments as a serialized Object[].
        HttpResponse<byte[]> r = send("router", ADMIN, args, "X-FNP8PE-API", method);
        assertEquals(200, r.statusCode());
        // X-PE-RPCCode 200 marks a normal result, and any other code marks a serialized exception.
        // The exception is returned, not thrown, so tests can inspect it. The HTTP status is 200
        // in both cases.
        return r.headers().firstValue("X-PE-RPCCode").get().equals("200") ? answer(r) : (Throwable) answer(r);
    }

    @Test
    public void appletPagesNeedSignInAndAKnownConnectionPoint() throws Exception
    {
        // Pairs of an apps parameter and the applet class it must produce after the filenet.vw.
        // prefix.
        String[] codes = { "designer", "apps.designer.VWDesigner", "configuration", "apps.config.VWConfigurationConsole",
                "administration", "apps.manager.VWWorkflowManager" };
        for (int i = 0; i < codes.length; i += 2)
        {
            HttpResponse<byte[]> r = send("router?apps=" + codes[i] + "&cp=CP1", "alice:secret", null,
                    "Accept-Language", "de-CH");
            String page = text(r);
            // The page itself is the assertion message, so a failure shows what was rendered. The
            // de-CH Accept-Language comes back split as language=de, country=CH.
            assertTrue(page, page.contains("code='filenet.vw." + codes[i + 1] + "'") && page.contains("defaultRouter='CP1'")
                    && page.contains("routerIsolatedRegions='1'") && page.contains("token='alice'")
                    && page.contains("browserLocale='language=de,country=CH'") && page.contains("sessionTunnelURL='http://"));
            // DOTALL lets the pattern span the whole page, so the page is replaced by the
            // sessionId value alone; without a match the page would remain.
            String sessionId = page.replaceAll("(?s).*sessionId='([^']*)'.*", "$1");
            // No Basic credentials here: the extracted value is sent as the whole Cookie header,
            // so the user name can only come from the session the page request created.
            Object user = answer(send("router", null, new Object[] { new AppletRPCHeader(null, null, "CP1") },
                    "X-FNP8PE-API", "getUserName", "Cookie", sessionId));
            assertEquals("alice", user);
        }
        // An unknown connection point gives 404 even for a valid user; missing or wrong
        // credentials give 401.
        assertEquals(404, send("router?apps=designer&cp=CP9", ADMIN, null).statusCode());
        assertEquals(401, send("router?apps=designer", null, null).statusCode());
        assertEquals(401, send("router?apps=designer", "alice:wrong", null).statusCode());
    }

    @Test
    public void aGetWithoutAppsIsTheDiagnosticPage() throws Exception
    {
        HttpResponse<byte[]> r = send("router", ADMIN, null);
        String page = text(r);
        assertTrue(r.headers().firstValue("Content-Type").get().startsWith("text/plain"));
        assertTrue(page, page.contains("FILENET P8 BPM RESPONDED OK") && page.contains("User=p8admin")
                && page.contains("CEURI=/FileNet/Engine") && page.contains("buildVersion=5.2.0.3"));
    }

    @Test
    public void rpcsRunOnTheEngineAndAnswerTheirResultOrException() throws Exception
    {
        // The result is CP1's queue names; the two false arguments are passed through to
        // getQueueNames.
        String[] queues = (String[]) rpc("getQueueNames", new AppletRPCHeader(null, null, "CP1"), false, false);
        assertArrayEquals(new String[] { "Claims" }, queues);
        // A failing engine call still answers HTTP 200 and hands back the VWException, whose
        // message names the queue.
        Object failed = rpc("getQueueDefinition", new AppletRPCHeader("alice", "secret", "CP1"), "NoSuchQueue");
        assertTrue(String.valueOf(failed), failed instanceof VWException && ((VWException) failed).getMessage().contains("NoSuchQueue"));
        // A header without a connection point is answered with VWNoConnectionPoint.
        failed = rpc("getQueueNames", new AppletRPCHeader("alice", "secret", null), false, false);
        assertTrue(failed instanceof VWNoConnectionPoint);
        // Credentials inside the RPC header alone, with no Basic authorization and no session
        // cookie, are refused with the noAuthentication key.
        failed = answer(send("router", null, new Object[] { new AppletRPCHeader("alice", "secret", "CP1") }, "X-FNP8PE-API", "getUserName"));
        assertEquals("pe.VWPEAppsServlet.noAuthentication", ((VWException) failed).getKey());
    }

    @Test
    public void aClientOfAnotherApiVersionIsToldSo() throws Exception
    {
        // These bytes are not a serialized object, so any reply other than the version error shows
        // the body was read.
        byte[] garbage = "not a call".getBytes(StandardCharsets.UTF_8);
        VWException e = (VWException) answer(send("router", ADMIN, garbage, "X-FNP8PE-API", "getUserName",
                "X-FNP8PE-APIVER", "20000", "X-FNP8PE-APIBUILD", "old"));
        // The mismatch is reported before the body is read, naming the client's version and build.
        assertTrue(e.getMessage(), e.getMessage().contains("API version 20000 (build old) does not match the server's API version 20994"));
        Object same = answer(send("router", ADMIN, garbage, "X-FNP8PE-API", "getUserName", "X-FNP8PE-APIVER", "20994"));
        // With the matching version the body is deserialized, and the resulting
        // StreamCorruptedException comes back as the answer.
        assertTrue(String.valueOf(same), same instanceof java.io.StreamCorruptedException);
    }

    @Test
    public void theTunnelAnswersFromTheContentEngineThroughTheSessionItKeeps() throws Exception
    {
        String doc = "{01DF0F1B-74E2-4939-986F-7EB2806A3648}";
        // A properties request: the reply is a map of the document's properties.
        HttpResponse<byte[]> r = send("ceTunnel", ADMIN, new String[] { "properties", "CMTOS", doc });
        assertEquals("Claims solution definition", ((Map) answer(r)).get("DocumentTitle"));
        // Only the name=value part of Set-Cookie is kept, which is what a Cookie header carries.
        String cookie = r.headers().firstValue("Set-Cookie").get().split(";")[0];
        byte[] content = (byte[]) answer(send("ceTunnel", null, new String[] { "content", "CMTOS", doc }, "Cookie", cookie));
        assertTrue(new String(content, StandardCharsets.UTF_8).startsWith("<solution><name>Claims</name>"));
        // Once the tunnel has been used in this session, the diagnostic page lists
        // filenet.pe.buzz.session on a line of its own.
        assertTrue(text(send("router", ADMIN, null, "Cookie", cookie)).contains("\nfilenet.pe.buzz.session\n"));
        // Without the cookie and without credentials the tunnel answers 403, where the router
        // answers 401.
        assertEquals(403, send("ceTunnel", null, new String[] { "content", "CMTOS", doc }).statusCode());
    }

    @Test
    public void populateUserInfoOverHttpWritesWhatItWritesInProcess() throws Exception
    {
        String[] logs = new String[2];
        // The same connection point, used in process first and then through the servlet URL, so
        // the second session goes over HTTP.
        String[] routers = { "CP1", s_base + "router?cp=CP1" };
        for (int i = 0; i < 2; i++)
        {
            File log = File.createTempFile("populate", ".out");
            VWSession s = new VWSession("p8admin", "filenet", routers[i]);
            new PopulateUserInfo(s, log.getPath(), "p8admin");
            s.logoff();
            // Text from each literal at... to the end of its line is cut before comparing, so only
            // the rest must match.
            logs[i] = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).replaceAll("at\\.\\.\\..*", "");
        }
        // Checked on the HTTP log so that two logs that are both empty or both failed cannot pass
        // as equal.
        assertTrue(logs[1], logs[1].contains("Found 4 configured queues") && logs[1].contains("\t\ttrent"));
        assertEquals(logs[0], logs[1]);
    }

    @Test
    public void theTransportKeepsTheSessionCookieAcrossCalls() throws Exception
    {
        // Read as a difference because other tests create sessions too.
        int before = s_sessions.get();
        VWSession s = new VWSession("alice", "secret", s_base + "router?cp=CP1");
        assertTrue(s.isMemberOfGroup("TeamLeads"));
        assertEquals("Claims", s.fetchQueueNames(0)[0]);
        // Constructing the session and its two calls create exactly one server session, so the
        // transport must send back the cookie it was given.
        assertEquals(1, s_sessions.get() - before);
        try
        {
            // A wrong password must fail in the constructor with VWException.
            new VWSession("alice", "wrong", s_base + "router?cp=CP1");
            fail("signed in with a wrong password");
        }
        catch (VWException e)
        {
        }
    }

    /**
     * Any getSession call returns the session proxy, whose every method looks up its first
     * argument in attributes. Every other request method looks up its first argument in params.
     */
    private static HttpServletRequest request(Map<String, String> params, Map<String, Object> attributes)
    {
        HttpSession session = (HttpSession) Proxy.newProxyInstance(getLoader(), new Class[] { HttpSession.class },
                (p, m, a) -> attributes.get(a[0]));
        return (HttpServletRequest) Proxy.newProxyInstance(getLoader(), new Class[] { HttpServletRequest.class },
                (p, m, a) -> m.getName().equals("getSession") ? session : params.get(a[0]));
    }

    private static ClassLoader getLoader()
    {
        return VWPEAppsServletTest.class.getClassLoader();
    }

    @Test
    public void withoutASubjectTheCallerIsTheUserOfTheParametersElseOfTheSession()
    {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("user", "bob");
        attributes.put("pw", "secret");
        // With no parameters, the user and password stored in the session are used.
        VWPEAppsSessionInfo info = VWPEAppsSessionInfo.getSessionInfo(request(params, attributes));
        assertEquals("bob", info.getUser());
        // Each connection point comes as the Content Engine URI with a cp query.
        assertArrayEquals(new String[] { "/FileNet/Engine?cp=CP1" }, info.getConnectionPoints());
        params.put("user", "carol");
        params.put("pw", "secret");
        // Parameters take precedence over the session's attributes.
        assertEquals("carol", VWPEAppsSessionInfo.getSessionInfo(request(params, attributes)).getUser());
        // A wrong password in the session, with no parameters to override it, must fail.
        attributes.put("pw", "wrong");
        params.clear();
        try
        {
            VWPEAppsSessionInfo.getSessionInfo(request(params, attributes));
            fail("signed in with a wrong password");
        }
        catch (VWException e)
        {
        }
        // With nothing in the parameters or the session, the failure carries the noAuthentication
        // key.
        attributes.clear();
        try
        {
            VWPEAppsSessionInfo.getSessionInfo(request(params, attributes));
            fail("no authentication");
        }
        catch (VWException e)
        {
            assertEquals("pe.VWPEAppsServlet.noAuthentication", e.getKey());
        }
    }
}
