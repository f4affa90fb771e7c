/*
 * Shows a doctor's quick-reply phrases inside the chat input panel: a horizontal row of groups
 * above a vertical list of the phrases in the selected group. After the view is created, the
 * fragment injects its repository, binds the views and builds both adapters, each with a click
 * listener that points back to it. Every onResume then asks the repository for the group list and
 * hands the result to a subscriber. showStatements swaps in the phrases of one group and switches
 * between the list and an empty-state view, and currentGroup remembers which group is on screen.
 */
package jd.cdyjy.inquire.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;

import java.util.List;

import javax.inject.Inject;

import jd.cdyjy.inquire.ui.adapter.ChattingInputFunctionQuickReplyCommonStatementAdapter;
import jd.cdyjy.inquire.ui.adapter.ChattingInputFunctionQuickReplyGroupAdapter;
import jd.cdyjy.inquire.ui.widget.ChattingQuickReplyEmptyView;

public class ChattingPanelQuickReplyFragment extends Fragment {

    /**
     * Callback that the host sets through setStatementClickListener; it is stored in
     * statementClickListener for the statement click handler built in initViews.
     */
    public interface OnQuickReplyStatementClickListener {

        void onStatementClick(String statement);

    }

    /**
     * Filled by the component in onViewCreated, so it is null until the view exists.
     */
    @Inject
    InquireRepository inquireRepository;

    @BindView(R.id.rv_common_statement_groups)
    RecyclerView groupRecyclerView;
    @BindView(R.id.rv_common_statements)
    RecyclerView commonStatementsRecycler;
    @BindView(R.id.ll_group_frame)
    View groupFrameView;
    @BindView(R.id.qre_empty_view)
    ChattingQuickReplyEmptyView emptyView;

    ChattingInputFunctionQuickReplyGroupAdapter groupAdapter;
    private DividerItemDecoration dividerItemDecoration;
    private ChattingInputFunctionQuickReplyCommonStatementAdapter commonStatementAdapter;

    /**
     * Last group passed to showStatements; null when that call received no group.
     */
    QuickReplyGroupDTO currentGroup;
    OnQuickReplyStatementClickListener statementClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chatting_input_panel_quick_reply_fragment, container, false);
    }

    @OnClick(R.id.tv_manage_common_statements)
    protected void onManageButtonClicked() {
        Navigator.openManageReplyGroupsEmpty(getActivity(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the manage screen fetches the groups again;
        // onViewCreated has already injected the repository by this point in the fragment
        // lifecycle.
        loadQuickReplyGroups();//Load common statement groups
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before any repository use, and it happens here rather than in
        // onCreate.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        ButterKnife.bind(this, view);//Bind view
        // Views must be bound first, because initViews dereferences every bound field.
        initViews();
    }

    public void setStatementClickListener(OnQuickReplyStatementClickListener statementClickListener) {
        this.statementClickListener = statementClickListener;
    }

    private void loadQuickReplyGroups() {
        // The result goes to QuickReplyGroupsSubscriber, which receives this fragment to act on.
        inquireRepository.quickReplyGroupList()
                .subscribe(new QuickReplyGroupsSubscriber(this));
    }

    private void initViews() {
        // The group adapter starts with no data; the groups arrive later through
        // loadQuickReplyGroups.
        groupAdapter = new ChattingInputFunctionQuickReplyGroupAdapter(null);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        groupRecyclerView.setAdapter(groupAdapter);
        groupAdapter.setOnQuickReplyGroupClickListener(new QuickReplyGroupClickListener(this));
        dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.chatting_fragemnt_quick_reply_statement_divider));
        commonStatementAdapter = new ChattingInputFunctionQuickReplyCommonStatementAdapter();
        commonStatementsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        commonStatementsRecycler.setAdapter(commonStatementAdapter);
        commonStatementAdapter.setOnQuickReplyStatementClickListener(new QuickReplyStatementClickListener(this));
        emptyView.setActionButtonClickListener(new QuickReplyEmptyActionListener(this));
    }

    final void showStatements(QuickReplyGroupDTO groupDTO) {
        this.currentGroup = groupDTO;
        // A null group is treated like a group with no phrases: the adapter gets null and the
        // empty view is shown.
        List<QuickReplyGroupDTO.QuickReplyContentDTO> commonStatementList = groupDTO != null ? groupDTO.getQuickReplyContentList() : null;
        commonStatementAdapter.setQuickReplies(commonStatementList);
        if (null != commonStatementList && 0 < commonStatementList.size()) {
            emptyView.setVisibility(View.GONE);
            commonStatementsRecycler.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setTitle("您还没有添加常用语哦～");
            emptyView.setActionTitle("添加常用语");
            // INVISIBLE rather than GONE keeps the list's space in the layout.
            commonStatementsRecycler.setVisibility(View.INVISIBLE);
        }
    }
}
