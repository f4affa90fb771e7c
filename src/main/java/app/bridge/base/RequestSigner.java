package app.bridge.base;

import android.content.Context;

/**
 * 安全/签名工具接口（加密、验签相关能力）
 */
public interface RequestSigner {

    /**
     * 初始化安全模块
     */
    void init();

    /**
     * 数据加密
     *
     * @param data 原始数据
     * @return 密文
     */
    byte[] encrypt(byte[] data);

    /**
     * 获取签名参数
     *
     * @param context 上下文
     * @param eid 事件id
     * @param functionId 功能id
     * @param appId APP标识
     * @param body 请求体
     */
    String sign(Context context, String eid, String functionId,
                 String appId, String body, String uuid);
}
