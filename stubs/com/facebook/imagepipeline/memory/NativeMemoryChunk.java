// Stands in for Fresco 0.9.0's com.facebook.imagepipeline.memory.NativeMemoryChunk, whose native
// memchunk library can't load on the JVM: the members Fresco calls, backed by a byte[].
package com.facebook.imagepipeline.memory;

import java.io.Closeable;

public class NativeMemoryChunk implements Closeable {
    private final byte[] mBytes;
    private boolean mClosed;

    public NativeMemoryChunk(int size) {
        mBytes = new byte[size];
    }

    public synchronized void close() {
        mClosed = true;
    }

    public synchronized boolean isClosed() {
        return mClosed;
    }

    public int getSize() {
        return mBytes.length;
    }

    /** Copies up to count bytes of src from srcOffset to offset here; returns how many fit. */
    public synchronized int write(int offset, byte[] src, int srcOffset, int count) {
        count = Math.min(count, Math.max(0, mBytes.length - offset));
        System.arraycopy(src, srcOffset, mBytes, offset, count);
        return count;
    }

    /** Copies up to count bytes from offset here to dst at dstOffset; returns how many there were. */
    public synchronized int read(int offset, byte[] dst, int dstOffset, int count) {
        count = Math.min(count, Math.max(0, mBytes.length - offset));
        System.arraycopy(mBytes, offset, dst, dstOffset, count);
        return count;
    }

    public synchronized byte read(int offset) {
        return mBytes[offset];
    }

    /** Copies count bytes from offset here to other at otherOffset. */
    public void copy(int offset, NativeMemoryChunk other, int otherOffset, int count) {
        System.arraycopy(mBytes, offset, other.mBytes, otherOffset, count);
    }
}
