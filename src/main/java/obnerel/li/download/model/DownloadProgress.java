package obnerel.li.download.model;

/** How far a download has come: done of total items, progress from 0 to 1. */
public class DownloadProgress {
    private final int done;
    private final int total;

    public DownloadProgress(int done, int total) {
        this.done = done;
        this.total = total;
    }

    public double getProgress() {
        return total <= 0 ? 1.0 : (double) done / total;
    }
}
