package unnamed;

/**
 * Another name of HttpResponseListener.
 */
public interface ResponseListener extends HttpResponseListener {
}
