/*
 * Lets the user pick a first-level department from a radio list and then a second-level one from a
 * RecyclerView, and returns the pair through the DepartmentChooseOption carried by the launching
 * intent. onCreate reads that option, falling back to an empty one, and sets up the title and
 * confirm button. initContent binds views, injects the repository, prepares the second-level list
 * and subscribes to the department query, whose subscriber builds the first-level radios. The
 * fields pickedLevel1 and pickedLevel2 hold the current choices, and both must be set before
 * confirming.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.common.DepartmentHitDTOEntity;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.department.DepartmentChooseOption;
import com.jd.healthy.nankai.doctor.app.ui.certify.department.DepartmentChooseOptionFactory;
import com.jd.healthy.nankai.doctor.app.widgets.ToggleButtonGroupScrollView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DepartmentChooseActivity extends BaseWhiteToolbarActivity {

    /**
     * These are the only two values the InteractionType annotation below accepts.
     */
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;

    /**
     * This key carries the serialized DepartmentChooseOption that onCreate reads from the
     * launching intent.
     */
    public static final String KEY_REQ_BASE_CONFIG = "req_base_config";
    public static final String KEY_PICKED_LEVEL_1 = "picked_level_1";
    public static final String KEY_PICKED_LEVEL_2 = "picked_level_2";


    @BindView(R.id.department1)
    ToggleButtonGroupScrollView department1;
    @BindView(R.id.department2)
    RecyclerView department2;
    @BindView(R.id.tv_positive)
    TextView mPositiveView;


    /**
     * 一级科室容器
     */
    LinearLayout departmentLayout;

    /**
     * 二级科室layout管理器
     */
    LinearLayoutManager level2LayoutManager;


    /**
     * 一级、二级科室数据
     */
    List<DepartmentHitDTOEntity> level1Departments;
    /**
     * This is the same list instance handed to Department2Adapter, so rows are changed by mutating
     * this list. Assigning a new list here would detach it from the adapter.
     */
    List<DepartmentHitDTOEntity> level2Departments;
    RecyclerView.Adapter level2Adapter;

    /**
     * 业务依赖接口
     */
    @Inject
    CommonRepository commonRepository;

    /**
     * After onCreate this is never null, because a missing extra is replaced by
     * DepartmentChooseOptionFactory.createEmpty. configType caches its getKind value.
     */
    DepartmentChooseOption config;
    int configType;

    /**
     * These hold the current choices. Both must be non-null for the confirm button to be enabled
     * and for a submit to go through.
     */
    DepartmentHitDTOEntity pickedLevel1;
    DepartmentHitDTOEntity pickedLevel2;


    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    /**
     * config is still null if the title is requested before onCreate has read the intent, hence
     * the default string. onCreate later sets the toolbar title from config.
     */
    @Override
    protected int getTitleResId() {
        return config != null ? config.getTitleResId() : R.string.title_certify_choose_department;
    }

    /**
     * Call this after changing either pick. The confirm button is enabled only while both levels
     * are chosen.
     */
    public void applyToolbarState() {
        mPositiveView.setEnabled(pickedLevel1 != null && pickedLevel2 != null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_department_choose;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Injection must come before the query below, since commonRepository is null until then.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        // The second-level list and adapter are created before the query, so they exist before any
        // first-level selection is made.
        setupDepartment2List();
        // The result is handled by DepartmentListSubscriber, which builds the first-level radio
        // buttons and applies the default choice.
        addSubscription(commonRepository.queryHitDepartments()
                .subscribe(new DepartmentListSubscriber(this)));
        setupDepartment1Listener();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate uses mPositiveView and toolbar after super.onCreate returns, so those views
        // must already be bound by then.
        Intent i = getIntent();
        if (i != null) {
            // A missing extra yields null and falls through to the empty option below.
            config = (DepartmentChooseOption) i.getSerializableExtra(KEY_REQ_BASE_CONFIG);
        }

        if (config == null) {
            config = DepartmentChooseOptionFactory.createEmpty();
        }
        toolbar.setTitle(config.getTitleResId());
        configType = config.getKind();
        // Kind 1 hides the confirm button. Any other kind shows it with the option's label,
        // disabled until both levels are picked.
        mPositiveView.setVisibility(configType == 1
                ? View.GONE : View.VISIBLE);
        if (configType != 1) {
            mPositiveView.setText(config.getConfirmResId());
            mPositiveView.setEnabled(false);
        }
    }

    /**
     * 设置科室二列表
     */
    private void setupDepartment2List() {
        level2LayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        department2.setLayoutManager(level2LayoutManager);
        level2Departments = new ArrayList<>();
        level2Adapter = new Department2Adapter(level2Departments);
        department2.setAdapter(level2Adapter);
    }

    private void setupDepartment1Listener() {
        department1.setOnChildItemCheckedListener(new DepartmentItemCheckedListener(this));
    }

    @OnClick(R.id.tv_positive)
    void onPositiveViewClicked(View v) {
        // This guard ensures submitPicked never receives a null level even if the button is tapped
        // while incomplete.
        if (pickedLevel1 != null && pickedLevel2 != null) {
            submitPicked(pickedLevel1, pickedLevel2);
        }
    }

    /**
     * Finishing is delegated to config, so how the pair is returned to the caller depends on the
     * option implementation.
     */
    final void submitPicked(DepartmentHitDTOEntity level1Choice, DepartmentHitDTOEntity level2Choice) {
        config.finishWithResult(this, level1Choice, level2Choice);
    }

    /**
     * Caches the title and arrow views, looked up once per inflated second-level row.
     */
    public static class DepartMentViewholder extends RecyclerView.ViewHolder {

        public View arrowView;

        public TextView titleView;

        public DepartMentViewholder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.department2_name);
            arrowView = itemView.findViewById(R.id.department2_arrow);
        }
    }

    /**
     * Binds second-level departments to rows and highlights the row whose thirdDepartId equals the
     * picked second-level id.
     */
    public class Department2Adapter extends RecyclerView.Adapter<DepartMentViewholder> {

        List<DepartmentHitDTOEntity> departments;
        final DepartmentChooseActivity activity = DepartmentChooseActivity.this;

        public Department2Adapter(List<DepartmentHitDTOEntity> departments) {
            this.departments = departments;
        }

        @Override
        public void onBindViewHolder(DepartMentViewholder holder, int position) {
            holder.titleView.setText(departments.get(position).thirdDepartName);
            // Each bind installs a new listener carrying this row's position, replacing any
            // listener left from the holder's previous use.
            holder.itemView.setOnClickListener(new DepartmentItemClickListener(this, position));
            // Both branches set the arrow and text color, because recycled holders would otherwise
            // keep the highlight of an earlier row.
            if (DepartmentChooseActivity.this.pickedLevel2 != null
                    && departments.get(position).thirdDepartId.equals(pickedLevel2.thirdDepartId)) {
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(DoctorHelperApplication.appContext.getResources().getColor(R.color.app_color_brand));
            } else {
                holder.arrowView.setVisibility(View.GONE);
                holder.titleView.setTextColor(DoctorHelperApplication.appContext.getResources().getColor(R.color.app_color_stress_text));
            }
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows, so the RecyclerView shows nothing.
            return departments == null ? 0 : departments.size();
        }

        @Override
        public DepartMentViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_department2, parent, false);
            return new DepartMentViewholder(v);
        }
    }

    /**
     * Lint restricts ints annotated with this to LEVEL_1 or LEVEL_2. SOURCE retention keeps the
     * annotation out of the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {LEVEL_1, LEVEL_2})
    public @interface InteractionType {
    }

}
