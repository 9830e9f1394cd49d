/*
 * Callback for a finished request; performAction's default body does nothing, so subclasses
 * override it.
 */
package cn.tormerio.apn.client;

public class NetworkEventListener {

	public void performAction(NetworkEvent object) {

	};
	
}
