/*
 * Drives the chat message ListView inside a PullToTopLoadListView and its ChattingMessageAdapter.
 * The first addMessage creates the adapter after initListView has found the list, and clearAdapter
 * drops it again; most methods do nothing while it is null. History paging goes through
 * historyLoading, updateRefreshMode and addMessagesIfAbsent, which puts older messages at the top.
 * addChatMessage and addReceivedMessage go through the adapter's addMsg. Static reflection helpers
 * stop a fling and force the first visible position.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.ChattingMessageAdapter;
import com.jd.healthy.nankai.doctor.app.util.AppLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.ui.ChatList.PullToTopLoadListView;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageType;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

/**
 * 会话界面上, 消息列表的界面逻辑
 */
public class MessageListHelper {
    /**
     * Resolved once in the static block; if any lookup fails, the method stays null and stopFling
     * falls back to a cancel event.
     */
    private static Field sFlingRunnableField;
    private static Method sEndFlingMethod;

    static {
        // Reaches the private fling runnable of AbsListView and its endFling method, both made
        // accessible for reflective calls.
        try {
            sFlingRunnableField = AbsListView.class.getDeclaredField("mFlingRunnable");
            sFlingRunnableField.setAccessible(true);
            sEndFlingMethod = sFlingRunnableField.getType().getDeclaredMethod("endFling");
            sEndFlingMethod.setAccessible(true);
        } catch (Exception e) {
            sEndFlingMethod = null;
        }
    }

    /**
     * Log tag used by addMessagesIfAbsent.
     */
    private String tag = MessageListHelper.class.getSimpleName();

    /**
     * Passed to the pull list view in initListView, so it only takes effect after that call.
     */
    private PullToTopLoadListView.IListStateListener listStateListener;
    private PullToTopLoadListView pullToTopListView;

    private Activity activity;

    private ChattingMessageAdapter adapter;

    /**
     * 历史消息是否正在加载中, 此变量标识供UIMessageList外部的类使用
     */
    public boolean historyLoading = false;
    /**
     * 选中的一些用于操作的消息
     */
    public ArrayList<String> selectedIds = new ArrayList<String>();

    /**
     * 实际消息列表的listView
     */
    private ListView listView;

    /**
     * 构造
     */
    public MessageListHelper(Activity activity, PullToTopLoadListView.IListStateListener proxyFunion) {
        // 必须是主线程创建
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            // Creation off the main thread throws before any field is set.
            throw new IllegalThreadStateException("UIUtilMessageList # the should only be created by the main thread.");
        }

        // activity and proxyFunion are both required; a null for either throws
        // NullPointerException.
        if (null == activity) {
            throw new NullPointerException("UIUtilMessageList # null object ref in constructor for activity");
        }
        if (null == proxyFunion) {
            throw new NullPointerException("UIUtilMessageList # null object ref in constructor for proxyFunion");
        }

        this.activity = activity;
        this.listStateListener = proxyFunion;
    }


    /**
     * 停止滚动
     */
    public static void stopFling(ListView s_content_view) {
        // The fast path ends the fling directly; if the list has no fling runnable at that moment,
        // invoking on null throws and the catch sends the cancel event instead.
        Method m = sEndFlingMethod;
        if (m != null) {
            try {
                m.invoke(sFlingRunnableField.get(s_content_view));
            } catch (Exception e) {
                // Fallback: dispatches an ACTION_CANCEL touch event at (0, 0) stamped with the
                // current uptime.
                s_content_view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
            }
        } else {
            s_content_view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        }
    }


    /**
     * 加入列表的属性阐述
     *
     * @param myPin             我方pin
     * @param displayNick       显示昵称
     * @param headerIconUrl     头像地址
     * @param mInquiryDetailEty 问诊订单详情信息
     */
    public void addMessage(String myPin, String displayNick, String headerIconUrl,
                           InquiryDetailEntity mInquiryDetailEty) {
        // The first call creates the adapter and attaches it to listView, so initListView must
        // come first; later calls only reconfigure the existing adapter.
        if (null == adapter) {
            initAdapter(myPin, displayNick, headerIconUrl, mInquiryDetailEty);
        } else {
            adapter.setup(myPin, displayNick, headerIconUrl, mInquiryDetailEty);
        }
    }

    public ChattingMessageAdapter getAdapter() {
        return adapter;
    }

    /**
     * 寻找第一条消息
     *
     * @return 指定的消息, 没有返回NULL
     */
    public TbChatMessages findFirstMessage() {
        TbChatMessages msg = null;

        // 无数据
        if (null == adapter || adapter.isEmpty()) {
            return msg;
        }

        // Scans from the top and returns the first item whose mode is not
        // MessageType.CMD_TYPE_MSG_TIME; if every item has that mode, the result is null.
        int msgLimit = adapter.getCount();
        for (int i = 0; i < msgLimit; ++i) {
            // 仅仅取当前消息, 不做更多的处理
            TbChatMessages nextMsg = (TbChatMessages) adapter.getItem(i);
            if (MessageType.CMD_TYPE_MSG_TIME != nextMsg.mode) {
                msg = nextMsg;
                break;
            }
        }

        return msg;
    }

    /**
     * 寻找最后一条消息
     *
     * @return 指定的消息, 没有返回NULL
     */
    public TbChatMessages findLastMessage() {
        TbChatMessages msg = null;

        // 无数据
        if (null != adapter && !adapter.isEmpty()) {
            // Unlike findFirstMessage, this applies no mode filter: the bottom item is returned
            // whatever its mode.
            msg = (TbChatMessages) adapter.getItem((adapter.getCount() - 1));
        }

        return msg;
    }

    /**
     * 寻找最后一条真实消息
     *
     * @return 指定的消息, 没有返回NULL
     */
    public TbChatMessages findLastRealMessage() {
        TbChatMessages msg = null;

        // 无数据
        if (null == adapter || adapter.isEmpty()) {
            return msg;
        }

        // Walks from the bottom up to index 0 and stops at the first item
        // CoreCommonUtils.isRealChatMsgClass accepts; if none is accepted, the result is null.
        int msgLimit = adapter.getCount() - 1;
        for (int i = msgLimit; i >= 0; --i) {
            // 仅仅取当前消息, 不做更多的处理
            TbChatMessages nextMsg = (TbChatMessages) adapter.getItem(i);
            if (CoreCommonUtils.isRealChatMsgClass(nextMsg.mode)) {
                msg = nextMsg;
                break;
            }
        }

        return msg;
    }

    public String getLastVisibleMessageId() {
        // Requires initListView and addMessage to have run, as listView and adapter are used
        // unchecked.
        int lastVisibleItem = listView.getLastVisiblePosition();
        Object item = adapter.getItem(lastVisibleItem);
        if (item != null) {
            return ((TbChatMessages) item).msgid;
        }
        return null;
    }

    public PullToTopLoadListView getPullToTopListView() {
        return pullToTopListView;
    }

    public boolean isPlayingVoice() {
        return (adapter != null ? adapter.isPlayingVoice() : false);
    }

    /**
     * 显式通知数据改变
     */
    public void notifyAdapterChanged() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public void stopRefreshing() {
        pullToTopListView.finishLoad();
    }

    public void requestListFocus() {
        listView.requestFocus();
    }

    public void clearAdapter() {
        // Drops the adapter before detaching it, so adapter-guarded methods become no-ops until
        // addMessage creates a new one.
        ListView view = listView;

        adapter = null;
        view.setAdapter(null);
    }

    public void updateRefreshMode() {
        if (historyLoading) {
            // MODE_BOTTOM while history loads. Otherwise MODE_TOP or MODE_NONE, depending on message roaming.
            pullToTopListView.setRefreshMode(PullToTopLoadListView.MODE_BOTTOM);
        } else {
            if (MyInfo.mConfig.msg_roaming) {
                pullToTopListView.setRefreshMode(PullToTopLoadListView.MODE_TOP);
            } else {
                pullToTopListView.setRefreshMode(PullToTopLoadListView.MODE_NONE);
            }
        }
    }

    /**
     * Description : Scroll to bottom
     */
    public void scrollToBottom() {
        if (null != adapter) {
            // refreshAdapter runs first so a detached adapter is re-attached before the selection
            // moves to the last index.
            refreshAdapter();
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    public void refreshAdapter() {
        // After detachAdapter the list has no adapter, so it is re-attached rather than notified.
        if (listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void resumeAdapter() {
        if (null != adapter) {
            adapter.sortMessages();
        }
    }

    public void stopListFling() {
        stopFling(listView);
    }

    public void clearAdapterState() {
        if (null != adapter) {
            adapter.resetVoiceStates();
        }
    }


    public void smoothScrollTo(int position) {
        listView.smoothScrollToPosition(position);
    }

    public void setSelectedPosition(int position) {
        listView.setSelection(position);
    }

    /**
     * Description : Set first visible position
     *
     * @param listView    target listView
     * @param nFirstIndex first index
     */
    public static void setFirstPosition(ListView listView, int nFirstIndex) {
        // Writes mFirstPosition straight into the list by reflection, looking the field up on the
        // class two superclasses above the runtime class; any failure is printed and the position
        // is left unchanged.
        try {
            // AbsListView.mFirstPosition
            java.lang.reflect.Field mFirstPositionField
                    = listView.getClass().getSuperclass().getSuperclass().getDeclaredField("mFirstPosition");
            mFirstPositionField.setAccessible(true);
            mFirstPositionField.setInt(listView, nFirstIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reset() {
        // Order: voice state, then the history flag, then adapter state, notifications re-enabled,
        // and finally the item list emptied in place with no change notification.
        clearAdapterState();
        historyLoading = false;

        if (null != adapter) {
            adapter.clearState();
            adapter.enableNotify();
            adapter.getItems().clear();
        }
    }

    /**
     * Add message
     */
    public void addChatMessage(TbChatMessages message) {
        if (null != adapter) {
            adapter.addMsg(message);
        }
    }

    public void addReceivedMessage(BaseMessage baseMsg) {
        // Converts the protocol message against the current user's pin from MyInfo.mMy before
        // adding it.
        addChatMessage(TbChatMessages.convertToTbChatMsg(MyInfo.mMy.pin, baseMsg));
    }

    /**
     * Description : Add data to listView adapter
     *
     * @param array array
     */
    public int addMessagesIfAbsent(List<TbChatMessages> array) {
        // Cleared first, even when adapter or array is null, so a finished history load always
        // ends the loading state.
        historyLoading = false;
        int msgCount = 0;
        TbChatMessages firstMessage = null;
        if (adapter != null && array != null) {
            //取第一条消息
            firstMessage = findFirstMessage();

            for (TbChatMessages tbMessage : array) {
                // Only messages whose msgid is absent from the adapter are added, each at index 0,
                // so absent items a, b, c end up at the top as c, b, a.
                if (adapter.indexOfMsg(tbMessage.msgid) == -1) {
                    AppLog.verbose(tag, "checkMessagesBreakSnippet.addToListView.msg=" + tbMessage.toString());
                    adapter.addMsgAt(0, tbMessage);
                    msgCount++;
                }
            }
        }
        // Count of messages actually inserted; 0 when adapter or array is null.
        return msgCount;
    }

    public void updateMessageStatus(@NonNull String messageId, int status) {
        if (adapter != null) {
            adapter.updateMsgState(messageId, status);
        }
    }

    public void updateMessageProgress(@NonNull String messageId, int status, int progress) {
        if (adapter != null) {
            // The adapter call takes progress before status, the reverse of this method's
            // parameters.
            adapter.updateStateAndAttach(messageId, progress, status);
        }
    }

    /**
     * Description : Init ListView
     *
     * @param view view
     */
    public void initListView(View view) {
        pullToTopListView = view.findViewById(R.id.xplist);
        pullToTopListView.setListStateListener(listStateListener);

        // listView is the inner list that the helper scrolls and attaches adapters to.
        listView = pullToTopListView.getListView();
    }

    public void detachAdapter() {
        listView.setAdapter(null);
    }

    /**
     * Description : Init adapter
     */
    public void initAdapter(String myPin, String displayNick, String headerIconUrl,
                            InquiryDetailEntity mInquiryDetailEty) {
        // Called directly, it replaces any existing adapter; addMessage calls it only when none
        // exists.
        adapter = new ChattingMessageAdapter(activity, myPin, displayNick, headerIconUrl, false,
                this, mInquiryDetailEty);
        listView.setAdapter(adapter);
    }


    public void setAdapterEnabled(boolean enable) {
        if (adapter != null) {
            adapter.setShowSender(enable);
        }
    }

    /**
     * 更新咨询单信息
     *
     * @param inquiryEty 咨询单信息
     */
    public void updateDetail(InquiryDetailEntity inquiryEty) {
        if (adapter != null && inquiryEty != null) {
            // A null inquiryEty is ignored and the old detail kept.
            adapter.setInquiryDetail(inquiryEty);
            adapter.notifyDataSetChanged();;
        }
    }

    /**
     * 若最后一条消息是指定的表情, 则滚动到底部
     *
     * @param smilyIndex 选中的表情下标
     */
    public void scrollOnSmileyMessage(int smilyIndex) {

        if (adapter != null && adapter.getCount() > 0) {
            // Compares the given index with CommonUtil.getSmilyMsgResId of the last item and
            // scrolls only on a match.
            if (smilyIndex == CommonUtil.getSmilyMsgResId(
                    (TbChatMessages) adapter.getItems().get(this.adapter.getCount() - 1))) {
                // 最后一条消息是该表情, 滚动到底部
                scrollToBottom();
            }
        }
    }


    public void bindImageView(ImageView mDetailorImg) {
        // Needs an adapter, so call it after addMessage.
        adapter.setZoomImage(mDetailorImg);
    }

}
