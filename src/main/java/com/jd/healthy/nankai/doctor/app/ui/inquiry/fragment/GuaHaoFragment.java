/*
 * Shows the appointment doctor list passed in its arguments. onCreate injects the repository and
 * reads the doctor list and inquiry detail from the arguments. onViewCreated binds the views and
 * fills the recycler view, adding two synthetic rows after the doctors. Item clicks go to
 * GuaHaoItemClickListener, and dismiss closes the parent fragment when that parent is a dialog.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.api.inquiry.AppointmentDoctorListReponse;
import com.jd.healthy.nankai.doctor.app.api.inquiry.AppointmentEntity;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.ui.BaseFragment;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.GuahaoListAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GuaHaoFragment extends BaseFragment {
    /**
     * Read from the arguments in onCreate; initRecyclerView copies its data, so it must be
     * non-null and hold a data list by the time the view is created.
     */
    private AppointmentDoctorListReponse appointmentDoctorList;
    InquiryDetailEntity inquiryDetail;
    /**
     * Argument keys: the doctor list and the inquiry detail are read back with getSerializable and
     * cast to their types.
     */
    public static final String GUAHAO_DATA_KEY = "guahao_data";
    public static final String INQUIRY_DETAIL_DATA_KEY = "inquirydetail_data";

    @Inject
    InquireRepository inquireRepository;
    @BindView(R.id.guahao_recycler_view)
    RecyclerView mRecyclerView;
    private GuahaoListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate so inquireRepository is set before any view or click code can
        // use it.
        DoctorHelperApplication.getAppComponent()
                .plus(new ApiModule())
                .inject(this);
        Bundle argument = getArguments();
        // Without arguments both fields stay null.
        if (argument != null) {
            appointmentDoctorList = (AppointmentDoctorListReponse) argument.getSerializable(GUAHAO_DATA_KEY);
            inquiryDetail = (InquiryDetailEntity) argument.getSerializable(INQUIRY_DETAIL_DATA_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.guahao_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initRecyclerView, which uses mRecyclerView.
        ButterKnife.bind(this, view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new GuahaoListAdapter();
        // The click listener holds this fragment, so item handling can reach its fields and
        // dismiss.
        adapter.setOnGuahaoItemClickListener(new GuaHaoItemClickListener(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

        // Two synthetic rows of types 2 and 3 are appended after the doctors, so 4 doctors give 6
        // rows. They go into a copy, so the list from the arguments stays as given.
        AppointmentEntity extraItem = new AppointmentEntity();
        extraItem.itemType = 2;
        AppointmentEntity footerItem = new AppointmentEntity();
        footerItem.itemType = 3;
        List<AppointmentEntity> rows = new ArrayList<>(appointmentDoctorList.data);
        rows.add(extraItem);
        rows.add(footerItem);
        adapter.setAppointments(rows);
    }

    final void dismiss() {
        Fragment parentFragment = getParentFragment();
        // With no parent, or a parent that is not a DialogFragment, dismiss does nothing.
        if (parentFragment instanceof DialogFragment) {
            ((DialogFragment) parentFragment).dismiss();
        }
    }

}
