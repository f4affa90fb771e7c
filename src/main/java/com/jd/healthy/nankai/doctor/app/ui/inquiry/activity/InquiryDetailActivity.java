/*
 * Inquiry detail screen with accept and refuse buttons and a grid of images. initContent binds the
 * views and fills the grid through showImages. Clicking refuse opens a single-choice dialog of
 * refusal reasons. The dialog is built on first use and kept for later clicks.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.dialog.CustomDialogs;
import com.jd.healthy.nankai.doctor.app.ui.BaseToolbarActivity;
import com.jd.healthy.nankai.doctor.app.util.ScreenUtils;
import com.jd.healthy.nankai.doctor.app.widgets.JdDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊详情
 */
public class InquiryDetailActivity extends BaseToolbarActivity {


    @BindView(R.id.inquiry_detail_bottom_accept)
    FrameLayout accept;

    @BindView(R.id.inquiry_detail_bottom_refuse)
    FrameLayout refuse;

    @BindView(R.id.inquiry_detail_img_container)
    GridLayout imgsGridLayout;

    /**
     * Built lazily on the first refuse click and reused afterwards.
     */
    MaterialDialog refuseDialog;


    private void showImages(List<String> imgPathsTemp) {
        // The grid is cleared first, so repeated calls replace images instead of adding to them.
        imgsGridLayout.removeAllViews();
        if (imgPathsTemp != null && imgPathsTemp.size() > 0) {

            // Each path becomes one image cell. Cells are square, with sides of
            // inquiry_detail_img_w, and have 11.5dp top and left margins and centred gravity.
            for (int i = 0; i < imgPathsTemp.size(); i++) {
                JdDraweeView jdDraweeView = new JdDraweeView(this);

                jdDraweeView.setImageURI(imgPathsTemp.get(i));
                jdDraweeView.setBackgroundColor(Color.BLACK);
                imgsGridLayout.addView(jdDraweeView);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.height = (int) DoctorHelperApplication.getDimensionById(R.dimen.inquiry_detail_img_w);
                params.width = (int) DoctorHelperApplication.getDimensionById(R.dimen.inquiry_detail_img_w);
                params.topMargin = (int) ScreenUtils.dipToPx(this, 11.5f);
                params.leftMargin = (int) ScreenUtils.dipToPx(this, 11.5f);
                params.setGravity(Gravity.CENTER);
                // Layout params are set after addView and replace the ones the view was added
                // with.
                jdDraweeView.setLayoutParams(params);

            }

        }
    }


    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // showImages receives a fixed list of six identical paths, so the grid gets six cells.
        List<String> imgPaths=new ArrayList<>();
        imgPaths.add("ddd");
        imgPaths.add("ddd");
        imgPaths.add("ddd");
        imgPaths.add("ddd");
        imgPaths.add("ddd");
        imgPaths.add("ddd");
        showImages(imgPaths);

    }


    @OnClick(R.id.inquiry_detail_bottom_refuse)
    public void refuseInquiry(){
        // The reason list and the dialog are created only once per activity instance.
        if (refuseDialog ==null){
            List<String> datas =new ArrayList<>();
            datas.add("不对症");
            datas.add("患者未能提供齐全资料，无法判断");
            datas.add("其他，请医生输入原因");
            refuseDialog= CustomDialogs.createSingleChoiceDialog(this, "选择拒诊原因", datas, true,
                new RefuseReasonListener(this));
        }
        // Later clicks show the same dialog object again.
        refuseDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inquiry_detail;
    }



    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.inquiry_title;
    }

}
