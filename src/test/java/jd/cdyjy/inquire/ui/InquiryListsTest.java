package jd.cdyjy.inquire.ui;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.InquiryPrivateDetailActivity;

import com.jd.healthy.nankai.doctor.app.Bean.InquireOptReq;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.di.component.module.InquireRepositoryFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.InquireServiceFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.OkHttpClientFactory;
import com.jd.healthy.nankai.doctor.testing.TestServers;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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

    private static void setStatus(long diagId, int diagStu) {
        ApiModule module = new ApiModule();
        InquireRepository repository = InquireRepositoryFactory.create(module, InquireServiceFactory.create(module, OkHttpClientFactory.create(module))).get();
        TestSubscriber<Boolean> done = new TestSubscriber<>();
        repository.setDiagStatus(new InquireOptReq(diagId, 0, diagStu, "无法判断病情")).subscribe(done);
        waitUntil(() -> !done.getOnNextEvents().isEmpty());
    }

    /** The shown row of the list, laid out on a phone-sized screen. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag(MainActivity.DISCOVERY_TAG).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void theInquiryTabShowsItsListsInChineseAndOpensARefusedInquiry() throws Exception {
        server.data.addInquiry(server.data.addPatient("张三", 1, 30, "13800000000"), "咳嗽三天", 1, false);
        long refused = server.data.addInquiry(server.data.addPatient("李四", 2, 40, "13900000000"), "头痛", 1, false);
        setStatus(refused, 12);
        MainActivity main = TestServers.certifiedMain(server, "doctor_pin");
        main.onClick(main.findViewById(R.id.main_tab_discovery_rt));
        ShadowLooper.idleMainLooper();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertTrue(tabs.getTabAt(0).getText().toString().startsWith("待接诊"));

        FragmentWaitingInquire waiting = page(main, FragmentWaitingInquire.class);
        assertTrue(waitUntil(() -> waiting.adapter != null && waiting.adapter.getData().size() == 1));
        TextView handle = row(waiting.mRecyclerView, 0).findViewById(R.id.handle_btn);
        assertEquals(View.VISIBLE, handle.getVisibility());
        assertEquals("处理", handle.getText().toString());
        assertTrue(handle.getHeight() > 0);

        tabs.getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        FragmentRefusedInquire refusedPage = page(main, FragmentRefusedInquire.class);
        assertTrue(waitUntil(() -> refusedPage.adapter.getData().size() == 1));
        row((RecyclerView) refusedPage.getView().findViewById(R.id.recyclerView), 0).performClick();
        ActivityInquireDetail detail = Robolectric.buildActivity(ActivityInquireDetail.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("开始问诊", ((TextView) detail.findViewById(R.id.actionInquire)).getText().toString()); // from the row's item
        assertEquals("患者详情", ((TextView) detail.findViewById(R.id.central_title)).getText().toString());
        // the stored order (getDiagDetailById): a refused one shows its reason and offers no 开始问诊
        assertTrue(waitUntil(() -> "拒诊原因: 无法判断病情".equals(((TextView) detail.findViewById(R.id.refusedReason)).getText().toString())));
        assertEquals(View.GONE, detail.findViewById(R.id.actionLayout).getVisibility());
    }

    private static void done(rx.Observable<Boolean> call) {
        TestSubscriber<Boolean> done = new TestSubscriber<>();
        call.subscribe(done);
        waitUntil(() -> !done.getOnNextEvents().isEmpty());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The shown row of the patient's inquiry, once the list shows it. */
    private static View rowOf(RecyclerView list, String patient) {
        View[] found = new View[1];
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                View r = list.getChildAt(i);
                if (r.findViewById(R.id.patientName) != null && patient.equals(text(r, R.id.patientName))) found[0] = r;
            }
            return found[0] != null;
        });
        assertNotNull("no row of " + patient, found[0]);
        return found[0];
    }

    @Test
    public void eachTabShowsTheStoredStateTimeLeftAndReason() throws Exception {
        server.data.addInquiry(server.data.addPatient("张三", 1, 30, "13800000000"), "咳嗽三天", 1, false);
        server.data.addInquiry(server.data.addPatient("赵六", 1, 35, "13600000000"), "发热", 1, true); // the assign pool's
        long finished = server.data.addInquiry(server.data.addPatient("李四", 2, 40, "13900000000"), "头痛", 1, false);
        long refused = server.data.addInquiry(server.data.addPatient("王五", 1, 52, "13700000000"), "胸闷", 1, false);
        ApiModule module = new ApiModule();
        InquireRepository repository = InquireRepositoryFactory.create(module, InquireServiceFactory.create(module, OkHttpClientFactory.create(module))).get();
        setStatus(finished, 2);
        done(repository.diagEnd(finished, 26, "已电话沟通"));
        done(repository.doctorRefuseDiag(refused, 35, "需线下检查"));
        MainActivity main = TestServers.certifiedMain(server, "doctor_pin");
        main.onClick(main.findViewById(R.id.main_tab_discovery_rt));
        ShadowLooper.idleMainLooper();
        TabLayout tabs = main.findViewById(R.id.tabLayout);

        FragmentWaitingInquire waiting = page(main, FragmentWaitingInquire.class);
        assertTrue(text(rowOf(waiting.mRecyclerView, "张三"), R.id.timeLimitTip).startsWith("截止23小时"));
        View pooled = rowOf(waiting.mRecyclerView, "赵六");
        assertEquals(View.GONE, pooled.findViewById(R.id.timeLimitTip).getVisibility());
        pooled.findViewById(R.id.handle_btn).performClick();
        assertEquals(InquiryPrivateDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        FragmentCompleteInquire complete = page(main, FragmentCompleteInquire.class);
        View done = rowOf(complete.mRecyclerView, "李四");
        assertEquals("已完成", text(done, R.id.rxStatus));
        assertEquals("结束原因：已电话沟通", text(done, R.id.completeReason));

        tabs.getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        FragmentRefusedInquire refusedPage = page(main, FragmentRefusedInquire.class);
        assertEquals("拒诊原因: 需线下检查", text(rowOf(refusedPage.getView().findViewById(R.id.recyclerView), "王五"), R.id.refusedReason));
    }
}
