/*
 * Activity that hosts the inquiry history fragment in contentContainer and passes activity results
 * on to it. onCreate reads the launch extras into fields, sets up the toolbar, and adds the
 * fragment only if the fragment manager holds none under the class-name tag, so a recreated
 * activity reuses the restored fragment. The fragment gets the whole extras bundle as its
 * arguments.
 */
package jd.cdyjy.inquire.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;

public class PatientInquiryHistoryDetail extends BaseActivity {

    private String diagId;
    private int isRead;
    private int position;
    private InquireBean inquireBean;
    private String appointTime;
    private FragmentInquiryHistoryDetail fragment;
    private FragmentManager fragmentManager;

    /**
     * Instantiates the fragment by class name and commits an add under the same tag that onCreate
     * looks up; the two tags must match or recreation would add a second fragment.
     */
    private void addDetailFragment(Bundle bundle) {
        fragmentManager = getSupportFragmentManager();
        String tag = FragmentInquiryHistoryDetail.class.getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment = (FragmentInquiryHistoryDetail) Fragment.instantiate(this, tag);
        fragment.setArguments(bundle);
        transaction.add(R.id.contentContainer, fragment, tag);
        transaction.commit();
    }

    private void setupToolbar() {
        toolbar.setCenterTitle(R.string.patient_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handed on to the stored fragment when there is one.
        if (null != fragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (null != intent) {
            this.diagId = intent.getStringExtra("diagId");
            // -1 is the default when the extra is absent.
            this.isRead = intent.getIntExtra("isRead", -1);
            this.position = intent.getIntExtra("position", -1);
            this.appointTime = intent.getStringExtra("appointTime");
            Bundle bundle = intent.getBundleExtra("inquireDetail");
            if (null != bundle) {
                this.inquireBean = (InquireBean) bundle.getSerializable("INQUIRE_KEY");
            }
        }

        setupToolbar();
        fragmentManager = getSupportFragmentManager();
        fragment = (FragmentInquiryHistoryDetail) fragmentManager.findFragmentByTag(FragmentInquiryHistoryDetail.class.getName());
        if (null == fragment) {
            addDetailFragment(intent.getExtras());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and acts as back; the call still
        // falls through to the superclass.
        if (menuItemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
