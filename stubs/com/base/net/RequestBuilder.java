// Stands in for the base library com.base (no registry serves it): an HTTP request for NetClient.
package com.base.net;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestBuilder {

    /** Params go in the query string. */
    public static final int GET = 1;
    /** Params go as a form in the body. */
    public static final int POST = 2;

    final int method;
    final String url;
    final List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
    final Map<String, String> headers = new LinkedHashMap<String, String>();

    private RequestBuilder(int method, String url) {
        this.method = method;
        this.url = url;
    }

    /**
     * method is GET or POST. type (1 where the caller checks the reply against a cached hash, else
     * 0) is not sent.
     */
    public static RequestBuilder create(int type, int method, String url) {
        return new RequestBuilder(method, url);
    }

    public RequestBuilder param(String key, String value) {
        params.add(new Pair<String, String>(key, value));
        return this;
    }

    /** Each Pair is a String key and String value. */
    public RequestBuilder params(List<Pair> pairs) {
        for (Pair pair : pairs) {
            param((String) pair.first, (String) pair.second);
        }
        return this;
    }

    public RequestBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
