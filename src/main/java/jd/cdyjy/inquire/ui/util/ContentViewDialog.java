package jd.cdyjy.inquire.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog in the given theme whose whole content is the given view; the quick reply screens
 * build their input and delete-confirm dialogs with it.
 */
public class ContentViewDialog extends Dialog {
    public ContentViewDialog(Context context, View contentView, int themeResId) {
        super(context, themeResId);
        setContentView(contentView);
    }
}
