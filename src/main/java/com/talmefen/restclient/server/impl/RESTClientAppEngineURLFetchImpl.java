/*
 * Sends one HTTP request through the App Engine URL Fetch service as the request hook of
 * RESTClientBaseImpl. Headers, payload and authenticator are applied to an HTTPRequest, the fetch
 * is started and then awaited, and the final URL, body, status and headers are copied into a
 * RESTResult that is returned even when a step fails.
 */
package com.talmefen.restclient.server.impl;

import com.google.appengine.api.urlfetch.FetchOptions;
import com.google.appengine.api.urlfetch.HTTPHeader;
import com.google.appengine.api.urlfetch.HTTPMethod;
import com.google.appengine.api.urlfetch.HTTPRequest;
import com.google.appengine.api.urlfetch.HTTPResponse;
import com.google.appengine.api.urlfetch.URLFetchService;
import com.google.appengine.api.urlfetch.URLFetchServiceFactory;
import com.talmefen.restclient.server.auth.Authenticator;
import com.talmefen.restclient.shared.model.RESTResult;
import com.talmefen.restclient.shared.model.RequestAuthentication;
import com.talmefen.restclient.shared.model.RequestMethod;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class RESTClientAppEngineURLFetchImpl extends RESTClientBaseImpl {

	@Override
	protected RESTResult internalDoRequest(RequestMethod requestType,
			String urlString, Authenticator auth, byte[] payload,
			Map<String, String> changingHeaders) throws IOException {

		// Headers are converted to URL Fetch form first; a null map adds none.
		List<HTTPHeader> headers = new ArrayList<HTTPHeader>();
		if (changingHeaders != null) {
			Set<String> headerNamesSet = changingHeaders.keySet();
			for (String headerName : headerNamesSet) {
				String value = changingHeaders.get(headerName);
				headers.add(new HTTPHeader(headerName, value));
			}
		}

		RESTResult result = new RESTResult();

		URLFetchService fetchService = URLFetchServiceFactory
				.getURLFetchService();
		try {
			// The URL is recorded before parsing, so a malformed URL still leaves it in the
			// returned result.
			result.setRequestUrl(urlString);

			URL url = new URL(urlString);
			FetchOptions fetchOptions = FetchOptions.Builder
					.validateCertificate();
			fetchOptions.setDeadline(25000.0);
			// The method is matched by constant name, so each RequestMethod name must exist in
			// HTTPMethod or valueOf throws an unchecked exception that escapes this method.
			HTTPRequest httpRequest = new HTTPRequest(url,
					HTTPMethod.valueOf(requestType.name()), fetchOptions);
			result.setRequestMethod(requestType);
			for (HTTPHeader header : headers) {
				httpRequest.addHeader(header);
			}
			if (payload != null) {
				httpRequest.setPayload(payload);
			}

			// The authenticator receives the HTTPRequest itself and may change it; with no
			// authenticator the result records NONE.
			if (auth != null) {
				auth.authenticate(httpRequest);
				result.setRequestAuthentication(auth
						.getRequestAuthenticationType());
			} else {
				result.setRequestAuthentication(RequestAuthentication.NONE);
			}

			Future<HTTPResponse> future = fetchService.fetchAsync(httpRequest);
			try {
				// get() blocks until the fetch finishes, so the call behaves synchronously.
				HTTPResponse response = future.get();

				URL finalUrl = response.getFinalUrl();
				if (finalUrl != null) {
					result.setFinalUrl(finalUrl.toString());
				}

				byte[] content = response.getContent();
				if (content == null) {
					content = new byte[0];
				}
				result.setResponseLength(content.length);

				InputStream byis = new ByteArrayInputStream(content);

				InputStreamReader inputStreamReader = new InputStreamReader(
						byis, "UTF-8");
				BufferedReader reader = new BufferedReader(inputStreamReader);
				String line = null;
				StringBuffer responseBody = new StringBuffer();

				// readLine drops each line terminator and a newline is appended instead, so the 3
				// bytes a\nb become the 4 characters a\nb\n, and the body length can differ from
				// the byte length.
				while ((line = reader.readLine()) != null) {
					responseBody.append(line + "\n");
				}
				result.setResponseBody(responseBody.toString());

				int responseCode = response.getResponseCode();
				result.setResponseCode(responseCode);

				List<HTTPHeader> responseHeaders = response.getHeaders();
				for (HTTPHeader header : responseHeaders) {
					String headerName = header.getName();
					String headerValue = header.getValue();
					result.addResponseHeader(headerName, headerValue);
				}
			} catch (InterruptedException e) {
				// If waiting is interrupted or the fetch fails, the stack trace is printed and the
				// result keeps only its request fields.
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			// Parsing and reading errors are logged rather than thrown, and the partly filled
			// result is still returned.
			log.error(e.getMessage(), e);
		}
		return result;
	}
}
