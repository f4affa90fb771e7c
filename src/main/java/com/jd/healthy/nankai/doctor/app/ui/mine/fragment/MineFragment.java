/*
 * Profile tab that shows the doctor's card and menu entries, switching between a not-certified
 * view and a certified view. Each time the page is shown it starts the audit load, with this
 * fragment as the AuditCallback, and the doctor-info load; the audit callbacks write
 * qualificationStatus and DocStateHelper's shared state, then call bindDocInfo with the stored
 * docInfo so badges follow the new state. The two loads are independent, so bindDocInfo skips work
 * until doctor info exists. Many click handlers ignore fast double clicks through ClickUtils, open
 * a screen through Navigator and some log a PageStats event.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.Base.ErrrorCodeHelper;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.DocRepository;
import com.jd.healthy.nankai.doctor.app.api.home.DocState;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDoctorAuditInfo;
import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.dialog.CustomDialogs;
import com.jd.healthy.nankai.doctor.app.home.AuditCallback;
import com.jd.healthy.nankai.doctor.app.home.HomeAuditLoader;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.BaseToolbarFragment;
import com.jd.healthy.nankai.doctor.app.ui.view.DocStateCustomRelativeLayout;
import com.jd.healthy.nankai.doctor.app.util.ClickUtils;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;
import com.jd.healthy.nankai.doctor.app.widgets.CenterTitleToolbar;

import app.doctor.util.PageStats;
import app.image.ImageLoader;

import javax.inject.Inject;

public class MineFragment extends BaseToolbarFragment implements AuditCallback {

    @BindView(R.id.base_toolbar) CenterTitleToolbar toolbar;

    @BindView(R.id.mine_not_doc_view)
    View notDocView;

    @BindView(R.id.mine_is_doc_view)
    View isDocView;

    @BindView(R.id.mine_scroll_container)
    LinearLayout scrollContainer;

    @BindView(R.id.mine_doc_avatar)
    ImageView avatar;

    @BindView(R.id.mine_doc_name)
    TextView nameWithTitle;

    @BindView(R.id.mine_doc_goodat)
    TextView goodatTv;

    @BindView(R.id.mine_doc_cerity1_ic)
    View cerity1View;

    @BindView(R.id.mine_doc_cerity2_ic)
    View cerity2View;

    @BindView(R.id.mine_item_docinfo)
    View docinfoView;

    @BindView(R.id.mine_doc_state_tips)
    DocStateCustomRelativeLayout docStateTips;

    @Inject
    DocRepository docRepository;
    @Inject
    CertifyRepository certifyRepository;

    /**
     * -1 means no audit info or an unsupported operation; otherwise the audit's status, where only
     * 5 opens the bank-card page.
     */
    private int qualificationStatus;//审核状态

    /**
     * Last non-null info passed to bindDocInfo, kept so audit callbacks can rebind after the state
     * changes.
     */
    private DocInfoEntity docInfo;

    @Override
    protected int getTitleResId() {
        return R.string.picker_null;
    }

    @Override
    protected CenterTitleToolbar getToolbarView() {
        return toolbar;
    }

    @Override
    protected boolean isTrackingEnabled() {
        return true;
    }

    private void loadDoctorInfo(){
        // DocInfoSubscriber gets this fragment so the loaded info can be applied to it; the
        // subscription is registered through addSubscription.
        addSubscription(docRepository.getDoctorInfoByPinPri().subscribe(new DocInfoSubscriber(this)));
    }

    @Override
    protected void onPageShown() {
        // Both loads restart on every showing; they run independently, so either may finish first.
        onFinished();
        loadDoctorInfo();
    }

    @OnClick(R.id.mine_bankcard)
    public void onBankCard(){
        // Status 5 opens the bank-card page and logs an event; any other value, including -1 from
        // a missing audit, opens the certification flow instead.
        if (qualificationStatus == 5){
            Navigator.openMyBank(getActivity());
            PageStats.trackEvent(getActivity(), "Mine_My_Bank_Card");
        }else{
            Navigator.openMyBankCertify(getActivity());
        }
    }

    @OnClick(R.id.mine_comment)
    public void onComment(){
        if (ClickUtils.isFastDoubleClick()){
            return;
        }
        Navigator.openPatientsEvaluation(getActivity());
        PageStats.trackEvent(getActivity(), "Mine_Comment");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills docRepository and certifyRepository through the app component with an ApiModule
        // added; both loads read these fields.
        DoctorHelperApplication.getAppComponent()
                .addModule(new ApiModule())
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so the fragment framework attaches the returned view; ButterKnife
        // then binds the @BindView fields and @OnClick handlers to it.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.mine_is_doc_view)
    public void onDocInfoClick(){
        if (ClickUtils.isFastDoubleClick()){
            return;
        }
        Navigator.openNewDocInfo(getActivity());
    }

    @OnClick(R.id.mine_gotocertify_tv)
    public void onGotoCertify() {
        Navigator.openCertifyStep1(getActivity());
    }

    @OnClick(R.id.mine_jd_college)
    public void onJdLearn(){
        Navigator.openCollege(getActivity());
        PageStats.trackEvent(getActivity(), "Mine_JD_College");
    }

    @OnClick(R.id.mine_myincome)
    public void onMyIncomeClick(){
        if (ClickUtils.isFastDoubleClick()){
            return;
        }
        // Shows a cancelable content dialog rather than opening a screen.
        MaterialDialog dialog = CustomDialogs.createContentDialog(getContext(), getResources().getString(R.string.mine_myincome_dialog_content));
        dialog.setCancelable(true);
        dialog.show();
    }

    @OnClick(R.id.mine_prescription_manage)
    public void onMyPrescriptionManage(){
        if (ClickUtils.isFastDoubleClick()){
            return;
        }
        Navigator.openPrescriptionManage(getActivity());
    }

    @OnClick(R.id.mine_myqrcode)
    public void onMyQrcodeClick(){
        if (ClickUtils.isFastDoubleClick()){
            return;
        }
        Navigator.openMyQrcode(getActivity());
        PageStats.trackEvent(getActivity(), "Mine_My_Card");
    }

    @OnClick(R.id.mine_doc_name)
    public void onName(){
        Navigator.openNewDocInfo(getActivity());
    }

    @OnClick(R.id.mine_patient_reinquiry)
    public void onPatientReinquiry(){
        Navigator.openPatientReinquiry(getActivity());
        PageStats.trackEvent(getActivity(), "Mine_Patient_Reinquiry");
    }

    @OnClick(R.id.mine_privateservice)
    public void onPriceClick(){
        if (ClickUtils.isFastDoubleClick()){
            return;
        }
        Navigator.openPrivateService(getActivity());
    }

    @OnClick(R.id.mine_setting)
    public void onSettings(){
        if (ClickUtils.isFastDoubleClick()){
            return;
        }
        Navigator.openSettings(getActivity());
        PageStats.trackEvent(getActivity(), "Mine_Setting");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    void bindDocInfo(DocInfoEntity info){
        if (info==null) return;
        docInfo = info;
        // info.img goes through UriUtils.prependBaseUrl before the rounded load with radius
        // argument 50.
        ImageLoader.getInstance().loadRounded(getActivity(),avatar,UriUtils.prependBaseUrl(info.img),50);
        // The name is wrapped in b tags and rendered with Html.fromHtml; an empty titleName leaves
        // just a trailing space, e.g. name A with no title renders a bold A plus a space.
        String name = "<b>"+info.name+"</b>";
        String jobName = TextUtils.isEmpty(info.titleName)?"":info.titleName;
        nameWithTitle.setText(Html.fromHtml(name+" "+jobName));
        //认证状态改变
        int docState = DocStateHelper.getState();
        // Badge checks compare DocState index ranges, so they depend on the enum's index order:
        // the first badge and doc-info row show from DONE_NOT_NOT through DONE_FAILED_FAILED, the
        // second badge from DONE_DONE_NOT through DONE_DONE_FAILED.
        if(docState>=DocState.DONE_NOT_NOT.index && docState<=DocState.DONE_FAILED_FAILED.index){
            cerity1View.setVisibility(View.VISIBLE);
            docinfoView.setVisibility(View.VISIBLE);
        }else{
            cerity1View.setVisibility(View.GONE);
            docinfoView.setVisibility(View.GONE);
        }
        if(docState>=DocState.DONE_DONE_NOT.index && docState<=DocState.DONE_DONE_FAILED.index){
            cerity2View.setVisibility(View.VISIBLE);
        }else{
            cerity2View.setVisibility(View.GONE);
        }
        // An empty or null adept switches to a fixed prompt text; otherwise adept and introduction
        // are joined by a space after a label.
        if (!TextUtils.isEmpty(info.adept))
            goodatTv.setText("擅长与简介："+info.adept+" "+info.introduction);
        else
            goodatTv.setText("填写擅长与简介，让患者更好地了解你");

    }


    private void showDocStateTips(){
        // Only makes the tips view closable; callers decide its visibility.
        docStateTips.setClosable(true);
    }

    @OnClick(R.id.mine_doc_avatar)
    public void onAvatar(){
    }

    public void onInfoClick(View view){
        // Ignores the view and opens the login screen.
        Navigator.openLogin(getActivity());
    }

    private void initViews(View view){

    }

    @OnClick(R.id.mine_doc_goodat)
    public void onGoodAtClick(){
    }

    @Override
    public void onAuditLoaded(HomeDoctorAuditInfo o, Context context) {
        if(o==null){//null就是姆有认证信息
            // No audit info: status -1, state NOT_NOT_NOT and the not-certified view.
            qualificationStatus = -1;
            DocStateHelper.updateState(DocState.NOT_NOT_NOT.index);
            setDocViewVisible(false);
        }else{
            // shortValue narrows the status before it widens back to int.
            qualificationStatus = o.qualificationStatus.shortValue() ;
            // State is stored before being read back, so docState reflects this audit.
            DocStateHelper.updateState(DocStateHelper.convertState(o).index);
            int docState = DocStateHelper.getState();
            showDocStateTips();
            // States from ING_NOT_NOT upward show the certified view; lower states show the
            // not-certified view and hide the tips.
            if(docState>=DocState.ING_NOT_NOT.index){
                setDocViewVisible(true);
            }else{
                setDocViewVisible(false);
                docStateTips.setVisibility(View.GONE);
            }
        }
        // Rebinds so badges match the new state; does nothing while docInfo is still null.
        bindDocInfo(docInfo);

    }

    @Override
    public void onAuditError(String msg, Context context) {
        // Only these two codes are handled; any other error leaves the views and status as they
        // were.
        switch (ErrrorCodeHelper.convertCodeEnum(msg)){
            case UNSUPPORT_OPERATION:
                // Treated like missing audit info, except that showDocStateTips also runs.
                qualificationStatus = -1;
                DocStateHelper.updateState(DocState.NOT_NOT_NOT.index);
                showDocStateTips();
                setDocViewVisible(false);
                bindDocInfo(docInfo);
                break;
            case LOGIN_INFORMATION_EXPIRED:
                // An expired login shows a toast and then logs out to the login screen.
                ToastUtils.showToast(getActivity(), "登录信息过期，请重新登录。");
                Navigator.logoutToLogin(getActivity());
                break;
        }
    }

    @Override
    public void onFinished() {
        // Passes this fragment as the AuditCallback for the audit load.
        addSubscription(HomeAuditLoader.loadAuditInfo(certifyRepository, getActivity(), this));
    }

    /**
     * Exactly one of the two views is visible after each call.
     */
    private void setDocViewVisible(boolean visible){
        if (visible){
            notDocView.setVisibility(View.GONE);
            isDocView.setVisibility(View.VISIBLE);
        }else{
            notDocView.setVisibility(View.VISIBLE);
            isDocView.setVisibility(View.GONE);
        }
    }

    public void onLogoutClick(View view){
        // Exits login with a LoginErrorCallback that holds this fragment.
        ClientUtils.getLoginHelper().exitLogin(new LoginErrorCallback(this));
    }
}
