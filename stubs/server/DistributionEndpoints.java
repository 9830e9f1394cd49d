// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the distribution screens.
package server;

import java.util.Map;

final class DistributionEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
	}
}
