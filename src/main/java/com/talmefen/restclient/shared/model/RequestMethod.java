package com.talmefen.restclient.shared.model;

/**
 * HTTP methods of a request; the names match App Engine's HTTPMethod.
 */
public enum RequestMethod {
	/**
	 * Example looks these up with valueOf, so method names must match exactly, in upper case.
	 */
	GET, POST, HEAD, PUT, DELETE, PATCH
}
