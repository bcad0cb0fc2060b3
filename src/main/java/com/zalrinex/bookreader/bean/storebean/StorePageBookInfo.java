package com.zalrinex.bookreader.bean.storebean;

/** A book as the store's pages list it. */
public class StorePageBookInfo {
}
