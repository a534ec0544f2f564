/*
 * Holds one request's settings on their way from the RESTClient overloads to the transport. Each
 * field is assigned once in the constructor and is only read back after that.
 */
package com.talmefen.restclient.server.model;

import com.talmefen.restclient.server.auth.Authenticator;
import com.talmefen.restclient.shared.model.RequestMethod;

import java.util.Map;

/**
 * All settings of one request; auth, payload and headers may be null.
 */
public class RESTRequest {

	private final RequestMethod requestMethod;
	private final String url;
	private final Authenticator auth;
	private final byte[] payload;
	private final Map<String, String> headers;

	public RESTRequest(RequestMethod requestMethod, String url,
			Authenticator auth, byte[] payload, Map<String, String> headers) {
		this.requestMethod = requestMethod;
		this.url = url;
		this.auth = auth;
		// The array and the map are stored as given, so changing either one later changes what is
		// sent.
		this.payload = payload;
		this.headers = headers;
	}

	public RequestMethod getRequestMethod() {
		return requestMethod;
	}

	public String getUrl() {
		return url;
	}

	public Authenticator getAuth() {
		return auth;
	}

	public byte[] getPayload() {
		return payload;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

}
