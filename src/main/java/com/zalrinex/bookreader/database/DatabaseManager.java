package com.zalrinex.bookreader.database;

/** Another name for {@link BookDatabase}. */
public class DatabaseManager {

    public static BookDatabase getInstance() {
        return BookDatabase.getInstance();
    }
}
