/*
 * Binds the menu screen's views to a MenuActivity. Each of the four buttons is looked up, stored
 * in its field and given a click listener that calls the matching handler, while the title text
 * view is only stored. unbind later clears the same five fields.
 */
package com.weltavel.rhymebuilder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Using a different naming convention for compatibility with ButterKnife
public class MenuActivity$$ViewBinder<T extends MenuActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * ButterKnife's findRequiredView throws, naming the field in its message, if the layout lacks
     * the id, so the activity's content view must already be set when bind runs.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_new_rhyme, "field 'mNewButton' and method 'btnNewClick'");
        target.mNewButton = finder.castView(view, R.id.btn_new_rhyme, "field 'mNewButton'");
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.btnNewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_load_rhyme, "field 'mLoadButton' and method 'btnLoadClick'");
        target.mLoadButton = finder.castView(view, R.id.btn_load_rhyme, "field 'mLoadButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.btnLoadClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_about, "field 'mAboutButton' and method 'btnAboutClick'");
        target.mAboutButton = finder.castView(view, R.id.btn_about, "field 'mAboutButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.btnAboutClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_quit, "field 'mQuitButton' and method 'btnQuitClick'");
        target.mQuitButton = finder.castView(view, R.id.btn_quit, "field 'mQuitButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.btnQuitClick(v);
            }
        });
        target.mAppTitle = finder.castView(finder.findRequiredView(source, R.id.tv_app_title, "field 'mAppTitle'"), R.id.tv_app_title, "field 'mAppTitle'");
    }

    /**
     * Only the fields are set to null here; the listeners attached in bind stay on the views.
     */
    public void unbind(T target) {
        target.mNewButton = null;
        target.mLoadButton = null;
        target.mAboutButton = null;
        target.mQuitButton = null;
        target.mAppTitle = null;
    }
}
