/*
 * Builds the graph that supplies network services and data repositories to the app's activities,
 * fragments, panels and managers. The outer component keeps no state; its real job is
 * createSubcomponent, which wraps an ApiModule in a new ControllerComponentImpl. That inner class
 * first creates one cached OkHttpClient provider. On top of it come one cached provider per
 * service and one per repository, and last one MembersInjector per target type, wired to the
 * providers that target needs. Each inject method hands its argument to the matching injector, so
 * all targets served by one inner component receive the same client, service and repository
 * instances.
 */
package com.jd.healthy.nankai.doctor.app.di.controller;

import dagger.MembersInjector;

import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CertifyService;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonService;
import com.jd.healthy.nankai.doctor.app.api.DocRepository;
import com.jd.healthy.nankai.doctor.app.api.DocService;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.api.InquireService;
import com.jd.healthy.nankai.doctor.app.api.OpenRpRepository;
import com.jd.healthy.nankai.doctor.app.api.OpenRpService;
import com.jd.healthy.nankai.doctor.app.api.RxRepository;
import com.jd.healthy.nankai.doctor.app.api.RxService;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.di.component.module.BaseApiModule;
import com.jd.healthy.nankai.doctor.app.di.component.module.CertifyRepositoryFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.CertifyServiceFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.CommonRepositoryFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.CommonServiceFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.DocRepositoryFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.DocServiceFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.InquireRepositoryFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.InquireServiceFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.OkHttpClientFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.OpenRpRepositoryFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.OpenRpServiceFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.RxRepositoryFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.RxServiceFactory;
import com.jd.healthy.nankai.doctor.app.data.InquireManager;
import com.jd.healthy.nankai.doctor.app.data.InquireManagerMembersInjector;
import com.jd.healthy.nankai.doctor.app.login.LoginActivity;
import com.jd.healthy.nankai.doctor.app.login.LoginActivity_MembersInjector;
import com.jd.healthy.nankai.doctor.app.login.web.WebViewActivity;
import com.jd.healthy.nankai.doctor.app.login.web.WebViewActivityMembersInjector;
import com.jd.healthy.nankai.doctor.app.e.InquireRepositoryInjector;
import com.jd.healthy.nankai.doctor.app.e.InquiryTransfer;
import com.jd.healthy.nankai.doctor.app.ui.AdActivity;
import com.jd.healthy.nankai.doctor.app.ui.AdActivityMembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.BaseToolbarActivity;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;
import com.jd.healthy.nankai.doctor.app.ui.PortalActivity;
import com.jd.healthy.nankai.doctor.app.ui.PortalActivity_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyAdept;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyAdeptMembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyFailedRepostActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyFailedRepostMembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyLicense;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyLicenseMembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyOnline;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyOnlineMembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyStep1;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyStep1MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyStep2;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyStep2_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifySuccessPopActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifySuccessPopActivity_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.certify.DepartmentChooseActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.DepartmentChooseMembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.certify.SearchHospitalActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.SearchHospitalMembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyAdeptPanel;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyAdeptPanel_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyLicensePanel;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyLicensePanel_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyOnlinePanel;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyOnlinePanelMembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyStep1Panel;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyStep1Panel_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyStep2Panel;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyStep2Panel_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.EditDoctorInfoItemPanel;
import com.jd.healthy.nankai.doctor.app.ui.certify.panel.EditDoctorInfoItemPanel_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.home.fragment.HomeFragment;
import com.jd.healthy.nankai.doctor.app.ui.home.fragment.HomeFragmentInjectorFactory;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.EditCommonUseActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.EditCommonUseInjectorFactory;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.InquiryPrivateDetailActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.InquiryPrivateDetailActivity_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.ManageReplyGroupsActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.QuickInquiryDetailActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.QuickInquiryDetailActivity_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.QuickInquiryListActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.QuickInquiryListInjectorFactory;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.ReplyGroupsInjector;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.ResponseSpeechActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.ResponseSpeechActivity_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.WelfareSendingActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.WelfareSendingActivity_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment.ChattingCureRecordFragment;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment.ChattingCureRecordInjectorFactory;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment.ChattingDialogueFragment;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment.ChattingDialogueInjectorFactory;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment.GuaHaoFragment;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment.GuaHaoInjectorFactory;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment.RecentConversationListFragment;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.AboutActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.AboutMembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.AvatarEditActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.AvatarEditMembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.BaseQrcodeActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.BaseQrcodeActivity_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.GoodAtEditActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.GoodAtEditActivity_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.MyIncomeActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.MyIncomeMembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.MyQrcodeActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.MyQrcodeMembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.NewDocInfoActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.NewDocInfoActivityMembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.ManagePatientActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.ManagePatientMembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.PatientReinquiryActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.PatientReinquiryActivityMembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.SetInquiryPriceInjector;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.SetInquriyPriceActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.fragment.MineFragment;
import com.jd.healthy.nankai.doctor.app.ui.mine.fragment.MineFragment_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.mine.fragment.MyIncomeDetailInterFragment;
import com.jd.healthy.nankai.doctor.app.ui.mine.fragment.MyIncomeDetailInterFragment_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.mine.fragment.MyIncomeInterFragment;
import com.jd.healthy.nankai.doctor.app.ui.mine.fragment.MyIncomeInterFragment_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionDetailActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionDetailMembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.RpDetailActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.RpDetailMembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.RxRepositoryInjector;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.SearchRpActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.SearchRpActivity_MembersInjector;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.SearchRxActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.fragment.SinglePrescriptionListFragment;
import com.jd.healthy.nankai.doctor.app.ui.prescription.fragment.SinglePrescriptionListFragment_MembersInjector;

import javax.inject.Provider;

import jd.cdyjy.inquire.ui.BaseActivityHandleWithReason;
import jd.cdyjy.inquire.ui.BaseActivityInquireRepositoryInjector;
import jd.cdyjy.inquire.ui.BaseInquireListFragment;
import jd.cdyjy.inquire.ui.BaseInquireListFragment_MembersInjector;
import jd.cdyjy.inquire.ui.ChattingPanelQuickReplyFragment;
import jd.cdyjy.inquire.ui.ChattingPanelQuickReplyFragment_MembersInjector;
import jd.cdyjy.inquire.ui.CompleteInquireInjector;
import jd.cdyjy.inquire.ui.FragmentChatting;
import jd.cdyjy.inquire.ui.FragmentChattingInjector;
import jd.cdyjy.inquire.ui.FragmentCompleteInquire;
import jd.cdyjy.inquire.ui.FragmentInquirePages;
import jd.cdyjy.inquire.ui.FragmentInquiring;
import jd.cdyjy.inquire.ui.FragmentInquiringInjector;
import jd.cdyjy.inquire.ui.FragmentInquiryHistoryDetail;
import jd.cdyjy.inquire.ui.FragmentWaitingInquire;
import jd.cdyjy.inquire.ui.InquiryHistoryDetailMembersInjector;
import jd.cdyjy.inquire.ui.PagesMembersInjector;
import jd.cdyjy.inquire.ui.WaitingInquireMembersInjector;

import okhttp3.OkHttpClient;

/**
 * Serves as the ActivityComponent. It keeps no fields, so every instance behaves the same, and all
 * state lives in the inner component that createSubcomponent returns.
 */
public final class DaggerControllerComponent implements ActivityComponent {
    /**
     * Private, so instances come only from Builder.build(), and through it from builder() or
     * create().
     */
    private DaggerControllerComponent(Builder builder) {
    }

    /**
     * Each call returns a fresh Builder. Builders carry no state, so a builder shared between
     * callers behaves the same as separate ones.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same as builder().build(). It works with no setup because the builder needs no module before
     * build.
     */
    public static ActivityComponent create() {
        return builder().build();
    }

    /**
     * Each call makes a new ControllerComponentImpl, so two calls with the same ApiModule give two
     * independent graphs with separate cached clients and repositories. Callers that want shared
     * instances must keep and reuse the returned AppComponent. A null module makes the inner
     * constructor throw NullPointerException through Preconditions.checkNotNull.
     */
    @Override
    public AppComponent createSubcomponent(ApiModule apiModule) {
        return new ControllerComponentImpl(apiModule);
    }

    /**
     * Builder with no fields, so build() may be called repeatedly; each call returns a new root
     * component.
     */
    public static final class Builder {
        private Builder() {
        }

        /**
         * A null module throws NullPointerException through Preconditions.checkNotNull. Otherwise
         * the method returns this builder so calls can be chained.
         */
        @Deprecated
        public Builder appModule(BaseApiModule baseApiModule) {
            dagger.internal.Preconditions.checkNotNull(baseApiModule);
            return this;
        }

        public ActivityComponent build() {
            return new DaggerControllerComponent(this);
        }
    }

    /**
     * Holds the graph for one ApiModule: cached providers for the HTTP client, six services and
     * six repositories, plus one members injector per injectable type. Only initialize() assigns
     * these fields, and it runs once from the constructor. Every inject call therefore works with
     * injectors that are already wired.
     */
    private final class ControllerComponentImpl implements AppComponent {
        /**
         * Every service and repository factory reads this module. It must be assigned before
         * initialize() runs, because each factory is created from this.module.
         */
        private final ApiModule module;

        // Creates the service and repository providers and the members injectors that use them.
        private void initialize() {
            // The client comes first because each of the six service factories below takes this
            // provider. DoubleCheck.provider makes the first get() build the instance under a
            // lock, and every later get() returns that same object. Wrapping the factory builds
            // nothing by itself.
            this.okHttpClient = dagger.internal.DoubleCheck.provider(OkHttpClientFactory.create(this.module));
            // Each service is layered on the shared client provider, and each repository on its
            // own service provider, so the order is client, service, repository, then injectors.
            // The provider fields start out null. If an injector were created before a provider it
            // reads had been assigned, its create call would receive null.
            this.inquireService = dagger.internal.DoubleCheck.provider(InquireServiceFactory.create(this.module, this.okHttpClient));
            // This repository provider is cached as well. Every injector built from it below, such
            // as those for the quick inquiry list, the chatting fragment and the inquire manager,
            // therefore shares one InquireRepository per component.
            this.inquireRepository = dagger.internal.DoubleCheck.provider(InquireRepositoryFactory.create(this.module, this.inquireService));
            // The three inquiry screens read only the inquire repository, so they can be wired as
            // soon as that provider exists.
            this.quickInquiryListHomeActivityInjector = QuickInquiryListInjectorFactory.create(this.inquireRepository);
            this.quickInquiryDetailActivityMembersInjector = QuickInquiryDetailActivity_MembersInjector.create(this.inquireRepository);
            this.inquiryPrivateDetailInjector = InquiryPrivateDetailActivity_MembersInjector.create(this.inquireRepository);
            // The common chain follows the same pattern as the inquire chain. Its service receives
            // the same cached client provider object as the inquire service.
            this.commonService = dagger.internal.DoubleCheck.provider(CommonServiceFactory.create(this.module, this.okHttpClient));
            this.commonRepository = dagger.internal.DoubleCheck.provider(CommonRepositoryFactory.create(this.module, this.commonService));
            // Department choice and hospital search depend only on the common repository, so they
            // come right after it.
            this.departmentChooseInjector = DepartmentChooseMembersInjector.create(this.commonRepository);
            this.searchHospitalInjector = SearchHospitalMembersInjector.create(this.commonRepository);
            this.certifyService = dagger.internal.DoubleCheck.provider(CertifyServiceFactory.create(this.module, this.okHttpClient));
            this.certifyRepository = dagger.internal.DoubleCheck.provider(CertifyRepositoryFactory.create(this.module, this.certifyService));
            // Argument order follows each create method's own parameter list. Step 1 takes the
            // certify repository first, while step 2 and the online page take the common
            // repository first.
            this.certifyStep1Injector = CertifyStep1MembersInjector.create(this.certifyRepository, this.commonRepository);
            this.certifyStep2Injector = CertifyStep2_MembersInjector.create(this.commonRepository, this.certifyRepository);
            this.certifyAdeptInjector = CertifyAdeptMembersInjector.create(this.certifyRepository);
            this.certifyLicenseInjector = CertifyLicenseMembersInjector.create(this.certifyRepository);
            this.certifyOnlineInjector = CertifyOnlineMembersInjector.create(this.commonRepository, this.certifyRepository);
            // The doc chain is placed just before its first consumer, the success pop activity.
            this.docService = dagger.internal.DoubleCheck.provider(DocServiceFactory.create(this.module, this.okHttpClient));
            this.docRepository = dagger.internal.DoubleCheck.provider(DocRepositoryFactory.create(this.module, this.docService));
            // The success screen is wired from the doc repository. The failed-report screen just
            // after it uses the certify repository.
            this.certifySuccessPopInjector = CertifySuccessPopActivity_MembersInjector.create(this.docRepository);
            this.certifyFailedRepostInjector = CertifyFailedRepostMembersInjector.create(this.certifyRepository);
            // In the prescription chains, the rx repository feeds prescription detail, rx search
            // and the single prescription list, and the open-rp repository feeds rp search. The rp
            // detail injector takes both.
            this.rxService = dagger.internal.DoubleCheck.provider(RxServiceFactory.create(this.module, this.okHttpClient));
            this.rxRepository = dagger.internal.DoubleCheck.provider(RxRepositoryFactory.create(this.module, this.rxService));
            this.prescriptionDetailInjector = PrescriptionDetailMembersInjector.create(this.rxRepository);
            this.openRpService = dagger.internal.DoubleCheck.provider(OpenRpServiceFactory.create(this.module, this.okHttpClient));
            this.openRpRepository = dagger.internal.DoubleCheck.provider(OpenRpRepositoryFactory.create(this.module, this.openRpService));
            // Receives both the open-rp and the rx repository providers, so the rp detail activity
            // is given both.
            this.rpDetailInjector = RpDetailMembersInjector.create(this.openRpRepository, this.rxRepository);
            this.searchRpInjector = SearchRpActivity_MembersInjector.create(this.openRpRepository);
            this.searchRxInjector = RxRepositoryInjector.create(this.rxRepository);
            // By this point all six repository chains exist, so the remaining profile, portal,
            // panel and fragment injectors can be created in any order among themselves.
            this.goodAtEditInjector = GoodAtEditActivity_MembersInjector.create(this.docRepository);
            this.setInquiryPriceInjector = SetInquiryPriceInjector.create(this.docRepository);
            this.myIncomeInjector = MyIncomeMembersInjector.create(this.certifyRepository);
            // The QR code, base QR code, patient reinquiry, patient management, about and web view
            // screens receive the common service provider next to the common repository. It is the
            // same cached CommonService provider that the common repository factory was given.
            this.myQrcodeInjector = MyQrcodeMembersInjector.create(this.commonService, this.commonRepository);
            this.newDocInfoInjector = NewDocInfoActivityMembersInjector.create(this.commonRepository, this.docRepository);
            this.avatarEditInjector = AvatarEditMembersInjector.create(this.commonRepository, this.docRepository);
            this.baseQrcodeInjector = BaseQrcodeActivity_MembersInjector.create(this.commonService, this.commonRepository);
            this.patientReinquiryInjector = PatientReinquiryActivityMembersInjector.create(this.commonService, this.commonRepository);
            this.managePatientInjector = ManagePatientMembersInjector.create(this.commonService, this.commonRepository);
            this.aboutInjector = AboutMembersInjector.create(this.commonService, this.commonRepository);
            this.baseActivityHandleWithReasonInjector = BaseActivityInquireRepositoryInjector.create(this.inquireRepository);
            this.webViewInjector = WebViewActivityMembersInjector.create(this.commonService, this.commonRepository);
            this.portalInjector = PortalActivity_MembersInjector.create(this.commonRepository);
            this.loginInjector = LoginActivity_MembersInjector.create(this.commonRepository);
            this.adInjector = AdActivityMembersInjector.create(this.commonRepository);
            // The panel injectors all take the common and certify repositories, in that order. The
            // doctor-info item panel also takes the doc repository.
            this.certifyStep1PanelInjector = CertifyStep1Panel_MembersInjector.create(this.commonRepository, this.certifyRepository);
            this.certifyStep2PanelInjector = CertifyStep2Panel_MembersInjector.create(this.commonRepository, this.certifyRepository);
            this.certifyLicensePanelInjector = CertifyLicensePanel_MembersInjector.create(this.commonRepository, this.certifyRepository);
            this.certifyOnlinePanelInjector = CertifyOnlinePanelMembersInjector.create(this.commonRepository, this.certifyRepository);
            this.certifyAdeptPanelInjector = CertifyAdeptPanel_MembersInjector.create(this.commonRepository, this.certifyRepository);
            this.editDoctorInfoItemPanelInjector = EditDoctorInfoItemPanel_MembersInjector.create(this.commonRepository, this.certifyRepository, this.docRepository);
            // InquiryTransfer is wired by InquireRepositoryInjector, fed with the shared inquire
            // repository.
            this.chatSessionInjector = InquireRepositoryInjector.create(this.inquireRepository);
            this.welfareSendingInjector = WelfareSendingActivity_MembersInjector.create(this.inquireRepository);
            // The home fragment's injector takes three providers, common, certify and doc, in that
            // order.
            this.homeFragmentInjector = HomeFragmentInjectorFactory.create(this.commonRepository, this.certifyRepository, this.docRepository);
            this.mineFragmentInjector = MineFragment_MembersInjector.create(this.docRepository, this.certifyRepository);
            this.singlePrescriptionListInjector = SinglePrescriptionListFragment_MembersInjector.create(this.rxRepository);
            this.myIncomeInterFragmentInjector = MyIncomeInterFragment_MembersInjector.create(this.docRepository);
            this.myIncomeDetailInterFragmentInjector = MyIncomeDetailInterFragment_MembersInjector.create(this.docRepository);
            // The waiting, inquiring, complete, base list and history detail fragments all get the
            // inquire and certify repositories in that order. The pages container two lines below
            // gets only the certify repository.
            this.waitingInquireInjector = WaitingInquireMembersInjector.create(this.inquireRepository, this.certifyRepository);
            this.inquiringInjector = FragmentInquiringInjector.create(this.inquireRepository, this.certifyRepository);
            this.completeInquireInjector = CompleteInquireInjector.create(this.inquireRepository, this.certifyRepository);
            this.inquireListFragmentInjector = BaseInquireListFragment_MembersInjector.create(this.inquireRepository, this.certifyRepository);
            this.inquiryHistoryDetailInjector = InquiryHistoryDetailMembersInjector.create(this.inquireRepository, this.certifyRepository);
            // Chatting, quick reply, dialogue, cure record, GuaHao, common-use editing, speech
            // response, reply-group management and the inquire manager take only the inquire
            // repository, so all of them share its single cached instance.
            this.chattingInjector = FragmentChattingInjector.create(this.inquireRepository);
            this.inquirePagesInjector = PagesMembersInjector.create(this.certifyRepository);
            this.chattingQuickReplyInjector = ChattingPanelQuickReplyFragment_MembersInjector.create(this.inquireRepository);
            this.chattingDialogueInjector = ChattingDialogueInjectorFactory.create(this.inquireRepository);
            this.chattingCureRecordInjector = ChattingCureRecordInjectorFactory.create(this.inquireRepository);
            this.guaHaoInjector = GuaHaoInjectorFactory.create(this.inquireRepository);
            this.editCommonUseInjector = EditCommonUseInjectorFactory.create(this.inquireRepository);
            this.responseSpeechInjector = ResponseSpeechActivity_MembersInjector.create(this.inquireRepository);
            this.manageReplyGroupsInjector = ReplyGroupsInjector.create(this.inquireRepository);
            // This is the last assignment, so every injector field is non-null from here on. The
            // inject methods rely on that, since none of them checks its field.
            this.chatMessageInjector = InquireManagerMembersInjector.create(this.inquireRepository);
        }

        /**
         * Checks the module, stores it, then wires the graph. A null module throws before any
         * provider is created.
         */
        private ControllerComponentImpl(ApiModule apiModule) {
            dagger.internal.Preconditions.checkNotNull(apiModule);
            this.module = apiModule;
            initialize();
        }

        /**
         * Cached client provider. Every service factory receives this same object, so the services
         * of one component share one client provider.
         */
        private Provider<OkHttpClient> okHttpClient;

        /**
         * noOp() performs no injection, so this call sets nothing on MainActivity. Any fields it
         * marks for injection stay unset.
         */
        @Override
        public void inject(MainActivity mainActivity) {
            dagger.internal.MembersInjectors.noOp().injectMembers(mainActivity);
        }

        /**
         * Cached inquire service. Only the inquire repository factory receives it.
         */
        private Provider<InquireService> inquireService;
        /**
         * Cached inquire repository. All inquiry, chatting and reply-management targets share it.
         */
        private Provider<InquireRepository> inquireRepository;
        private MembersInjector<QuickInquiryListActivity> quickInquiryListHomeActivityInjector;

        /**
         * Runs the injector built by QuickInquiryListInjectorFactory, which was given only the
         * inquire repository provider.
         */
        @Override
        public void inject(QuickInquiryListActivity quickInquiryListActivity) {
            this.quickInquiryListHomeActivityInjector.injectMembers(quickInquiryListActivity);
        }

        private MembersInjector<QuickInquiryDetailActivity> quickInquiryDetailActivityMembersInjector;

        /**
         * Each call reuses the one injector created in initialize(), so every new activity
         * instance injected here gets the same cached repository.
         */
        @Override
        public void inject(QuickInquiryDetailActivity activity) {
            this.quickInquiryDetailActivityMembersInjector.injectMembers(activity);
        }

        private MembersInjector<InquiryPrivateDetailActivity> inquiryPrivateDetailInjector;

        @Override
        public void inject(InquiryPrivateDetailActivity inquiryPrivateDetailActivity) {
            this.inquiryPrivateDetailInjector.injectMembers(inquiryPrivateDetailActivity);
        }

        /**
         * noOp() leaves the argument untouched. Java chooses the overload by static type, so an
         * object declared as BaseWhiteToolbarActivity gets nothing here even if its runtime class
         * has its own inject overload.
         */
        @Override
        public void inject(BaseWhiteToolbarActivity baseWhiteToolbarActivity) {
            dagger.internal.MembersInjectors.noOp().injectMembers(baseWhiteToolbarActivity);
        }

        /**
         * As with the white toolbar base, nothing is injected. The overload is chosen by the
         * caller's declared type, not the runtime class.
         */
        @Override
        public void inject(BaseToolbarActivity baseToolbarActivity) {
            dagger.internal.MembersInjectors.noOp().injectMembers(baseToolbarActivity);
        }

        /**
         * Cached common service. Unlike the other services, it is also handed directly to six
         * injectors, not only to its repository factory.
         */
        private Provider<CommonService> commonService;
        /**
         * Cached common repository. It reaches the widest mix of targets, from the login, portal
         * and ad screens to the certify panels and the home fragment.
         */
        private Provider<CommonRepository> commonRepository;
        private MembersInjector<DepartmentChooseActivity> departmentChooseInjector;

        @Override
        public void inject(DepartmentChooseActivity activity) {
            this.departmentChooseInjector.injectMembers(activity);
        }

        private MembersInjector<SearchHospitalActivity> searchHospitalInjector;

        @Override
        public void inject(SearchHospitalActivity activity) {
            this.searchHospitalInjector.injectMembers(activity);
        }

        private Provider<CertifyService> certifyService;
        /**
         * Cached certify repository. Besides the certify screens and panels, it reaches the income
         * activity, the mine and home fragments, and the inquiry list and pages fragments.
         */
        private Provider<CertifyRepository> certifyRepository;
        private MembersInjector<CertifyStep1> certifyStep1Injector;

        /**
         * Named injectCertifyStep1 instead of inject, so callers must use this name. Its injector
         * holds the certify and common repository providers.
         */
        @Override
        public void injectCertifyStep1(CertifyStep1 step) {
            this.certifyStep1Injector.injectMembers(step);
        }

        /**
         * Also has its own name. Its injector takes the same two repositories as step 1, but in
         * the reverse order.
         */
        private MembersInjector<CertifyStep2> certifyStep2Injector;

        @Override
        public void injectCertifyStep2(CertifyStep2 step) {
            this.certifyStep2Injector.injectMembers(step);
        }

        private MembersInjector<CertifyAdept> certifyAdeptInjector;

        @Override
        public void inject(CertifyAdept adept) {
            this.certifyAdeptInjector.injectMembers(adept);
        }

        private MembersInjector<CertifyLicense> certifyLicenseInjector;

        @Override
        public void inject(CertifyLicense license) {
            this.certifyLicenseInjector.injectMembers(license);
        }

        private MembersInjector<CertifyOnline> certifyOnlineInjector;

        @Override
        public void inject(CertifyOnline online) {
            this.certifyOnlineInjector.injectMembers(online);
        }

        /**
         * Cached doc service. Only the doc repository factory receives it.
         */
        private Provider<DocService> docService;
        /**
         * Shared doc repository. It is given to the success pop, good-at editing, price setting,
         * doctor info, avatar, the item panel, and the mine, home and both income fragments.
         */
        private Provider<DocRepository> docRepository;
        private MembersInjector<CertifySuccessPopActivity> certifySuccessPopInjector;

        @Override
        public void inject(CertifySuccessPopActivity activity) {
            this.certifySuccessPopInjector.injectMembers(activity);
        }

        private MembersInjector<CertifyFailedRepostActivity> certifyFailedRepostInjector;

        @Override
        public void inject(CertifyFailedRepostActivity activity) {
            this.certifyFailedRepostInjector.injectMembers(activity);
        }

        /**
         * Cached rx service. Only the rx repository factory receives it.
         */
        private Provider<RxService> rxService;
        /**
         * Shared rx repository. It feeds prescription detail, rp detail, rx search and the single
         * prescription list.
         */
        private Provider<RxRepository> rxRepository;
        private MembersInjector<PrescriptionDetailActivity> prescriptionDetailInjector;

        @Override
        public void inject(PrescriptionDetailActivity activity) {
            this.prescriptionDetailInjector.injectMembers(activity);
        }

        /**
         * Cached open-rp service. Only the open-rp repository factory receives it; that repository
         * reaches just rp detail and rp search.
         */
        private Provider<OpenRpService> openRpService;
        private Provider<OpenRpRepository> openRpRepository;
        private MembersInjector<RpDetailActivity> rpDetailInjector;

        @Override
        public void inject(RpDetailActivity activity) {
            this.rpDetailInjector.injectMembers(activity);
        }

        private MembersInjector<SearchRpActivity> searchRpInjector;

        @Override
        public void inject(SearchRpActivity activity) {
            this.searchRpInjector.injectMembers(activity);
        }

        /**
         * SearchRxActivity is wired by RxRepositoryInjector, which was created with only the rx
         * repository provider.
         */
        private MembersInjector<SearchRxActivity> searchRxInjector;

        @Override
        public void inject(SearchRxActivity activity) {
            this.searchRxInjector.injectMembers(activity);
        }

        private MembersInjector<GoodAtEditActivity> goodAtEditInjector;

        @Override
        public void inject(GoodAtEditActivity activity) {
            this.goodAtEditInjector.injectMembers(activity);
        }

        /**
         * The price screen's injector comes from SetInquiryPriceInjector and holds the doc
         * repository provider.
         */
        private MembersInjector<SetInquriyPriceActivity> setInquiryPriceInjector;

        @Override
        public void inject(SetInquriyPriceActivity activity) {
            this.setInquiryPriceInjector.injectMembers(activity);
        }

        private MembersInjector<MyIncomeActivity> myIncomeInjector;

        @Override
        public void inject(MyIncomeActivity activity) {
            this.myIncomeInjector.injectMembers(activity);
        }

        private MembersInjector<MyQrcodeActivity> myQrcodeInjector;

        @Override
        public void inject(MyQrcodeActivity activity) {
            this.myQrcodeInjector.injectMembers(activity);
        }

        private MembersInjector<NewDocInfoActivity> newDocInfoInjector;

        @Override
        public void inject(NewDocInfoActivity activity) {
            this.newDocInfoInjector.injectMembers(activity);
        }

        private MembersInjector<AvatarEditActivity> avatarEditInjector;

        @Override
        public void inject(AvatarEditActivity activity) {
            this.avatarEditInjector.injectMembers(activity);
        }

        private MembersInjector<BaseQrcodeActivity> baseQrcodeInjector;

        /**
         * BaseQrcodeActivity has its own injector, fed with the common service and repository, the
         * same inputs as the MyQrcodeActivity injector.
         */
        @Override
        public void inject(BaseQrcodeActivity activity) {
            this.baseQrcodeInjector.injectMembers(activity);
        }

        private MembersInjector<PatientReinquiryActivity> patientReinquiryInjector;

        @Override
        public void inject(PatientReinquiryActivity activity) {
            this.patientReinquiryInjector.injectMembers(activity);
        }

        private MembersInjector<ManagePatientActivity> managePatientInjector;

        @Override
        public void inject(ManagePatientActivity activity) {
            this.managePatientInjector.injectMembers(activity);
        }

        private MembersInjector<AboutActivity> aboutInjector;

        @Override
        public void inject(AboutActivity activity) {
            this.aboutInjector.injectMembers(activity);
        }

        /**
         * BaseActivityHandleWithReason is wired by BaseActivityInquireRepositoryInjector with the
         * inquire repository. An object declared as this base type goes through this overload.
         */
        private MembersInjector<BaseActivityHandleWithReason> baseActivityHandleWithReasonInjector;

        @Override
        public void inject(BaseActivityHandleWithReason reason) {
            this.baseActivityHandleWithReasonInjector.injectMembers(reason);
        }

        private MembersInjector<WebViewActivity> webViewInjector;

        @Override
        public void inject(WebViewActivity activity) {
            this.webViewInjector.injectMembers(activity);
        }

        private MembersInjector<PortalActivity> portalInjector;

        @Override
        public void inject(PortalActivity activity) {
            this.portalInjector.injectMembers(activity);
        }

        private MembersInjector<LoginActivity> loginInjector;

        @Override
        public void inject(LoginActivity activity) {
            this.loginInjector.injectMembers(activity);
        }

        private MembersInjector<AdActivity> adInjector;

        @Override
        public void inject(AdActivity activity) {
            this.adInjector.injectMembers(activity);
        }

        private MembersInjector<CertifyStep1Panel> certifyStep1PanelInjector;

        /**
         * Named separately, like the step methods. This panel's injector takes the common and
         * certify repositories.
         */
        @Override
        public void injectCertifyStep1Panel(CertifyStep1Panel certifyStep1) {
            this.certifyStep1PanelInjector.injectMembers(certifyStep1);
        }

        private MembersInjector<CertifyStep2Panel> certifyStep2PanelInjector;

        @Override
        public void injectCertifyStep2Panel(CertifyStep2Panel certifyStep2) {
            this.certifyStep2PanelInjector.injectMembers(certifyStep2);
        }

        private MembersInjector<CertifyLicensePanel> certifyLicensePanelInjector;

        @Override
        public void inject(CertifyLicensePanel certifyLicensePanel) {
            this.certifyLicensePanelInjector.injectMembers(certifyLicensePanel);
        }

        private MembersInjector<CertifyOnlinePanel> certifyOnlinePanelInjector;

        @Override
        public void inject(CertifyOnlinePanel certifyOnlinePanel) {
            this.certifyOnlinePanelInjector.injectMembers(certifyOnlinePanel);
        }

        private MembersInjector<CertifyAdeptPanel> certifyAdeptPanelInjector;

        @Override
        public void inject(CertifyAdeptPanel certifyAdeptPanel) {
            this.certifyAdeptPanelInjector.injectMembers(certifyAdeptPanel);
        }

        private MembersInjector<EditDoctorInfoItemPanel> editDoctorInfoItemPanelInjector;

        @Override
        public void inject(EditDoctorInfoItemPanel editDoctorInfoItemPanel) {
            this.editDoctorInfoItemPanelInjector.injectMembers(editDoctorInfoItemPanel);
        }

        private MembersInjector<InquiryTransfer> chatSessionInjector;

        @Override
        public void inject(InquiryTransfer inquiryTransfer) {
            this.chatSessionInjector.injectMembers(inquiryTransfer);
        }

        private MembersInjector<WelfareSendingActivity> welfareSendingInjector;

        @Override
        public void inject(WelfareSendingActivity activity) {
            this.welfareSendingInjector.injectMembers(activity);
        }

        /**
         * The home fragment's injector was built with the common, certify and doc providers, so
         * one call fills members from all three chains.
         */
        private MembersInjector<HomeFragment> homeFragmentInjector;

        @Override
        public void inject(HomeFragment homeFragment) {
            this.homeFragmentInjector.injectMembers(homeFragment);
        }

        private MembersInjector<MineFragment> mineFragmentInjector;

        @Override
        public void inject(MineFragment mineFragment) {
            this.mineFragmentInjector.injectMembers(mineFragment);
        }

        /**
         * The recent conversation list gets nothing from this component. Any fields it declares
         * for injection remain unset after this call.
         */
        @Override
        public void inject(RecentConversationListFragment recentConversationListFragment) {
            dagger.internal.MembersInjectors.noOp().injectMembers(recentConversationListFragment);
        }

        private MembersInjector<SinglePrescriptionListFragment> singlePrescriptionListInjector;

        @Override
        public void inject(SinglePrescriptionListFragment singlePrescriptionListFragment) {
            this.singlePrescriptionListInjector.injectMembers(singlePrescriptionListFragment);
        }

        private MembersInjector<MyIncomeInterFragment> myIncomeInterFragmentInjector;

        @Override
        public void inject(MyIncomeInterFragment myIncomeInterFragment) {
            this.myIncomeInterFragmentInjector.injectMembers(myIncomeInterFragment);
        }

        private MembersInjector<MyIncomeDetailInterFragment> myIncomeDetailInterFragmentInjector;

        @Override
        public void inject(MyIncomeDetailInterFragment myIncomeDetailInterFragment) {
            this.myIncomeDetailInterFragmentInjector.injectMembers(myIncomeDetailInterFragment);
        }

        /**
         * The waiting, inquiring, complete and history fragments each have their own injector. All
         * were built from the same inquire and certify providers, so they share repository
         * instances.
         */
        private MembersInjector<FragmentWaitingInquire> waitingInquireInjector;

        @Override
        public void inject(FragmentWaitingInquire inquire) {
            this.waitingInquireInjector.injectMembers(inquire);
        }

        private MembersInjector<FragmentInquiring> inquiringInjector;

        @Override
        public void inject(FragmentInquiring inquiring) {
            this.inquiringInjector.injectMembers(inquiring);
        }

        private MembersInjector<FragmentCompleteInquire> completeInquireInjector;

        @Override
        public void inject(FragmentCompleteInquire inquire) {
            this.completeInquireInjector.injectMembers(inquire);
        }

        private MembersInjector<BaseInquireListFragment> inquireListFragmentInjector;

        /**
         * Chosen by the caller's declared type: a list fragment passed as BaseInquireListFragment
         * uses this injector even if its own class has a more specific overload.
         */
        @Override
        public void inject(BaseInquireListFragment fragment) {
            this.inquireListFragmentInjector.injectMembers(fragment);
        }

        private MembersInjector<FragmentInquiryHistoryDetail> inquiryHistoryDetailInjector;

        @Override
        public void inject(FragmentInquiryHistoryDetail detail) {
            this.inquiryHistoryDetailInjector.injectMembers(detail);
        }

        private MembersInjector<FragmentChatting> chattingInjector;

        @Override
        public void inject(FragmentChatting chatting) {
            this.chattingInjector.injectMembers(chatting);
        }

        /**
         * The pages container gets only the certify repository. The list fragments in the same
         * package also get the inquire repository.
         */
        private MembersInjector<FragmentInquirePages> inquirePagesInjector;

        @Override
        public void inject(FragmentInquirePages pages) {
            this.inquirePagesInjector.injectMembers(pages);
        }

        private MembersInjector<ChattingPanelQuickReplyFragment> chattingQuickReplyInjector;

        @Override
        public void inject(ChattingPanelQuickReplyFragment chattingPanelQuickReplyFragment) {
            this.chattingQuickReplyInjector.injectMembers(chattingPanelQuickReplyFragment);
        }

        private MembersInjector<ChattingDialogueFragment> chattingDialogueInjector;

        @Override
        public void inject(ChattingDialogueFragment chattingDialogueFragment) {
            this.chattingDialogueInjector.injectMembers(chattingDialogueFragment);
        }

        private MembersInjector<ChattingCureRecordFragment> chattingCureRecordInjector;

        @Override
        public void inject(ChattingCureRecordFragment cureRecordFragment) {
            this.chattingCureRecordInjector.injectMembers(cureRecordFragment);
        }

        private MembersInjector<GuaHaoFragment> guaHaoInjector;

        @Override
        public void inject(GuaHaoFragment guaHaoFragment) {
            this.guaHaoInjector.injectMembers(guaHaoFragment);
        }

        private MembersInjector<EditCommonUseActivity> editCommonUseInjector;

        @Override
        public void inject(EditCommonUseActivity activity) {
            this.editCommonUseInjector.injectMembers(activity);
        }

        private MembersInjector<ResponseSpeechActivity> responseSpeechInjector;

        @Override
        public void inject(ResponseSpeechActivity activity) {
            this.responseSpeechInjector.injectMembers(activity);
        }

        private MembersInjector<ManageReplyGroupsActivity> manageReplyGroupsInjector;

        @Override
        public void inject(ManageReplyGroupsActivity activity) {
            this.manageReplyGroupsInjector.injectMembers(activity);
        }

        /**
         * InquireManager, from the data package, is wired the same way as the screens, from the
         * shared inquire repository.
         */
        private MembersInjector<InquireManager> chatMessageInjector;

        @Override
        public void inject(InquireManager inquireManager) {
            this.chatMessageInjector.injectMembers(inquireManager);
        }
    }
}
