/*
 * Wires MainActivity's view fields to views in its layout and detaches them again. MainActivity
 * calls ButterKnife.bind(this) right after setContentView, which runs bind. bind resolves each of
 * eight resource ids to a view and casts it to the field's declared type. unbind sets the same
 * eight fields back to null.
 */
package com.weltavel.rhymebuilder;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mInput = finder.castView(finder.findRequiredView(source, R.id.et_input, "field 'mInput'"), R.id.et_input, "field 'mInput'");
        target.mStartingHint = finder.castView(finder.findRequiredView(source, R.id.starting_hint, "field 'mStartingHint'"), R.id.starting_hint, "field 'mStartingHint'");
        target.mHardestPart = finder.castView(finder.findRequiredView(source, R.id.tv_hardest_part, "field 'mHardestPart'"), R.id.tv_hardest_part, "field 'mHardestPart'");
        target.mWorkstation = finder.castView(finder.findRequiredView(source, R.id.both_scrollviews, "field 'mWorkstation'"), R.id.both_scrollviews, "field 'mWorkstation'");
        target.mMatchingProgressBar = finder.castView(finder.findRequiredView(source, R.id.pb_matching, "field 'mMatchingProgressBar'"), R.id.pb_matching, "field 'mMatchingProgressBar'");
        target.mLVMatchingWords = finder.castView(finder.findRequiredView(source, R.id.lv_matching_words, "field 'mLVMatchingWords'"), R.id.lv_matching_words, "field 'mLVMatchingWords'");
        target.mDocument = finder.castView(finder.findRequiredView(source, R.id.et_document, "field 'mDocument'"), R.id.et_document, "field 'mDocument'");
        target.mSVDocument = finder.castView(finder.findRequiredView(source, R.id.sv_document, "field 'mSVDocument'"), R.id.sv_document, "field 'mSVDocument'");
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
