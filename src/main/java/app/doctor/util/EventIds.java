/*
 * Holds string constants that name analytics events, page views and web view targets, grouped by
 * screen under comment headers; PageStats methods take such a string as their idType. Every member
 * is a public static final String set from a literal, so Java inlines each value into the code
 * that uses it, and changing a value means recompiling every user. The class has no methods and no
 * state. Values follow no single casing scheme: the first groups repeat the field name in upper
 * case, later groups use mixed-case literals such as "Qualification_Avatar". The literal, not the
 * field name, is what any receiving code sees.
 */
package app.doctor.util;

/**
 * 事件ＩＤ
 */
public class EventIds {

    /**
     * 处方
     */
    // 处方详情
    public static final String PRESCRIPTION_DETAIL = "PRESCRIPTION_DETAIL";
    // 提交处方
    public static final String PRESCRIPTION_POST = "PRESCRIPTION_POST";
    // 处方预览
    public static final String PRESCRIPTION_PREVIEW = "PRESCRIPTION_PREVIEW";
    // 重新提交处方
    public static final String PRESCRIPTION_REPOST = "PRESCRIPTION_REPOST";


    /**
     * Webview
     */
    // 用户协议
    public static final String WEBVIEW_FUWUTIAOKUAN = "WEBVIEW_FUWUTIAOKUAN";
    // 账号安全
    public static final String WEBVIEW_ZHANGHAOANQUAN = "WEBVIEW_ZHANGHAOANQUAN";
    /**
     * Like most WEBVIEW_ entries, the value repeats the field name exactly in upper case; keep the
     * two in step if either is renamed, since only the string travels.
     */
    public static final String WEBVIEW_JDLEARN = "WEBVIEW_JDLEARN";
    // 远程工作站
    public static final String WEBVIEW_REMOTE = "WEBVIEW_REMOTE";
    // 患者评价
    public static final String WEBVIEW_HUANZHEPINGJIA = "WEBVIEW_HUANZHEPINGJIA";
    // 在线认证
    public static final String WEBVIEW_ONLINECERTIFY = "WEBVIEW_ONLINECERTIFY";
    // 医生账户
    public static final String WEBVIEW_MYBANK = "WEBVIEW_MYBANK";
    // 银行卡认证
    public static final String WEBVIEW_MYBANK_CERTIFY = "WEBVIEW_MYBANK_CERTIFY";
    /**
     * Same upper-case pattern as the entries above; any code comparing against this value compares
     * the string, and String comparison is case-sensitive.
     */
    public static final String WEBVIEW_DONGDONG = "WEBVIEW_DONGDONG";
    // 认证协议
    public static final String WEBVIEW_CERTIFY_AGREEMENT = "WEBVIEW_CERTIFY_AGREEMENT";
    // 登录协议
    public static final String WEBVIEW_LOGIN_AGREEMENT = "WEBVIEW_LOGIN_AGREEMENT";
    // 收入明细
    public static final String WEBVIEW_INCOME_DETAIL = "WEBVIEW_INCOME_DETAIL";
    // 首页轮播
    public static final String WEBVIEW_HOME_BANNER = "WEBVIEW_HOME_BANNER";
    // 我的收入
    public static final String WEBVIEW_MYINCOME = "WEBVIEW_MYINCOME";
    // 快问信息
    public static final String WEBVIEW_QUICKINQUIRY_INFO    = "WEBVIEW_QUICKINQUIRY_INFO";
    // 预约详情
    public static final String WEBVIEW_RESERVATION_APPOINTMENT    = "WEBVIEW_RESERVATION_APPOINTMENT";
    // 治疗详情
    public static final String WEBVIEW_TREATMENT_DETAIL    = "WEBVIEW_TREATMENT_DETAIL";
    // 预约记录
    public static final String WEBVIEW_RESERVATION_RECORD    = "WEBVIEW_RESERVATION_RECORD";
    // 服务条款
    public static final String WEBVIEW_SERVICE_AGREEMENT = "WEBVIEW_SERVICE_AGREEMENT";
    // 隐私条款
    public static final String WEBVIEW_PRIVACY_AGREEMENT = "WEBVIEW_PRIVACY_AGREEMENT";


    /**
     * 登录
     */
    // 登录
    public static final String LOGIN_LOGIN_EVENT = "LOGIN_LOGIN_EVENT";
    // 注册
    public static final String LOGIN_REG_EVENT = "LOGIN_REG_EVENT";
    // 获取密码
    public static final String LOGIN_GET_PWD_EVENT = "LOGIN_GET_PWD_EVENT";


    /**
     * 在线认证
     */
    public static final String ONLINE_QUALIFICATION_EVENT = "ONLINE_Qualification_EVENT";

    /**
     * 在线认证
     */
    public static final String QUALIFICATION_AVATAR = "Qualification_Avatar";
    /**
     * From here the qualification IDs use a mixed-case "Qualification_" prefix instead of the
     * upper-case field name, so a text search for the field name will not find the value; search
     * for the literal.
     */
    public static final String QUALIFICATION_NAME = "Qualification_Name";
    public static final String QUALIFICATION_HOSPITAL = "Qualification_Hospital";
    public static final String QUALIFICATION_DEPARTMENT = "Qualification_Department";
    public static final String QUALIFICATION_TITLE = "Qualification_Title";
    /**
     * The value joins words without an underscore ("PracticeCode") while the field name splits
     * them, so neither can be derived mechanically from the other.
     */
    public static final String QUALIFICATION_PRACTICE_CODE = "Qualification_PracticeCode";
    /**
     * This value names a button ("NextBtn") rather than a form field, unlike the entries just
     * above it, yet shares their prefix.
     */
    public static final String QUALIFICATION_NEXT_BTN = "Qualification_NextBtn";
    /**
     * Here "ID" stays upper case and is followed by an underscore, while the neighbouring image
     * values are CamelCase, e.g. "Qualification_TitleImgs"; copy the literal exactly when matching
     * against it.
     */
    public static final String QUALIFICATION_ID_IMGS = "Qualification_ID_Imgs";
    public static final String QUALIFICATION_QUALIFICATIONS_IMGS = "Qualification_QualificationsImgs";
    public static final String QUALIFICATION_PRACTICE_IMGS = "Qualification_PracticeImgs";
    public static final String QUALIFICATION_TITLE_IMGS = "Qualification_TitleImgs";
    public static final String QUALIFICATION_SAVE = "Qualification_Save";
    /**
     * ONLINE_PRACTICE sits in the qualification block, but its value starts with "Online_", not
     * "Qualification_", so a filter on that prefix leaves it out.
     */
    public static final String ONLINE_PRACTICE = "Online_Practice";


    /**
     * 个人中心
     */
    // 头像修改
    public static final String MINE_AVATAR_CLICK = "Mine_Avatar_Click";
    // 个人信息
    public static final String MINE_INFO_GET_AVATAR = "MineInfo_Get_Avatar";
    /**
     * This value mixes CamelCase ("MineInfo_Get") with lower-case words ("introduction_adept").
     * Its tail matches MINE_INTRODUCTION_ADEPT's value "Mine_introduction_adept", but the two are
     * separate IDs.
     */
    public static final String MINE_INFO_GET_INTRODUCTION_ADEPT = "MineInfo_Get_introduction_adept";
    /**
     * The MineInfo_Get_ values come one per profile field and share that exact prefix.
     */
    public static final String MINE_INFO_GET_NAME = "MineInfo_Get_Name";
    public static final String MINE_INFO_GET_SEX = "MineInfo_Get_Sex";
    public static final String MINE_INFO_GET_AGE = "MineInfo_Get_Age";
    public static final String MINE_INFO_GET_HOSPITAL = "MineInfo_Get_Hospital";
    /**
     * Field name and value both spell "DEPARTENT" and are used as they stand; editing the literal
     * yields a different ID string.
     */
    public static final String MINE_INFO_GET_DEPARTENT = "MineInfo_Get_Departent";
    /**
     * MINE_INFO_GET_TITLE and QUALIFICATION_TITLE both refer to a title, but their values differ
     * ("MineInfo_Get_Title" versus "Qualification_Title"), so they are distinct IDs.
     */
    public static final String MINE_INFO_GET_TITLE = "MineInfo_Get_Title";
    // 擅长
    public static final String MINE_INTRODUCTION_ADEPT = "Mine_introduction_adept";
    // 联系客服
    public static final String HOME_PAGE_CONTACT_CUSTOM = "HomePage_Contact_Custom";
    // 个人信息
    public static final String HOME_PAGE_MODIFY_INFO = "HomePage_Modify_Info";
    /**
     * This is distinct from HOME_PAGE_MODIFY_INFO above even though both sit under the
     * personal-info label: the values differ in prefix ("Mine_" versus "HomePage_").
     */
    public static final String MINE_MODIFY_INFO = "Mine_Modify_Info";


    /**
     * 首页
     */
    // 立即处理
    public static final String HOME_PAGE_LIJICHULI = "HomePage_Lijichuli";
    // 马上回复
    public static final String HOME_PAGE_MASHANGHUIFU = "HomePage_mashanghuifu";
    // 首页banner
    public static final String HOME_PAGE_BANNER_CLICK = "HomePage_BannerClick";
    // 收入管理
    public static final String HOME_PAGE_INCOME_MANAGER = "HomePage_Income_manager";
    // 处方管理
    public static final String HOME_PAGE_RX_MANAGE = "HomePage_Rx_manage";
    // 我的名片
    public static final String HOME_PAGE_MY_CARD = "HomePage_My_Card";
    // 快问大厅
    public static final String HOME_PAGE_QUICK_ASK_HALL_CLICK = "HomePage_QuickAskHallClick";
    // 京医学堂
    public static final String HOME_PAGE_JD_COLLEGE = "HomePage_JD_College";
    // 医生助手
    public static final String HOME_PAGE_DOCTOR_ASSISTENT = "HomePage_Doctor_Assistent";
    // 立刻认证
    public static final String HOME_PAGE_QUALIFICATION_RIGHT_NOW = "HomePage_QualificationRightNow";


    /**
     * 问诊
     */
    // 待问诊
    public static final String INQUIRY_WAITING_FOR_INQUIRY = "Inquiry_WaitingForInquiry";
    // 问诊中
    public static final String INQUIRY_INQUIRYING = "Inquiry_Inquirying";
    // 已完成
    public static final String INQUIRY_INQUIRY_FINISHED = "Inquiry_InquiryFinished";
    // 已拒绝
    public static final String INQUIRY_REFUSED_INQUIRY = "Inquiry_RefusedInquiry";
    // 问诊单
    public static final String INQUIRY_WENZHEN_DAN = "Inquiry_WenzhenDan";
    // 问诊-问诊详情
    public static final String INQUIRY_INQUIRY_DETAIL = "Inquiry_InquiryDetail";
    // 问诊-开RX
    public static final String INQUIRY_OPEN_RX = "Inquiry_Open_RX";
    // 问诊-完成问诊
    public static final String INQUIRY_FINISH_INQUIRY = "Inquiry_FinishInquiry";
    // 问诊 IM-问诊详情
    public static final String IM_INQUIRY_DETAIL = "IM_Inquiry_detail";

    /**
     * These URL security values use "Webview_" in mixed case, unlike the upper-case "WEBVIEW_"
     * values earlier in the class, so the two groups share no case-sensitive prefix.
     */
    public static final String WEBVIEW_URLSECURITY_OPEN = "Webview_Urlsecurity_Open";
    public static final String WEBVIEW_URLSECURITY_CANCEL = "Webview_Urlsecurity_Cancel";

    //统计打点
    //快问列表点击
    public static final String QUICK_ASK_LIST_CLICK = "QuickAskListClick";
    //doctorApp统计打点
    public static final String DOCTOR_APP_ID = "YOUR_STAT_APP_ID";

    /**
     * 快问列表打点
     */
    //快问空白页刷新点击
    public static final String  QUICK_ASK_BLANK_REFRESH_CLICK = "QuickAskBlankRefreshClick";
    //快问暂停状态刷新点击
    public static final String  QUICK_ASK_SUSPENDING_REFRESH_CLICK = "QuickAskSuspendingRefreshClick";
    //快问快答页面块快问接收点击
    public static final String  QUICK_ASK_ACCEPT_CLICK = "QuickAskAcceptClick";
    //快问快答转移点击
    public static final String  QUICK_ASK_TRANSFER_CLICK = "QuickAskTransferClick";
    //快问快答转移提交按钮
    public static final String  QUICK_ASK_TRANSFER_SUBMIT_CLICK = "QuickAskTransferSubmitClick";
    //快问快答举报按钮
    public static final String  QUICK_ASK_REPORT_CLICK = "QuickAskReportClick";
    //快问快答跳过按钮
    public static final String  QUICK_ASK_SKIP_CLICK = "QuickAskSkipClick";
    //快问快答列表页
    public static final String  QUICK_ASK_LIST_PAGE = "QuickAskListPage";
    //快问快答列表页空白页
    public static final String  QUICK_ASK_LIST_BLANK_PAGE = "QuickAskListBlankPage";
    //快问快答详情页
    public static final String  QUICK_ASK_DETAIL_PAGE = "QuickAskDetailPage";

    /**
     * 药物搜索打点
     */
    //药品搜索提示词汇点击
    public static final String DRUG_SEARCH_SUGGEST_CLICK = "Drugsearchsuggestclick";
    //药品搜索空白页PV
    public static final String DRUG_SEARCH_BLANK_PAGE = "Drugsearchblankpage";

    /**
     * 个人中心打点
     */
    //我的收入查看点击
    public static final String MINE_MINE_INCOME = "Mine_MineIncome";
    //问诊价格查看点击
    public static final String MINE_TUWEN_PRICE = "Mine_Tuwen_Price";
    //我的银行卡查看点击
    public static final String MINE_MY_BANK_CARD= "Mine_My_Bank_Card";
    //点评信息查看点击
    public static final String MINE_COMMENT= "Mine_Comment";
    //我的名片查看点击
    public static final String MINE_MY_CARD= "Mine_My_Card";
    //管理患者查看点击
    public static final String MINE_MANAGE_PATIENT = "Mine_Manage_Patient";
    //患者复诊查看点击
    public static final String MINE_PATIENT_REINQUIRY = "Mine_Patient_Reinquiry";
    //京医学堂查看点击
    public static final String MINE_JD_COLLEGE = "Mine_JD_College";
    //设置查看点击
    public static final String MINE_SETTING = "Mine_Setting";

    //问诊价格设置保存点击
    public static final String TUWEN_PRICE_ENTER= "TuWen_Price_enter";
    /**
     * The value starts with "TUWen" while TUWEN_PRICE_ENTER's starts with "TuWen"; String equality
     * is case-sensitive, so a match on one prefix misses the other.
     */
    public static final String TUWEN_SAVE_PRICE= "TUWen_Save_Price";
    //我的名片，保存，点击
    public static final String MY_CARD_SAVE = "My_Card_Save";
    //我的名片，分享，点击
    public static final String MY_CARD_SHARE = "My_Card_Share";

    //设置页-联系客服，点击
    public static final String SETTING_CONTACT_CUSTOM = "Setting_Contact_Custom";
    //设置页-服务介绍，点击
    public static final String SETTING_SERIVICE_INTRODUCTION = "Setting_Serivice_Introduction";
    //设置页-关于我们，点击
    public static final String SETTING_ABOUT = "Setting_About";
    //关于我们页-分享，点击
    public static final String ABOUT_SHARE_CLICK = "About_Share_Click";
    //设置页-退出登录，点击
    public static final String SETTING_LOGOUT = "Setting_Logout";


    /**
     * 登录注册打点
     */
    //登陆注册协议选中
    public static final String LOGIN_AGREEMENT_SELECT = "LoginAgreementSelect";
    //登陆注册协议未选中
    public static final String LOGIN_AGREEMENT_UNSELECT = "LoginAgreementUnselect";
    //协议通知点击
    public static final String AGREEMENT_NOTICE_CLICK = "AgreementNoticeClick";
    //下载协议点击
    public static final String AGREEMENT_DOWNLOAD_CLICK = "AgreementDownloadClick";


    /**
     * ------------------------------------------------- 闪屏、首页弹窗、活动页 ----------------------------------------------------------------
     */
    //闪屏图展示
    public static final String FLASH_SCREEN_SHOW = "Flash_Screen_Show";
    //闪屏图点击
    public static final String FLASH_SCREEN_CLICK = "Flash_Screen_Click";
    //首页弹窗展示
    public static final String HOME_PAGE_POPUP_SHOW = "HomePage_Popup_Show";
    //首页弹窗点击
    public static final String HOME_PAGE_POPUP_CLICK = "HomePage_Popup_Click";
    //首页浮动小图标展示
    public static final String HOME_PAGE_FLOAT_ICON_SHOW = "HomePage_FloatIcon_Show";
    //首页浮动小图标点击
    public static final String HOME_PAGE_FLOAT_ICON_CLICK = "HomePage_FloatIcon_Click";
    //活动页点击分享
    public static final String EVENT_PAGE_SHARE_CLICK = "EventPage_Share_Click";
    //分享到好友完成
    public static final String EVENT_PAGE_FRIEND_SHARE_DONE = "EventPage_Friend_Share_Done";
    //分享到朋友圈完成
    public static final String EVENT_PAGE_MOMENT_SHARE_DONE = "EventPage_Moment_Share_Done";
    //保存话术
    public static final String MINTERNET_HOSPITAL_QR_SAVE_PHRASE_CLICK = "MInternetHospital_QR_Save_Phrase_Click";
    //添加话术
    public static final String MINTERNET_HOSPITAL_QR_ADD_PHRASE_CLICK  = "MInternetHospital_QR_Add_Phrase_Click";
    //保存话术组
    public static final String MINTERNET_HOSPITAL_QR_SAVE_GROUP_CLICK  = "MInternetHospital_QR_Save_Group_Click";
    //添加话术组
    public static final String MINTERNET_HOSPITAL_QR_ADD_GROUP_CLICK  = "MInternetHospital_QR_Add_Group_Click";
    //进入话术编辑器
    public static final String MINTERNET_HOSPITAL_QR_ADD_EDIT_PHRASE_CLICK  = "MInternetHospital_QR_Add_Edit_Phrase_Click";
    //+打开快捷功能
    public static final String  MINTERNET_HOSPITAL_MSG_PLUS_CLICK = "MInternetHospital_MSG_Plus_Click";
    //点击快捷回复
    public static final String  MINTERNET_HOSPITAL_QUICK_REPLY_CLICK = "MInternetHospital_Quick_Reply_Click";
    //点击话术
    public static final String MINTERNET_HOSPITAL_QR_PHRASE_CLICK = "MInternetHospital_QR_Phrase_Click";
    /**
     * ------------------------------------------------- IM页面打点 ----------------------------------------------------------------
     */
    public static final String IM_PAGE = "IM页";

}
