// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the product screens.
package server;

import java.util.Map;

final class ProductEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
	}
}
