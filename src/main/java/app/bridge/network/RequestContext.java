package app.bridge.network;

/**
 * The callbacks a request talks to: its task listener, the error alert's choices and the stop
 * switch of a running transfer.
 */
public interface RequestContext {

    /** Told of one request's progress and outcome. */
    interface HttpTaskListener {
        void onStart();

        void onProgress(int progress, int max);

        void onResponse(HttpRequest response);

        void onError(ErrorResult error);
    }

    /** A task listener that takes every event (start, progress, response, error). */
    interface CustomOnAllListener extends HttpTaskListener {
    }

    /** The choices of the alert shown for a failed request. */
    interface HttpErrorAlertListener {
        void onRetry();

        void onDismiss();
    }

    /** Asked between chunks of a transfer whether to stop. */
    interface StopController {
        boolean shouldStop();
    }
}
