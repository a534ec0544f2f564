/*
 * Turns each convenience overload into a RESTRequest, then into one call of the abstract
 * internalDoRequest, which a subclass supplies to do the transport. Settings an overload doesn't
 * take are passed as null. Callers never see an IOException: it is logged, and a fresh RESTResult
 * comes back with every field at its default and no headers.
 */
package com.talmefen.restclient.server.impl;

import com.talmefen.restclient.server.RESTClient;
import com.talmefen.restclient.server.auth.Authenticator;
import com.talmefen.restclient.server.model.RESTRequest;
import com.talmefen.restclient.shared.model.RESTResult;
import com.talmefen.restclient.shared.model.RequestMethod;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import java.io.IOException;
import java.util.Map;

/**
 * Hands every call to the transport's internalDoRequest; an IOException is logged, not thrown.
 */
public abstract class RESTClientBaseImpl implements RESTClient {

	/**
	 * Named after the concrete subclass, because getClass() runs on the runtime instance.
	 */
	protected final Log log = LogFactory.getLog(getClass());

	/**
	 * Subclasses perform the request here, and any of auth, payload and changingHeaders may be
	 * null.
	 */
	protected abstract RESTResult internalDoRequest(RequestMethod requestType,
			String urlString, Authenticator auth, byte[] payload,
			Map<String, String> changingHeaders) throws IOException;

	@Override
	public RESTResult request(RequestMethod requestType, String url) {
		return request(new RESTRequest(requestType, url, null, null, null));
	}

	@Override
	public RESTResult request(RequestMethod requestType, String url,
			Authenticator auth) {
		return request(new RESTRequest(requestType, url, auth, null, null));
	}

	@Override
	public RESTResult requestWithBody(RequestMethod requestType, String url,
			Authenticator auth, byte[] payload) {
		return request(new RESTRequest(requestType, url, auth, payload, null));
	}

	@Override
	public RESTResult requestWithBody(RequestMethod requestType, String url,
			byte[] payload) {
		return request(new RESTRequest(requestType, url, null, payload, null));
	}

	@Override
	public RESTResult request(RequestMethod requestType, String url,
			Map<String, String> changingHeaders) {
		return request(new RESTRequest(requestType, url, null, null,
				changingHeaders));
	}

	@Override
	public RESTResult request(RESTRequest restRequest) {
		try {
			// Unpacks the request so that subclasses implement only this flat signature.
			return internalDoRequest(restRequest.getRequestMethod(),
					restRequest.getUrl(), restRequest.getAuth(),
					restRequest.getPayload(), restRequest.getHeaders());
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			// A caller can spot this case by a response code of 0, since nothing set it.
			return new RESTResult();
		}
	}

}
