/*
 * Relies on ArrayAdapter's default row binding, so the given layout must be a bare TextView, which
 * receives each word's toString.
 */
package com.weltavel.rhymebuilder;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Lists the rhymes that the service found, one word per row of the given layout.
 */
public class MatchingWordsAdapter extends ArrayAdapter<String> {

    public MatchingWordsAdapter(Context context, int resource, List<String> matchingWords) {
        super(context, resource, matchingWords);
    }
}
