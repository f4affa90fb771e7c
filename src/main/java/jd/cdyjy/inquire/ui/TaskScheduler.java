package jd.cdyjy.inquire.ui;

import jd.cdyjy.inquire.util.UIPacketCollectorUtil;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;

/**
 * The loading and request operations that BaseFragment forwards to the UI handler of AppConfig.
 */
public interface TaskScheduler {

    void showLoading();

    void showLoading(String msg, boolean cancelable);

    void showLoading(boolean cancelable, String msg);

    void showLoading(HttpTaskRunner runner);

    void showLoading(HttpTaskRunner runner, String msg, boolean cancelable);

    void showLoadingText(String msg);

    void hideLoading();

    void clearAllHttpRequest();

    UIPacketCollectorUtil getPacketCollector();

    void beforeSendMessage(HttpTaskRunner runner);
}
