package com.weltavel.rhymebuilder;

public class Constants{
    /**
     * This is not final, so any class can change this shared value at run time.
     */
    public static int API_COUNT_LIMIT = 40;
    /**
     * The rhyme service's address, which fetchRhymes asks. Not final, like API_COUNT_LIMIT.
     */
    public static String API_BASE_URL = "https://rhymebrain.com";
}
