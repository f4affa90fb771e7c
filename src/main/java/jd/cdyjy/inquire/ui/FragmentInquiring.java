/*
 * Shows the list of consultations in progress in a RecyclerView and keeps it current from list
 * loads, broadcast intents and service results. updateOrderLayout builds the adapter, so it must
 * run before any callback that uses adapter; only onLoadData checks it for null. A loaded list is
 * stored in the shared InquireManager.inquireList and passed with this fragment to
 * RecentContactsLoadTask on a background executor. Single messages arriving through handleIntent
 * or handleResult update their rows directly. A UiBaseHelper lives from onCreate until onDestroy.
 */
package jd.cdyjy.inquire.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.SimpleItemAnimator;

import app.doctor.util.PageStats;
import app.support.toolkit.base.core.executor.ExecutorManager;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.data.InquireManager;
import com.jd.healthy.nankai.doctor.app.util.AppLog;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.animation.MessageItemAnimator;

import java.util.List;
import java.util.Map;

import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.inquire.ui.adapter.InquiringRecyclerAdapter;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * 会话窗口（消息窗口）
 */

public class FragmentInquiring extends BaseInquireListFragment implements ChattingViewCallback {

    /**
     * Built anew by each initViews call and null until updateOrderLayout has run.
     */
    InquiringRecyclerAdapter adapter;

    /**
     * Created in onCreate, then destroyed and cleared in onDestroy, so it is null outside that
     * span.
     */
    private UiBaseHelper pollHelper;

    /**
     * Each call replaces any earlier adapter with a new one, so rows held by the old adapter are
     * not carried over.
     */
    private void initViews () {
        // 初始化界面
        adapter = new InquiringRecyclerAdapter(getContext(), mRecyclerView, null);
        adapter.setAnimateFirstOnly(false);
        adapter.setLoadAnimation(new MessageItemAnimator());
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void updateOrderLayout(){
        super.updateOrderLayout();
        // The adapter is created only here, after the base class has laid out the list.
        initViews();
    }

    @Override
    void loadContent() {
        // No further pages are fetched for this list, so load-more is marked finished at once.
        adapter.loadMoreEnd();
    }

    @Override
    public void onFirstLoad() {
        // The first load shows the error state through onRetry rather than sending a request.
        onRetry();
    }

    @Override
    public void onListAppended(List<InquireBean> list) {
        // The list is stored before the empty check, so a null or empty list also replaces the
        // stored one.
        InquireManager.inquireList = list;

        if (list == null || list.size() == 0) {
            adapter.clearData();
            adapter.loadMoreEnd();
            adapter.setEmptyView(emptyView);
        } else {
            // Marking the load complete and then ended shows the whole list as one page with no
            // further load-more; the list is then handed to RecentContactsLoadTask on the
            // executor.
            adapter.loadMoreComplete();
            adapter.loadMoreEnd();
            // 异步处理问诊列表
            ExecutorManager.execute(new RecentContactsLoadTask(this, list));
        }
    }

    @Override
    public void onMessageReceive(BaseMessage message) {
        super.onMessageReceive(message);
    }

    @Override
    public void onDoingCount(int count) {
        // The count reaches other screens only through this broadcast.
        InquireBroadcasts.sendUpdateInquiringCount(getContext(), count);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper receives the activity and this fragment as its callback.
        pollHelper = new UiBaseHelper(getActivity(), this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollHelper != null)
        {
            pollHelper.destroy();
            pollHelper = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStats.trackEvent(getContext(), "Inquiry_Inquirying");
    }

    @Override
    public int getStatusType() {
        return 1;
    }

    @Override
    public void onRetry() {
        // Marks load-more failed and swaps the error view in for the list.
        adapter.loadMoreFail();
        adapter.setEmptyView(errorView);
    }

    @Override
    public void onPageReset() {
        // The refresh task runs on the UI thread first; the finish task follows 1000 ms later
        // through mView's message queue, so mView must exist.
        runOnUi(new FragmentInquiringRefreshTask(this));
        mView.postDelayed(new FragmentInquiringRefreshFinishTask(this), 1000);
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.app_no_inquring_empty_content;
    }

    @Override
    public void onListLoaded(List<InquireBean> data) {
        // Unlike onListAppended, an empty result here leaves InquireManager.inquireList unchanged;
        // a non-empty one goes through onListAppended.
        if (data == null || data.size() == 0) {
            adapter.clearData();
            adapter.loadMoreEnd();
            adapter.setEmptyView(emptyView);
        } else {
            onListAppended(data);
        }
    }

    @Override
    public void onMessageReceived(BaseMessage msg) {
    }

    @Override
    public void onLoadData(boolean showDialog, int type) {
        // Every load restarts at page 1 and records type in listStatus, which handleIntent reuses
        // to reload the same list.
        pageNo = 1;
        listStatus = type;
        // adapter is null until updateOrderLayout has run, hence the check.
        if(adapter != null){

            adapter.setPosition(type);
        }

        if(showDialog){
            showRequestDialog();
        }

        loadPage(type);
    }

    @Override
    public void sendMessage(BaseMessage message) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void handleIntent(Intent data) {
        // Intents are ignored while the receiver is not registered.
        if (!receiverRegistered) return;
        String key = data.getStringExtra("key");
        // inquire_complete reloads silently with the current listStatus; message_forward updates
        // one row from the serialized message; any other key does nothing.
        if (key.equals("inquire_complete")) {
            // 适当的刷新一下
            onLoadData(false, listStatus);
        } else if (key.equals("message_forward")){
            // 需要将消息添加到列表，并更新列表数据
            TbChatMessages msg = (TbChatMessages) data.getSerializableExtra("value");
            if (msg != null) {
                adapter.updateFromMessage(msg);
            }
        }
    }

    @Override
    public void handleResult(int tag, Object obj1, Object obj2) {
        switch (tag){
            case 1164:{
                // Tag 1164 carries a map of messages in obj1 for a batch update; obj2 is not read.
                Map tbChatMessage = (Map) obj1;
                adapter.updateFromMessages(tbChatMessage);
                break;
            }

            case 1165:{
                // Tag 1165 carries a single TbChatMessages in obj1; its content is logged after
                // the row update.
                TbChatMessages message = (TbChatMessages) obj1;
                adapter.updateFromMessage(message);
                AppLog.verbose(BaseFragment.SIMPLE_NAME, "onServiceCommand: msg is "+ message.content);
                break;
            }

            default:
                break;
        }
    }
}
