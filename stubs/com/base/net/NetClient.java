// Stands in for the base library com.base (no registry serves it): its blocking HTTP client.
package com.base.net;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.base.data.prefs.Prefs;
import com.base.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends requests on the calling thread. The login token is kept in Prefs, so it outlives the
 * process; while it is set, every request carries it in the "token" header.
 */
public class NetClient {

    private static final NetClient instance = new NetClient();

    public static NetClient getInstance() {
        return instance;
    }

    /** Empty when logged out. */
    public static String getToken() {
        return Prefs.getInstance().getString("token", "");
    }

    /** Stores the token from a login reply; "" logs out. */
    public static void setToken(String token) {
        Prefs.getInstance().putString("token", token);
    }

    /**
     * Blocks until the reply is read. On a network failure the response keeps statusCode 0 and a
     * null body.
     */
    public NetResponse execute(RequestBuilder request) {
        NetResponse response = new NetResponse();
        try {
            StringBuilder form = new StringBuilder();
            for (Pair<String, String> param : request.params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.first, "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.second, "UTF-8"));
            }
            boolean get = request.method == RequestBuilder.GET;
            String url = get && form.length() > 0
                    ? request.url + (request.url.contains("?") ? "&" : "?") + form : request.url;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            String token = getToken();
            if (!TextUtils.isEmpty(token)) {
                conn.setRequestProperty("token", token);
            }
            if (!get) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            response.statusCode = conn.getResponseCode();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            conn.disconnect();
            response.body = bytes.toString("UTF-8");
        } catch (IOException e) {
            Log.error(request.url + ": " + e);
        }
        return response;
    }
}
