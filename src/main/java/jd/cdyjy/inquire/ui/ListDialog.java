/*
 * Builds its whole layout in code: a white vertical LinearLayout holding a hidden title, a
 * ListView fed by a ListDialogAdapter and a hidden cancel row. The title appears only for a
 * non-empty text and the cancel row only on request. setItems replaces the adapter's contents, and
 * the stored width and height are applied to the window each time show runs, after super.show().
 */
package jd.cdyjy.inquire.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jd.cdyjy.inquire.ui.adapter.ListDialogAdapter;

/**
 * A dialog with a title, a list of text entries and an optional cancel row. Picking an entry
 * closes the dialog and hands its index to the ListItemClick. Width and height are pixels; -1
 * fills the screen's width, and a height of 0 or less wraps the content.
 */
public class ListDialog extends Dialog implements AdapterView.OnItemClickListener {

    /** Receives the index of the entry that was picked. */
    public interface ListItemClick {
        void onItemSelected(int position);
    }

    private final int width;
    private final int height;
    private final ListItemClick listener;
    private final TextView titleView;
    private final TextView cancelView;
    private final ListDialogAdapter adapter;

    public ListDialog(Context context, int width, int height, ListItemClick listener) {
        super(context);
        // Android requires window features to be requested before content is set, so this comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.width = width;
        this.height = height;
        this.listener = listener;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 12 dp in pixels: at density 2.0 this gives 24 px of padding on every side of the title
        // and cancel rows.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        titleView = new TextView(context);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setTextColor(Color.BLACK);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        ListView listView = new ListView(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        adapter = new ListDialogAdapter((Activity) context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // A height of 0 with weight 1 gives the list all the space left between the title and the
        // cancel row.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        cancelView = new TextView(context);
        cancelView.setText(android.R.string.cancel);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(pad, pad, pad, pad);
        cancelView.setTextColor(Color.DKGRAY);
        cancelView.setVisibility(View.GONE);
        // Cancel only dismisses; the ListItemClick is not called.
        cancelView.setOnClickListener(v -> dismiss());
        root.addView(cancelView);

        setContentView(root);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the title row again.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setItems(List<String> items) {
        // The adapter's own list is cleared and refilled in place, then the list view is told to
        // redraw.
        adapter.getItems().clear();
        adapter.getItems().addAll(items);
        adapter.notifyDataSetChanged();
    }

    public void setCancelVisible(boolean visible) {
        cancelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // A width of -1 fills the screen and any other value is taken as pixels; a height of
            // -1 or 0 wraps, so only a positive height is used as given.
            window.setLayout(width == -1 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is already dismissed when the listener receives the index.
        dismiss();
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }
}
