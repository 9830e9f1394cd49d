// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the member screens.
package server;

import java.util.Map;

final class MemberEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
	}
}
