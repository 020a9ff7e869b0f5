/*
 * Chooses which backend servers may handle a request, based on its path info. getServers looks up
 * a route by the domain that extractDomain takes from the path, falling back to findRouteForVivr,
 * and prefers the route's dedicated servers over its general ones. A session-style path ending in
 * _<digits> pins the request to the backend with that id. Otherwise the candidates come back
 * ordered by ascending request count, so the least-used server is tried first.
 */
package com.syratec.ws.provider.v2.strategies;

import com.syratec.util.Logger;
import com.syratec.ws.provider.v2.BackendServer;
import com.syratec.ws.provider.v2.BackendServerManager;
import com.syratec.ws.provider.v2.RoutingException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

public class GetServerByURLStrategy {

	private static final Logger LOG = new Logger(GetServerByURLStrategy.class);

	private static final int DOMAIN_ID_POS = 2;	// index of the domain segment in the split path info
	/**
	 * "/ws/sessions/abc_12/x" matches with group 2 = "12": the greedy \w+ gives back characters
	 * until an underscore followed by digits remains.
	 */
	private static final Pattern SESSION_ID_PATTERN = 
			Pattern.compile("(/debug/\\d*/.*/\\w+|/.*/sessions/\\w+)_(\\d+).*");
	private static final Comparator<BackendServer> REQUEST_COUNT_COMPARATOP =
			new RequestCountComparator();

	public Collection<BackendServer> getServers(HttpServletRequest req) throws RoutingException {

		BackendServerManager.Route route =
				BackendServerManager.instance.findRouteByDomain(extractDomain(req));
		if (route == null) {
			route = BackendServerManager.instance.findRouteForVivr();
			if (route == null) throw new RoutingException("Not found", 404);
		}
		Collection<BackendServer> backendServers = route.getDedicatedServers();
		if (backendServers.isEmpty()) {
			backendServers = route.getServers();
		}
		BackendServer backend = null;
		String backEndId = findBackEndId(req.getPathInfo());
		if (backEndId != null) {
			backend = getBackendById(backEndId, backendServers);
		}
		// An id that matches no server falls back to the whole sorted list rather than failing.
		return backend != null ? Arrays.asList(backend) : sortByRequestCount(backendServers);
	}
	
	static String findBackEndId(String path) {
		Matcher matcher = SESSION_ID_PATTERN.matcher(path);
		if (matcher.matches()) {
			return matcher.group(2);
		}
		return null;
	}
	
	private static BackendServer getBackendById(String id, Collection<BackendServer> backendServers) {
		LOG.debug("Going to select BackendServer, for id=" + id);
		for (BackendServer server : backendServers) {
			if (String.valueOf(server.getId()).equals(id)) {
				LOG.debug("Selected BackendServer: " + server);
				return server;
			}
		}
		return null;
	}

	public static String extractDomain(HttpServletRequest req) {
		// Path info "/a/domains/d1/x" splits to ["", "a", "domains", "d1", "x"], so index 2 is
		// "domains" and the next segment "d1" is used. "/a/b" gives "b", and "/a" has too few
		// segments and gives "__ANY__".
		String[] parsedPathInfo = req.getPathInfo().split("/");
		String domain = "__ANY__";
		if (parsedPathInfo.length > DOMAIN_ID_POS) {
			domain = parsedPathInfo[DOMAIN_ID_POS];
			if ("domains".equals(domain) || "five9vivr".equals(domain)) {
				if (parsedPathInfo.length > DOMAIN_ID_POS + 1) {
					domain = parsedPathInfo[DOMAIN_ID_POS + 1];
				}
			}
		}
		return domain;
	}

	private static Collection<BackendServer> sortByRequestCount(Collection<BackendServer> servers) {
		if (servers.size() < 2) return servers;
		ArrayList<BackendServer> list = new ArrayList<BackendServer>(servers);
		Collections.sort(list, REQUEST_COUNT_COMPARATOP);
		return list;
	}

	private static class RequestCountComparator implements Comparator<BackendServer> {

		@Override public int compare(BackendServer o1, BackendServer o2) {
			return o1.getRequestCount() < o2.getRequestCount() ? -1 : 1;
		}

	}

}
