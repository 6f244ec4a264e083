package com.weltavel.rhymebuilder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the layout lacks the id, and the error message names the
        // field. castView checks the type.
        target.mInput = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_input, "field 'mInput'"), R.id.et_input, "field 'mInput'");
        target.mStartingHint = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.starting_hint, "field 'mStartingHint'"), R.id.starting_hint, "field 'mStartingHint'");
        target.mHardestPart = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_hardest_part, "field 'mHardestPart'"), R.id.tv_hardest_part, "field 'mHardestPart'");
        target.mWorkstation = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.both_scrollviews, "field 'mWorkstation'"), R.id.both_scrollviews, "field 'mWorkstation'");
        target.mMatchingProgressBar = (ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.pb_matching, "field 'mMatchingProgressBar'"), R.id.pb_matching, "field 'mMatchingProgressBar'");
        target.mLVMatchingWords = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.lv_matching_words, "field 'mLVMatchingWords'"), R.id.lv_matching_words, "field 'mLVMatchingWords'");
        target.mDocument = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_document, "field 'mDocument'"), R.id.et_document, "field 'mDocument'");
        target.mSVDocument = (ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.sv_document, "field 'mSVDocument'"), R.id.sv_document, "field 'mSVDocument'");
    }

    @Override
    public void unbind(T target) {
        target.mInput = null;
        target.mStartingHint = null;
        target.mHardestPart = null;
        target.mWorkstation = null;
        target.mMatchingProgressBar = null;
        target.mLVMatchingWords = null;
        target.mDocument = null;
        target.mSVDocument = null;
    }
}
