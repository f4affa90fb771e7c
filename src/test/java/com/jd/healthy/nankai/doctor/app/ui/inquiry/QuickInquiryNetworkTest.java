/*
 * Runs the quick inquiry list activity against the local API server rule. Patients and inquiries
 * are seeded into server.data before the activity loads, and waitUntil polls until the
 * asynchronous replies reach the adapter. The first test fakes loss and return of the network
 * through the shadow ConnectivityManager and a CONNECTIVITY_ACTION broadcast. It checks the banner
 * and error page, and that regaining the network reloads data added while offline. The second test
 * checks that a reload event, after more than one page was fetched, replaces the list with a fresh
 * load instead of appending to it.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.QuickInquiryListActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.QuickInquiryListAdapter;
import com.jd.healthy.nankai.doctor.app.util.SharedPrefUtils;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The quick inquiry list reacts when the network is lost and when it comes back. */
@RunWith(RobolectricTestRunner.class)
public class QuickInquiryNetworkTest {
    /**
     * JUnit creates a new test instance, and so a new rule, for each test, so data seeded in one
     * test does not carry into the other.
     */
    @Rule public final ApiServerRule server = new ApiServerRule("doc_pin");

    /**
     * Runs before each test's activity is built, so the stored flag is already in place when the
     * list starts.
     */
    @Before
    public void setUp() throws Exception {
        // The guide has been seen, so loading is not held back by its dialog.
        SharedPrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_SHOW_QUICK_INQUIRY_GUIDE_20190531", true);
    }

    @Test
    public void lostNetworkShowsTheBannersAndRegainedNetworkReloads() throws Exception {
        // addPatient returns the new patient's id, which ties the inquiry below to it. The true
        // flag on addInquiry is the same flag InquiryAcceptTest sets false for an inquiry no
        // longer in the pool.
        long patientId = server.data.addPatient("wang", 1, 30, "13800000000");
        server.data.addInquiry(patientId, "头痛", 1, true);
        QuickInquiryListActivity activity = Robolectric.buildActivity(QuickInquiryListActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first load is asynchronous, so the test polls until the adapter holds the single
        // seeded inquiry, and only then lays the list out.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String ordered = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_order_time)).getText().toString();
        // The pattern needs a four-digit year, two-digit month, day, hour and minute, with no
        // seconds. The row's own text is the assertion message, so a failure shows what was
        // displayed.
        assertTrue(ordered, ordered.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")); // the order time as the row shows it
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only the shadow's active network changes here. The activity learns of it from the
        // broadcast on the next line.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the broadcast on the main looper before the visibility checks read the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_top_tips_frame).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_error_frame).getVisibility());
        assertEquals(activity.getString(R.string.tips_network_error),
                ((TextView) activity.findViewById(R.id.tv_error_tips)).getText().toString());

        // A new inquiry arrives while offline; only the reload on regain can show it.
        server.data.addInquiry(server.data.addPatient("li", 2, 40, "13900000000"), "发热", 1, true);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver hides the offline banner at once and reloads; the reload hides the error page.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_top_tips_frame).getVisibility());
        // The reload is a network call, so the count is polled. Two rows means the inquiry added
        // while offline came through.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Checked only after the reload has finished, because the error page is hidden by the
        // reload and not by the receiver.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_error_frame).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_top_tips_frame).getVisibility());
        // Both rows; one page only, so the footer is hidden.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aReloadAfterTheFirstPageShowsTheListFromItsStart() throws Exception {
        long patientId = server.data.addPatient("wang", 1, 30, "13800000000");
        for (int i = 0; i < 11; i++) {
            server.data.addInquiry(patientId, "头痛", 1, true); // more than one page of ten
        }
        QuickInquiryListActivity activity = Robolectric.buildActivity(QuickInquiryListActivity.class).setup().get();
        QuickInquiryListAdapter adapter = (QuickInquiryListAdapter) ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        // waitUntil returns whether the condition came true, so a timeout fails here. Eleven means
        // a second page was fetched after the first ten.
        assertTrue(waitUntil(() -> adapter.beans.size() == 11));

        server.data.addInquiry(patientId, "发热", 1, true);
        // postReloadEvent is static, so the event reaches the running activity without the test
        // holding a reference to it.
        QuickInquiryListActivity.postReloadEvent(QuickInquiryListActivity.ReloadQuickInquiryEvent.TYPE_INQUIRY_CLOSED);
        // Waits for any change from 11 rather than for 12, so a wrong result, such as a second
        // page appended again, fails on the next line instead of timing out.
        assertTrue(waitUntil(() -> adapter.beans.size() != 11));
        assertEquals(12, adapter.beans.size()); // the whole list again, not a second page added to it
    }
}
