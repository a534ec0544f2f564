/*
 * Declares the HTTP requests a client can issue. Each overload takes a request method and URL,
 * optionally with an authenticator, a byte payload or a header map, or takes a single RESTRequest,
 * and each returns a RESTResult describing the request and its response.
 */
package com.talmefen.restclient.server;

import com.talmefen.restclient.server.auth.Authenticator;
import com.talmefen.restclient.server.model.RESTRequest;
import com.talmefen.restclient.shared.model.RESTResult;
import com.talmefen.restclient.shared.model.RequestMethod;

import java.util.Map;

public interface RESTClient {

	RESTResult request(RequestMethod requestType, String url);

	RESTResult request(RequestMethod requestType, String url, Authenticator auth);

	RESTResult requestWithBody(RequestMethod requestType, String url,
			Authenticator auth, byte[] payload);

	RESTResult requestWithBody(RequestMethod requestType, String url, byte[] payload);

	RESTResult request(RequestMethod requestType, String url,
			Map<String, String> changingHeaders);

	RESTResult request(RESTRequest restRequest);

}
