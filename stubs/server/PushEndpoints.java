// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the push screens.
package server;

import java.util.Map;

final class PushEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
	}
}
