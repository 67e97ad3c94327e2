package com.fennoto.smxtradechartview.series;

import java.io.Serializable;

/**
 * Start and end of an index span; no ordering between them is enforced.
 */
public final class IndexRange  implements Serializable {
    private static final long serialVersionUID = -3941583755364708625L;

    public int start;
    public int end;

    public IndexRange() {
    }

    public IndexRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
