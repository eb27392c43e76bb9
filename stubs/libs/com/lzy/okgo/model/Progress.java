// Stand-in for OkGo 3 (com.lzy.okgo, not served): bytes done so far of a transfer.
package com.lzy.okgo.model;

public class Progress {

    public long currentSize;
    /** -1 when the length is unknown. */
    public long totalSize;
    public float fraction;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
    }
}
