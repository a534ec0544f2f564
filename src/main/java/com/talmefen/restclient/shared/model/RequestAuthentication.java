package com.talmefen.restclient.shared.model;

/**
 * Types of authentication a request can be sent with.
 */
public enum RequestAuthentication {
	/**
	 * Authenticators report one of these, and results carry it back through
	 * getRequestAuthentication.
	 */
	NONE
}
