package app.callback;

/** A request that can be stopped while it runs. */
public interface Cancelable {

    void stop();

    boolean isStopped();
}
