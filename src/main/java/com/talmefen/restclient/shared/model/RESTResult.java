/*
 * Mutable record filled in through setters. It keeps what was asked (URL, method, authentication
 * type) and what came back (final URL after redirects, length, body, status code, headers). A
 * field nothing sets keeps its default, so an unanswered request reads as code 0 and length 0,
 * with null strings.
 */
package com.talmefen.restclient.shared.model;

import java.util.HashMap;
import java.util.Map;

/**
 * What a request sent and what came back, as far as it got.
 */
public class RESTResult {

	private String requestUrl;
	private RequestMethod requestMethod;
	private RequestAuthentication requestAuthentication;
	private String finalUrl;
	private int responseLength;
	private String responseBody;
	private int responseCode;
	/**
	 * Created up front so that getResponseHeaders never returns null; addResponseHeader overwrites
	 * an earlier value for the same name.
	 */
	private Map<String, String> responseHeaders = new HashMap<String, String>();

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public RequestMethod getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(RequestMethod requestMethod) {
		this.requestMethod = requestMethod;
	}

	public RequestAuthentication getRequestAuthentication() {
		return requestAuthentication;
	}

	public void setRequestAuthentication(
			RequestAuthentication requestAuthentication) {
		this.requestAuthentication = requestAuthentication;
	}

	public String getFinalUrl() {
		return finalUrl;
	}

	public void setFinalUrl(String finalUrl) {
		this.finalUrl = finalUrl;
	}

	public int getResponseLength() {
		return responseLength;
	}

	public void setResponseLength(int responseLength) {
		this.responseLength = responseLength;
	}

	public String getResponseBody() {
		return responseBody;
	}

	public void setResponseBody(String responseBody) {
		this.responseBody = responseBody;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * Returns the live map, so a caller's changes show up in this result.
	 */
	public Map<String, String> getResponseHeaders() {
		return responseHeaders;
	}

	public void addResponseHeader(String name, String value) {
		responseHeaders.put(name, value);
	}

}
