package com.dramebex.reader.page;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/** A page of text broken into lines that each fit a given width. */
public class BookPage2 {

    private final List<String> lines;

    public BookPage2(List<String> lines) {
        this.lines = lines;
    }

    public List<String> getLines() {
        return lines;
    }

    /** Breaks each paragraph of the text into lines no wider than width when drawn with paint. */
    public static BookPage2 layout(String text, Paint paint, int width) {
        List<String> lines = new ArrayList<>();
        if (text == null) {
            return new BookPage2(lines);
        }
        for (String paragraph : text.split("\n")) {
            paragraph = paragraph.trim();
            while (!paragraph.isEmpty()) {
                int count = width <= 0 ? paragraph.length() : Math.max(1, paint.breakText(paragraph, true, width, null));
                if (count < paragraph.length()) {
                    // break after the last space in the line, so words stay whole
                    int space = paragraph.lastIndexOf(' ', count);
                    if (space > 0) {
                        count = space + 1;
                    }
                }
                lines.add(paragraph.substring(0, count).trim());
                paragraph = paragraph.substring(count).trim();
            }
        }
        return new BookPage2(lines);
    }
}
