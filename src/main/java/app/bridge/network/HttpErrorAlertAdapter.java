/*
 * Links the error alert's choices to a response listener: retry hands the stored ErrorResult to
 * the owner's RequestConfig, and dismiss tells the owner the alert was closed.
 */
package app.bridge.network;

/**
 * HttpErrorAlertAdapter - HTTP 错误提示框选项回调的适配器
 */
class HttpErrorAlertAdapter implements RequestContext.HttpErrorAlertListener {
    final ErrorResult request;
    final BaseFileResponseListener owner;

    HttpErrorAlertAdapter(BaseFileResponseListener owner, ErrorResult bean) {
        this.owner = owner;
        this.request = bean;
    }

    @Override
    public void onRetry() {
        owner.requestConfig.onErrorRetry(request);
    }

    @Override
    public void onDismiss() {
        owner.onErrorDismissed();
    }
}
