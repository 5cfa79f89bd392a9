// Stands in for the base library com.base (no registry serves it): an HTTP reply.
package com.base.net;

public class NetResponse {

    /** The HTTP status, 0 when no reply came. */
    public int statusCode;

    /** The reply text (a String); null when no reply came or the status was an error. */
    public Object body;
}
