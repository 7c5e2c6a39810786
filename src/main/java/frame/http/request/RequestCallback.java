package frame.http.request;

/**
 * Receives the reply of a {@link Request} on the main thread.
 */
public interface RequestCallback {

	void onSuccess(Response response, int requestCode);

	void onFailure(int requestCode);
}
