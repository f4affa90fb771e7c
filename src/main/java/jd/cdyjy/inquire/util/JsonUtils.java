package jd.cdyjy.inquire.util;

/**
 * The app screens' name for the IM core's JSON helper; getInstance hands out that single instance.
 */
public class JsonUtils {

    public static jd.cdyjy.jimcore.core.utils.JsonUtils getInstance() {
        return jd.cdyjy.jimcore.core.utils.JsonUtils.getInstance();
    }
}
