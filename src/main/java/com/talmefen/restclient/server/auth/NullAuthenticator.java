package com.talmefen.restclient.server.auth;

import com.talmefen.restclient.shared.model.RequestAuthentication;

/**
 * Use this class when no authentication is necessary
 */
public class NullAuthenticator implements Authenticator {

	/**
	 * Does nothing, so any argument, even null, is accepted.
	 */
	@Override
	public void authenticate(Object connection) {
	}

	@Override
	public RequestAuthentication getRequestAuthenticationType() {
		return RequestAuthentication.NONE;
	}

}
