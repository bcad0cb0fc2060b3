/*
 * Holds a book id and the ids of the chapters to download for it.
 */
package obnerel.li.download.model;

import java.util.List;

/** One download: a book's chapters (their ids). */
public class DownloadTask {
    private final String bookId;
    private final List<String> chapterIds;

    public DownloadTask(String bookId, List<String> chapterIds) {
        this.bookId = bookId;
        // The list is kept as passed, not copied, so later changes by the caller show through
        // getChapterIds.
        this.chapterIds = chapterIds;
    }

    public String getBookId() {
        return bookId;
    }

    public List<String> getChapterIds() {
        return chapterIds;
    }
}
