/*
 * Shows one filtered, paged list of prescriptions. newInstance stores an int argument, and
 * onCreate reads it as the list type. loadPage sends that type, the login pin, a page size of 20
 * and the page number to RxRepository. It hands the result to PrescriptionPageSubscriber, which
 * calls back into setData or appendData. Rows are bound into PrescriptionItemViewholder, each with
 * its own click listener, and the list is refreshed every time the fragment resumes instead of
 * loading on its own.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.RxRepository;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxEntity;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.SimpleListFragment;
import com.jd.healthy.nankai.doctor.app.ui.prescription.viewholder.PrescriptionItemViewholder;
import com.jd.healthy.nankai.doctor.app.util.ScreenUtils;

import javax.inject.Inject;

public class SinglePrescriptionListFragment extends SimpleListFragment<RxEntity, PrescriptionItemViewholder> {

    /**
     * Filled by the Dagger injection in onCreate; loadPage uses it, so no page can be requested
     * before onCreate has run.
     */
    @Inject
    RxRepository rxRepository;

    public static SinglePrescriptionListFragment newInstance(int position) {
        SinglePrescriptionListFragment instance = new SinglePrescriptionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Sent as the filter in each page request and used to choose the empty-view text; it stays 0
     * until onCreate reads the argument.
     */
    private int listType = 0;

    @Override
    protected void loadPage(int page) {
        // This 20 is a separate literal from getPageSize, so changing one leaves the other as it
        // was. The page number also goes to the subscriber, where 1 means replace and any other
        // value means append.
        rxRepository.getRxPage(
            listType,
            ClientUtils.getLoginHelper().getPin(),
            20,
            page
        ).subscribe(new PrescriptionPageSubscriber(this, page));
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    protected View createEmptyView() {
        TextView textView = new TextView(getActivity());
        int height = (int) ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 30f);
        textView.setHeight(height);
        textView.setGravity(Gravity.CENTER);
        if (listType == 0) {
            textView.setText("暂无处方记录");
        } else if (listType == 5) {
            textView.setText("暂无审核中的处方记录");
        } else if (listType == 7) {
            textView.setText("暂无未通过的处方记录");
        } else if (listType == 6) {
            textView.setText("暂无已通过的处方记录");
        }
        return textView;
    }

    @Override
    protected int getPageSize() {
        return 20;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // recyclerView belongs to SimpleListFragment and is used here only after
        // super.onActivityCreated has run.
        recyclerView.addItemDecoration(new SpaceItemDecoration(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the argument is read and before any page request.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        Bundle args = getArguments();
        // getArguments() is non-null only when the fragment was built through newInstance.
        listType = args.getInt("position");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the prescription screen reloads the list.
        refreshData();
    }

    @Override
    protected void bindItem(PrescriptionItemViewholder holder, int position, RxEntity data) {
        // Sex code 1 shows 男; every other value, unknown ones included, shows 女.
        holder.nameSexAgeText.setText(data.patientName + "  " + (data.patientSex == 1 ? "男" : "女") + "  " + data.getAgeString());
        holder.diagResultText.setText(data.diagResult);
        holder.drugNamesText.setText(data.drugNames);
        holder.dateText.setText(data.rxCreateTime);
        // Statuses 6, 8, 9 and 10 all display as approved. Any other status clears the background
        // and text of the holder.
        switch (data.rxStatus) {
            case 5:
                holder.stateBackground.setBackgroundColor(Color.parseColor("#549AE2"));
                holder.stateText.setText("审核中");
                break;
            case 7:
                holder.stateBackground.setBackgroundColor(Color.parseColor("#B5B5B5"));
                holder.stateText.setText("审核未通过");
                break;
            case 6:
            case 8:
            case 9:
            case 10:
                holder.stateBackground.setBackgroundColor(DoctorHelperApplication.instance.getResources().getColor(R.color.app_color_auxiliary_stress));
                holder.stateText.setText("审核已通过");
                break;
            default:
                holder.stateBackground.setBackgroundColor(Color.TRANSPARENT);
                holder.stateText.setText("");
                break;
        }
        // A new listener on each bind keeps a recycled holder's button tied to the item it now
        // shows.
        holder.gotoButton.setOnClickListener(new PrescriptionClickListener(this, data));
    }

    @Override
    protected PrescriptionItemViewholder createItemHolder(ViewGroup parent, int viewType) {
        return new PrescriptionItemViewholder(parent);
    }
}
