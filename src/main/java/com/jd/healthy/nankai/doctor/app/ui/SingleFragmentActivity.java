/*
 * Hosts one fragment whose class name, optional arguments and title resource come from the intent
 * built by newIntent. initContent reads those extras, sets the title, and adds the fragment to
 * content_layout only when there is no saved state. On recreation the fragment manager restores
 * the existing fragment instead.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jd.healthy.nankai.doctor.R;

public class SingleFragmentActivity extends BaseToolbarActivity {
    static final String ACT_NAME = "act_name";
    static final String FRAGMENT_ARGS = "fragment_args";
    static final String FRAGMENT_CLASS_NAME = "fragment_class_name";

    /**
     * The fragment class is stored by name and rebuilt with Fragment.instantiate, so it needs a
     * public no-argument constructor.
     */
    public static Intent newIntent(@NonNull Context context, int titleResId, @NonNull Class<? extends Fragment> cls, @Nullable Bundle bundle) {
        Intent intent = new Intent(context, SingleFragmentActivity.class);
        intent.putExtra(FRAGMENT_CLASS_NAME, cls.getName());
        intent.putExtra(ACT_NAME, titleResId);
        // With a null bundle FRAGMENT_ARGS is left out, so getBundle returns null and the fragment
        // gets no arguments.
        if (bundle != null) {
            intent.putExtra(FRAGMENT_ARGS, bundle);
        }
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.app_main_tab_home;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    public void initContent(@Nullable Bundle bundle) {
        // Extras are read without a null check, so this activity expects an intent from newIntent.
        Bundle extras = getIntent().getExtras();
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            // The intent's title replaces the default from getTitleResId. It is set as the
            // activity's title, which the action bar puts back on the toolbar after onCreate.
            setTitle(extras.getInt(ACT_NAME));
        }
        // Adding again after a restore would put a second copy of the fragment on screen.
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_layout, Fragment.instantiate(this, extras.getString(FRAGMENT_CLASS_NAME), extras.getBundle(FRAGMENT_ARGS))).commit();
        }
    }
}
