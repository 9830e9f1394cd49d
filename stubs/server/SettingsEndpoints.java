// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the settings screens.
package server;

import java.util.Map;

final class SettingsEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
	}
}
