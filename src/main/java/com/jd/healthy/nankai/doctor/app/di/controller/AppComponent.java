/*
 * Declares the fragment-scoped Dagger subcomponent that ActivityComponent creates from an
 * ApiModule, and Dagger generates its implementation. Each void method taking one argument is a
 * members-injection method. The caller passes an instance it already built, and the generated code
 * assigns that object's @Inject fields and calls its @Inject methods, using ApiModule bindings
 * plus those inherited from the parent's BaseApiModule. Bindings marked @FragmentScope are created
 * once per AppComponent instance and shared by every object injected through it, so objects meant
 * to share them must be injected through the same instance.
 */
package com.jd.healthy.nankai.doctor.app.di.controller;

import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.data.InquireManager;
import com.jd.healthy.nankai.doctor.app.di.core.FragmentScope;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.LoginActivity;
import com.jd.healthy.nankai.doctor.app.login.web.WebViewActivity;
import com.jd.healthy.nankai.doctor.app.e.InquiryTransfer;
import com.jd.healthy.nankai.doctor.app.ui.AdActivity;
import com.jd.healthy.nankai.doctor.app.ui.BaseToolbarActivity;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;
import com.jd.healthy.nankai.doctor.app.ui.PortalActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyAdept;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyFailedRepostActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyLicense;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyOnline;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyStep1;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyStep2;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifySuccessPopActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.DepartmentChooseActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.SearchHospitalActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyAdeptPanel;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyLicensePanel;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyOnlinePanel;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyStep1Panel;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyStep2Panel;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.EditDoctorInfoItemPanel;
import com.jd.healthy.nankai.doctor.app.ui.home.fragment.HomeFragment;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.EditCommonUseActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.InquiryPrivateDetailActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.ManageReplyGroupsActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.QuickInquiryDetailActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.QuickInquiryListActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.ResponseSpeechActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.WelfareSendingActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment.ChattingCureRecordFragment;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment.ChattingDialogueFragment;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment.GuaHaoFragment;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment.RecentConversationListFragment;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.AboutActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.AvatarEditActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.BaseQrcodeActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.GoodAtEditActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.MyIncomeActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.MyQrcodeActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.NewDocInfoActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.ManagePatientActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.PatientReinquiryActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.SetInquriyPriceActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.fragment.MineFragment;
import com.jd.healthy.nankai.doctor.app.ui.mine.fragment.MyIncomeDetailInterFragment;
import com.jd.healthy.nankai.doctor.app.ui.mine.fragment.MyIncomeInterFragment;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionDetailActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.RpDetailActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.SearchRpActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.SearchRxActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.fragment.SinglePrescriptionListFragment;

import dagger.Subcomponent;
import jd.cdyjy.inquire.ui.BaseActivityHandleWithReason;
import jd.cdyjy.inquire.ui.BaseInquireListFragment;
import jd.cdyjy.inquire.ui.ChattingPanelQuickReplyFragment;
import jd.cdyjy.inquire.ui.FragmentChatting;
import jd.cdyjy.inquire.ui.FragmentCompleteInquire;
import jd.cdyjy.inquire.ui.FragmentInquirePages;
import jd.cdyjy.inquire.ui.FragmentInquiring;
import jd.cdyjy.inquire.ui.FragmentInquiryHistoryDetail;
import jd.cdyjy.inquire.ui.FragmentWaitingInquire;

/**
 * Dagger rejects a subcomponent whose scope matches an ancestor's, so this scope must stay
 * distinct from the parent's ActivityScope.
 */
@FragmentScope
@Subcomponent(modules = {ApiModule.class})
public interface AppComponent {
    // These overloads differ only by parameter type, so Java picks one from the argument's
    // compile-time type at the call site.
    void inject(MainActivity mainActivity);

    // Members injection works on any class, not only Android ones; the instance is constructed
    // elsewhere and only its members are filled in here.
    void inject(InquireManager inquireManager);

    // Dagger cannot write private fields, so every @Inject field of the argument's class must be
    // at least package-visible.
    void inject(InquiryTransfer inquiryTransfer);

    // Calling inject again on the same object reassigns its fields; scoped values come back
    // identical from one component, while unscoped ones are new objects.
    void inject(LoginActivity loginActivity);

    // Each dependency the argument's class requests must be bound by ApiModule or the parent, or
    // the build fails when Dagger generates the component.
    void inject(WebViewActivity webViewActivity);

    // Dagger also allows a members-injection method to return its argument type, but these return
    // void, so callers cannot chain on the result.
    void inject(AdActivity adActivity);

    // Dagger injects only the members visible through the declared parameter type, so a subclass
    // instance passed here gets none of the subclass's own @Inject members.
    void inject(BaseToolbarActivity baseToolbarActivity);

    // The same rule holds here: a subclass with extra @Inject members needs its own method rather
    // than relying on this one.
    void inject(BaseWhiteToolbarActivity baseWhiteToolbarActivity);

    /**
     * 注入入口页
     *
     * @param portalActivity 入口页
     */
    void inject(PortalActivity portalActivity);

    /**
     * 注入用户认证信息 - 擅长标签
     *
     * @param certifyAdept 擅长标签
     */
    void inject(CertifyAdept certifyAdept);

    /**
     * 注入用户认证信息 - 认证失败重新提交
     *
     * @param certifyFailedRepostActivity 认证失败重新提交控制器
     */
    void inject(CertifyFailedRepostActivity certifyFailedRepostActivity);

    /**
     * 注入用户认证信息 - 执业证信息
     *
     * @param certifyLicense 执业证信息控制器
     */
    void inject(CertifyLicense certifyLicense);

    /**
     * 注入用户认证信息 - 在线咨询服务
     *
     * @param certifyOnline 在线咨询服务控制器
     */
    void inject(CertifyOnline certifyOnline);

    /**
     * 注入用户认证信息 - 用户基本信息
     *
     * @param certifyStep1 用户基本信息控制器
     */
    void injectCertifyStep1(CertifyStep1 certifyStep1);

    /**
     * 注入用户认证信息 - 第二步
     *
     * @param certifyStep2 认证第二步控制器
     */
    void injectCertifyStep2(CertifyStep2 certifyStep2);

    /**
     * 注入认证成功页
     *
     * @param certifySuccessPopActivity 认证成功页
     */
    void inject(CertifySuccessPopActivity certifySuccessPopActivity);

    /**
     * 注入选择科室页面
     *
     * @param departmentChooseActivity 选择科室页面控制器
     */
    void inject(DepartmentChooseActivity departmentChooseActivity);

    /**
     * 注入搜索医院页面
     */
    void inject(SearchHospitalActivity searchHospitalActivity);

    /**
     * 注入用户认证信息 - 用户擅长标签
     *
     * @param certifyAdeptPanel 用户擅长标签
     */
    void inject(CertifyAdeptPanel certifyAdeptPanel);

    /**
     * 注入 - 用户认证信息 - 执业证信息
     *
     * @param certifyLicensePanel 执业证信息
     */
    void inject(CertifyLicensePanel certifyLicensePanel);

    /**
     * 注入用户认证信息 - 在线咨询服务
     *
     * @param certifyOnlinePanel 在线咨询服务
     */
    void inject(CertifyOnlinePanel certifyOnlinePanel);

    /**
     * 注入用户认证信息 - 基本信息
     *
     * @param certifyStep1Panel 基本信息
     */
    void injectCertifyStep1Panel(CertifyStep1Panel certifyStep1Panel);

    /**
     * 注入用户认证信息 - 第二步
     *
     * @param certifyStep2Panel 认证第二步
     */
    void injectCertifyStep2Panel(CertifyStep2Panel certifyStep2Panel);

    /**
     * 注入一个可编辑的信息条
     */
    void inject(EditDoctorInfoItemPanel infoItemPanel);

    /**
     * 注入主页
     *
     * @param homeFragment 主页
     */
    void inject(HomeFragment homeFragment);

    /**
     * 常用语编辑页
     *
     * @param editCommonUseActivity 常用语编辑页
     */
    void inject(EditCommonUseActivity editCommonUseActivity);

    /**
     * 一对一咨询详情页面
     *
     * @param inquiryPrivateDetailActivity 一对一咨询详情页面
     */
    void inject(InquiryPrivateDetailActivity inquiryPrivateDetailActivity);

    /**
     * 回复分组管理页
     *
     * @param manageReplyGroupsActivity 回复分组管理页
     */
    void inject(ManageReplyGroupsActivity manageReplyGroupsActivity);

    /**
     * 快速问诊详情页面
     *
     * @param quickInquiryDetailActivity 快速问诊详情页面
     */
    void inject(QuickInquiryDetailActivity quickInquiryDetailActivity);

    /**
     * 快速问诊列表
     *
     * @param quickInquiryListActivity 快速问诊列表
     */
    void inject(QuickInquiryListActivity quickInquiryListActivity);

    /**
     * 接听语音页面
     *
     * @param responseSpeechActivity 接听语音页面
     */
    void inject(ResponseSpeechActivity responseSpeechActivity);

    /**
     * 发送福利
     *
     * @param welfareSendingActivity 发送福利
     */
    void inject(WelfareSendingActivity welfareSendingActivity);

    /**
     * 诊疗记录列表
     *
     * @param fragment 诊疗记录列表，fragment
     */
    void inject(ChattingCureRecordFragment fragment);

    /**
     * 聊天对话界面
     *
     * @param chattingDialogueFragment 聊天对话界面
     */
    void inject(ChattingDialogueFragment chattingDialogueFragment);

    /**
     * 挂号数据列表Fragment
     *
     * @param guaHaoFragment 挂号数据列表Fragment
     */
    void inject(GuaHaoFragment guaHaoFragment);

    /**
     * 会话列表界面
     *
     * @param recentConversationListFragment 会话列表界面
     */
    void inject(RecentConversationListFragment recentConversationListFragment);

    /**
     * 关于page
     *
     * @param aboutActivity 关于page
     */
    void inject(AboutActivity aboutActivity);

    /**
     * 头像编辑
     *
     * @param avatarEditActivity 头像编辑
     */
    void inject(AvatarEditActivity avatarEditActivity);

    /**
     * 二维码页面基类
     *
     * @param baseQrcodeActivity 二维码页面基类
     */
    void inject(BaseQrcodeActivity baseQrcodeActivity);

    /**
     * 编辑擅长
     *
     * @param goodAtEditActivity 编辑擅长
     */
    void inject(GoodAtEditActivity goodAtEditActivity);

    /**
     * 我的收入界面
     *
     * @param myIncomeActivity 我的收入界面
     */
    void inject(MyIncomeActivity myIncomeActivity);

    /**
     * 个人二维码页面
     *
     * @param myQrcodeActivity 个人二维码页面
     */
    void inject(MyQrcodeActivity myQrcodeActivity);

    /**
     * 医生信息页面
     *
     * @param newDocInfoActivity 医生信息页面
     */
    void inject(NewDocInfoActivity newDocInfoActivity);

    /**
     * 患者复诊页面
     *
     * @param patientReinquiryActivity 患者复诊页面
     */
    void inject(PatientReinquiryActivity patientReinquiryActivity);

    // Exposing a new class to injection means adding a method like this and calling it from that
    // class; the modules change only if the class requests a type nothing binds yet.
    void inject(ManagePatientActivity managePatientActivity);

    /**
     * 设置问诊价格界面
     */
    void inject(SetInquriyPriceActivity setInquriyPriceActivity);

    /**
     * 我的fragment
     *
     * @param mineFragment 我的fragment
     */
    void inject(MineFragment mineFragment);

    // Members are assigned in the standard injection order: superclass members before the
    // subclass's own, and fields before methods.
    void inject(MyIncomeDetailInterFragment myIncomeDetailInterFragment);

    // When this and another object are injected through one component, they receive the same
    // instance of any @FragmentScope binding.
    void inject(MyIncomeInterFragment myIncomeInterFragment);

    // The generated injector is synchronous, so the fields are set on the calling thread before
    // this call returns.
    void inject(PrescriptionDetailActivity prescriptionDetailActivity);

    // An @Inject method on the argument runs during this call, after its fields are set, so it may
    // rely on them.
    void inject(RpDetailActivity rpDetailActivity);

    // An exception thrown while building a dependency propagates out of this call and leaves the
    // later members unassigned.
    void inject(SearchRpActivity searchRpActivity);

    void inject(SearchRxActivity searchRxActivity);

    // An object that never makes this call is not injected on creation and keeps its @Inject
    // fields at their default values.
    void inject(SinglePrescriptionListFragment singlePrescriptionListFragment);

    // Types from the jd.cdyjy.inquire.ui package are injected the same way, and their @Inject
    // members resolve against this component's bindings.
    void inject(BaseActivityHandleWithReason baseActivityHandleWithReason);

    // As with the other base-typed methods, a subclass passed here has only the members declared
    // in this type and its superclasses injected.
    void inject(BaseInquireListFragment baseInquireListFragment);

    // Within one call, a dependency that the argument requests twice is provided twice unless it
    // is scoped, so unscoped fields may hold distinct objects.
    void inject(ChattingPanelQuickReplyFragment chattingPanelQuickReplyFragment);

    void inject(FragmentChatting fragmentChatting);

    void inject(FragmentCompleteInquire fragmentCompleteInquire);

    // Removing any method here breaks compilation at each place that calls it, since the generated
    // code is the only implementation.
    void inject(FragmentInquirePages fragmentInquirePages);

    void inject(FragmentInquiring fragmentInquiring);

    void inject(FragmentInquiryHistoryDetail fragmentInquiryHistoryDetail);

    // Method order here has no effect, because Dagger generates each injector independently of the
    // others.
    void inject(FragmentWaitingInquire fragmentWaitingInquire);

}
