/*
 * Carries one network result from NetworkEngine to a NetworkEventListener. NetworkEngine sets
 * status to 1 on success and 0 on failure, puts the failure text in message, and stores the
 * decoded Bitmap of an image download in object. object2 and jsonObj are extra slots.
 */
package cn.tormerio.apn.client;

public class NetworkEvent {
	private int status;
	private Object object, object2;
	private String message;
	private String jsonObj;

	public String getJsonObj() {
		return jsonObj;
	}

	public String getMessage() {
		return message;
	}

	public Object getObject() {
		return object;
	}

	public Object getObject2() {
		return object2;
	}

	public int getStatus() {
		return status;
	}

	public void setJsonObj(String jsonObj) {
		this.jsonObj = jsonObj;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void setObject2(Object object2) {
		this.object2 = object2;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
