package com.talmefen.restclient.server.auth;

import com.talmefen.restclient.shared.model.RequestAuthentication;

/**
 * Adds no methods; it only narrows the documented argument to java.net connection types.
 */
public interface JavaNetAuthenticator extends Authenticator {

	/**
	 * Abstract the type of object that must be used to execute the
	 * authentication. For example, for a java.net.URLConnection, please provide
	 * a java.net.URLConnection
	 */
	@Override
	public void authenticate(Object object);

	/**
	 * Returns the type of authentication that will be used when sending a
	 * request. Currently the types are: {@link RequestAuthentication}
	 */
	@Override
	public RequestAuthentication getRequestAuthenticationType();

}
