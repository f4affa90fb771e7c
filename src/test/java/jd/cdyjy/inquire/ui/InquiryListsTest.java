package jd.cdyjy.inquire.ui;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.healthy.nankai.doctor.app.Bean.InquireOptReq;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.di.component.module.InquireRepositoryFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.InquireServiceFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.OkHttpClientFactory;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jd.cdyjy.jimcore.App;
import rx.observers.TestSubscriber;

/** The waiting and the in-progress inquiry lists load their page from the API server stand-in and show its items by state. */
@RunWith(RobolectricTestRunner.class)
public class InquiryListsTest {
    @Rule public final ApiServerRule server = new ApiServerRule("doctor_pin");

    @Before
    public void setUp() throws Exception {
        App.init(RuntimeEnvironment.getApplication());
    }

    private static <T extends BaseInquireListFragment> T show(T list) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list;
    }

    @Test
    public void eachListShowsTheInquiriesInItsState() throws Exception {
        long patient = server.data.addPatient("张三", 1, 30, "13800000000");
        server.data.addInquiry(patient, "咳嗽三天", 1, false);
        long accepted = server.data.addInquiry(server.data.addPatient("李四", 2, 40, "13900000000"), "头痛", 1, false);
        ApiModule module = new ApiModule();
        InquireRepository repository = InquireRepositoryFactory.create(module, InquireServiceFactory.create(module, OkHttpClientFactory.create(module))).get();
        TestSubscriber<Boolean> accept = new TestSubscriber<>();
        repository.setDiagStatus(new InquireOptReq(accepted, 0, 2, null)).subscribe(accept);
        waitUntil(() -> !accept.getOnNextEvents().isEmpty());

        FragmentWaitingInquire waiting = show(new FragmentWaitingInquire());
        waitUntil(() -> waiting.adapter != null && !waiting.adapter.getData().isEmpty());
        assertEquals(1, waiting.adapter.getData().size());
        assertEquals("张三", waiting.adapter.getData().get(0).getName());

        FragmentInquiring inquiring = show(new FragmentInquiring());
        waitUntil(() -> inquiring.adapter != null && !inquiring.adapter.getData().isEmpty());
        assertEquals(1, inquiring.adapter.getData().size());
        assertEquals("李四", inquiring.adapter.getData().get(0).getName());
    }
}
