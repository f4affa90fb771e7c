/*
 * Drives the prescription screens under Robolectric against the API server that ApiServerRule
 * provides, covering the management tabs, both searches, the drug form's checks, the pouch
 * closing, and the detail and preview screens. Tests that need real records seed the server
 * through server.data and then call the app's own generated factories. newPrescription and value
 * do this, so a prescription exists before any screen opens. Asynchronous loads are awaited by
 * polling with waitUntil. A RecyclerView is measured and laid out at 1080x1920 before a row is
 * clicked. Flows that cross screens take each started intent from the shadow and build the next
 * activity from it.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription;

import static com.jd.healthy.nankai.doctor.testing.TestServers.started;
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
import com.jd.healthy.nankai.doctor.app.api.prescription.RxEntity;
import com.jd.healthy.nankai.doctor.app.util.event.StatusEvent;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionManageActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionPouchActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.RpDetailActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.SearchRxActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.SearchRpActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionDetailActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.fragment.SinglePrescriptionListFragment;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseSuggestionsAdapter;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.RxSuggestionsAdapter;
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

    /**
     * Each test reaches the server through this rule, and tests that need data seed it through
     * server.data before opening any screen.
     */
    @Rule public final ApiServerRule server = new ApiServerRule("doctor");

    @Test
    public void manageScreenShowsOneTabPerReviewStateAndOpensTheSearch() {
        // setup() runs the activity through create, start and resume, so the toolbar, tabs and
        // pager adapter already exist when they are read.
        PrescriptionManageActivity activity = Robolectric.buildActivity(PrescriptionManageActivity.class).setup().get();
        assertEquals(activity.getString(R.string.title_prescription_manage), activity.getToolbar().getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        // The third tab, at index 2, must carry this exact label text.
        assertEquals("未通过", tabs.getTabAt(2).getText().toString());

        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((androidx.viewpager.widget.ViewPager)
                activity.findViewById(R.id.viewpager)).getAdapter();
        // getItem(2) builds the fragment for the third tab, whose "position" argument is 7 and not
        // 2, so tab index and fragment position differ; the audit test below looks up tab index 1
        // by position 5.
        Fragment rejected = pages.getItem(2);
        assertTrue(rejected instanceof SinglePrescriptionListFragment);
        assertEquals(7, rejected.getArguments().getInt("position"));

        // toSearch is called with a null view here, and the started intent is checked only by its
        // target class name.
        activity.toSearch(null);
        assertEquals(SearchRxActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addDrugShowsItsTitleWithoutABackArrow() {
        // AddDrug is not imported, so it resolves to a class in this test's own package.
        AddDrug activity = Robolectric.buildActivity(AddDrug.class).setup().get();
        assertEquals(activity.getString(R.string.prescription_add_drug_title), activity.getToolbar().getTitle().toString());
        // A null navigation icon means the toolbar shows no back arrow.
        assertNull(activity.getToolbar().getNavigationIcon());
    }
    @Test
    public void drugFormRejectsAZeroQuantityAndAZeroDose() {
        // Only the drug name and pack unit are filled in, and the entity reaches the form as the
        // EXTRA_RP_ENTITY intent extra.
        RpEntity rp = new RpEntity();
        rp.drugName = "阿莫西林胶囊";
        rp.drugItem = "盒";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RpDetailActivity.class)
                .putExtra(RpDetailActivity.EXTRA_RP_ENTITY, rp);
        RpDetailActivity activity = Robolectric.buildActivity(RpDetailActivity.class, intent).setup().get();
        EditText quantity = activity.findViewById(R.id.rp_detail_use_pack_unit);
        EditText dose = activity.findViewById(R.id.rp_detail_use_use_unit);

        // With quantity 0 and dose 2 the add click must toast the zero-quantity message, and with
        // quantity 2 and dose 0 it must toast the per-dose limit message.
        quantity.setText("0");
        dose.setText("2");
        activity.findViewById(R.id.rp_detail_add_or_update).performClick();
        assertEquals(activity.getString(R.string.app_rp_detail_use_pack_unit_zero), ShadowToast.getTextOfLatestToast());

        // Idling the main looper lets the main-thread work queued by the first click run before
        // the inputs change for the second click.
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
        // No wait follows the post, so the pouch's handler must have run by the time post returns,
        // because isFinishing is checked right away.
        EventBus.getDefault().post(new StatusEvent(1));
        assertTrue(pouch.isFinishing());
        // The result code is read from the shadow, which records what the activity passed to
        // setResult.
        assertEquals(Activity.RESULT_OK, shadowOf(pouch).getResultCode());
        assertEquals("开方成功", ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void drugSearchOpensTheChosenDrugAndCloses() throws Exception {
        // Prescription 7 is not created in this test, yet the search for this query must still
        // yield exactly one row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchRpActivity.class)
                .putExtra(SearchRpActivity.EXTRA_RX_ID, 7L);
        SearchRpActivity a = Robolectric.buildActivity(SearchRpActivity.class, intent).setup().get();
        a.setQuery("布洛芬");
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.search_list);
        // The search fills the adapter asynchronously, so the count is polled before it is
        // asserted to be exactly 1.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView has no child views until it is measured and laid out, and without this
        // findViewHolderForAdapterPosition would find no holder to click.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(RpDetailActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Choosing a drug must both start the drug form and finish the search screen.
        assertTrue(a.isFinishing());
    }

    /** Accepts a new inquiry and starts a prescription for it through the app's repositories; returns the rxId. */
    private long newPrescription(String patient) throws Exception {
        // The generated providers are built by hand from one ApiModule, so both repositories share
        // the same OkHttpClient provider.
        com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule module = new com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule();
        javax.inject.Provider<okhttp3.OkHttpClient> client = com.jd.healthy.nankai.doctor.app.di.component.module.OkHttpClientFactory.create(module);
        // addPatient returns the id that addInquiry takes, and the new inquiry's id becomes
        // diagId.
        long diagId = server.data.addInquiry(server.data.addPatient(patient, 1, 52, "13700000000"), "血压高", 1, false);
        // value blocks until setDiagStatus emits, so the inquiry's status has changed before
        // createRx runs.
        value(com.jd.healthy.nankai.doctor.app.di.component.module.InquireRepositoryFactory.create(module,
                com.jd.healthy.nankai.doctor.app.di.component.module.InquireServiceFactory.create(module, client)).get()
                .setDiagStatus(new com.jd.healthy.nankai.doctor.app.Bean.InquireOptReq(diagId, 0, 2, null)));
        // Only diagId is set on the request, so the new prescription is tied to that inquiry.
        com.jd.healthy.nankai.doctor.app.api.prescription.PostRxEntity post = new com.jd.healthy.nankai.doctor.app.api.prescription.PostRxEntity();
        post.diagId = diagId;
        // The first value emitted by createRx is returned as the rxId.
        return value(com.jd.healthy.nankai.doctor.app.di.component.module.RxRepositoryFactory.create(module,
                com.jd.healthy.nankai.doctor.app.di.component.module.RxServiceFactory.create(module, client)).get().createRx(post));
    }

    /**
     * Subscribes a TestSubscriber and polls until a value or an error arrives. assertNoErrors then
     * fails the test on any error. Only the first emitted value is returned, and later ones are
     * ignored.
     */
    private static <T> T value(rx.Observable<T> call) throws InterruptedException {
        rx.observers.TestSubscriber<T> ts = new rx.observers.TestSubscriber<>();
        call.subscribe(ts);
        waitUntil(() -> !ts.getOnNextEvents().isEmpty() || !ts.getOnErrorEvents().isEmpty());
        ts.assertNoErrors();
        return ts.getOnNextEvents().get(0);
    }

    /**
     * Lays out the list first so that the view holder for the given position exists before its row
     * is clicked.
     */
    private static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void prescriptionSearchByPatientOpensItsDetail() throws Exception {
        // The patient's name is what the search below matches on.
        long rxId = newPrescription("王五");
        // setupActivity builds the search screen and runs it through resume without any intent
        // extras.
        SearchRxActivity a = Robolectric.setupActivity(SearchRxActivity.class);
        a.setQuery("王五");
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.search_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PrescriptionDetailActivity.class.getName(), started.getComponent().getClassName());
        // The started intent must carry the created rxId as a long extra; the default 0 would only
        // show up if the extra were missing.
        assertEquals(rxId, started.getLongExtra(PrescriptionDetailActivity.EXTRA_RX_ID, 0));

        a.setQuery("  "); // blank: nothing is searched, so nothing is said to be missing
        // waitUntil returns a boolean here, so the test fails if the list never empties.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 0));
        assertEquals(android.view.View.GONE, a.findViewById(R.id.search_empty).getVisibility());
    }

    @Test
    public void aSearchRowReusedForADraftShowsNoReviewState() {
        // The two entities differ only in rxStatus: 3 for the first and 1 for the second.
        RxEntity approved = new RxEntity();
        approved.rxStatus = 3;
        RxEntity draft = new RxEntity();
        draft.rxStatus = 1;
        RxSuggestionsAdapter adapter = new RxSuggestionsAdapter();
        adapter.setItems(java.util.Arrays.asList(approved, draft));
        // One view holder is created with view type 0 and bound twice, as RecyclerView does when
        // it recycles a row. The second bind must clear the state text that the first bind set.
        BaseSuggestionsAdapter.BaseSuggestionsViewHolder<RxEntity> row =
                adapter.onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1); // the same row, scrolled onto the draft
        assertEquals("", ((android.widget.TextView) row.itemView.findViewById(R.id.prescription_item_state)).getText().toString());
    }

    @Test
    public void prescriptionDetailShowsThePatientAndNumber() throws Exception {
        long rxId = newPrescription("王五");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrescriptionDetailActivity.class)
                .putExtra(PrescriptionDetailActivity.EXTRA_RX_ID, rxId);
        PrescriptionDetailActivity a = Robolectric.buildActivity(PrescriptionDetailActivity.class, intent).setup().get();
        android.widget.TextView name = a.findViewById(R.id.presciption_detail_preview_name);
        // The name is filled only after the prescription loads, so the test polls for any text
        // before it checks the exact value.
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("姓名：王五", name.getText().toString());
        assertEquals("处方详情", a.getToolbar().getTitle().toString());
    }

    @Test
    public void thePreviewLoadsThePrescriptionWithThePassedDiagnosisAndRemark() throws Exception {
        long rxId = newPrescription("王五");
        Activity from = Robolectric.setupActivity(Activity.class);
        // startPreview starts the detail screen from `from`. The captured intent is the only
        // channel for the diagnosis and remark, and they must show up pre-filled in the two
        // EditTexts.
        PrescriptionDetailActivity.startPreview(from, rxId, "高血压", "低盐饮食");
        PrescriptionDetailActivity a = Robolectric.buildActivity(PrescriptionDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        android.widget.TextView name = a.findViewById(R.id.presciption_detail_preview_name);
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("姓名：王五", name.getText().toString());
        assertEquals("高血压", ((EditText) a.findViewById(R.id.presciption_detail_diag)).getText().toString());
        assertEquals("低盐饮食", ((EditText) a.findViewById(R.id.prescription_detail_remark_et)).getText().toString());
    }

    @Test
    public void aSubmittedPrescriptionShowsInTheAuditTabWithItsDiagnosisAndItsDrugsDoseUnit() throws Exception {
        long rxId = newPrescription("王五");
        com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule module = new com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule();
        // The repository is built from its own ApiModule and client provider, apart from those
        // inside newPrescription.
        com.jd.healthy.nankai.doctor.app.api.RxRepository rxs = com.jd.healthy.nankai.doctor.app.di.component.module.RxRepositoryFactory.create(module,
                com.jd.healthy.nankai.doctor.app.di.component.module.RxServiceFactory.create(module,
                        com.jd.healthy.nankai.doctor.app.di.component.module.OkHttpClientFactory.create(module))).get();
        RpEntity drug = new RpEntity();
        drug.rxId = rxId;
        // The drug id comes from the first recommended drug for the diagnosis and this rxId, and
        // get(0) requires at least one recommendation.
        drug.drugId = value(com.jd.healthy.nankai.doctor.app.di.component.module.OpenRpRepositoryFactory.create(module,
                com.jd.healthy.nankai.doctor.app.di.component.module.OpenRpServiceFactory.create(module,
                        com.jd.healthy.nankai.doctor.app.di.component.module.OkHttpClientFactory.create(module))).get()
                .getRecommendRpList("高血压", 1, rxId)).get(0).medicineId;
        drug.drugCount = 1;
        // The drug is added before submitRx sends the diagnosis and remark, so the submitted
        // prescription holds one drug with count 1.
        value(rxs.addRp(drug));
        value(rxs.submitRx(rxId, "高血压", "低盐饮食"));

        PrescriptionManageActivity manage = Robolectric.buildActivity(PrescriptionManageActivity.class).setup().get();
        ((TabLayout) manage.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Idling lets the tab selection and the pager's fragment transactions complete before the
        // fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        SinglePrescriptionListFragment auditing = null;
        for (Fragment f : manage.getSupportFragmentManager().getFragments()) {
            // The audit list is found by its "position" argument 5 rather than by tab index, and
            // the last matching fragment wins.
            if (f instanceof SinglePrescriptionListFragment && f.getArguments().getInt("position") == 5) auditing = (SinglePrescriptionListFragment) f;
        }
        androidx.recyclerview.widget.RecyclerView list = auditing.recyclerView;
        // The fragment sets its adapter asynchronously, so the adapter is checked for null before
        // its count is read.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row's state label and its diagnosis field are both read from the first laid-out row.
        assertEquals("审核中", ((android.widget.TextView) row.findViewById(R.id.prescription_item_state)).getText().toString());
        assertEquals("高血压", ((android.widget.TextView) row.findViewById(R.id.prescription_item_inquiry_result)).getText().toString());
        // The detail screen is opened straight from an intent with the rxId, and its diagnosis
        // EditText is filled after loading.
        PrescriptionDetailActivity detail = Robolectric.buildActivity(PrescriptionDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PrescriptionDetailActivity.class).putExtra(PrescriptionDetailActivity.EXTRA_RX_ID, rxId)).setup().get();
        EditText diagnosis = detail.findViewById(R.id.presciption_detail_diag);
        waitUntil(() -> diagnosis.getText().length() > 0);
        assertEquals("高血压", diagnosis.getText().toString());

        // A drug search on the same prescription leads to the form, whose unit label must show the
        // unit of the chosen drug.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchRpActivity.class).putExtra(SearchRpActivity.EXTRA_RX_ID, rxId);
        SearchRpActivity a = Robolectric.buildActivity(SearchRpActivity.class, search).setup().get();
        a.setQuery("蒙脱石散");
        androidx.recyclerview.widget.RecyclerView drugs = a.findViewById(R.id.search_list);
        waitUntil(() -> drugs.getAdapter().getItemCount() > 0);
        tapRow(drugs, 0);
        // The form is built from the intent the search started, so it receives whatever extras the
        // search put there for the tapped row.
        RpDetailActivity form = Robolectric.buildActivity(RpDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        android.widget.TextView unit = form.findViewById(R.id.rp_detail_use_unit);
        waitUntil(() -> unit.getText().length() > 0);
        assertEquals("袋", unit.getText().toString());
    }

    /** A certified doctor's MainActivity: the mine tab, then its prescription management. */
    private PrescriptionManageActivity openManage() throws Exception {
        // certifiedMain returns a MainActivity signed in against this server.
        com.jd.healthy.nankai.doctor.app.MainActivity main = com.jd.healthy.nankai.doctor.testing.TestServers.certifiedMain(server, "doctor");
        // The tab handler is called directly with the tab's view, and idling then commits the
        // fragment change so the menu item can be found.
        main.onClick(main.findViewById(R.id.main_tab_user_rt));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mine_item_prescription_manage).performClick();
        // started returns the intent main started for the given class, and that intent is used to
        // build the management screen.
        return Robolectric.buildActivity(PrescriptionManageActivity.class, started(main, PrescriptionManageActivity.class)).setup().get();
    }

    @Test
    public void anEmptyManageTabSaysSoAndTheSearchDrawsItsRows() throws Exception {
        // A prescription exists for this doctor, but the rejected tab must still be empty.
        newPrescription("王五");
        PrescriptionManageActivity manage = openManage();
        ((TabLayout) manage.findViewById(R.id.tablayout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView rejected = null;
        for (Fragment f : manage.getSupportFragmentManager().getFragments()) {
            // Arguments are null-checked here because other fragments in the manager may carry
            // none, and a match on position 7 is cast directly.
            if (f.getArguments() != null && f.getArguments().getInt("position") == 7) rejected = ((SinglePrescriptionListFragment) f).recyclerView;
        }
        // An effectively final copy is made so the lambda can capture it.
        androidx.recyclerview.widget.RecyclerView empty = rejected;
        // The empty message shows up as the first child of the list itself, a TextView, and not in
        // a separate empty view.
        assertTrue(waitUntil(() -> empty.getChildCount() > 0 && empty.getChildAt(0) instanceof android.widget.TextView
                && "暂无未通过的处方记录".contentEquals(((android.widget.TextView) empty.getChildAt(0)).getText())));

        // The search is opened through the toolbar's menu item, which goes through the same path a
        // user tap takes.
        manage.getToolbar().getMenu().performIdentifierAction(R.id.menu_search, 0);
        SearchRxActivity search = Robolectric.buildActivity(SearchRxActivity.class, started(manage, SearchRxActivity.class)).setup().get();
        search.setQuery("王五");
        androidx.recyclerview.widget.RecyclerView found = search.findViewById(R.id.search_list);
        assertTrue(waitUntil(() -> found.getChildCount() == 1)); // drawn on the screen, not only held by the adapter
    }

    /** The drug search of a prescription, as its screen shows it: the number of drugs found, or -1 once it toasts an error. */
    private static int drugsFound(String query) {
        // Clearing earlier toasts means that only a toast raised by this search can end the wait
        // as an error.
        ShadowToast.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchRpActivity.class).putExtra(SearchRpActivity.EXTRA_RX_ID, 7L);
        SearchRpActivity a = Robolectric.buildActivity(SearchRpActivity.class, intent).setup().get();
        a.setQuery(query);
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.search_list);
        // The wait ends on any rows or on any toast. A toast with no rows gives -1, and rows
        // present give their count even if a toast also appeared.
        waitUntil(() -> list.getAdapter().getItemCount() > 0 || ShadowToast.getLatestToast() != null);
        return list.getAdapter().getItemCount() > 0 ? list.getAdapter().getItemCount() : -1;
    }

    @Test
    public void withASecretSetTheGatewayTakesOnlyRightlySignedCalls() {
        // The gateway reads these system properties, while the app signs its calls with the static
        // fields on SecureRequestQueue; both sides are set before the screen is built.
        System.setProperty("doctor.api.appid", "doctor"); // the gateway's settings
        System.setProperty("doctor.api.secret", "s3cret");
        app.secure.SecureRequestQueue.appId = "doctor"; // the app's
        try {
            app.secure.SecureRequestQueue.secret = "s3cret";
            assertEquals(1, drugsFound("布洛芬"));
            // With a secret that does not match the gateway's, the same query must end in a toast
            // and no rows, so drugsFound returns -1.
            app.secure.SecureRequestQueue.secret = "other";
            assertEquals(-1, drugsFound("布洛芬"));
        } finally {
            // Both properties and both static fields are reset even when an assertion fails, so
            // later tests do not inherit these settings.
            System.clearProperty("doctor.api.appid");
            System.clearProperty("doctor.api.secret");
            app.secure.SecureRequestQueue.appId = "";
            app.secure.SecureRequestQueue.secret = "";
        }
    }

    @Test
    public void aDrugIsCompletedFromItsOptionTablesAndAdded() throws Exception {
        // This inquiry is added directly, and its status is then changed through the inquiry
        // repository, just as newPrescription does.
        long diagId = server.data.addInquiry(server.data.addPatient("王五", 1, 52, "13700000000"), "血压高", 3, false);
        com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule module = new com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule();
        value(com.jd.healthy.nankai.doctor.app.di.component.module.InquireRepositoryFactory.create(module,
                com.jd.healthy.nankai.doctor.app.di.component.module.InquireServiceFactory.create(module,
                        com.jd.healthy.nankai.doctor.app.di.component.module.OkHttpClientFactory.create(module))).get()
                .setDiagStatus(new com.jd.healthy.nankai.doctor.app.Bean.InquireOptReq(diagId, 0, 2, null)));
        com.jd.healthy.nankai.doctor.app.MainActivity main = com.jd.healthy.nankai.doctor.testing.TestServers.certifiedMain(server, "doctor");
        // Tab handlers are called directly, and each is followed by idling so the fragment
        // transaction commits before the next lookup.
        main.onClick(main.findViewById(R.id.main_tab_discovery_rt));
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView inquiring = null;
        // The discovery fragment is found by its tag, and its child fragments are searched for the
        // FragmentInquiring list.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag(com.jd.healthy.nankai.doctor.app.MainActivity.DISCOVERY_TAG).getChildFragmentManager().getFragments()) {
            if (f instanceof jd.cdyjy.inquire.ui.FragmentInquiring) inquiring = f.getView().findViewById(R.id.recyclerView);
        }
        androidx.recyclerview.widget.RecyclerView rows = inquiring;
        // The test polls until the first row is drawn and holds the write-prescription button.
        assertTrue(waitUntil(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.write_prescription_tv) != null));
        rows.getChildAt(0).findViewById(R.id.write_prescription_tv).performClick();
        PrescriptionDetailActivity rx = Robolectric.buildActivity(PrescriptionDetailActivity.class, started(main, PrescriptionDetailActivity.class)).setup().get();
        android.view.ViewGroup drugs = rx.findViewById(R.id.prescription_detail_rp_container);
        // Besides the drawn drug row, the test waits until the static PrescriptionConstants.drugId
        // is above 0.
        assertTrue(waitUntil(() -> com.jd.healthy.nankai.doctor.app.ui.prescription.PrescriptionConstants.drugId > 0 && drugs.getChildCount() > 0));
        drugs.getChildAt(0).findViewById(R.id.rp_item_empty).performClick();
        // The search intent is kept so the prescription screen's result can be delivered against
        // it later.
        Intent toSearch = started(rx, SearchRpActivity.class);
        SearchRpActivity search = Robolectric.buildActivity(SearchRpActivity.class, toSearch).setup().get();
        search.setQuery("布洛芬");
        androidx.recyclerview.widget.RecyclerView found = search.findViewById(R.id.search_list);
        // Exactly one row must be drawn on the screen before it is clicked.
        assertTrue(waitUntil(() -> found.getChildCount() == 1));
        found.getChildAt(0).performClick();

        RpDetailActivity form = Robolectric.buildActivity(RpDetailActivity.class, started(search, RpDetailActivity.class)).setup().get();
        android.widget.TextView name = form.findViewById(R.id.rp_detail_name);
        assertTrue(waitUntil(() -> name.getText().length() > 0));
        ((EditText) form.findViewById(R.id.rp_detail_use_pack_unit)).setText("2");
        ((EditText) form.findViewById(R.id.rp_detail_use_use_unit)).setText("1");
        ((EditText) form.findViewById(R.id.rp_detail_use_days)).setText("3");
        // Index 1 of each table's buttons is chosen, so path, usage and frequency all get their
        // second option.
        for (int table : new int[]{R.id.rp_detail_path_table, R.id.rp_detail_usage_table, R.id.rp_detail_frequency_table}) {
            ((com.jd.healthy.nankai.doctor.app.widgets.ToggleButtonGroupTableLayout) form.findViewById(table)).getButtons().get(1).performClick();
        }
        android.view.View add = form.findViewById(R.id.rp_detail_add_or_update);
        // The add button must be enabled once quantity, dose, days and the three options are set.
        assertTrue(add.isEnabled());
        add.performClick();
        // After the add succeeds, the form must finish.
        assertTrue(waitUntil(form::isFinishing));
        shadowOf(rx).receiveResult(toSearch, Activity.RESULT_OK, null); // RpDetailActivity forwards its result past the search
        // The prescription screen has to refresh its first drug row with a name once it receives
        // the forwarded OK result.
        assertTrue(waitUntil(() -> drugs.getChildAt(0).findViewById(R.id.rp_item_name) != null
                && ((android.widget.TextView) drugs.getChildAt(0).findViewById(R.id.rp_item_name)).getText().length() > 0));
        // The warning label on the added drug must stay hidden.
        assertEquals(android.view.View.GONE, drugs.getChildAt(0).findViewById(R.id.rp_label_warn).getVisibility());
    }
}
