/*
 * Runs the doctor certification flow against the in-process test API server, signed in as "doctor"
 * before each test. Some tests seed the server through raw HTTP posts to its save endpoints, and
 * flip the audit result through server.data, before the screens are built. Other tests drive the
 * screens themselves: typing into fields, tapping rows and picture slots, then reading the stored
 * record back with MineScreensTest.get. Results between screens are handed on by hand: the next
 * started intent is read from one screen's shadow and used to build the next screen, or fed back
 * with receiveResult.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerInfoEntity;
import com.jd.healthy.nankai.doctor.app.api.common.DepartmentHitDTOEntity;
import com.jd.healthy.nankai.doctor.app.api.home.DocState;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;
import com.jd.healthy.nankai.doctor.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.healthy.nankai.doctor.app.ui.mine.MineScreensTest;
import com.jd.healthy.nankai.doctor.testing.TestServers;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Certification: hospital and department are chosen, fields are checked before a post, and the outcome screens lead on. */
@RunWith(RobolectricTestRunner.class)
public class CertifyScreensTest {
    @Rule public final ApiServerRule server = new ApiServerRule("doctor");

    @Before
    public void setUp() throws Exception {
        // Each test starts from a signed-in account, since every server call below carries
        // pin=doctor.
        TestServers.signInDoctor("doctor");
    }

    @After
    public void tearDown() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again in the next test
    }

    /**
     * Sets the text directly, with no key events, so any text watchers on the field run just as
     * they would for typed input.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Lays the list out and taps its row at position. */
    private static void tapRow(RecyclerView list, int position) {
        // A RecyclerView binds no rows until it is measured and laid out; without these two calls
        // findViewHolderForAdapterPosition would return null and the click would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Step one's details, as CertifyStep1 saves them before the picture steps. */
    private void step1Saved() throws Exception {
        // Posts form-encoded fields straight to the server, skipping the step one screen, so the
        // picture steps find a saved base record; the 200 check stops the test if the save was
        // refused.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/is/dotor/base/save").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("pin=doctor&name=张三&idCard=11010519491231002X".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    /** A first submit: step one with hospital and title, then the qualification pictures. */
    private void firstSubmit() throws Exception {
        // Two posts in order: the base details including hospital 7 and title 2, then the three
        // picture fields, each set to a placeholder value.
        for (String[] call : new String[][] {{"base/save", "name=张三&idCard=11010519491231002X&sex=1&hospitalId=7&hospitalName=南开医院&titleId=2&titleName=副主任医师"},
                {"img/save", "idCardImgs=a&qualificationsImgs=a&titleImgs=a"}}) {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/is/dotor/" + call[0]).openConnection();
            c.setDoOutput(true);
            // The pin is put in front of each call's own fields, so both posts land on the
            // signed-in account.
            c.getOutputStream().write(("pin=doctor&" + call[1]).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            assertEquals(200, c.getResponseCode());
        }
    }

    @Test
    public void homeShowsAFirstSubmitInAuditAndARefusedOneRefillsStepOne() throws Exception {
        firstSubmit();
        com.jd.healthy.nankai.doctor.app.DoctorHelperApplication.getApp().startAppServices();
        com.jd.healthy.nankai.doctor.app.MainActivity main = Robolectric.buildActivity(com.jd.healthy.nankai.doctor.app.MainActivity.class).setup().get();
        TextView state = main.findViewById(R.id.doc_state_tips_title);
        // Waits for both the state helper and the home label, because the state comes from the
        // server asynchronously and the label is set only after it arrives.
        waitUntil(() -> DocStateHelper.getState() == DocState.ING_NOT_NOT.index && "请完成入驻".contentEquals(state.getText()));
        assertEquals("请完成入驻", state.getText().toString()); // not yet open for inquiries; online practice offered
        assertEquals("在线执医", ((TextView) main.findViewById(R.id.doc_state_tips_left_btn)).getText().toString());

        // Refusing the audit after the first submit is what makes step one reload the stored
        // record instead of opening blank.
        server.data.auditCertification(false, "执业证书不清晰");
        CertifyStep1 again = Robolectric.setupActivity(CertifyStep1.class);
        // The hospital name is the last field filled from the server, so waiting on it means the
        // other fields can be read.
        waitUntil(() -> "南开医院".contentEquals(((TextView) again.findViewById(R.id.tv_hospital_name)).getText()));
        assertEquals("张三", ((EditText) again.findViewById(R.id.certify_step1_name)).getText().toString());
        assertEquals("南开医院", ((TextView) again.findViewById(R.id.tv_hospital_name)).getText().toString());
        // collectEntity reads the panel's current inputs back into an entity; the ids 7 and 2 and
        // sex 1 are the values firstSubmit posted.
        assertEquals(7, again.panel.collectEntity().hospitalId);
        assertEquals(2, again.panel.collectEntity().titleId);
        assertEquals(1, again.panel.collectEntity().sex);
    }

    private static void pick(Activity a, int id) throws Exception {
        View v = a.findViewById(id);
        // An image grid is tapped through its add tile, and any other view is tapped as it is;
        // either way the view goes to MineScreensTest.pick.
        MineScreensTest.pick(a, v instanceof ImgContainerGridLayout ? MineScreensTest.addTile(a, id) : v);
    }

    @Test
    public void step2TakesEveryPictureThenUploadsAndSubmitsThem() throws Exception {
        step1Saved();
        CertifyStep2 a = Robolectric.setupActivity(CertifyStep2.class);
        String loaded = a.getString(R.string.certify_step_title);
        // The title text changes to the loaded string only once the screen's data has arrived, so
        // picking before that could race the load.
        waitUntil(() -> loaded.contentEquals(a.title.getText()));
        // Two ID card sides and two certificate grids are filled first, and the title certificate
        // is held back to show that the button is gated on it.
        for (int id : new int[]{R.id.certify_step2_idcard_item1, R.id.certify_step2_idcard_item2,
                R.id.certify_step2_1_container, R.id.certify_step2_2_container}) {
            pick(a, id);
        }
        assertFalse(a.nextBtn.isEnabled()); // no title certificate yet
        pick(a, R.id.certify_step2_3_container);
        assertTrue(a.nextBtn.isEnabled());
        a.nextBtn.performClick();
        waitUntil(a::isFinishing);
        assertEquals(CertifyPostSuccessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        String saved = MineScreensTest.get(server, "/is/dotor/qualification?pin=doctor");
        // (?s) lets the dots cross line breaks; the record must show status 1 and two uploaded ID
        // card paths of the form jfs/<digits>.jpg.
        assertTrue(saved, saved.matches("(?s).*\"qualificationStatus\":1,.*\"idCardImgs\":\"jfs/\\d+\\.jpg,jfs/\\d+\\.jpg\".*"));
        // Refused by the audit, the step opens with the stored pictures and posts them again as they are.
        server.data.auditCertification(false, "执业证书不清晰");
        CertifyStep2 again = Robolectric.setupActivity(CertifyStep2.class);
        waitUntil(() -> "执业证书不清晰".contentEquals(again.tips.getText()));
        assertTrue(again.nextBtn.isEnabled());
        again.nextBtn.performClick();
        waitUntil(again::isFinishing);
        // The pattern captures from "idCardImgs" through the closing quote of "titleImgs", and
        // replacing with $1 reduces each record to that span. For example,
        // {"s":1,"idCardImgs":"jfs/1.jpg","titleImgs":"jfs/2.jpg","x":0} becomes
        // "idCardImgs":"jfs/1.jpg","titleImgs":"jfs/2.jpg".
        String imgs = "(?s).*(\"idCardImgs\".*\"titleImgs\":\"[^\"]*\").*", resaved = MineScreensTest.get(server, "/is/dotor/qualification?pin=doctor");
        assertTrue(resaved.contains("\"qualificationStatus\":1,"));
        // Comparing only the picture span shows the resubmit posted the same stored paths, while
        // other fields such as status may differ.
        assertEquals(saved.replaceAll(imgs, "$1"), resaved.replaceAll(imgs, "$1"));
    }

    @Test
    public void licenseUploadsItsPictureAndSubmits() throws Exception {
        step1Saved();
        CertifyLicense a = Robolectric.setupActivity(CertifyLicense.class);
        String loaded = a.getString(R.string.certify_step_title);
        waitUntil(() -> loaded.contentEquals(a.title.getText()));
        // The licence screen has one required picture; the button stays disabled until it is
        // picked.
        assertFalse(a.nextBtn.isEnabled());
        pick(a, R.id.certify_step2_2_container);
        assertTrue(a.nextBtn.isEnabled());
        a.nextBtn.performClick();
        waitUntil(a::isFinishing);
        assertEquals(CertifyPostSuccessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        String saved = MineScreensTest.get(server, "/is/dotor/qualification?pin=doctor");
        assertTrue(saved, saved.matches("(?s).*\"practiceImgs\":\"jfs/\\d+\\.jpg\".*"));
        // Cuts the record down to a server path. For example, ..."practiceImgs":"jfs/42.jpg"...
        // becomes /jfs/42.jpg, which is then fetched to prove the upload stored a non-empty file.
        String file = saved.replaceAll("(?s).*\"practiceImgs\":\"(jfs/\\d+\\.jpg)\".*", "/$1");
        assertTrue(MineScreensTest.get(server, file).length() > 0);
    }

    @Test
    public void onlineUploadsIdCardQualificationAndTitlePicturesAndSubmits() throws Exception {
        CertifyOnline a = Robolectric.setupActivity(CertifyOnline.class);
        String next = a.getString(R.string.next);
        // The button text and the two ID card paths both wait on the screen's load, so the picks
        // below find the slots ready.
        waitUntil(() -> next.contentEquals(a.nextBtn.getText()) && a.panel.getIdCardPaths().size() == 2);
        for (int id : new int[]{R.id.certify_step2_idcard_item1, R.id.certify_step2_idcard_item2, R.id.certify_step2_1_container}) {
            pick(a, id);
        }
        assertFalse(a.nextBtn.isEnabled()); // no title certificate yet
        pick(a, R.id.certify_step2_3_container);
        assertTrue(a.nextBtn.isEnabled());
        a.nextBtn.performClick();
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // it.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("WebViewActivity"));
        String saved = MineScreensTest.get(server, "/is/dotor/practice?pin=doctor");
        // The online record must still show practiceStatus 0 after the submit, with one uploaded
        // title picture.
        assertTrue(saved, saved.matches("(?s).*\"practiceStatus\":0,.*\"titleImgs\":\"jfs/\\d+\\.jpg\".*"));
    }

    @Test
    public void step1RefusesAWrongField() {
        CertifyStep1 a = Robolectric.setupActivity(CertifyStep1.class);
        // One character fails the name check, so the first toast comes from the name rule.
        type(a, R.id.certify_step1_name, "张");
        // The checks run in order name, ID card, number; each call below fixes the field that
        // failed before, so the next rule is the one reached.
        a.postStep1();
        assertEquals("姓名字数需在2~10个汉字以内", ShadowToast.getTextOfLatestToast());
        type(a, R.id.certify_step1_name, "张三");
        // Seventeen characters is refused, and the eighteen-character value typed next passes.
        type(a, R.id.certify_step1_idcard, "11010519491231002");
        a.postStep1();
        assertEquals("请输入正确身份证号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.certify_step1_idcard, "11010519491231002X");
        // Thirteen digits is one below the range the toast states.
        type(a, R.id.et_bianhao, "1234567890123");
        a.postStep1();
        assertEquals("医师职业证书编号字数为14~17位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void step1TitlePickerClosesWhenTheScreenIsRecreated() {
        ActivityController<CertifyStep1> controller = Robolectric.buildActivity(CertifyStep1.class).setup();
        FragmentManager fm = controller.get().getFragmentManager();
        // Clicks again on each poll, because the picker opens only after the titles have loaded;
        // executePendingTransactions makes the added fragment findable at once.
        assertTrue(waitUntil(() -> { // the picker opens once the titles have loaded
            controller.get().findViewById(R.id.zhichen_container).performClick();
            fm.executePendingTransactions();
            return fm.findFragmentByTag("zhicheng") != null;
        }));
        // recreate builds a new activity instance, so the lookup below goes to that instance's
        // fragment manager, not the old one.
        controller.recreate();
        // Runs anything the new instance posted during creation before checking that the tagged
        // picker is gone.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(controller.get().getFragmentManager().findFragmentByTag("zhicheng"));
    }

    @Test
    public void aRefusedDoctorSeesWhyAndMayPostAgain() {
        CertifyFailedRepostActivity a = Robolectric.setupActivity(CertifyFailedRepostActivity.class);
        DocCerInfoEntity refused = new DocCerInfoEntity();
        // Status 3 is the value this test uses for a refused qualification; the entity is passed
        // in directly, with no server call.
        refused.qualificationStatus = 3;
        refused.examineContent = "执业证书不清晰";
        a.showQualificationStatus(refused);
        assertEquals(a.getString(R.string.certify_failed_title), a.title.getText().toString());
        assertEquals("执业证书不清晰", a.tips.getText().toString());
        assertEquals(View.VISIBLE, a.end.getVisibility());
    }

    @Test
    public void searchHospitalFindsAndReturnsAHospital() throws Exception {
        SearchHospitalActivity a = Robolectric.setupActivity(SearchHospitalActivity.class);
        // The server's hospital list has exactly one match for this query, which the count check
        // relies on.
        a.setQuery("南开");
        RecyclerView list = a.findViewById(R.id.search_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, 0);
        // Tapping a row finishes the search with RESULT_OK and the hospital name in the "name"
        // extra.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("南开医院", shadowOf(a).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void departmentChooseReturnsBothLevels() throws Exception {
        DepartmentChooseActivity a = Robolectric.setupActivity(DepartmentChooseActivity.class);
        RecyclerView level2 = a.findViewById(R.id.department2);
        waitUntil(() -> level2.getAdapter().getItemCount() > 0);
        // The second-level list starts with the first top-level department's three children.
        assertEquals(3, level2.getAdapter().getItemCount());
        // Calls the top-level listener with the second tab view as if tapped; the second-level
        // list then holds that department's two children.
        a.department1.onClick(a.departmentLayout.getChildAt(1));
        assertEquals(2, level2.getAdapter().getItemCount());
        // Row 1 is the second child; the result intent carries both chosen levels as serialized
        // entities.
        tapRow(level2, 1);
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("外科", ((DepartmentHitDTOEntity) result.getSerializableExtra(DepartmentChooseActivity.KEY_PICKED_LEVEL_1)).thirdDepartName);
        assertEquals("骨科", ((DepartmentHitDTOEntity) result.getSerializableExtra(DepartmentChooseActivity.KEY_PICKED_LEVEL_2)).thirdDepartName);
    }

    @Test
    public void postSuccessLeadsToTheMissingService() {
        // The state is set before the screen is built, since the tip asserted below is chosen from
        // it.
        DocStateHelper.updateState(DocState.DONE_DONE_NOT.index);
        Intent i = new Intent().putExtra(CertifyPostSuccessActivity.SUBMIT_TYPE_KEY, CertifyPostSuccessActivity.TYPE_CERTIFY);
        CertifyPostSuccessActivity a = Robolectric.buildActivity(CertifyPostSuccessActivity.class, i).setup().get();
        TextView tip = a.findViewById(R.id.certify_post_success_tip_tv);
        assertEquals(a.getString(R.string.app_certify_post_success_no_service_tip), tip.getText().toString());
        a.findViewById(R.id.certify_post_success_online_certify).performClick();
        assertTrue(a.isFinishing());
        assertTrue(shadowOf(a).getNextStartedActivity() != null);
    }

    @Test
    public void successPopChecksThePriceAndSaves() throws Exception {
        DocStateHelper.updateState(DocState.DONE_DONE_NOT.index); // the pop follows a passed certification
        CertifySuccessPopActivity a = Robolectric.setupActivity(CertifySuccessPopActivity.class);
        type(a, R.id.mine_edit_goodat_goodat, "高血压与糖尿病的长期管理");
        type(a, R.id.mine_edit_goodat_des, "从医二十年，擅长慢病管理");
        // 0.99 is below the 1.00 floor stated in the toast.
        type(a, R.id.mine_set_price, "0.99");
        a.onPost();
        assertEquals("问诊价格范围需在¥1.00 - ¥600.00之内", ShadowToast.getTextOfLatestToast());
        // An empty price leaves the post button disabled instead of raising a toast.
        type(a, R.id.mine_set_price, "");
        assertFalse(a.postBtn.isEnabled());
        // 88.50 lies inside the range, so the post goes to the server and its toast is awaited.
        type(a, R.id.mine_set_price, "88.50");
        a.onPost();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("WebViewActivity"));
    }

    @Test
    public void adeptIsSavedAndTheLicenseStepOpens() throws Exception {
        CertifyAdept a = Robolectric.setupActivity(CertifyAdept.class);
        String loaded = a.getString(R.string.certify_step_title);
        waitUntil(() -> loaded.contentEquals(a.title.getText()));
        // A one-character speciality fails the length rule, whose toast is formatted with 10.
        type(a, R.id.mine_edit_goodat_goodat, "短");
        type(a, R.id.mine_edit_goodat_des, "从医二十年，擅长慢病管理");
        a.postStep2();
        assertEquals(a.getString(R.string.app_goodAt_input_length_tip, 10), ShadowToast.getTextOfLatestToast());
        type(a, R.id.mine_edit_goodat_goodat, "高血压与糖尿病的长期管理");
        a.postStep2();
        // A valid post finishes this screen and opens the licence step next.
        waitUntil(a::isFinishing);
        assertEquals(CertifyLicense.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewDoctorOpensABlankStepOneFromHomeAndFindsItsHospital() throws Exception {
        com.jd.healthy.nankai.doctor.app.DoctorHelperApplication.getApp().startAppServices();
        com.jd.healthy.nankai.doctor.app.MainActivity main = Robolectric.buildActivity(com.jd.healthy.nankai.doctor.app.MainActivity.class).setup().get();
        TextView go = main.findViewById(R.id.doc_state_tips_btn);
        // A fresh account has no record, so the home state settles on NOT_NOT_NOT and the button
        // asks for certification.
        assertTrue(waitUntil(() -> DocStateHelper.getState() == DocState.NOT_NOT_NOT.index && "去认证".contentEquals(go.getText())));
        go.performClick();
        // Step one is built from the intent home started, so it receives whatever extras home
        // attached.
        CertifyStep1 a = Robolectric.buildActivity(CertifyStep1.class, TestServers.started(main, CertifyStep1.class)).setup().get();
        String loaded = a.getString(R.string.certify_step_title);
        // Waits until the title has loaded and the latest dialog is closed, so step one's load is
        // done before its button is checked.
        assertTrue(waitUntil(() -> loaded.contentEquals(a.title.getText()) && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(a.next.isEnabled()); // no record yet: nothing counts as filled

        a.findViewById(R.id.container_hospital_name).performClick();
        Intent toSearch = TestServers.started(a, SearchHospitalActivity.class);
        SearchHospitalActivity search = Robolectric.buildActivity(SearchHospitalActivity.class, toSearch).setup().get();
        search.setQuery("南开");
        RecyclerView found = search.findViewById(R.id.search_list);
        assertTrue(waitUntil(() -> found.getChildCount() == 1)); // drawn, not only held by the adapter
        found.getChildAt(0).performClick();
        // Hands the search screen's result to step one, as the system would on its return.
        shadowOf(a).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("南开医院", ((TextView) a.findViewById(R.id.tv_hospital_name)).getText().toString());
        // A hospital alone does not fill step one, so next stays disabled.
        assertFalse(a.next.isEnabled());
    }

    @Test
    public void aRefusedFirstSubmitIsOfferedItsResubmitOnHome() throws Exception {
        firstSubmit();
        server.data.auditCertification(false, "执业证书不清晰");
        com.jd.healthy.nankai.doctor.app.DoctorHelperApplication.getApp().startAppServices();
        com.jd.healthy.nankai.doctor.app.MainActivity main = Robolectric.buildActivity(com.jd.healthy.nankai.doctor.app.MainActivity.class).setup().get();
        TextView go = main.findViewById(R.id.doc_state_tips_btn);
        // With the first submit refused, home's button changes to the resubmit label once the
        // state arrives.
        assertTrue(waitUntil(() -> "重新提交".contentEquals(go.getText())));
        assertEquals("请修改材料重新提交", ((TextView) main.findViewById(R.id.doc_state_tips_subtitle)).getText().toString());
        go.performClick();
        // started returning non-null shows home opened the failed-repost screen.
        assertTrue(TestServers.started(main, CertifyFailedRepostActivity.class) != null);
    }
}
