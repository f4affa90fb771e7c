/*
 * Holds the SDK's base settings as an immutable snapshot. Callers set values on the nested builder
 * in any order, and build copies them into a new StatBaseData, which StatGlobals.setConfig later
 * reads through the getters. Fields left unset stay null, and debug stays false.
 */
package analytics;

public class StatBaseData {
    // 用户唯一标识
    private String uniqueId;
    // 来源 ID
    private String source;
    // 地区 ID
    private String area;
    // 渠道 ID
    private String channel;
    // 设备类型
    private String deviceType;
    // SDK 版本
    private String sdkVersion;
    // 应用键
    private String appKey;
    // 是否调试模式
    private boolean debug;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getSource() {
        return source;
    }

    public String getArea() {
        return area;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * The constructor is private, so instances come only from the builder. Each field is copied
     * here, so later builder calls do not change an object already built.
     */
    private StatBaseData(TrackBaseDataBuilder builder) {
        uniqueId = builder.uniqueId;
        appKey = builder.appKey;
        sdkVersion = builder.sdkVersion;
        channel = builder.channel;
        deviceType = builder.deviceType;
        area = builder.area;
        source = builder.source;
        debug = builder.debug;
    }

    /**
     * StatBaseData Builder 类
     */
    public static class TrackBaseDataBuilder {
        /**
         * These mirror the outer fields and hold the values build reads; they start as null or
         * false until a setter runs.
         */
        private String uniqueId;
        private String source;
        private String area;
        private String channel;
        private String deviceType;
        private String sdkVersion;
        private String appKey;
        private boolean debug;

        /**
         * Each setter stores the value as given, with no null or empty check, and returns the same
         * builder so calls can be chained.
         */
        public TrackBaseDataBuilder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public TrackBaseDataBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public TrackBaseDataBuilder setArea(String area) {
            this.area = area;
            return this;
        }

        public TrackBaseDataBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public TrackBaseDataBuilder setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public TrackBaseDataBuilder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public TrackBaseDataBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public TrackBaseDataBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * This may be called more than once; each call yields a separate object holding the
         * builder's values at that moment.
         */
        public StatBaseData build() {
            return new StatBaseData(this);
        }
    }
}
