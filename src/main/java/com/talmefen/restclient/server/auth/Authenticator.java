package com.talmefen.restclient.server.auth;

import com.talmefen.restclient.shared.model.RequestAuthentication;

/**
 * Takes Object so each transport can pass its own connection or request type.
 */
public interface Authenticator {

	/**
	 * Applies this authentication to the given object, e.g. a connection.
	 */
	public void authenticate(Object object);

	/**
	 * Returns the type of authentication that will be used when sending a
	 * request. Currently the types are: {@link RequestAuthentication}
	 */
	public RequestAuthentication getRequestAuthenticationType();

}
