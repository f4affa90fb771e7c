package app.callback;

/** Told when a stopped request has let go. */
public interface CancelListener {

    void onCancel();
}
