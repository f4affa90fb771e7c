package jd.cdyjy.inquire.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.DoctorHelperApi;
import com.jd.healthy.nankai.doctor.stub.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import jd.cdyjy.jimcore.App;

/** Refusing a waiting inquiry: the screen lists the server's reasons, sends the chosen one and hands it back. */
@RunWith(RobolectricTestRunner.class)
public class RefuseWithReasonTest {
    private ApiServer server;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start("doctor_pin");
        baseUrl = DoctorHelperApi.BASE_URL;
        DoctorHelperApi.BASE_URL = server.url();
        System.setProperty(DoctorHelperApi.LOCAL_SERVER_PROPERTY, server.url());
        App.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        DoctorHelperApi.BASE_URL = baseUrl;
        System.clearProperty(DoctorHelperApi.LOCAL_SERVER_PROPERTY);
    }

    private static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void refusesWithTheChosenReason() throws Exception {
        long diagId = server.data.addInquiry(server.data.addPatient("张三", 1, 30, "13800000000"), "咳嗽三天", 1, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivityHandleWithReason.class)
                .putExtra("inquiry_status", 12).putExtra("inquiry_id", diagId).putExtra("service_type", 1);
        BaseActivityHandleWithReason activity = Robolectric.buildActivity(BaseActivityHandleWithReason.class, intent).setup().get();
        ViewGroup reasons = activity.findViewById(R.id.reasonLayout);
        pumpUntil(() -> reasons.getChildCount() > 0);
        CheckBox first = reasons.getChildAt(0).findViewById(R.id.reason);
        first.performClick();
        activity.findViewById(R.id.right_menu).performClick();
        pumpUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(first.getText().toString(), shadowOf(activity).getResultIntent().getStringExtra("reason"));
    }
}
