package com.weltavel.rhymebuilder;

public class Constants{
    /**
     * This is not final, so any class can change this shared value at run time.
     */
    public static int limit = 40;
}
