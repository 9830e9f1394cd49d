// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the home screens.
package server;

import java.util.Map;

final class HomeEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
	}
}
