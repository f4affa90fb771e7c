package jd.cdyjy.inquire.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.jd.healthy.nankai.doctor.R;

/**
 * An inquiry's detail: hosts FragmentInquireDetail in R.id.contentContainer and hands it the
 * launching intent's extras as arguments: diagId as inquireId, the item from the inquireDetail bundle,
 * isRead, position and appointTime as they are.
 */
public class ActivityInquireDetail extends BaseActivity {

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setCenterTitle(R.string.patient_detail);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String tag = FragmentInquireDetail.class.getName();
        fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new FragmentInquireDetail();
            Bundle args = new Bundle(getIntent().getExtras());
            args.putString("inquireId", getIntent().getStringExtra("diagId"));
            if (getIntent().getBundleExtra("inquireDetail") != null) args.putAll(getIntent().getBundleExtra("inquireDetail"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.contentContainer, fragment, tag).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
