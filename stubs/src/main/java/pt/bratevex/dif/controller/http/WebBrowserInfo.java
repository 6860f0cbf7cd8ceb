package pt.bratevex.dif.controller.http;

import javax.servlet.http.HttpServletRequest;

/** Stand-in for the maker's browser information of a request: the client's address. */
public class WebBrowserInfo {

	private final HttpServletRequest request;

	public WebBrowserInfo(HttpServletRequest request) {
		this.request = request;
	}

	public String getRemoteAddr() {
		return request.getRemoteAddr();
	}
}
