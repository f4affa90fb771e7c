package app.report.params;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The report parameters sent with a request, each produced on demand by its producer: the device
 * and client fields, then the network type, uuid and the fields the app leaves empty. A producer
 * that yields null leaves its parameter out.
 */
final class Scheduler {

    /** Produces the current value of one report parameter. */
    interface IParamProducer {
        String produce();
    }

    private static final Map<String, IParamProducer> PRODUCERS = new LinkedHashMap<>();

    static {
        PRODUCERS.put("clientVersion", new ClientVersionProducer());
        PRODUCERS.put("build", new BuildNumberProducer());
        PRODUCERS.put("client", new ClientNameProducer());
        PRODUCERS.put("d_brand", new BrandProducer());
        PRODUCERS.put("d_model", new ModelProducer());
        PRODUCERS.put("osVersion", new OsVersionProducer());
        PRODUCERS.put("screen", new ScreenSizeProducer());
        PRODUCERS.put("partner", new EmptyProducerA());
        PRODUCERS.put("sdkVersion", new SdkVersionProducer());
        PRODUCERS.put("lang", new LocaleProducer());
        PRODUCERS.put("networkType", new NetworkTypeProducer());
        PRODUCERS.put("area", new EmptyProducerB());
        PRODUCERS.put("uuid", new UuidProducer());
        PRODUCERS.put("aid", new EmptyProducerC());
        PRODUCERS.put("eu", new EmptyProducerD());
        PRODUCERS.put("fv", new EmptyProducerE());
        PRODUCERS.put("wifiBssid", new EmptyProducerF());
        PRODUCERS.put("uts", new EmptyProducerG());
        PRODUCERS.put("uemps", new EmptyProducerH());
        PRODUCERS.put("harmonyOs", new ZeroProducer());
        PRODUCERS.put("ext", new EmptyProducerI());
    }

    private Scheduler() {
    }

    static Map<String, String> getReportParams(boolean encrypt, boolean useScheduler, boolean isReport) {
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, IParamProducer> entry : PRODUCERS.entrySet()) {
            String value = entry.getValue().produce();
            if (value != null) {
                params.put(entry.getKey(), value);
            }
        }
        return params;
    }

    /** The parameters as "&name=value" pairs, in the same form as StatisticsReportUtil's string. */
    static String getReportString(boolean encrypt, boolean isHttps) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : getReportParams(encrypt, true, false).entrySet()) {
            sb.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
