/*
 * Stand-in for Fast Android Networking (com.androidnetworking, not served by any registry here):
 * a working replacement that hands each request on to the real okhttp3 and delivers the answer
 * on the main thread. A parsed answer is the JSON body set field by field, by name, on a new
 * object of the asked class.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;

public class ANRequest {

    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    public void getAsOkHttpResponse(final OkHttpResponseListener listener) {
        execute(new Delivery() {
            @Override
            public void deliver(Response response, String body) {
                listener.onResponse(response);
            }

            @Override
            public void fail(ANError error) {
                listener.onError(error);
            }
        });
    }

    public <T> void getAsOkHttpResponseAndObject(final Class<T> type, final OkHttpResponseAndParsedRequestListener<T> listener) {
        execute(new Delivery() {
            @Override
            public void deliver(Response response, String body) {
                if (!response.isSuccessful()) {
                    listener.onError(new ANError(response.code(), body, "responseFromServerError", null));
                    return;
                }
                T parsed;
                try {
                    parsed = parse(body, type);
                } catch (Exception e) {
                    listener.onError(new ANError(0, body, "parseError", e));
                    return;
                }
                listener.onResponse(response, parsed);
            }

            @Override
            public void fail(ANError error) {
                listener.onError(error);
            }
        });
    }

    private interface Delivery {
        void deliver(Response response, String body);

        void fail(ANError error);
    }

    /** Reads the whole body off the main thread, then hands a buffered copy to the main thread. */
    private void execute(final Delivery delivery) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                final String detail = call.isCanceled() ? "requestCancelledError" : "connectionError";
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        delivery.fail(new ANError(0, null, detail, e));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody raw = response.body();
                final String body = raw == null ? "" : raw.string();
                MediaType contentType = raw == null ? null : raw.contentType();
                final Response buffered = response.newBuilder().body(ResponseBody.create(contentType, body)).build();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        delivery.deliver(buffered, body);
                    }
                });
            }
        });
    }

    static <T> T parse(String body, Class<T> type) throws Exception {
        JSONObject json = new JSONObject(body);
        T object = type.newInstance();
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
                continue;
            }
            field.setAccessible(true);
            Class<?> fieldType = field.getType();
            String name = field.getName();
            if (fieldType == int.class || fieldType == Integer.class) {
                field.set(object, json.getInt(name));
            } else if (fieldType == long.class || fieldType == Long.class) {
                field.set(object, json.getLong(name));
            } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                field.set(object, json.getBoolean(name));
            } else if (fieldType == double.class || fieldType == Double.class) {
                field.set(object, json.getDouble(name));
            } else if (fieldType == String.class) {
                field.set(object, json.isNull(name) ? null : json.getString(name));
            }
        }
        return object;
    }

    private abstract static class Builder<B extends Builder<B>> {
        final HttpUrl.Builder url;
        final Request.Builder request = new Request.Builder();

        Builder(String url) {
            this.url = HttpUrl.get(url).newBuilder();
        }

        @SuppressWarnings("unchecked")
        public B addHeaders(String name, String value) {
            // A header without a value (no system http.agent, say) is left out.
            if (value != null) {
                request.addHeader(name, value);
            }
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B addQueryParameter(String name, String value) {
            url.addQueryParameter(name, value);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setPriority(Priority priority) {
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setTag(Object tag) {
            request.tag(tag);
            return (B) this;
        }
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {

        public GetRequestBuilder(String url) {
            super(url);
        }

        public ANRequest build() {
            return new ANRequest(request.url(url.build()).get().build());
        }
    }

    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {

        private byte[] body = new byte[0];

        public PostRequestBuilder(String url) {
            super(url);
        }

        public PostRequestBuilder addByteBody(byte[] bytes) {
            this.body = bytes;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(request.url(url.build()).post(RequestBody.create(MediaType.parse("application/octet-stream"), body)).build());
        }
    }
}
