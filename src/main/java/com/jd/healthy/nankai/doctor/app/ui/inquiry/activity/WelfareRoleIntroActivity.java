/*
 * Intro screen that shows four fixed rule lines as HTML-styled rows in roleIntroListView and
 * closes from either of two buttons. onCreate sets the layout, binds views with ButterKnife and
 * then fills the list, so the list view is bound before showRoleIntro runs. Leaving the screen
 * happens without transition animation.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class WelfareRoleIntroActivity extends BaseAppCompatActivity {

    @BindView(R.id.ll_intro_list)
    LinearLayout roleIntroListView;

    private void showRoleIntro() {
        for (String intro : buildRoleIntroItems()) {
            // Inflating with the list as parent but attachToRoot false lets the row's layout
            // params resolve; addView below then attaches the row with full width and wrapped
            // height.
            View view = getLayoutInflater().inflate(R.layout.chatting_dialogue_welfare_role_intro_list_item, roleIntroListView, false);

            TextView roleContent = view.findViewById(R.id.tv_role_content);

            // From API 24 on, the fromHtml overload that takes a mode is used; older versions only
            // have the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                roleContent.setText(
                        Html.fromHtml(intro, Html.FROM_HTML_MODE_COMPACT)
                );

            } else {
                roleContent.setText(
                        Html.fromHtml(intro)
                );
            }

            roleIntroListView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private List<String> buildRoleIntroItems() {
        List<String> list = new ArrayList<>();
        // Emphasized words are wrapped in strong and a fixed font color, which fromHtml renders as
        // bold, colored spans.
        list.add("追问包将在问诊结束后<strong><font color='#111319'>自动开启</font></strong>；");
        list.add("收到后用户可继续<strong><font color='#111319'>免费</font></strong>向医生追问；");
        list.add("追问次数为<strong><font color='#111319'>5</font></strong>，可<strong><font color='#111319'>叠加</font></strong>使用；");
        list.add("有效期为<strong><font color='#111319'>100</font></strong>天。");
        return list;
    }

    /**
     * Both the close and the confirm view just finish the screen.
     */
    @OnClick({R.id.iv_close, R.id.iv_confirm})
    protected void onCloseViewClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatting_dialogue_welfare_role_intro_activity);
        ButterKnife.bind(this);

        showRoleIntro();
    }

    @Override
    protected void onPause() {
        // Runs on every pause and replaces the transition animations with none, so closing the
        // screen is not animated.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
