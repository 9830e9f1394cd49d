// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the store screens.
package server;

import java.util.Map;

final class StoreEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
	}
}
