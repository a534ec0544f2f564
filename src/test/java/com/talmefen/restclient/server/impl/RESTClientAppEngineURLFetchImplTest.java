/*
 * Each test starts the local URL Fetch service and a JDK HttpServer on a free loopback port, then
 * sends requests through the client. The handler answers a 302 to "/" for /redirect and an empty
 * 204 for DELETE. Any other request gets a 200 whose Echo header and first body line hold the
 * method and the request's Echo header, followed by the request body. The assertions check what
 * the client records in RESTResult.
 */
package com.talmefen.restclient.server.impl;

import static org.junit.Assert.assertEquals;

import com.google.appengine.api.urlfetch.HTTPHeader;
import com.google.appengine.api.urlfetch.HTTPRequest;
import com.google.appengine.tools.development.testing.LocalServiceTestHelper;
import com.google.appengine.tools.development.testing.LocalURLFetchServiceTestConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talmefen.restclient.server.auth.Authenticator;
import com.talmefen.restclient.server.auth.NullAuthenticator;
import com.talmefen.restclient.server.model.RESTRequest;
import com.talmefen.restclient.shared.model.RESTResult;
import com.talmefen.restclient.shared.model.RequestAuthentication;
import com.talmefen.restclient.shared.model.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the client through the local URL Fetch service against a server echoing what it gets.
 */
public class RESTClientAppEngineURLFetchImplTest {

	private final LocalServiceTestHelper helper = new LocalServiceTestHelper(
			new LocalURLFetchServiceTestConfig());
	private final RESTClientAppEngineURLFetchImpl client = new RESTClientAppEngineURLFetchImpl();
	private HttpServer server;
	private String base;

	@Before
	public void setUp() throws IOException {
		helper.setUp();
		// Port 0 lets the system pick a free port, and base reads it back once the server exists.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				if (exchange.getRequestURI().getPath().equals("/redirect")) {
					exchange.getResponseHeaders().add("Location", "/");
					// A length of -1 sends the response with no body.
					exchange.sendResponseHeaders(302, -1);
				} else if (exchange.getRequestMethod().equals("DELETE")) {
					exchange.sendResponseHeaders(204, -1);
				} else {
					String echo = exchange.getRequestMethod() + " "
							+ exchange.getRequestHeaders().getFirst("Echo");
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					body.write((echo + "\r\n").getBytes("UTF-8"));
					for (int b; (b = exchange.getRequestBody().read()) != -1;) {
						body.write(b);
					}
					exchange.getResponseHeaders().add("Echo", echo);
					exchange.sendResponseHeaders(200, body.size());
					body.writeTo(exchange.getResponseBody());
				}
				exchange.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
		// The server is stopped first, and the helper is torn down after it.
		helper.tearDown();
	}

	@Test
	public void getReadsBackTheResult() {
		RESTResult result = client.request(RequestMethod.GET, base + "/");
		assertEquals(200, result.getResponseCode());
		// The server sends "GET null\r\n" (10 bytes), and the assertion expects the body with "\n"
		// line endings while the length stays at the 10 bytes received.
		assertEquals("GET null\n", result.getResponseBody());
		assertEquals(10, result.getResponseLength());
		assertEquals("GET null", result.getResponseHeaders().get("Echo"));
		assertEquals(base + "/", result.getRequestUrl());
		assertEquals(RequestMethod.GET, result.getRequestMethod());

		result = client.request(RequestMethod.GET, base + "/redirect");
		// After following the 302, the final URL is the redirect target rather than the /redirect
		// address requested.
		assertEquals(base + "/", result.getFinalUrl());
	}

	@Test
	public void requestWithBodySendsThePayload() throws IOException {
		RESTResult result = client.requestWithBody(RequestMethod.POST, base,
				"a\r\nb".getBytes("UTF-8"));
		// The sent "a\r\nb" comes back as lines "a" and "b", each ending in "\n", even though the
		// server added no final line break.
		assertEquals("POST null\na\nb\n", result.getResponseBody());
	}

	@Test
	public void requestSendsTheHeaders() {
		RESTResult result = client.request(RequestMethod.GET, base,
				Collections.singletonMap("Echo", "map"));
		assertEquals("GET map\n", result.getResponseBody());
	}

	@Test
	public void requestTakesAllSettingsFromOneRESTRequest() throws IOException {
		RESTResult result = client.request(new RESTRequest(RequestMethod.PUT,
				base, null, "x".getBytes("UTF-8"),
				Collections.singletonMap("Echo", "one")));
		assertEquals("PUT one\nx\n", result.getResponseBody());
	}

	@Test
	public void authenticatorIsApplied() {
		RESTResult result = client.request(RequestMethod.GET, base,
				new NullAuthenticator());
		assertEquals(RequestAuthentication.NONE,
				result.getRequestAuthentication());

		result = client.request(RequestMethod.GET, base, new Authenticator() {
			@Override
			public void authenticate(Object request) {
				((HTTPRequest) request).addHeader(new HTTPHeader("Echo", "auth"));
			}

			@Override
			public RequestAuthentication getRequestAuthenticationType() {
				return RequestAuthentication.NONE;
			}
		});
		assertEquals("GET auth\n", result.getResponseBody());
	}

	@Test
	public void responseWithoutBodyIsEmpty() {
		RESTResult result = client.request(RequestMethod.DELETE, base);
		assertEquals(204, result.getResponseCode());
		// A 204 carries no body, which the test expects as length 0 and an empty string, not null.
		assertEquals(0, result.getResponseLength());
		assertEquals("", result.getResponseBody());
	}

	@Test
	public void failuresAreNotThrown() {
		// An unparseable URL still yields a result that records the URL asked for.
		RESTResult result = client.request(RequestMethod.GET, "not a url");
		assertEquals("not a url", result.getRequestUrl());

		server.stop(0);
		// With the server stopped, the method is still recorded while the response code keeps its
		// default of 0.
		result = client.request(RequestMethod.GET, base);
		assertEquals(RequestMethod.GET, result.getRequestMethod());
		assertEquals(0, result.getResponseCode());
	}

}
