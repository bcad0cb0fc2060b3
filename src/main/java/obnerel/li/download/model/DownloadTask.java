package obnerel.li.download.model;

import java.util.List;

/** One download: a book's chapters (their ids) and who asked for it. */
public class DownloadTask {
    private final String bookId;
    private final String from;
    private final List<String> chapterIds;

    public DownloadTask(String bookId, String from, List<String> chapterIds) {
        this.bookId = bookId;
        this.from = from;
        this.chapterIds = chapterIds;
    }

    public String getBookId() {
        return bookId;
    }

    public String getFrom() {
        return from;
    }

    public List<String> getChapterIds() {
        return chapterIds;
    }
}
