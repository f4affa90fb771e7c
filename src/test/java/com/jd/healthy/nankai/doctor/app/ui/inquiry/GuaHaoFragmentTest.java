/*
 * Puts the booking fragment in a bare Robolectric activity and hands it one booking and a patient
 * through its arguments bundle. It lays the list out by hand so the row views exist, then checks
 * the row texts. Tapping the continue row must start an activity whose web descriptor URL carries
 * the patient id. Detaching and re-attaching the fragment must rebuild its view with the same
 * three rows. The steps run in a fixed order: the view is created before it is looked up, and the
 * list is laid out before any view holder is read.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.api.inquiry.AppointmentDoctorListReponse;
import com.jd.healthy.nankai.doctor.app.api.inquiry.AppointmentEntity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment.GuaHaoFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The appointment sheet lists the patient's bookings and leads on to a new booking. */
@RunWith(RobolectricTestRunner.class)
public class GuaHaoFragmentTest {

    @Test
    public void listsBookingsAndContinueOpensTheReservationPage() {
        AppointmentDoctorListReponse bookings = new AppointmentDoctorListReponse();
        bookings.data = new ArrayList<>();
        AppointmentEntity booked = new AppointmentEntity();
        // The expected first-row text below holds the month and day of visitDate, and it is
        // checked together with this apw value.
        booked.itemType = 1;
        booked.apw = "A";
        booked.visitDate = "2024-05-06 08:00:00";
        bookings.data.add(booked);
        InquiryDetailEntity detail = new InquiryDetailEntity();
        detail.patient = new InquiryDetailEntity.Patient();
        // The URL assertion later looks for this id as patientId=7.
        detail.patient.id = 7;
        detail.patient.name = "wang";
        Bundle args = new Bundle();
        args.putSerializable(GuaHaoFragment.GUAHAO_DATA_KEY, bookings);
        args.putSerializable(GuaHaoFragment.INQUIRY_DETAIL_DATA_KEY, detail);
        GuaHaoFragment fragment = new GuaHaoFragment();
        fragment.setArguments(args);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the fragment's view creation at once, so getView() on the next line is
        // not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.guahao_recycler_view);
        // Without an explicit measure and layout the RecyclerView has no children in a test, and
        // every holder lookup in rowText would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // The booking, then the two rows the sheet adds: continue and cancel.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("已预约05月06日 上午", rowText(list, 0));
        assertEquals("继续预约", rowText(list, 1));
        assertEquals("取消", rowText(list, 2));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idling the main looper lets any work the click posted run, so startActivity has happened
        // before the shadow is asked for the next started intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity gives null when nothing was started; this line would then throw
        // instead of failing an assertion.
        assertTrue(((com.jd.healthy.nankai.doctor.app.login.web.WebDescriptor) opened.getSerializableExtra("mWebDesc"))
                .getUrl().contains("patientId=7"));

        // Its view made again, the sheet shows the same rows, not the two added ones twice.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        // Detach destroys the fragment's view and attach creates it again, so the view setup runs
        // a second time over the same arguments and the same data.
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        RecyclerView again = fragment.getView().findViewById(R.id.guahao_recycler_view);
        assertEquals(3, again.getAdapter().getItemCount());
    }

    /**
     * Reads the date text of a row that is already laid out; a position off screen would give a
     * null holder and throw.
     */
    private static String rowText(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.guahao_date_tv)).getText().toString();
    }
}
