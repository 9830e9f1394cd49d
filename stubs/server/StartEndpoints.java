// Part of the shop backend replacement (stands in for the EPlus server): the endpoints the app's start calls.
//
// /EPlus/tab_getAnimation.action (AppsSplashActivity → AnimationInfo.createFromJSON):
//   {"interval":"2","imageURLList":["http://…/splash1.png", …]}   interval: seconds a splash page stays.
// /EPlus/tab_getAlipayBusinessByProject.action, projectId (AppsFragmentActivity → PasswordInfoRequestListener,
//   AppsPasswordInfo.parseJSON; the order screens' PaymentConfig*Listener):
//   {"projectId":"10001","appPartner":…,"appWechatAppId":…,"appWechatMchId":…,"private_key":…}
//   appPartner/appWechatAppId/appWechatMchId are RSA/ECB/PKCS1 encrypted with the project's public key, Base64
//   (the app decrypts them with its private key); private_key is the project's PKCS#8 private key, Base64, for
//   signing Alipay orders. An unknown projectId answers {}; without one (the order screens) it is this project.
package server;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

final class StartEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
		endpoints.put("/EPlus/tab_getAnimation.action", StartEndpoints::animation);
		endpoints.put("/EPlus/tab_getAlipayBusinessByProject.action", StartEndpoints::alipayBusiness);
	}

	static Object animation(Map<String, String> params, Store store) {
		return store.object("animation");
	}

	static Object alipayBusiness(Map<String, String> params, Store store) throws Exception {
		Map<String, Object> project = store.object("project");
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (params.get("projectId") != null && !project.get("appID").equals(params.get("projectId")))
			return answer;
		String publicKey = (String) project.get("publicKey");
		answer.put("projectId", project.get("appID"));
		answer.put("appPartner", encrypt((String) project.get("appPartner"), publicKey));
		answer.put("appWechatAppId", encrypt((String) project.get("appWechatAppId"), publicKey));
		answer.put("appWechatMchId", encrypt((String) project.get("appWechatMchId"), publicKey));
		answer.put("private_key", project.get("privateKey"));
		return answer;
	}

	static String encrypt(String text, String publicKey) throws Exception {
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
	}
}
