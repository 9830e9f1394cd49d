// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the commission screens.
package server;

import java.util.Map;

final class CommissionEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
	}
}
