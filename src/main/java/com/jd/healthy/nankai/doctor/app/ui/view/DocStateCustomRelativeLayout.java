/*
 * Status bar that shows a doctor's onboarding state as an icon, a title, a subtitle and buttons.
 * DocStateHelper.convertState turns a raw backend state into a DocState name, and
 * convertStateToIndex groups those names into render indexes. renderState uses the index both to
 * pick the icon and button layout and to read texts from four string arrays. Two button layouts
 * share the view, a single top button or a bottom pair, and toggleButtonBar switches between them.
 * setTextContent and setResourceContent fill the same views directly without a state, and every
 * constructor inflates and binds the layout before any of these can run.
 */
package com.jd.healthy.nankai.doctor.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.home.DocState;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;

/**
 * 自定义状态提示栏
 * <p>
 * 例如：<br>
 * 医师入驻状态显示<br>
 */
public class DocStateCustomRelativeLayout extends RelativeLayout {
    /**
     * Passed on by navigateToState; set by setClosable, and false until then.
     */
    boolean closeable = false;

    public DocStateCustomRelativeLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Reads closeable when it is called, not when a listener was made, so a later setClosable
     * changes the value passed.
     */
    final void navigateToState(int index){
        Navigator.handleDocStateCode(getContext(), index, closeable);
    }

    public DocStateCustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DocStateCustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     *
     * @param resIcon
     * @param title 状态指示 大标题
     * @param subTitle 处理说明 副标题
     * @param btnText 跳转按钮 文字
     * @param listener 跳转点击 监听 处理
     */
    public void setTextContent(int resIcon,String title,String subTitle,String btnText, View.OnClickListener listener){
        icon.setImageResource(resIcon);
        // An empty or null title hides the view, and a non-empty one makes it visible again, since
        // an earlier call may have hidden it; the subtitle follows the same rule.
        if(TextUtils.isEmpty(title)){
            this.title.setVisibility(GONE);
        }else{
            this.title.setVisibility(VISIBLE);
            this.title.setText(title);
        }
        if(TextUtils.isEmpty(subTitle)){
            this.subTitle.setVisibility(GONE);
        }else{
            this.subTitle.setVisibility(VISIBLE);
            this.subTitle.setText(subTitle);
        }
        this.gotoBtn.setText(btnText);
        this.gotoBtn.setOnClickListener(null);
        // A null listener leaves the button with no click handler.
        this.gotoBtn.setOnClickListener(listener);
    }

    @BindView(R.id.view_doc_state_tips_ic)
    ImageView icon;
    @BindView(R.id.doc_state_tips_title)
    TextView title;
    @BindView(R.id.doc_state_tips_subtitle)
    TextView subTitle;
    @BindView(R.id.doc_state_tips_btn)
    Button gotoBtn;


    /**
     *
     * @param resIcon
     * @param title 大标题
     * @param subtitle 说明
     * @param btnText 跳转按钮 文字
     * @param listener 跳转点击 监听 处理
     */
    public void setResourceContent(int resIcon, int title, int subtitle, int btnText, View.OnClickListener listener) {
        icon.setImageResource(resIcon);
        // A resource id of 0 means no title and hides the view; other ids go to setText as string
        // resources. The subtitle is handled the same way.
        if (title == 0) {
            this.title.setVisibility(GONE);
        } else {
            this.title.setText(title);
        }
        if (subtitle == 0) {
            this.subTitle.setVisibility(GONE);
        } else {
            this.subTitle.setText(subtitle);
        }
        if (btnText == 0) {
            // A 0 button id falls back to this literal label rather than hiding the button.
            this.gotoBtn.setText("跳转");
        } else {
            this.gotoBtn.setText(btnText);
        }
        this.gotoBtn.setOnClickListener(null);
        this.gotoBtn.setOnClickListener(listener);
    }

    /**
     * 由于这个提示栏需要动态切换 这里将其每个状态用数值来标志
     */
    public final static int STATE_1 = 1;
    /**
     * Each value is also the position renderState reads from the doc_state string arrays; for
     * example, STATE_4 shows the fifth entry of each array.
     */
    public final static int STATE_2 = 2;
    public final static int STATE_3 = 3;
    public final static int STATE_4 = 4;
    public final static int STATE_5 = 5;
    public final static int STATE_6 = 6;
    public final static int STATE_7 = 7;
    public final static int STATE_8 = 8;
    public final static int STATE_9 = 9;
    public final static int STATE_10 = 10;
    public final static int STATE_11 = 11;
    public final static int STATE_12 = 12;


    /**
     * 转换 后台传过来的状态 转换成 渲染的状态
     * @param state
     * @return 渲染状态序号，未列出的状态原样返回
     */
    public static int convertStateToIndex(int state){
        // Because index starts as the raw state, any DocState name without a case below returns
        // the input unchanged.
        int index = state;
        // The switch is on the converted name, so two raw values that convert to the same name get
        // the same index.
        DocState s = DocStateHelper.convertState(state);
        switch (s){

            // UNKOWN and all sixteen NOT_ names listed here collapse to STATE_1.
            case UNKOWN:
            case NOT_NOT_NOT:
            case NOT_NOT_ING:
            case NOT_NOT_DONE:
            case NOT_NOT_FAILED:
            case NOT_ING_NOT:
            case NOT_ING_ING:
            case NOT_ING_DONE:
            case NOT_ING_FAILED:
            case NOT_DONE_NOT:
            case NOT_DONE_ING:
            case NOT_DONE_DONE:
            case NOT_DONE_FAILED:
            case NOT_FAILED_NOT:
            case NOT_FAILED_ING:
            case NOT_FAILED_DONE:
            case NOT_FAILED_FAILED: //都是未合作状态
                index = STATE_1;
                break;
            case ING_NOT_DONE: // 等待签约 待签约
                index = STATE_2;
                break;
            case FAILED_NOT_NOT:
            case FAILED_NOT_ING:
            case FAILED_NOT_DONE:
            case FAILED_NOT_FAILED:
            case FAILED_ING_DONE: //都是无法签约的状态
            case FAILED_ING_NOT:
            case FAILED_ING_ING:
            case FAILED_ING_FAILED:
                index = STATE_3; // 无法签约
                break;
            case DONE_NOT_DONE:
                index = STATE_4; // 已签约待入驻
                break;
            case DONE_DONE_DONE:
                index = STATE_8; //已经开通可出诊
                break;
            case ING_ING_NOT:
            case ING_DONE_NOT:
            case DONE_ING_NOT:
            case DONE_DONE_NOT:
                index = STATE_10; // 开通不出诊
                break;
            case DONE_NOT_NOT:
            case DONE_FAILED_NOT:
                index = STATE_12; // 入驻开通未出诊
                break;
            case ING_ING_DONE:
                index = STATE_5;// 入驻中 待开通
                break;
            case DONE_ING_DONE:
                index = STATE_6; // 入驻中 已开通
                break;
            case ING_FAILED_DONE:
            case DONE_FAILED_DONE:
                index = STATE_7;// 已开通 不出诊 特指 签约失败 入驻失败 开通成功
                break;
            case ING_NOT_NOT:
                index = STATE_11; // 入驻开通之前的状态
                break;
        }
        return index;
    }

    /**
     * 格式化 状态栏 渲染
     * @param state
     */
    public void renderState(int state) {
        // The index is either a STATE_ value or, for a name with no case, the raw state itself.
        // For example, a state that converts to DONE_DONE_DONE gives 8; no branch below matches 8,
        // so the bar is hidden, though its texts are still set.
        int index = convertStateToIndex(state);
        // Read on every render; all four arrays are indexed with the same index.
        String[] btnText = DoctorHelperApplication.getStringArrayById(R.array.doc_state_btn);
        String[] titleText = DoctorHelperApplication.getStringArrayById(R.array.doc_state_title);
        String[] subtitleText = DoctorHelperApplication.getStringArrayById(R.array.doc_state_subtitle);
        String[] goCMiText = DoctorHelperApplication.getStringArrayById(R.array.doc_state_dismiss);

        // An index at or beyond the number of button texts hides the bar and skips all rendering.
        if(index >= btnText.length){
            setVisibility(GONE);
            return;
        }

        // The branches choose the icon and layout. UNKOWN's index, 1 and 4 get the notice icon
        // with the top button. 2, 5 and 6 get the auditing icon, 3 and 7 the failed icon, and 10
        // the notice icon. 11 and 12 get the bottom pair, and every other index hides the bar.
        if (index == DocState.UNKOWN.index || index == STATE_1 || index == STATE_4) {
            icon.setImageResource(R.drawable.ic_mine_state_notice);
            setVisibility(View.VISIBLE);
            toggleButtonBar(false);
        } else if (index == STATE_2 || index == STATE_4 || index == STATE_6 || index == STATE_5 ) {
            icon.setImageResource(R.drawable.ic_mine_state_auditing);
            setVisibility(View.VISIBLE);
            toggleButtonBar(false);
        } else if (index == STATE_3 || index == STATE_7) {
            icon.setImageResource(R.drawable.ic_mine_state_failed);
            setVisibility(View.VISIBLE);
            toggleButtonBar(false);
        } else if (index == STATE_10) { // 开通未出诊
            icon.setImageResource(R.drawable.ic_mine_state_notice);
            setVisibility(View.VISIBLE);
            toggleButtonBar(false);
        } else if (index == STATE_11 || index == STATE_12) {
            icon.setImageResource(R.drawable.ic_mine_state_notice);
            setVisibility(View.VISIBLE);
            toggleButtonBar(true);
            bottomTitle.setText(titleText[index]);
            doc_state_tips_left_btn.setText(goCMiText[index]);
            doc_state_tips_right_btn.setText(btnText[index]);
            doc_state_tips_left_btn.setOnClickListener(new OnlinePracticeClickListener(this));
            doc_state_tips_right_btn.setOnClickListener(new DocStateNavClickListener(this));
        } else {
            setVisibility(View.GONE);
        }
        // These lines run for every index that passed the length check, the hidden branch
        // included, so the title and subtitle arrays must have at least as many entries as the
        // button array.
        gotoBtn.setText(btnText[index]);
        title.setText(titleText[index]);
        subTitle.setText(subtitleText[index]);

        // The new listener carries this render's index, so it replaces the one left by any earlier
        // state.
        gotoBtn.setOnClickListener(null);
        gotoBtn.setOnClickListener(new DocStateIndexClickListener(this,index));
    }

    private void initView(Context context) {
        // Inflating with this as root adds the layout's views as children of this RelativeLayout;
        // ButterKnife.bind must come after it so the @BindView ids can be found.
        LayoutInflater.from(context).inflate(R.layout.view_docter_state_tips, this);
        ButterKnife.bind(this);
    }

    /**
     * 按当前状态重新渲染，并记录是否可关闭
     * @param closable
     */
    public void setClosable(boolean closable) {
        // Reads the stored state from DocStateHelper and renders it before saving the flag;
        // renderState does not read closeable, so this order does not change what is drawn.
        int state = DocStateHelper.getState();
        renderState(state);
        closeable = closable;
    }

    public void setState(DocState state) {
        // The enum's index field is treated as a raw state and converted again inside renderState.
        renderState(state.index);
    }

    /**
     * The bottom row views are written to only in renderState's STATE_11/STATE_12 branch.
     */
    @BindView(R.id.top_btn_view)
    View top_btn_view;
    @BindView(R.id.bottom_btn_view)
    View bottom_btn_view;
    @BindView(R.id.doc_state_tips_title_bottom_tv)
    TextView bottomTitle;
    @BindView(R.id.doc_state_tips_left_btn)
    Button doc_state_tips_left_btn;
    @BindView(R.id.doc_state_tips_right_btn)
    Button doc_state_tips_right_btn;

    /**
     * 切换 底部导航栏  改用上下两行按钮布局
     * @param show
     */
    private void toggleButtonBar(Boolean show){
        // After each call, exactly one of the two button rows is visible.
        if(show){
            top_btn_view.setVisibility(GONE);
            bottom_btn_view.setVisibility(VISIBLE);
        }else{
            top_btn_view.setVisibility(VISIBLE);
            bottom_btn_view.setVisibility(GONE);
        }
    }
}
