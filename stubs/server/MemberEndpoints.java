// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the member screens.
package server;

import java.util.Map;

final class MemberEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
		// minimal versions written by issue 10 (applying to be a distributor); the owner's versions win.
		// member_getSMSCaptcha2 keeps the code sent to phoneNumber in the store's "captchas" {phone: code}.
		endpoints.put("/EPlus/member_getSMSCaptcha2.action", (params, store) -> {
			if (store.object("captchas") == null)
				store.data.put("captchas", new java.util.LinkedHashMap<String, Object>());
			store.object("captchas").put(params.get("phoneNumber"), String.valueOf(100000 + new java.util.Random().nextInt(900000)));
			return java.util.Collections.singletonMap("status", "1");
		});
		endpoints.put("/EPlus/member_getRegistrationAgreement.action",
				(params, store) -> java.util.Collections.singletonMap("regInstructions", "<p>分销商须遵守平台规则，诚信经营。</p>"));
	}
}
