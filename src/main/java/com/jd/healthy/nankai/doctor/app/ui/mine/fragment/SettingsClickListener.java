/*
 * Forwards a debounced tap on the settings row, which MineFragment_ViewBinding wires up, to
 * MineFragment.onSettings.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsClickListener extends DebouncingOnClickListener {

    final MineFragment_ViewBinding binding;

    final MineFragment fragment;

    SettingsClickListener(MineFragment_ViewBinding build, MineFragment fragment) {
        this.binding = build;
        this.fragment = fragment;
    }

    /**
     * This runs only for taps that the debouncing base class lets through, so a quick double tap
     * calls the handler once.
     */
    @Override
    public void doClick(View view) {
        fragment.onSettings();
    }

}
