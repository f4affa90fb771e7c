/*
 * Forwards the filter button's click to FragmentInquirePages.onClick, which toggles the type menu
 * only for the filter view's id.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The filter button's click, bound by FragmentInquirePages_ViewBinding. */
class PagesClickListener extends DebouncingOnClickListener {
    final FragmentInquirePages_ViewBinding binding;
    final FragmentInquirePages target;

    PagesClickListener(FragmentInquirePages_ViewBinding binding, FragmentInquirePages target) {
        this.binding = binding;
        this.target = target;
    }

    /**
     * DebouncingOnClickListener calls doClick only for a click that is not part of a rapid repeat.
     */
    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
