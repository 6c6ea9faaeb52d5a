package com.cp.escalas;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Passes writes to the wrapped stream and reports the running byte count after each write.
 */
class ProgressOutputStream extends OutputStream {
    private final OutputStream out;
    /**
     * long counter, matching total, so large streams report correct progress.
     */
    private long written;
    private final long total;
    private final ProgressListener listener;

    interface ProgressListener {
        void onProgress(long written, long total);
    }

    ProgressOutputStream(long total, OutputStream out, ProgressListener listener) {
        this.out = out;
        this.listener = listener;
        written = 0;
        this.total = total;
    }

    /**
     * This runs only after the write returns, so a failed write is not counted.
     */
    private void advance(int writeSize) {
        written += writeSize;
        listener.onProgress(written, total);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        advance(len);
    }

    @Override
    public void write(byte[] b) throws IOException {
        out.write(b);
        advance(b.length);
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        advance(1);
    }
}
