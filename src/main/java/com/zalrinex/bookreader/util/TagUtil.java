package com.zalrinex.bookreader.util;

/** The push tags of the chosen sex: "boy" for 1, "girl" for 2. */
public class TagUtil {

    public static String getSexTag(int sex) {
        return sex == 2 ? "girl" : "boy";
    }

    public static String getOppositeTag(int sex) {
        return sex == 2 ? "boy" : "girl";
    }
}
