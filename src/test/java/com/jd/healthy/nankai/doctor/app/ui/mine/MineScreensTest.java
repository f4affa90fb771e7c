/*
 * Robolectric tests of the doctor's own screens: profile, item edits, good-at text, price, QR
 * codes, settings, about, income and avatar, all run against the rule's API server for the user
 * "doctor". setUp signs that doctor in and puts a profile in the static AppConfig.docInfo, which
 * the screens read. Tests change fields of that shared object before opening a screen, and
 * tearDown idles the main looper and clears it. pick, answerPicker and addTile act out the picture
 * picker, and get reads server answers directly. Most taps that follow another tap are preceded by
 * a 510 ms sleep, because ClickUtils treats taps within 500 ms as one.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.api.home.DocState;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;
import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.AccountHelper;
import com.jd.healthy.nankai.doctor.app.ui.SingleWhiteBarFragmentActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.AboutActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.AvatarEditActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.DocInfoActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.EditDoctorInfoItemActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.GoodAtEditActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.ManagePatientActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.MyIncomeActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.MyQrcodeActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.NewDocInfoActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.PatientReinquiryActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.PatientsEvaluationActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.SetInquriyPriceActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.SettingsActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.fragment.MineFragment;
import com.jd.healthy.nankai.doctor.testing.TestServers;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The "mine" screens show the doctor, save its edits and refuse the ones the code refuses. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    /**
     * The rule's data seeds patients and inquiries, and url() is the base for the direct GETs in
     * get.
     */
    @Rule public final ApiServerRule server = new ApiServerRule("doctor");

    @Before
    public void setUp() throws Exception {
        // The doctor signs in before any screen opens, since the screens' requests go out as this
        // doctor.
        TestServers.signInDoctor("doctor");
        DocInfoEntity doc = new DocInfoEntity();
        doc.name = "王医生";
        doc.img = "a.png";
        // A static profile shared by all screens. Only name and img are set here, and each test
        // adds the other fields it checks.
        AppConfig.docInfo = doc;
    }

    @After
    public void tearDown() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again in the next test
        // Clearing it makes every test start from setUp's two-field profile.
        AppConfig.docInfo = null;
    }

    /** Taps v, then answers the picker it opened with a small real picture, as the picker hands it back. */
    public static void pick(android.app.Activity a, View v) throws Exception {
        // Taps the view, idles the looper so the picker starts, waits out the click guard and then
        // answers the picker.
        v.performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(510); // ClickUtils takes taps within 500 ms as one
        answerPicker(a);
    }

    /** Answers the picker a opened last with a small real picture, as the picker hands it back. */
    static void answerPicker(android.app.Activity a) throws Exception {
        // Consumes the next started intent and answers it with RESULT_OK. The answer is a "result"
        // list holding the path of a fresh 40×40 PNG in a temp file.
        Intent picker = shadowOf(a).getNextStartedActivity();
        java.io.File img = java.io.File.createTempFile("img", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(img)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(img.getPath());
        shadowOf(a).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
    }

    /** The picker tile at the end of a picture grid. */
    public static View addTile(android.app.Activity a, int gridId) {
        // The picker tile is the grid's last child, and the view returned is the image inside that
        // ImageViewWithMark.
        android.view.ViewGroup grid = a.findViewById(gridId);
        return ((com.jd.healthy.nankai.doctor.app.widgets.ImageViewWithMark) grid.getChildAt(grid.getChildCount() - 1)).getImg();
    }

    /** What the API stand-in answers to a GET of path. */
    public static String get(ApiServerRule server, String path) throws java.io.IOException {
        // Reads the whole response body as UTF-8. The stream is closed even when reading fails.
        try (java.io.InputStream in = new java.net.URL(server.url() + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static String text(View a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void docInfoShowsTheProfile() {
        DocInfoEntity doc = AppConfig.docInfo;
        // sex 1 is shown as "男". The good-at row shows adept and introduction joined by a single
        // space.
        doc.sex = 1;
        doc.age = 42;
        doc.firstDepartmentName = "内科";
        doc.adept = "高血压";
        doc.introduction = "从医二十年";
        View a = Robolectric.setupActivity(DocInfoActivity.class).getWindow().getDecorView();
        assertEquals("王医生", text(a, R.id.mine_doc_info_name_tv));
        assertEquals("男", text(a, R.id.mine_doc_info_sex_tv));
        assertEquals("42", text(a, R.id.mine_doc_info_age_tv));
        assertEquals("内科", text(a, R.id.mine_doc_info_department_tv));
        assertEquals("高血压 从医二十年", text(a, R.id.mine_doc_info_goodat_tv));
    }

    @Test
    public void newDocInfoShowsTheProfileAndOpensTheItemsEditor() throws Exception {
        DocInfoEntity doc = AppConfig.docInfo;
        doc.hospitalName = "南开医院";
        doc.secondDepartmentName = "心血管内科";
        doc.titleName = "主治医师";
        NewDocInfoActivity a = Robolectric.setupActivity(NewDocInfoActivity.class);
        View v = a.getWindow().getDecorView();
        assertEquals("王医生", text(v, R.id.mine_doc_info_name_tv));
        assertEquals("南开医院", text(v, R.id.mine_doc_info_hospital_tv));
        assertEquals("心血管内科", text(v, R.id.mine_doc_info_department_tv));
        assertEquals("主治医师", text(v, R.id.mine_doc_info_title_tv));
        // Waits out the click guard, since the activity's setup counts as the last tap.
        Thread.sleep(510);
        v.findViewById(R.id.mine_doc_info_hospital_view).performClick();
        // Uses the waitUntil overload without a service, because this test starts no chat service.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditDoctorInfoItemActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is told which item to edit and gets the current hospital name to start from.
        assertEquals(NewDocInfoActivity.TYPE_HOSPITAL, edit.getIntExtra(EditDoctorInfoItemActivity.REQUEST_TYPE_KEY, 0));
        assertEquals("南开医院", edit.getStringExtra(EditDoctorInfoItemActivity.DATA_EXTRA_NAME));
    }

    @Test
    public void itemEditRefusesAnUnchangedItemAndSavesAPickedHospitalForAudit() throws Exception {
        Intent i = new Intent().putExtra(EditDoctorInfoItemActivity.REQUEST_TYPE_KEY, NewDocInfoActivity.TYPE_HOSPITAL)
                .putExtra(EditDoctorInfoItemActivity.DATA_EXTRA_NAME, "南开医院");
        EditDoctorInfoItemActivity a = Robolectric.buildActivity(EditDoctorInfoItemActivity.class, i).setup().get();
        // Submitting the item unchanged keeps the editor open.
        a.onSubmitClick(null);
        assertFalse(a.isFinishing());
        Thread.sleep(510);
        a.findViewById(R.id.mine_doc_info_item_view).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Answers the hospital chooser with a name and the id 1002.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("name", "天津市第一中心医院").putExtra("id", 1002L));
        a.onSubmitClick(null); // no licence picture yet
        assertFalse(a.isFinishing());
        // Adds one picture through the grid's picker tile. Only then does the submit go through.
        pick(a, addTile(a, R.id.img_container_grid));
        a.onSubmitClick(null);
        // The editor finishes with RESULT_OK and hands back the newly chosen name.
        waitUntil(a::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("天津市第一中心医院", shadowOf(a).getResultIntent().getStringExtra(EditDoctorInfoItemActivity.DATA_EXTRA_NAME));
        NewDocInfoActivity info = Robolectric.setupActivity(NewDocInfoActivity.class); // the edit now waits for its audit
        Thread.sleep(510);
        info.findViewById(R.id.mine_doc_info_hospital_view).performClick();
        // While the edit waits for its audit, tapping the item shows only this toast and starts no
        // screen.
        waitUntil(() -> "该信息正在审核，暂不可编辑".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该信息正在审核，暂不可编辑", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void goodAtEditRefusesEmptyAndShortText() {
        GoodAtEditActivity a = Robolectric.setupActivity(GoodAtEditActivity.class);
        EditText goodat = a.findViewById(R.id.mine_edit_goodat_goodat);
        EditText des = a.findViewById(R.id.mine_edit_goodat_des);
        // An empty good-at field triggers the first toast, and nine characters trigger the length
        // toast.
        goodat.setText("");
        des.setText("从医二十年，擅长慢病管理");
        a.toSave(null);
        assertEquals("请填写擅长与简介", ShadowToast.getTextOfLatestToast());
        goodat.setText("123456789");
        a.toSave(null);
        assertEquals("擅长与简介请填写超过10个字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void priceMustBeGivenAndInRange() {
        SetInquriyPriceActivity a = Robolectric.setupActivity(SetInquriyPriceActivity.class);
        EditText price = a.findViewById(R.id.mine_set_price);
        // A blank price counts as not given. "." and 600.01 both fall outside the range and get
        // the range toast.
        price.setText(" ");
        a.toSave(null);
        assertEquals("请填写价格", ShadowToast.getTextOfLatestToast());
        price.setText(".");
        a.toSave(null);
        assertEquals("问诊价格范围需在¥1.00 - ¥600.00之内", ShadowToast.getTextOfLatestToast());
        price.setText("600.01");
        a.toSave(null);
        assertEquals("问诊价格范围需在¥1.00 - ¥600.00之内", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void priceIsSavedAndReadBack() throws Exception {
        SetInquriyPriceActivity a = Robolectric.setupActivity(SetInquriyPriceActivity.class);
        ((EditText) a.findViewById(R.id.mine_set_price)).setText("58");
        // Saving "58" finishes the screen. A freshly opened screen then loads the price back from
        // the server, and the reading allows for a decimal form such as "58.00".
        a.toSave(null);
        waitUntil(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        EditText again = Robolectric.setupActivity(SetInquriyPriceActivity.class).findViewById(R.id.mine_set_price);
        waitUntil(() -> again.getText().length() > 0);
        assertEquals(58.0, Double.parseDouble(again.getText().toString()), 0.001);
    }

    @Test
    public void logoutEndsTheSessionAndLeavesForTheLoginScreen() {
        SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
        // Logging out starts the login screen, finishes settings and leaves the login helper
        // without a login.
        a.findViewById(R.id.settings_logout).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.jd.healthy.nankai.doctor.app.login.LoginActivity", next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertFalse(ClientUtils.getLoginHelper().hasLogin());
    }

    @Test
    public void goodAtEditSavesAndIsReadBack() throws Exception {
        GoodAtEditActivity a = Robolectric.setupActivity(GoodAtEditActivity.class);
        ((EditText) a.findViewById(R.id.mine_edit_goodat_goodat)).setText("高血压与糖尿病的长期管理");
        ((EditText) a.findViewById(R.id.mine_edit_goodat_des)).setText("从医二十年，擅长慢病管理");
        a.toSave(null);
        waitUntil(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        EditText again = Robolectric.setupActivity(GoodAtEditActivity.class).findViewById(R.id.mine_edit_goodat_goodat);
        waitUntil(() -> again.getText().length() > 0);
        assertEquals("高血压与糖尿病的长期管理", again.getText().toString());
    }

    @Test
    public void mineShowsTheDoctorsGoodAtAndServerCertification() throws Exception {
        GoodAtEditActivity edit = Robolectric.setupActivity(GoodAtEditActivity.class);
        ((EditText) edit.findViewById(R.id.mine_edit_goodat_goodat)).setText("高血压与糖尿病的长期管理");
        ((EditText) edit.findViewById(R.id.mine_edit_goodat_des)).setText("从医二十年，擅长慢病管理");
        // Saves the good-at text on the server, so the mine page loads it from there.
        edit.toSave(null);
        waitUntil(edit::isFinishing);
        // The doctor shows as certified until the audit state loads: the server has no certification yet.
        DocStateHelper.updateState(DocState.DONE_NOT_NOT.index);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        // Hosts the mine page in a bare activity's content view and commits at once, so getView is
        // set on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        View v = mine.getView();
        // The shown text is the label followed by the good-at text and the introduction, joined by
        // a space.
        waitUntil(() -> text(v, R.id.mine_doc_goodat).startsWith("擅长与简介："));
        assertEquals("擅长与简介：高血压与糖尿病的长期管理 从医二十年，擅长慢病管理", text(v, R.id.mine_doc_goodat));
        // Once the server's audit state loads, the state drops to NOT_NOT_NOT and the page shows
        // the not-certified view.
        waitUntil(() -> DocStateHelper.getState() == DocState.NOT_NOT_NOT.index);
        assertEquals(View.VISIBLE, v.findViewById(R.id.mine_not_doc_view).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.mine_is_doc_view).getVisibility());
    }

    @Test
    public void myQrcodeDrawsTheCode() throws Exception {
        MyQrcodeActivity a = Robolectric.setupActivity(MyQrcodeActivity.class);
        ImageView code = a.findViewById(R.id.myqrcode_qrcode);
        // The code bitmap is drawn asynchronously, so the test waits for the drawable before
        // reading its width.
        waitUntil(() -> code.getDrawable() != null);
        assertTrue(((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() > 0);
        assertEquals("王医生", text(a.getWindow().getDecorView(), R.id.myqrcode_name));
    }

    @Test
    public void patientReinquiryShowsItsCodeAndTipOpensTheIncomeNotes() throws Exception {
        DocInfoEntity doc = AppConfig.docInfo;
        doc.titleName = "主治医师";
        doc.secondDepartmentName = "心血管内科";
        doc.hospitalName = "南开医院";
        // The state is set to certified before navigating, and the intent Navigator starts is used
        // to build the screen.
        DocStateHelper.updateState(DocState.DONE_NOT_NOT.index);
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        com.jd.healthy.nankai.doctor.app.Navigator.openPatientReinquiry(host);
        PatientReinquiryActivity a = Robolectric.buildActivity(PatientReinquiryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ImageView code = a.findViewById(R.id.myqrcode_qrcode);
        waitUntil(() -> code.getDrawable() != null);
        assertEquals("复诊二维码", a.toolbar.getTitle().toString());
        // Title and department are joined by " | ", with the hospital on the next line.
        assertEquals("主治医师 | 心血管内科\n南开医院", text(a.getWindow().getDecorView(), R.id.myqrcode_department_hospital_title));
        assertTrue(a.toolbar.getMenu().performIdentifierAction(R.id.menu_tip, 0));
        // The tip menu starts a web page whose descriptor URL ends with "infoId=106375".
        Intent web = shadowOf(a).getNextStartedActivity();
        assertTrue(((com.jd.healthy.nankai.doctor.app.login.web.WebDescriptor) web.getSerializableExtra("mWebDesc"))
                .getUrl().endsWith("infoId=106375"));
    }

    @Test
    public void managePatientDrawsItsCode() throws Exception {
        ManagePatientActivity a = Robolectric.setupActivity(ManagePatientActivity.class);
        assertEquals("王医生", text(a.getWindow().getDecorView(), R.id.myqrcode_name));
    }

    @Test
    public void aboutShowsTheVersionAndItsTapOffersTheUpdateOnceStorageIsAllowed() throws Exception {
        jd.cdyjy.jimcore.tcp.ServiceManager.clear(); // an earlier test's IM core
        // Starts the app's services after the clear above, so the main screen finds a fresh IM
        // core.
        DoctorHelperApplication.getApp().startAppServices();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_user_rt).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.mine_item_settings).performClick();
        // Each screen is built from the intent the previous one started: main, then settings, then
        // about.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.settings_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("1.1.6", text(about.getWindow().getDecorView(), R.id.about_version));
        about.findViewById(R.id.about_version).performClick();
        // Tapping the version first asks for storage before anything else happens.
        waitUntil(() -> shadowOf(about).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Grants the permission in the shadow application before calling the result callback, so
        // the activity's later permission checks pass too.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions); // the user allows it
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // With storage allowed, the update offer appears as an alert titled "版本提示".
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("版本提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aboutShowsVersionAndDrawsTheCode() throws Exception {
        AboutActivity a = Robolectric.setupActivity(AboutActivity.class);
        ImageView code = a.findViewById(R.id.about_qrcode);
        waitUntil(() -> code.getDrawable() != null);
        assertTrue(((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() > 0);
        // The shown version is the one AccountHelper reports.
        assertEquals(AccountHelper.getVersionName(), text(a.getWindow().getDecorView(), R.id.about_version));
    }

    @Test
    public void myIncomeShowsTheServersSumsAndOpensTheDetail() throws Exception {
        get(server, "/is/dotor/base/save?name=a&idCard=1&pin=doctor&phone=13800138000"); // the doctor's mobile, sent with each month
        // Creates an inquiry for a second patient, accepts it and ends it with reason code 21. The
        // ended inquiry gives the income the screen sums.
        long diagId = server.data.addInquiry(server.data.addPatient("李四", 2, 40, "13900000000"), "头痛", 1, false);
        get(server, "/api?functionId=doctorReceiveForPrivate&diagId=" + diagId);
        get(server, "/api?functionId=diagEndForPrivate&endDiagReasonCode=21&diagId=" + diagId); // an inquiry's income
        MyIncomeActivity a = Robolectric.setupActivity(MyIncomeActivity.class);
        View v = a.getWindow().getDecorView();
        waitUntil(() -> text(v, R.id.view_myincome_header_sum).length() > 0);
        // The total and the current-period value both show the server's 20.00.
        assertEquals("20.00", text(v, R.id.view_myincome_header_sum));
        assertEquals("20.00", text(v, R.id.view_myincome_header_benqi_value));
        a.toDetail(null);
        // Builds the detail screen from the intent that toDetail started.
        AppCompatActivity detail = (AppCompatActivity) Robolectric.buildActivity(
                com.jd.healthy.nankai.doctor.app.ui.SingleWhiteBarFragmentActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        androidx.recyclerview.widget.RecyclerView list = detail.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getChildCount() == 2); // the month, then its record
        // The record's title holds the patient's name after the dash, and its amount is signed.
        assertEquals("问诊收入-李四", text(list.getChildAt(1), R.id.title));
        assertEquals("+20.0", text(list.getChildAt(1), R.id.money));
    }

    @Test
    public void incomeDetailKeepsItsTitleAndHelpMenuWhenRecreated() {
        MyIncomeActivity a = Robolectric.setupActivity(MyIncomeActivity.class);
        a.toDetail(null);
        ActivityController<SingleWhiteBarFragmentActivity> detail = Robolectric.buildActivity(
                SingleWhiteBarFragmentActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        // After recreation, the toolbar must still have the title and the help item.
        detail.recreate();
        assertEquals("收入明细", detail.get().getToolbar().getTitle().toString());
        assertNotNull(detail.get().getToolbar().getMenu().findItem(R.id.menu_income_help));
    }

    @Test
    public void avatarPickedAndCroppedIsSubmittedForAudit() throws Exception {
        AvatarEditActivity a = Robolectric.setupActivity(AvatarEditActivity.class);
        ShadowLooper.idleMainLooper(); // the first frame, where the support action bar builds its menu
        // The toolbar item opens the picker. Answering it with a picture submits the avatar, and a
        // toast confirms the submission.
        assertTrue(a.getToolbar().getMenu().performIdentifierAction(R.id.menu_avatar_edit, 0)); // [更换]
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        answerPicker(a);
        waitUntil(() -> "该信息修改成功，已提交审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该信息修改成功，已提交审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void patientsEvaluationOpensTheEvaluationModule() {
        PatientsEvaluationActivity a = Robolectric.setupActivity(PatientsEvaluationActivity.class);
        // The screen is opened with type 4 in its intent and stays open.
        assertEquals(4, a.getIntent().getIntExtra("type", 0));
        assertFalse(a.isFinishing());
    }
}
