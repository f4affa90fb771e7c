/*
 * Hosts one fragment under a white toolbar. The intent from newIntent carries the fragment class
 * name, optional arguments, a title resource and an optional top-right menu resource. initContent
 * sets the toolbar title, inflates the menu when its id is non-zero, and adds the fragment only
 * when there is no saved state. toHelp opens a chat through Navigator.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Navigator;

public class SingleWhiteBarFragmentActivity extends BaseWhiteToolbarActivity {
    static final String ACT_NAME = "act_name";
    static final String FRAGMENT_ARGS = "fragment_args";
    static final String FRAGMENT_CLASS_NAME = "fragment_class_name";
    static final String MENU_TOPRIGHT = "menu_topright";

    public static Intent newIntent(@NonNull Context context, int titleResId, @NonNull Class<? extends Fragment> cls, @Nullable Bundle bundle, int menuResId) {
        Intent intent = new Intent(context, SingleWhiteBarFragmentActivity.class);
        intent.putExtra(FRAGMENT_CLASS_NAME, cls.getName());
        intent.putExtra(ACT_NAME, titleResId);
        // Pass 0 for no menu; initContent skips inflation when the id is 0.
        intent.putExtra(MENU_TOPRIGHT, menuResId);
        if (bundle != null) {
            intent.putExtra(FRAGMENT_ARGS, bundle);
        }
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    /**
     * The intent's title; applyToolbarState sets it after initContent on every creation.
     */
    @Override
    protected int getTitleResId() {
        return getIntent().getIntExtra(ACT_NAME, R.string.app_main_tab_home);
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    public void initContent(@Nullable Bundle bundle) {
        Bundle extras = getIntent().getExtras();
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            // The title is set directly on the toolbar here rather than through the activity's
            // setTitle.
            toolbar.setTitle(extras.getInt(ACT_NAME));
            // A missing MENU_TOPRIGHT extra also reads as 0, so no menu is inflated.
            int menuResId = extras.getInt(MENU_TOPRIGHT, 0);
            if (menuResId != 0) {
                this.toolbar.inflateMenu(menuResId);
            }
        }
        if (bundle == null) {
            // On recreation the fragment manager restores the existing fragment, so the fragment
            // is added only on a fresh start.
            getSupportFragmentManager().beginTransaction().add(R.id.content_layout, Fragment.instantiate(this, extras.getString(FRAGMENT_CLASS_NAME), extras.getBundle(FRAGMENT_ARGS))).commit();
        }
    }

    public void toHelp(MenuItem menuItem) {
        Navigator.openDongdongChat(this);
    }
}
