/*
 * Shows the list of waiting inquiries, using the recycler view, paging fields and loadPage that it
 * inherits from BaseInquireListFragment. updateOrderLayout wires the auto-assign switch and
 * creates the adapter, so it must run before any method that uses adapter without a null check.
 * onLoadData restarts at page 1, refreshes the switch state and requests a page. The results
 * return through onListLoaded, which replaces the rows, or onListAppended, which adds to them.
 * Local broadcasts reload the list or mark one row as read.
 */
package jd.cdyjy.inquire.ui;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.animation.MessageItemAnimator;

import java.util.ArrayList;
import java.util.List;

import app.doctor.util.PageStats;
import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.inquire.ui.adapter.WaitingInquireRecyclerAdapter;

public class FragmentWaitingInquire extends BaseInquireListFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Created in initViews and null until then; only onRefresh and onLoadData check for null.
     */
    WaitingInquireRecyclerAdapter adapter;
    Switch orderSwitch;

    private void initViews(){
        adapter = new WaitingInquireRecyclerAdapter(getContext(), mRecyclerView, null);
        adapter.setAnimateFirstOnly(false);
        adapter.setLoadAnimation(new MessageItemAnimator());
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Asks for the doctor's switch state, and WaitingInquireSwitchSubscriber handles the reply.
     * Does nothing while the repository has not been injected.
     */
    private void loadSwitchStatus(){
        if(inquireRepository == null) return;

        inquireRepository.getDoctorSwitchStatus()
                .subscribe(new WaitingInquireSwitchSubscriber(this));
    }

    /**
     * Only updates the adapter's countdowns and requests no new data.
     */
    @Override
    public void onRefresh() {
        if(adapter != null){
            adapter.updateCountdown();
        }
    }

    @Override
    public void updateOrderLayout(){
        super.updateOrderLayout();

        // The switch is wired only when an order layout exists, but initViews runs in either case.
        if(orderLayout != null){
            orderSwitch = orderLayout.findViewById(R.id.nk_inquire_order_switch_btn);
            orderSwitch.setOnCheckedChangeListener(this);
        }
        initViews();
    }

    @Override
    void loadContent() {
        adapter.loadMoreEnd();
    }

    @Override
    public int getStatusType() {
        return 0;
    }

    @Override
    public boolean isOrderLayoutVisible() {
        return false;
    }

    /**
     * Delegates to onRetry, so the first display marks load-more as failed and shows errorView.
     */
    @Override
    public void onFirstLoad() {
        onRetry();
    }

    @Override
    public void onFinishedCount(int count) {
        InquireBroadcasts.sendUpdateWaitingInquireCount(getContext(), count);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Toggling the switch sends "1" or "0" through updateAssignStatus.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        updateAssignStatus(isChecked);
    }

    @Override
    public void onResume() {
        super.onResume();

        PageStats.trackEvent(getContext(), "Inquiry_WaitingForInquiry");
    }

    @Override
    public void onRetry() {
        adapter.loadMoreFail();
        adapter.setEmptyView(errorView);
    }

    /**
     * Runs WaitingInquireRefreshRunnable on the UI thread now, and
     * WaitingInquireStopRefreshRunnable 1000 ms later through mView's message queue.
     */
    @Override
    public void onPageReset() {
        runOnUi(new WaitingInquireRefreshRunnable(this));

        mView.postDelayed(new WaitingInquireStopRefreshRunnable(this), 1000);
    }

    /**
     * A null or empty first page clears the rows, ends load-more and shows emptyView. Any other
     * page replaces the data, and the cast requires an ArrayList.
     */
    @Override
    public void onListLoaded(List<InquireBean> inquireBeens) {
        if(inquireBeens == null || inquireBeens.size() == 0){
            adapter.clearData();
            adapter.loadMoreEnd();
            adapter.setEmptyView(emptyView);
        }
        else {
            adapter.removeEmptyView();
            adapter.loadMoreComplete();
            adapter.replaceData((ArrayList<InquireBean>) inquireBeens);
        }
    }

    /**
     * An empty page ends load-more and decrements pageNo, for example from 3 back to 2. A
     * non-empty page is passed to setData.
     */
    @Override
    public void onListAppended(List<InquireBean> inquireBeens) {
        adapter.removeEmptyView();
        if(inquireBeens.size() == 0){
            adapter.loadMoreEnd();
            pageNo--;
        }
        else {
            adapter.loadMoreComplete();
            adapter.setData((ArrayList<InquireBean>) inquireBeens);
        }
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.app_no_waiting_empty_content;
    }

    @Override
    public void onLocalNotify(Intent intent) {
        super.onLocalNotify(intent);

        // Handles the intent only while receiverRegistered is true, after the base class has
        // already handled it.
        if (receiverRegistered) {
            String key = intent.getStringExtra("key");
            switch (key) {
                // Each of these three keys reloads the list for the current listStatus without a
                // progress dialog.
                case "waiting_inquire_overtime":
                case "inquire_reject":
                case "inquiring":
                    onLoadData(false, listStatus);
                    break;
                case "message_as_read":
                    // value2 holds the row position. When it is absent, -1 is passed to
                    // setReadState.
                    int position = intent.getIntExtra("value2", -1);
                    adapter.setReadState(position, true);
                    break;
            }
        }
    }

    @Override
    public void onLoadData(final boolean showDialog, int statusType) {

        // The adapter gets listStatus before it is overwritten below, so adapter.setPosition receives the
        // previous status.
        if(adapter != null){
            // Load-more stays off while page 1 is being fetched again.
            adapter.setLoadMoreEnabled(false);
            adapter.setPosition(listStatus);
        }

        pageNo = 1;
        listStatus = statusType;

        if (showDialog){
            showRequestDialog();
        }

        loadSwitchStatus();
        loadPage(listStatus);
    }

    /**
     * 更新自动抢单状态
     * @param workstatus
     */
    private void updateAssignStatus(boolean workstatus){
        if(inquireRepository == null) return;

        // Maps the switch state to the "1" or "0" string the request takes.
        // WaitingInquireErrorSubscriber receives the outcome.
        String status = workstatus ? "1" : "0";
        inquireRepository.setDoctorAssignStatus(status)
                .subscribe(new WaitingInquireErrorSubscriber(this));
    }
}
