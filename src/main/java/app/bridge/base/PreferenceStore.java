package app.bridge.base;

/**
 * 偏好/设置存储接口（参数配置、开关状态）
 */
public interface PreferenceStore {

    /**
     * 获取字符串值
     *
     * @param key 配置键
     */
    String getString(String key);

    /**
     * 获取字符串值（带默认值）
     *
     * @param key 配置键
     * @param defaultValue 默认值
     */
    String getStringOrDefault(String key, String defaultValue);

    /**
     * 获取布尔值
     *
     * @param key 配置键
     * @param defaultValue 默认值
     */
    boolean getBoolean(String key, boolean defaultValue);
}
