package com.zalrinex.bookreader.bean;

/** The envelope of a server answer; each subclass holds the answer's data. */
public class BaseBean {
}
