/*
 * Keeps two lists of toast listeners, one for show events and one for dismiss events, filled by
 * the add methods. The getters return the internal lists themselves, so changes a caller makes to
 * them change the registry, and duplicates are kept.
 */
package jd.cdyjy.inquire.ui.util.toast;

import java.util.ArrayList;
import java.util.List;

public class CallbackRegistry {
    private List<ToastShowListener> showListeners;
    private List<ToastDismissListener> dismissListeners;

    public CallbackRegistry() {
        showListeners = new ArrayList<ToastShowListener>();
        dismissListeners = new ArrayList<ToastDismissListener>();
    }

    public void addShowListener(ToastShowListener listener) {
        showListeners.add(listener);
    }

    public List<ToastDismissListener> getDismissListeners() {
        return dismissListeners;
    }

    public void addDismissListener(ToastDismissListener listener) {
        dismissListeners.add(listener);
    }

    public List<ToastShowListener> getShowListeners() {
        return showListeners;
    }
}
