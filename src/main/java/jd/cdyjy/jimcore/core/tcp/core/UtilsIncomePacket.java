/*
 * Buffers incoming packets and hands them to the core model in batches on one background thread.
 * putMsg asks the model for each message's type. Chat messages go into a bounded queue, global
 * messages go into a map keyed by id, and other types are dropped; the trigger thread is then
 * started if needed and woken. Each trigger run sleeps on a shared monitor while all three
 * collections are empty. Otherwise it passes the chat messages and the wait list to
 * processIncomeMsg and the global map to processIncomeGlobalMsg. stop shuts the executor down and
 * wakes any sleeping run so it can end.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jd.cdyjy.jimcore.core.utils.LogUtils;

/**
 * Dispatch receiver packets.
 * A trigger runs every second; chat messages are first processed once 3 seconds have
 * passed since start, global messages on every run.
 */
public class UtilsIncomePacket {

    public final static String TAG = "UtilsIncomePacket";

    /** 消息 */
    public static final int TYPE_MSG = 1;

    /** 全局消息 */
    public static final int TYPE_GLOBAL = 2;

    private final Object mSyncObject = new Object();

    /**
     * Capacity is 1024. While the queue is full, putMsg blocks its caller, but the trigger's offer
     * gives up instead of waiting.
     */
    private final BlockingQueue<Object> mChatMsgs = new ArrayBlockingQueue<>(1024);

    /**
     * Only the core model fills this list, during processIncomeMsg. The trigger moves finished
     * entries back into the chat queue.
     */
    private final Vector<Object> mWaitActionCollector = new Vector<>(100);

    private final Map<String, Object> mGlobalMsg = new ConcurrentHashMap<>();

    private ScheduledExecutorService mTriggerExecutor;

    AbstractCoreModel mCoreModel;

    private long mStartTime;

    /**
     * Once true it is never cleared, so later calls to resetStartTimeStamp no longer hold back
     * chat processing.
     */
    private boolean mGo = false;

    private static final int DO_INTERVAL = 3 * 1000;

    /**
     * UtilsIncomePacket.
     * @param coreModel 抽象类实例.
     */
    public UtilsIncomePacket(AbstractCoreModel coreModel) {
        mCoreModel = coreModel;
    }

    /**
     * Get global message.
     * @param id Message ID.
     * @return Message object.
     */
    public Object getGlobalMsg(String id) {
        return mGlobalMsg.get(id);
    }

    /**
     * Get start time stamp.
     * @return long type.
     */
    public long getStartTimeStamp() {
        return mStartTime;
    }

    /**
     * 唤醒，开始工作
     */
    public void notifyStart() {
        synchronized(mSyncObject) {
            mSyncObject.notifyAll();
        }
    }

    /**
     * 存储即将待处理的数据
     * @param msgId 消息ID.
     * @param obj 可处理的对象,如IChatMsg, IGroupMessage
     */
    public void putMsg(String msgId, Object obj) {

        start();

        int msgType = mCoreModel.incomeMsgType(msgId);
        if(UtilsIncomePacket.TYPE_MSG == msgType) {
            try {
                // A message that needs a wait still enters the chat queue at once; its wait work
                // is begun through doWaitForAction first.
                if(mCoreModel.checkWaitForAction(obj)) {
                    mCoreModel.doWaitForAction(obj);
                }
                mChatMsgs.put(obj);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "IncomeCharMsgProcessor-->>put message to queue was exception->" + e.toString());
            }
        } else if(UtilsIncomePacket.TYPE_GLOBAL == msgType) {
            mGlobalMsg.put(msgId, obj);
        }

        // Runs for every type, even one that stored nothing. A sleeping run then wakes, and the
        // next scheduled run sleeps again if nothing is pending.
        notifyStart();
    }

    /**
     * Reset start time stamp.
     */
    public void resetStartTimeStamp() {
        mStartTime = System.currentTimeMillis();
    }

    /**
     * UtilsIncomePacket start method.
     */
    public synchronized void start() {
        if (null == mTriggerExecutor) {
            // One thread with a fixed delay means runs never overlap. While a run waits on
            // mSyncObject the next run is not scheduled, so the monitor wait suspends the whole
            // 1-second cycle.
            mTriggerExecutor = Executors.newScheduledThreadPool(1);
            resetStartTimeStamp();
            mTriggerExecutor.scheduleWithFixedDelay(new TriggerRunnable(), 0, 1 * 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * UtilsIncomePacket stop method.
     */
    public synchronized void stop() {
        if (null != mTriggerExecutor) {
            mTriggerExecutor.shutdown();
            // Clearing the field first makes a run that reaches the monitor check afterwards skip
            // the wait, and the notify releases a run already waiting. A later start builds a new
            // executor and resets the start time.
            mTriggerExecutor = null;
            notifyStart();
        }
    }

    class TriggerRunnable implements Runnable {

        TriggerRunnable() {

        }

        @Override
        public void run() {

            try {
                try {
                    // The unlocked check avoids taking the monitor on busy runs. The check is
                    // repeated under the lock because putMsg adds outside it and notifies under
                    // it, so an item added in between is seen instead of a missed wake-up.
                    if(mGlobalMsg.isEmpty() &&
                            mChatMsgs.isEmpty() &&
                            mWaitActionCollector.isEmpty()) {
                        synchronized(mSyncObject) {
                            if(null != mTriggerExecutor &&
                                    mGlobalMsg.isEmpty() &&
                                    mChatMsgs.isEmpty() &&
                                    mWaitActionCollector.isEmpty()) {
                                mSyncObject.wait();
                            }
                        }
                    }
                } catch (InterruptedException te) {
                    te.printStackTrace();
                    LogUtils.d(TAG, "IncomeCharMsgProcessor-->>Trigger-->>TriggerTasker.InterruptedException->" + te.toString());
                }

                // Chat processing runs only on ticks after the single tick that first finds more
                // than 3000 ms since start; that tick only sets mGo.
                if(!mGo && (System.currentTimeMillis() - mStartTime) > DO_INTERVAL) {
                    LogUtils.d(TAG, "IncomeCharMsgProcessor-->>Trigger-->>3 second was come in");
                    mGo = true;
                } else if(mGo) {
                    // Example: a run at 2990 ms after start does nothing, the run at about 3990 ms
                    // only sets mGo, and the run near 4990 ms is the first to get here.
                    if(!mChatMsgs.isEmpty() || !mWaitActionCollector.isEmpty()) {
                        mCoreModel.processIncomeMsg(mChatMsgs, mWaitActionCollector);
                        if(!mWaitActionCollector.isEmpty()) {
                            // 从链尾一直遍历到链头，那么需要待处理完成的数据从稍后等待的集合中移除
                            for(int i = mWaitActionCollector.size() - 1; i >= 0; i--) {
                                // Walking from the end keeps the indices still to be visited valid
                                // after remove(i). With entries at 0, 1 and 2, removing 2 leaves 0
                                // and 1 where they were.
                                if(mCoreModel.isWaitForActionEnd(mWaitActionCollector.get(i))) {
                                    try {
                                        // offer fails when 1024 entries are held; the entry then
                                        // stays in the wait list for a later run.
                                        if(mChatMsgs.offer(mWaitActionCollector.get(i))) {
                                            mWaitActionCollector.remove(i);
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        }
                    }
                }

                if(!mGlobalMsg.isEmpty()) {
                    mCoreModel.processIncomeGlobalMsg(mGlobalMsg);
                }

            } catch (Exception e) {
                // Exceptions from the core model are logged and swallowed here. A task that threw
                // would stop the scheduled executor from running it again.
                e.printStackTrace();
                LogUtils.e(TAG, "Exception:IncomeCharMsgProcessor.TriggerTasker.reason=", e);
            }
        }
    }

    /**
     * 消息处理时使用
     */
    public interface IIncomeMsgListener {
        /**
         * 检查等待任务，有些消息处理需要稍微等一会，如下载语音消息，下载语音消息是异步执行的，
         * 如果立马处理，可能报表正在处理中，那么就得再次处理，也就是说20条语音，处理的结果只是第N条语音的，
         * 第N-1条语音因为下载xml耗时稍微长一点，先处理下一条消息了。
         * @param object 扩展的消息对象
         * @return true如果有些消息，需要延迟处理，加入到延迟处理等待条件中
         */
        boolean checkWaitForAction(Object object);

        /** 做稍微等待的任务 */
        void doWaitForAction(Object obj);

        /** 等待任务是否已处理完成 */
        boolean isWaitForActionEnd(Object obj);

        /** 消息处理的类型0其他类型，1消息，2全局通知 */
        int incomeMsgType(String msgId);

        void putIncomeMsg(String msgId, Object obj);

        /**
         * 处理消息，都是待处理的消息，最后会清空待处理消息
         * @param chatMsgs 待处理的聊天消息
         * @param waitActions 等待的消息与聊天消息不同，可能需要再次处理消息，或延期消息
         */
        void processIncomeMsg(Queue<Object> chatMsgs, List<Object> waitActions);

        /** 处理全局任务 */
        void processIncomeGlobalMsg(Map<String, Object> tasks);
    }
}
