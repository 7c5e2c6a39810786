package frame.http.request;

import org.json.JSONObject;

/**
 * The parsed JSON body of a server reply.
 */
public class Response {

	private final JSONObject json;

	public Response(JSONObject json) {
		this.json = json;
	}

	public JSONObject getJson() {
		return json;
	}
}
