// Part of the shop backend replacement (stands in for the EPlus server): one served path. It gets the request's
// form parameters and the store, and answers the object that is sent back as JSON (Map, List, String, Number).
package server;

import java.util.Map;

public interface Endpoint {

	Object answer(Map<String, String> params, Store store) throws Exception;
}
