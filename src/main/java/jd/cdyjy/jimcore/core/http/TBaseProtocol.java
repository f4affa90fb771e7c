/*
 * Extends HttpTaskRunner for the GET-based protocol. The URL is built as the chosen host plus
 * "/api?", ptype, uid, aid and cert are sent as parameters, and replies are read into an IepBase
 * envelope whose body goes to parseData. When the caching flag is on and the envelope code is 1,
 * the raw reply is stored under a name built from the user pin, the type and the parameters, with
 * cert and aid removed.
 */
package jd.cdyjy.jimcore.core.http;

import android.text.TextUtils;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.tracker.HostTracePools;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.StringCacheUtils;
import jd.cdyjy.jimcore.http.entities.IepBase;
import jd.cdyjy.jimcore.tools.GlobalUtils;

import org.json.JSONException;

/**
 * 基础请求类
 */
public class TBaseProtocol extends HttpTaskRunner {
    public static final int ERROR_INTERNAL_NET_WORK = 112;//网络错误

    /**
     * Request parameters sent by putUrlSubjoins; ptype is also the type part of the cache file
     * name unless ctype is set.
     */
    public String ptype;
    public String aid;
    public String uid;
    /**
     * Parsed reply envelope; responseSuccess needs its code to be 1.
     */
    public jd.cdyjy.jimcore.http.entities.IepBase mBaseData;

    /**
     * Every request is GET unless a subclass changes mMethod.
     */
    public TBaseProtocol() {
        mMethod = HTTP_GET;
    }


    /**
     * Same as the no-argument constructor, but without the main-thread Handler.
     */
    public TBaseProtocol(boolean pure) {
        super(pure);
        mMethod = HTTP_GET;
    }

    /**
     * Drops the cert= and aid= pieces and rejoins the rest with "&": "ptype=a&uid=u&aid=9&cert=c"
     * becomes "ptype=a&uid=u". Returns an empty string if every piece is dropped, and null for
     * empty input.
     */
    private String removeVariablyKey(String urlSubjoin) {
        if (!TextUtils.isEmpty(urlSubjoin)) {
            String[] subjoins = urlSubjoin.split("&");
            if (subjoins != null) {
                StringBuffer pubjoinBuffer = new StringBuffer();
                String piece;
                for (String ss : subjoins) {
                    piece = ss;
                    if (!(piece.startsWith("cert=") || piece.startsWith("aid="))) {
                        pubjoinBuffer.append(piece);
                        pubjoinBuffer.append("&");
                    }
                }

                int bufferSize = pubjoinBuffer.length();
                if (bufferSize > 0) {
                    pubjoinBuffer.deleteCharAt(bufferSize - 1);
                }
                return pubjoinBuffer.toString();
            }
        }
        return null;
    }

    /**
     * Keeps the previous mUrl when no host is returned for the index.
     */
    @Override
    protected void buildUrl(int IP) {
        String hostApi = HostTracePools.getNextHost(IP);

        if (!TextUtils.isEmpty(hostApi)) {
            mUrl = String.format(HttpType.HTTP_TYPE + "%s/api?", hostApi);
        }
    }

    /**
     * Calls urlSubjoin(), which rebuilds mUrlSubjoin as a side effect. With pin "p", type "t" and
     * parameters "ptype=t&uid=u" the name is "p_t_ptype=t&uid=u"; without a pin it is
     * "t_ptype=t&uid=u". Returns null if the type or the remaining parameters are empty.
     */
    protected String makeCacheFileName() {
        String type = ptype;
        if (ctype != null) {
            type = ctype;
        }
        String name = urlSubjoin();

        if (!TextUtils.isEmpty(name)) {
            name = removeVariablyKey(name);
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)) {
                // 用户名_接口类型ptype_上传的数据
                StringBuilder buffer;

                if (MyInfo.mMy != null && !TextUtils.isEmpty(MyInfo.mMy.pin)) {
                    buffer = new StringBuilder(String.format("%s_%s_%s", MyInfo.mMy.pin, type, name));
                } else {
                    buffer = new StringBuilder(String.format("%s_%s", type, name));
                }
                return buffer.toString();
            }
        }
        return null;
    }

    /**
     * 子类data数据解析
     *
     * @param json
     * @throws JSONException
     */
    public void parseData(String json) throws JSONException {
    }


    /**
     * Receives the whole raw reply when the envelope has no body or parsing threw.
     */
    public void parseExceptVariablesData(String json) {
    }

    /**
     * Any exception while reading the envelope, including one from parseData, is caught and the
     * raw text goes to parseExceptVariablesData, so a JSONException does not reach the caller from
     * here.
     */
    @Override
    public void parse(String json)
            throws JSONException {
        if (!TextUtils.isEmpty(json)) {
            try {
                mBaseData = JsonUtils.getInstance().fromJson(json,
                        jd.cdyjy.jimcore.http.entities.IepBase.class);
                if (mBaseData.body != null) {
                    parseData(JsonUtils.getInstance().toJson(mBaseData.body));
                } else {
                    parseExceptVariablesData(json);
                }
            } catch (Exception e) {
                parseExceptVariablesData(json);
            }
            // The callers set mOpCode to CODE_OK before calling parse, so the reply is stored only
            // when caching is on and the envelope code is 1.
            if (mWhetherCache && responseSuccess()) {
                StringCacheUtils.putString(App.getAppContext(), makeCacheFileName(), json);
            }
        }
    }


    /**
     * uid is always offered, but putUrlSubjoin ignores a null value; cert is added only in TIMLINE
     * mode with a non-empty code.
     */
    @Override
    public void putUrlSubjoins() {
        if (!TextUtils.isEmpty(ptype))
            putUrlSubjoin("ptype", ptype);

        putUrlSubjoin("uid", uid);

        if (!TextUtils.isEmpty(aid))
            putUrlSubjoin("aid", aid);

        if (TcpConstant.IS_TIMLINE_MODE && !TextUtils.isEmpty(GlobalUtils.mNetCertCode)) {
            putUrlSubjoin("cert", GlobalUtils.mNetCertCode);
        }
    }

    /**
     * True after any parsed 2xx reply, whatever the envelope code.
     */
    public boolean requestSuccess() {
        return mOpCode == CODE_OK;
    }

    /**
     * Also requires a parsed envelope with code 1.
     */
    public boolean responseSuccess() {
        return mOpCode == CODE_OK && mBaseData != null && 1 == mBaseData.code;
    }

    /**
     * Also clears mBaseData, so responseSuccess is false until the next reply.
     */
    @Override
    public void reset() {
        super.reset();
        mBaseData = null;
    }
}
