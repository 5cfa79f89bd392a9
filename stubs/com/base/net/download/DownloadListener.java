// Stands in for the base library com.base (no registry serves it): callbacks of Downloader.
package com.base.net.download;

/**
 * Called on the download's worker thread.
 */
public interface DownloadListener {

    /** Downloader.getState(requestId) gives the new state. */
    void onStateChanged(int requestId);

    /** errorCode is the HTTP status, or 0 when the transfer broke. */
    void onError(int requestId, int errorCode, String errorMessage);

    /** progress is soFarBytes in percent of totalBytes, 0 while the total is unknown. */
    void onProgress(int requestId, long soFarBytes, long totalBytes, int progress);
}
