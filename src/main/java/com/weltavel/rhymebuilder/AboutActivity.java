/*
 * Inflates the about layout and does nothing else; no state is kept and the extras of the starting
 * intent are never read.
 */
package com.weltavel.rhymebuilder;

import android.app.Activity;
import android.os.Bundle;

/**
 * About page. Its title icon carries the shared transition name, so the icon animates across
 * from the start menu.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
