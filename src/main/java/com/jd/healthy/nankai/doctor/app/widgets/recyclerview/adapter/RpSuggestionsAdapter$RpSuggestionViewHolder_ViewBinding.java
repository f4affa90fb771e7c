/*
 * Connects an RpSuggestionViewHolder to its row views: the constructor finds the name text, type
 * text and rx label image by id and stores them on the holder, and unbind clears those fields
 * again.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class RpSuggestionsAdapter$RpSuggestionViewHolder_ViewBinding implements Unbinder {

    private RpSuggestionsAdapter.RpSuggestionViewHolder target;

    @UiThread
    public RpSuggestionsAdapter$RpSuggestionViewHolder_ViewBinding(
            final RpSuggestionsAdapter.RpSuggestionViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the view is missing or of the wrong class, and the
        // quoted field description appears in that error.
        target.rpName = Utils
                .findRequiredViewAsType(source, R.id.item_search_rp_name,
                        "field 'rpName'", TextView.class);
        target.rpType = Utils
                .findRequiredViewAsType(source, R.id.item_search_rp_type,
                        "field 'rpType'", TextView.class);
        target.rxLabel = Utils
                .findRequiredViewAsType(source, R.id.iv_rx_label,
                        "field 'rxLabel'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RpSuggestionsAdapter.RpSuggestionViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of clearing again.
        this.target = null;

        target.rpName = null;
        target.rpType = null;
        target.rxLabel = null;
    }
}
