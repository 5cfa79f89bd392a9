// Stands in for the base library com.base (no registry serves it): one download for Downloader.
package com.base.net.download;

import android.net.Uri;

public class DownloadRequest {

    final Uri uri;
    Uri destination;
    DownloadListener listener;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    /** A file path as a Uri. */
    public DownloadRequest setDestination(Uri destination) {
        this.destination = destination;
        return this;
    }

    public DownloadRequest setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }
}
