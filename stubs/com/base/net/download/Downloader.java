// Stands in for the base library com.base (no registry serves it): its HTTP file downloader.
package com.base.net.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs downloads on a pool of worker threads. The file is written beside the destination and
 * renamed to it when complete, so the destination exists only as a whole file.
 */
public class Downloader {

    private static final int STATE_PENDING = 1;
    private static final int STATE_RUNNING = 8;
    private static final int STATE_SUCCESSFUL = 16;
    private static final int STATE_FAILED = 32;
    /** No request has this id. */
    private static final int STATE_NOT_FOUND = 64;

    private final ExecutorService executor;
    private final AtomicInteger lastId = new AtomicInteger();
    private final Map<Integer, Integer> states = new ConcurrentHashMap<Integer, Integer>();

    public Downloader(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }

    /** Returns the request id. */
    public int enqueue(final DownloadRequest request) {
        final int id = lastId.incrementAndGet();
        setState(id, request, STATE_PENDING);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(id, request);
            }
        });
        return id;
    }

    public int getState(int requestId) {
        Integer state = states.get(requestId);
        return state == null ? STATE_NOT_FOUND : state;
    }

    private void setState(int id, DownloadRequest request, int state) {
        states.put(id, state);
        request.listener.onStateChanged(id);
    }

    private void download(int id, DownloadRequest request) {
        setState(id, request, STATE_RUNNING);
        File destination = new File(request.destination.getPath());
        File part = new File(destination.getPath() + ".part");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                String message = conn.getResponseMessage();
                conn.disconnect();
                setState(id, request, STATE_FAILED);
                request.listener.onError(id, status, message);
                return;
            }
            long total = conn.getContentLength();
            destination.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            long soFar = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                soFar += len;
                request.listener.onProgress(id, soFar, total, total > 0 ? (int) (soFar * 100 / total) : 0);
            }
            out.close();
            in.close();
            conn.disconnect();
            if (!part.renameTo(destination)) {
                throw new IOException("cannot rename " + part + " to " + destination);
            }
            setState(id, request, STATE_SUCCESSFUL);
        } catch (IOException e) {
            part.delete();
            setState(id, request, STATE_FAILED);
            request.listener.onError(id, 0, e.toString());
        }
    }
}
