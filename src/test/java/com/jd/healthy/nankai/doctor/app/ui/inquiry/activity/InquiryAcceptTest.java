/*
 * Opens the private inquiry detail for inquiries seeded in the API server rule and drives its
 * accept button. open() builds the activity with a diagId extra and waits until the complaint text
 * shows, so later clicks act on a loaded detail. An inquiry added with the pool flag true must
 * finish the activity with the success toast. One added with false must finish it with the
 * recalled toast. An id the server does not know must still dismiss the loading dialog.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A waiting inquiry is shown with its patient's complaint and accepted by the doctor. */
@RunWith(RobolectricTestRunner.class)
public class InquiryAcceptTest {
    @Rule public final ApiServerRule server = new ApiServerRule("doc_pin");

    @Before
    public void setUp() throws Exception {
        // The application class does not set up the image loader yet (see the report).
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns only after the complaint text has loaded, and fails the test if it never does.
     */
    private InquiryPrivateDetailActivity open(long diagId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InquiryPrivateDetailActivity.class).putExtra("diagId", diagId);
        InquiryPrivateDetailActivity activity = Robolectric.buildActivity(InquiryPrivateDetailActivity.class, intent).setup().get();
        TextView desc = activity.findViewById(R.id.nk_inquire_sick_desc);
        assertTrue(waitUntil(() -> "头痛".equals(desc.getText().toString())));
        return activity;
    }

    @Test
    public void acceptingAWaitingInquiryClosesTheDetail() throws Exception {
        long patientId = server.data.addPatient("王病人", 1, 30, "13800000000");
        InquiryPrivateDetailActivity activity = open(server.data.addInquiry(patientId, "头痛", 1, true));
        activity.findViewById(R.id.nk_inquire_submit_btn).performClick();
        assertTrue(waitUntil(activity::isFinishing));
        // Reads the latest toast the test has shown, so it must be the last toast the accept path
        // produced.
        assertEquals(activity.getString(R.string.app_inquire_accept_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInquiryNoLongerInThePoolIsNotAccepted() throws Exception {
        long patientId = server.data.addPatient("王病人", 1, 30, "13800000000");
        // The false flag seeds an inquiry that is no longer in the pool; it still loads, so open()
        // succeeds.
        InquiryPrivateDetailActivity activity = open(server.data.addInquiry(patientId, "头痛", 1, false));
        activity.findViewById(R.id.nk_inquire_submit_btn).performClick();
        assertTrue(waitUntil(activity::isFinishing));
        assertEquals("问诊单已召回，请重试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDetailThatFailsToLoadTakesItsLoadingDialogAway() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InquiryPrivateDetailActivity.class).putExtra("diagId", 404L);
        InquiryPrivateDetailActivity activity = Robolectric.buildActivity(InquiryPrivateDetailActivity.class, intent).setup().get();
        // The dialog field is read directly and polled, since the failed load comes back
        // asynchronously.
        assertTrue(waitUntil(() -> !activity.dialog.isShowing())); // the server knows no such inquiry
    }
}
