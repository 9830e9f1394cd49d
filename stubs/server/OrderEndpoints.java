// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the order screens.
package server;

import java.util.Map;

final class OrderEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
	}
}
