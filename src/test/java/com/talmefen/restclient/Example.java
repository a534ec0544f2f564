/*
 * Command-line demo in which args[0] names a RequestMethod constant, args[1] is the URL and an
 * optional args[2] is sent as the UTF-8 body. It starts the local URL Fetch service, prints the
 * status code, headers and body, and tears the service down even when the request throws.
 */
package com.talmefen.restclient;

import com.google.appengine.tools.development.testing.LocalServiceTestHelper;
import com.google.appengine.tools.development.testing.LocalURLFetchServiceTestConfig;
import com.talmefen.restclient.server.impl.RESTClientAppEngineURLFetchImpl;
import com.talmefen.restclient.shared.model.RESTResult;
import com.talmefen.restclient.shared.model.RequestMethod;

/**
 * Sends a request (method, URL, optional body) through the local URL Fetch service and prints
 * the result.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		LocalServiceTestHelper helper = new LocalServiceTestHelper(
				new LocalURLFetchServiceTestConfig());
		helper.setUp();
		try {
			// With only two arguments requestWithBody gets a null payload.
			byte[] payload = args.length > 2 ? args[2].getBytes("UTF-8") : null;
			RESTResult result = new RESTClientAppEngineURLFetchImpl()
					.requestWithBody(RequestMethod.valueOf(args[0]), args[1], payload);
			System.out.println(result.getResponseCode());
			System.out.println(result.getResponseHeaders());
			System.out.print(result.getResponseBody());
		} finally {
			helper.tearDown();
		}
	}

}
