// Stand-in for Baidu Frontia's authorization class (com.baidu.frontia.api.FrontiaAuthorization): only its MediaType names.
package com.baidu.frontia.api;

public class FrontiaAuthorization {

	public enum MediaType {
		SINAWEIBO, QQWEIBO, QZONE, QQFRIEND, WEIXIN, WEIXIN_FRIEND, WEIXIN_TIMELINE, SMS, COPYLINK;

		@Override
		public String toString() {
			return name().toLowerCase();
		}
	}
}
