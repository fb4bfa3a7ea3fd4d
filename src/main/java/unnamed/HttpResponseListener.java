package unnamed;

/**
 * Hears how a download goes.
 */
public interface HttpResponseListener {

    void onStart();

    void onProgress(long bytesWritten, long totalSize);

    void onFailure(int statusCode, String message);

    void onSuccess(int statusCode, byte[] data);
}
