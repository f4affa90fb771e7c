/*
 * Pages through chat history between two accounts. A caller picks a setParam overload, which
 * JSON-encodes both sides as BaseMessage.BaseKey values and stores the paging cursor idx.
 * putUrlSubjoins then turns those fields, plus the current aid, into URL parameters. parseData
 * fills mResult with one IepHistoryMsgResult per returned entry.
 */
package jd.cdyjy.jimcore.http.protocol;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import jd.cdyjy.jimcore.core.http.HttpType;
import jd.cdyjy.jimcore.core.http.TBaseProtocol;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.http.entities.IepHistoryMsgResult;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

import org.json.JSONException;

public class TGetHistoryMsg extends TBaseProtocol {

    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final int MAX_PAGE_SIZE = 50;
    public static final int SUCCESS_CODE = 100;

    private String exid;
    public int pageSize = DEFAULT_PAGE_SIZE;
    private String sid;
    public String uid;
    public String to;
    private String idx;
    public String sessionKey;

    public ArrayList<IepHistoryMsgResult> mResult;

    public TGetHistoryMsg() {
        super();
        mUrl = HttpType.HTTP_GET_HISTORY_MSG;
        mFixUrl = true;
    }



    @Override
    public void parseData(String data) throws JSONException {
        // The TypeToken's Type is what makes Gson build IepHistoryMsgResult elements; the raw
        // ArrayList cast only satisfies the compiler.
        mResult = (ArrayList) JsonUtils.getInstance().fromJson(data, new TypeToken<ArrayList<IepHistoryMsgResult>>() {
        }.getType());
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
        putUrlSubjoin("group", 1);
        putUrlSubjoin("qt", 1);
        putUrlSubjoin("sid", sid);
        putUrlSubjoin("uid", uid);
        putUrlSubjoin("to", to);
        putUrlSubjoin("pageSize", pageSize);
        putUrlSubjoin("idx", idx);
        putUrlSubjoin("exid", exid);
        // aid is read from MyInfo.mMy when the URL is built, not stored by setParam.
        putUrlSubjoin("aid", MyInfo.mMy.aid);
    }

    public void setParam(@NonNull String sid, @NonNull String my_pin, @NonNull String target_pin, @Nullable String idx) {
        setParam(sid, my_pin, target_pin, idx, null);
    }

    public void setParam(@NonNull String sid, @NonNull String my_pin, @NonNull String target_pin, @Nullable String idx, int pageSize) {
        // The five-string overload runs first and leaves pageSize alone, so the value set next is
        // the one sent. exid stays null.
        setParam(sid, my_pin, target_pin, idx, null);
        this.pageSize = pageSize;
    }

    public void setParam(String sid, String my_pin, String target_pin, String idx, String exid) {
        // uid names the local side with HttpType.APPID and the client type, while the target key
        // carries a null client type. sessionKey keeps the plain target_pin and is not sent as a
        // parameter.
        uid = JsonUtils.getInstance().toJson(new BaseMessage.BaseKey(HttpType.APPID, my_pin, TcpConstant.CLIENT_TYPE));
        sessionKey = target_pin;
        to = JsonUtils.getInstance().toJson(new BaseMessage.BaseKey("TARGET_APP_ID", target_pin, null));
        this.idx = idx;
        this.exid = exid;
        this.sid = sid;
    }
}
