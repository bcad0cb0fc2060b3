package obnerel.li.core.api;

/** One book's download: its id and chapter count. */
public class DownloadTask {
    private final String bookId;
    private final int total;

    public DownloadTask(String bookId, int total) {
        this.bookId = bookId;
        this.total = total;
    }

    public String getBookId() {
        return bookId;
    }

    public int getTotal() {
        return total;
    }
}
