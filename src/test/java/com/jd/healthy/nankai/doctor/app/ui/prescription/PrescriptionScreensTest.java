package com.jd.healthy.nankai.doctor.app.ui.prescription;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;
import com.jd.healthy.nankai.doctor.app.util.event.StatusEvent;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionManageActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionPouchActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.RpDetailActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.SearchRxActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.SearchRpActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionDetailActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.fragment.SinglePrescriptionListFragment;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The prescription screens: management tabs and search, adding a drug, the drug form's checks, the pouch closing once issued. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionScreensTest {

    @Rule public final ApiServerRule server = new ApiServerRule("doctor");

    @Test
    public void manageScreenShowsOneTabPerReviewStateAndOpensTheSearch() {
        PrescriptionManageActivity activity = Robolectric.buildActivity(PrescriptionManageActivity.class).setup().get();
        assertEquals(activity.getString(R.string.title_prescription_manage), activity.getToolbar().getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("未通过", tabs.getTabAt(2).getText().toString());

        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((androidx.viewpager.widget.ViewPager)
                activity.findViewById(R.id.viewpager)).getAdapter();
        Fragment rejected = pages.getItem(2);
        assertTrue(rejected instanceof SinglePrescriptionListFragment);
        assertEquals(7, rejected.getArguments().getInt("position"));

        activity.toSearch(null);
        assertEquals(SearchRxActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addDrugShowsItsTitleWithoutABackArrow() {
        AddDrug activity = Robolectric.buildActivity(AddDrug.class).setup().get();
        assertEquals(activity.getString(R.string.prescription_add_drug_title), activity.getToolbar().getTitle().toString());
        assertNull(activity.getToolbar().getNavigationIcon());
    }
    @Test
    public void drugFormRejectsAZeroQuantityAndAZeroDose() {
        RpEntity rp = new RpEntity();
        rp.drugName = "阿莫西林胶囊";
        rp.drugItem = "盒";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RpDetailActivity.class)
                .putExtra(RpDetailActivity.EXTRA_RP_ENTITY, rp);
        RpDetailActivity activity = Robolectric.buildActivity(RpDetailActivity.class, intent).setup().get();
        EditText quantity = activity.findViewById(R.id.rp_detail_use_pack_unit);
        EditText dose = activity.findViewById(R.id.rp_detail_use_use_unit);

        quantity.setText("0");
        dose.setText("2");
        activity.findViewById(R.id.rp_detail_add_or_update).performClick();
        assertEquals(activity.getString(R.string.app_rp_detail_use_pack_unit_zero), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        quantity.setText("2");
        dose.setText("0");
        activity.findViewById(R.id.rp_detail_add_or_update).performClick();
        assertEquals(activity.getString(R.string.app_rp_detail_use_once_limit), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
    }
    @Test
    public void pouchClosesWithOkOnceThePrescriptionIsIssued() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrescriptionPouchActivity.class)
                .putExtra(PrescriptionPouchActivity.DIAG_ID_KEY, 7L);
        PrescriptionPouchActivity pouch = Robolectric.buildActivity(PrescriptionPouchActivity.class, intent).setup().get();
        EventBus.getDefault().post(new StatusEvent(1));
        assertTrue(pouch.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pouch).getResultCode());
        assertEquals("开方成功", ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void drugSearchOpensTheChosenDrugAndCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchRpActivity.class)
                .putExtra(SearchRpActivity.EXTRA_RX_ID, 7L);
        SearchRpActivity a = Robolectric.buildActivity(SearchRpActivity.class, intent).setup().get();
        a.setQuery("布洛芬");
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.search_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(RpDetailActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Accepts a new inquiry and starts a prescription for it through the app's repositories; returns the rxId. */
    private long newPrescription(String patient) throws Exception {
        com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule module = new com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule();
        javax.inject.Provider<okhttp3.OkHttpClient> client = com.jd.healthy.nankai.doctor.app.di.component.module.OkHttpClientFactory.create(module);
        long diagId = server.data.addInquiry(server.data.addPatient(patient, 1, 52, "13700000000"), "血压高", 1, false);
        value(com.jd.healthy.nankai.doctor.app.di.component.module.InquireRepositoryFactory.create(module,
                com.jd.healthy.nankai.doctor.app.di.component.module.InquireServiceFactory.create(module, client)).get()
                .setDiagStatus(new com.jd.healthy.nankai.doctor.app.Bean.InquireOptReq(diagId, 0, 2, null)));
        com.jd.healthy.nankai.doctor.app.api.prescription.PostRxEntity post = new com.jd.healthy.nankai.doctor.app.api.prescription.PostRxEntity();
        post.diagId = diagId;
        return value(com.jd.healthy.nankai.doctor.app.di.component.module.RxRepositoryFactory.create(module,
                com.jd.healthy.nankai.doctor.app.di.component.module.RxServiceFactory.create(module, client)).get().createRx(post));
    }

    private static <T> T value(rx.Observable<T> call) throws InterruptedException {
        rx.observers.TestSubscriber<T> ts = new rx.observers.TestSubscriber<>();
        call.subscribe(ts);
        waitUntil(() -> !ts.getOnNextEvents().isEmpty() || !ts.getOnErrorEvents().isEmpty());
        ts.assertNoErrors();
        return ts.getOnNextEvents().get(0);
    }

    private static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void prescriptionSearchByPatientOpensItsDetail() throws Exception {
        long rxId = newPrescription("王五");
        SearchRxActivity a = Robolectric.setupActivity(SearchRxActivity.class);
        a.setQuery("王五");
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.search_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PrescriptionDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(rxId, started.getLongExtra(PrescriptionDetailActivity.EXTRA_RX_ID, 0));
    }

    @Test
    public void prescriptionDetailShowsThePatientAndNumber() throws Exception {
        long rxId = newPrescription("王五");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrescriptionDetailActivity.class)
                .putExtra(PrescriptionDetailActivity.EXTRA_RX_ID, rxId);
        PrescriptionDetailActivity a = Robolectric.buildActivity(PrescriptionDetailActivity.class, intent).setup().get();
        android.widget.TextView name = a.findViewById(R.id.presciption_detail_preview_name);
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("姓名：王五", name.getText().toString());
        assertEquals("处方详情", a.getToolbar().getTitle().toString());
    }
}
