package com.brinedor.ad.helpr;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * The HTTP(S) client the reports are sent with.
 */
public class HttpsClientTool {

    public static HttpClient initHttpsClient(HttpParams params) {
        return new DefaultHttpClient(params);
    }
}
