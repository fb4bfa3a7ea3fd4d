package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;

import java.util.List;

import okhttp3.Response;

/**
 * Reports an ad's impression or click by asking each of its tracking addresses.
 */
public class UrlReporter {

    public interface ReportCallback {
        void postState(boolean success);
    }

    /** Asks every address once; the callback, on the main thread, hears whether all answered. */
    public static void report(List<Object> urls, final String tag, boolean once, final ReportCallback callback) {
        if (urls == null || urls.isEmpty()) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.postState(true);
                    }
                });
            }
            return;
        }
        final int[] pending = {urls.size()};
        final boolean[] allOk = {true};
        for (Object url : urls) {
            AndroidNetworking.get(url.toString()).setTag(tag).build().getAsOkHttpResponse(new OkHttpResponseListener() {
                @Override
                public void onResponse(Response response) {
                    done(response.isSuccessful());
                }

                @Override
                public void onError(ANError anError) {
                    done(false);
                }

                private void done(boolean ok) {
                    allOk[0] &= ok;
                    if (--pending[0] == 0) {
                        AdLogger.log(tag, "reported: " + allOk[0]);
                        if (callback != null) {
                            callback.postState(allOk[0]);
                        }
                    }
                }
            });
        }
    }
}
