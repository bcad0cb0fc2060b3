/*
 * A store book entry that adds an integer sort field.
 */
package com.zalrinex.bookreader.bean.storebean;

public class RankBookInfo extends StorePageBookInfo {
    private int sort;
}
