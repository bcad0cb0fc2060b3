package com.zalrinex.bookreader.database;

/** Another name for {@link BookDatabase}. */
public class DbManager {

    public static BookDatabase getInstance() {
        return BookDatabase.getInstance();
    }
}
