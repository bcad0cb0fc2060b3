package obnerel.li.core.api;

/** How far a download is: the part done, from 0 to 1. */
public class DownloadProgress {
    private final double progress;

    public DownloadProgress(double progress) {
        this.progress = progress;
    }

    public double getProgress() {
        return progress;
    }
}
