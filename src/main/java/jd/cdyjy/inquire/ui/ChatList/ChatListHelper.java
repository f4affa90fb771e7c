/*
 * Wraps a pull-to-load chat ListView and its ChatMessageAdapter so a chat screen can drive
 * scrolling, history-loading mode, message lookups and audio cleanup through one object. The
 * constructor only stores the activity and the list-state listener. initView must run next to bind
 * the pull list and its inner ListView, and setData then creates or rebinds the adapter.
 * attachAdapter or scrollToBottom puts the adapter into the list. Most list methods dereference
 * listView or pullListView without checks, so they need initView first. hasHistory and messageIds
 * are public state that callers set and read; reset clears hasHistory.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import jd.cdyjy.inquire.ui.adapter.ChatMessageAdapter;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.MessageType;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

public class ChatListHelper {
    private String tag = ChatListHelper.class.getSimpleName() ;

    private Activity activity;

    public boolean hasHistory = false ;
    public ArrayList<String> messageIds = new ArrayList<>();

    private ListView listView;
    private ChatMessageAdapter adapter;
    private PullToTopLoadListView pullListView;

    private PullToTopLoadListView.IListStateListener listStateListener;

    /**
     * Must be called on the main thread, and both arguments must be non-null; otherwise it throws
     * before storing anything. No views are touched here; see initView.
     */
    public ChatListHelper(Activity activity, PullToTopLoadListView.IListStateListener proxyFunion) {
        if(Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalThreadStateException("UIUtilMessageList # the should only be created by the main thread.");
        }

        if(activity == null) {
            throw new NullPointerException("UIUtilMessageList # null object ref in constructor for activity");
        }
        if(proxyFunion == null) {
            throw new NullPointerException("UIUtilMessageList # null object ref in constructor for proxyFunion");
        }
        this.activity = activity;
        this.listStateListener = proxyFunion;
    }

    /**
     * Both reflection handles are resolved once per class load in the static block and shared by
     * every helper.
     */
    private static Field flingRunnableField;          // Class:mFlingRunnable
    private static Method endFlingMethod;             // Class:mFlingRunnable - Method:endFling()

    static {
        // Resolves AbsListView's private fling runnable field and its endFling method. Any lookup
        // failure leaves endFlingMethod null, which sends stopFling down the touch-cancel
        // fallback.
        try {
            flingRunnableField = AbsListView.class.getDeclaredField("mFlingRunnable");
            flingRunnableField.setAccessible(true);
            Class<?> flingRunnableClass = flingRunnableField.getType();
            endFlingMethod = flingRunnableClass.getDeclaredMethod("endFling");
            endFlingMethod.setAccessible(true);
        } catch (Exception e) {
            endFlingMethod = null;
        }
    }

    /**
     * 取消ListView 滑动
     */
    public static void stopFling(ListView listView) {
        // Ends a fling directly through reflection when the handles exist. If the invoke throws,
        // or the handles were never found, it dispatches a synthetic ACTION_CANCEL at (0,0) with
        // the current uptime as both down and event time.
        if(endFlingMethod != null) {
            try {
                Object flingRunnable = flingRunnableField.get(listView);
                endFlingMethod.invoke(flingRunnable);
            } catch(Exception e) {
                MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
                listView.dispatchTouchEvent(ev);
            }
        } else {
            MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
            listView.dispatchTouchEvent(ev);
        }
    }

    public void selectPosition(int positon) {
        listView.setSelection(positon);
    }

    public ChatMessageAdapter getAdapter() {
        return adapter;
    }

    /**
     * 找到记录中第一条聊天信息
     */
    public TbChatMessages findFirstMessage(){
        // Scans from the top and skips time-marker rows (mode CMD_TYPE_MSG_TIME). It returns null
        // for a missing or empty adapter, or when every row is a time marker.
        TbChatMessages msg = null ;
        int count;
        if(null == adapter || adapter.isEmpty()){
            return null ;
        }
        count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            msg = (TbChatMessages)adapter.getItem(i);
            if(MessageType.CMD_TYPE_MSG_TIME != msg.mode){
                return msg ;
            }
        }
        return null ;
    }

    /**
     * Returns the last adapter row as is, which can be a time marker, unlike findLastRealMessage.
     */
    public TbChatMessages getLastMessage(){
        TbChatMessages msg = null ;
        if(null != adapter && !adapter.isEmpty()){
            msg = (TbChatMessages)adapter.getItem(adapter.getCount() - 1);
        }
        return msg;
    }

    /**
     * 找到记录中最后一条聊天信息
     */
    public TbChatMessages findLastRealMessage(){
        TbChatMessages msg = null ;
        if(null == adapter || adapter.isEmpty()){
            return null ;
        }
        // Walks backwards and returns the newest row whose mode CoreCommonUtils.isRealChatMsgClass
        // accepts. It returns null if no row qualifies.
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            msg = (TbChatMessages)adapter.getItem(i);
            if(CoreCommonUtils.isRealChatMsgClass(msg.mode)){
                return msg ;
            }
        }
        return null ;
    }

    public String getLastVisibleMsgId() {
        // Maps the ListView's last visible position straight to an adapter index and returns that
        // row's msgid, or null when the row is null.
        int position = listView.getLastVisiblePosition();
        TbChatMessages msg = (TbChatMessages)adapter.getItem(position);
        if(null != msg){
            return msg.msgid ;
        }else {
            return null ;
        }
    }

    public PullToTopLoadListView getPullListView() {
        return pullListView;
    }

    public boolean isAudioPlaying() {
        return adapter != null && adapter.isAudioPlaying();
    }

    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void finishRefresh() {
        pullListView.finishLoad();
    }

    public void requestListFocus() {
        listView.requestFocus();
    }

    public void detachAdapter() {
        // Clears both the list's adapter and the field, so the next setData builds a fresh
        // ChatMessageAdapter instead of rebinding.
        listView.setAdapter(adapter = null);
    }

    /**
     * Uses MODE_BOTTOM while history remains to load. Otherwise it uses MODE_TOP or MODE_NONE,
     * depending on whether message roaming is on in the user's config.
     */
    public void updateRefreshMode() {
        if(hasHistory) {
            pullListView.setRefreshMode(PullToTopLoadListView.MODE_BOTTOM);
        }else {
            if (MyInfo.mConfig.msg_roaming) {
                pullListView.setRefreshMode(PullToTopLoadListView.MODE_TOP);
            } else {
                pullListView.setRefreshMode(PullToTopLoadListView.MODE_NONE);
            }
        }
    }

    public void scrollToBottom() {
        if (adapter != null) {
            // Attaches first so that setSelection targets an adapter the list actually holds. With
            // 25 rows it selects index 24.
            attachAdapter();
            listView.setSelection(adapter.getCount()-1);
        }
    }

    public void attachAdapter() {
        // A list with no adapter gets one; a list that already has one only gets a data-change
        // notification.
        if (listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void stopListFling() {
        stopFling(listView);
    }

    public void resetAdapter() {
        // Stops any audio the adapter is playing, but leaves its items in place.
        if (adapter != null) {
            adapter.stopAllAudio();
        }
    }
    public void reset() {
        // Audio is stopped before release and clearing, and hasHistory is reset so
        // updateRefreshMode next picks MODE_TOP or MODE_NONE.
        resetAdapter();
        hasHistory = false ;
        if (adapter != null) {
            adapter.release();
            adapter.clearDeferredFlag();
            adapter.clearItems();
        }
    }

    public void smoothScrollTo(int position) {
        listView.smoothScrollToPosition(position);
    }

    public static void setFirstPosition(ListView listView, int position) {
        try {
            // Looks up mFirstPosition two superclass levels above the runtime class and writes the
            // given position into it. Any lookup or access failure is only printed, and the list
            // is left unchanged.
            Field mFirstPosition = listView.getClass().getSuperclass().getSuperclass().getDeclaredField("mFirstPosition");
            mFirstPosition.setAccessible(true);
            mFirstPosition.setInt(listView, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView(View view) {
        // Expects the inflated view to contain R.id.xplist; the listener stored by the constructor
        // is handed to the pull list here.
        pullListView = view.findViewById(R.id.xplist);
        pullListView.setListStateListener(listStateListener);
        listView = pullListView.getListView();
    }

    public void clearList() {
        listView.setAdapter(null);
    }

    public void setData(String mittenName, String targetIcon, String userIcon, InquireBean inquireBean) {
        // The first call creates the adapter and passes this helper to it; later calls rebind
        // names, icons and the inquire bean on the same adapter.
        if (adapter == null) {
            adapter = new ChatMessageAdapter(activity, mittenName, targetIcon, userIcon, false, this, inquireBean);
        } else {
            adapter.bindData(mittenName, targetIcon, userIcon,inquireBean);
        }
    }

    public void setShowLoading(boolean isShowLoading) {
        if (adapter != null) {
            // The flag is passed on as the adapter's show-sender-name setting.
            adapter.setShowSenderName(isShowLoading);
        }
    }

    public void addBean(InquireBean bean){
        // A null bean or missing adapter is ignored; otherwise the adapter takes the bean and
        // redraws.
        if(adapter != null && bean != null){
            adapter.setInquireBean(bean);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls to the bottom only when CommonUtil.getSmilyMsgResId, applied to the last message,
     * returns smilyType.
     */
    public void onSmilyChanged(int smilyType) {
        if (adapter != null && adapter.getCount() > 0) {
            // Reads the last row from getItems, the same index getLastMessage uses, so a trailing
            // time marker is what gets compared.
            TbChatMessages lastMsg = (TbChatMessages) adapter.getItems().get(adapter.getCount() - 1);
            if (smilyType == CommonUtil.getSmilyMsgResId(lastMsg)) {
                scrollToBottom();
            }
        }
    }

    public void bindImageView(ImageView imageView) {
        // Needs setData to have created the adapter first.
        adapter.setZoomView(imageView);
    }
}
