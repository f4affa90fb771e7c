package jd.cdyjy.jimcore.tcp;

import jd.cdyjy.jimcore.core.tcp.core.AbstractCoreModel;
import jd.cdyjy.jimcore.core.tcp.core.ExBroadcast;
import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * @hide
 * 网络协议后处理模块
 */
public class SendProcessor {

    private static final String TAG = "SendProcessor";

    private final AbstractCoreModel mCoreModel;

    public SendProcessor(AbstractCoreModel coreModel) {
        mCoreModel = coreModel;
    }

    /**
     * 发送包预处理
     *
     * @param packet 发送包
     * @return true-需要发出广播 false-不需要发出广播
     */
    private boolean preprocessPacket(BaseMessage packet) {
        if (packet.type.equals("duo_message")) {
            // SS_FAILED is a direct send failure. resendTime 0 stops retries, and the stored state 4
            // matches the one set by a received failure.
            if (Packet.SS_FAILED == packet.sendState) {
                // 当前包直接发送失败，不重试，修改状态为未到达
                DbHelper.updateMsgState(packet.id, TbChatMessages.MS_FAILED);
                packet.resendTime = 0;
            }
        } else if (packet.type.equals("client_heartbeat")) {
            //心跳包不用向UI广播
            return false;
        }
        return true;
    }

    /**
     * 发送包过滤器。如果返回true，则条件过滤通过，可以广播或者继续处理。
     * 
     * @param packet 当前包
     * @return 判断
     */
    public boolean filter(BaseMessage packet) {
        // Only these three types pass. All other sent packets are neither preprocessed nor
        // broadcast.
        if (packet.type.equals("duo_message")) {
            return true;
        } else if (packet.type.equals("presence")){
            return true;
        } else if (packet.type.equals("client_heartbeat")) {
            return true;
        }

        return false;
    }

    /**
     * 发送包后处理
     * 
     * @param packet 当前包
     */
    public void processPacket(BaseMessage packet) {

        if (filter(packet)) {
            
            // Heartbeats pass the filter but are stopped here, so only chat and presence packets
            // reach the sent broadcast.
            if (!preprocessPacket(packet)) {
                //不需要发出广播
                return;
            }
            
            LogUtils.d(TAG, "processPacket.packet=" + packet.toString());
            ExBroadcast.notifyBROADCAST_PACKET_SENT(packet);
        }
        
    }
}
