/*
 * Holds one hot word, its text in word and its numeric id in wordid, each with a plain getter and
 * setter.
 */
package com.zalrinex.bookreader.bean.searchBean;

/** A hot word of the search page. */
public class SearchRecommondWordInfo {
    private String word;
    private int wordid;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getWordid() {
        return wordid;
    }

    public void setWordid(int wordid) {
        this.wordid = wordid;
    }
}
