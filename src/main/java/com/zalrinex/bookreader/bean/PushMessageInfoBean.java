package com.zalrinex.bookreader.bean;

/** The push message details the app keeps in its preferences (as JSON) between starts. */
public class PushMessageInfoBean {
}
