package app.callback;

import app.Consumer;

/**
 * Listener of a file download: the Consumer callbacks, plus progress (percent and bytes per
 * second) and pause.
 */
public interface FileListener<T> extends Consumer<T> {

    void onProgress(int progress, int speed);

    void onPause();
}
