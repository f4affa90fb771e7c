/*
 * Forwards a debounced tap on the good-at row, which MineFragment_ViewBinding wires up, to
 * MineFragment.onGoodAtClick.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodAtClickListener extends DebouncingOnClickListener {

    final MineFragment_ViewBinding binding;

    final MineFragment fragment;

    GoodAtClickListener(MineFragment_ViewBinding build, MineFragment fragment) {
        this.binding = build;
        this.fragment = fragment;
    }

    /**
     * This runs only for taps that the debouncing base class lets through, so a quick double tap
     * calls the handler once.
     */
    @Override
    public void doClick(View view) {
        fragment.onGoodAtClick();
    }

}
