/*
 * Shows the doctor profile held in AppConfig.docInfo: avatar, expertise, name, sex, age, hospital,
 * department and title. initContent binds the views and fills them once; with no docInfo they keep
 * their layout defaults. A tap on the avatar row only records an event, while a tap on the
 * expertise row opens the editor through Navigator and records an event.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;
import com.jd.healthy.nankai.doctor.app.widgets.JdDraweeView;
import app.image.ImageLoader;
import app.doctor.util.PageStats;

public class DocInfoActivity extends BaseWhiteToolbarActivity {
    @BindView(R.id.avatar)
    JdDraweeView avatar;
    @BindView(R.id.mine_doc_info_goodat_tv)
    TextView goodatTv;
    @BindView(R.id.mine_doc_info_name_tv)
    TextView name;
    @BindView(R.id.mine_doc_info_sex_tv)
    TextView sex;
    @BindView(R.id.mine_doc_info_age_tv)
    TextView age;
    @BindView(R.id.mine_doc_info_hospital_tv)
    TextView hospital;
    @BindView(R.id.mine_doc_info_department_tv)
    TextView department;
    @BindView(R.id.mine_doc_info_title_tv)
    TextView docTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_doc_info;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_doc_info;
    }

    /**
     * Only records an analytics event; no navigation happens here.
     */
    @OnClick(R.id.mine_doc_info_avatar)
    public void onAvatarClick() {
        PageStats.trackEvent(this, "MineInfo_Get_Avatar");
    }

    @OnClick(R.id.mine_doc_info_goodat)
    public void onGoodAtClick() {
        Navigator.openGoodAtEdit(this);
        PageStats.trackEvent(this, "MineInfo_Get_introduction_adept");
    }

    @Override
    public void initContent(@Nullable Bundle state) {
        // Binding must come first so that the view fields are set before bindDocInfo writes to
        // them.
        ButterKnife.bind(this);
        DocInfoEntity response = AppConfig.docInfo;
        if (response == null) {
            return;
        }
        bindDocInfo(response);

    }

    private void bindDocInfo(DocInfoEntity response) {
        // prependBaseUrl turns the stored image path into a full URL before the rounded load.
        ImageLoader.getInstance().loadRounded(this, avatar, UriUtils.prependBaseUrl(response.img), 50);
        // An empty adept shows empty text even when introduction is set. Otherwise adept and
        // introduction are joined by one space; for example, "Cardiology" and "20 years" give
        // "Cardiology 20 years".
        goodatTv.setText(TextUtils.isEmpty(response.adept) ? "" : response.adept + " " + response.introduction);
        name.setText(response.name);
        // The value 1 shows the male text, and any other value, including 0, shows the female
        // text.
        sex.setText(response.sex == 1 ? "男" : "女");
        // String concatenation turns age into text for setText.
        age.setText(response.age + "");
        // A null or empty hospital, department or title shows empty text.
        hospital.setText(TextUtils.isEmpty(response.hospitalName) ? "" : response.hospitalName);
        department.setText(TextUtils.isEmpty(response.firstDepartmentName) ? "" : response.firstDepartmentName);
        docTitle.setText(TextUtils.isEmpty(response.titleName) ? "" : response.titleName);
        // Six events are recorded on every bind, one for each displayed field.
        PageStats.trackEvent(this, "MineInfo_Get_Name");
        PageStats.trackEvent(this, "MineInfo_Get_Sex");
        PageStats.trackEvent(this, "MineInfo_Get_Age");
        PageStats.trackEvent(this, "MineInfo_Get_Hospital");
        PageStats.trackEvent(this, "MineInfo_Get_Departent");
        PageStats.trackEvent(this, "MineInfo_Get_Title");
    }
}
