/*
 * Builds one chat-message row, in a fixed order: inflate the shared message frame, inflate the
 * subclass's content layout into it, look up the common views, then let the subclass set up its
 * own views. Because the content is inflated before setupViews runs, a subclass can find its
 * content views there. bindMessage then aligns the body by message type and shows the sender's
 * name.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.viewholder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.inquiry.JMessage;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

public abstract class BaseMsgItemViewHolder extends BaseViewHolder {
    TextView timeView;
    TextView nicknameView;
    ImageView nameIconView;
    LinearLayout bodyLayout;

    /**
     * setupViews runs inside this constructor, before any subclass field initializers or
     * constructor body, so an override must not rely on subclass fields being set.
     */
    public BaseMsgItemViewHolder(ViewGroup parent, @LayoutRes int contentLayoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_message_item, parent, false));
        inflateContent(contentLayoutId);
        findViews();
        setupViews();
    }

    private void inflateContent(@LayoutRes int contentLayoutId) {
        FrameLayout messageContent = getView(R.id.message_item_content);
        // Inflates only into an empty frame; if the frame already has a child, contentLayoutId is
        // ignored.
        if (messageContent.getChildCount() == 0) {
            View.inflate(itemView.getContext(), contentLayoutId, messageContent);
        }
    }

    private void findViews() {
        timeView = getView(R.id.message_item_time);
        bodyLayout = getView(R.id.message_item_body);
        nicknameView = getView(R.id.message_item_nickname);
        nameIconView = getView(R.id.message_item_name_icon);
    }

    /**
     * Types other than 1 and 2 leave the body's gravity unchanged, so it keeps the layout default
     * or whatever an earlier bind of this holder set.
     */
    public void bindMessage(JMessage message) {
        final int type = message.type;
        // type 1 puts the body on the right, type 2 on the left
        if (type == 1) {
            setLayoutGravity(bodyLayout, Gravity.RIGHT);
        } else if (type == 2) {
            setLayoutGravity(bodyLayout, Gravity.LEFT);
        }

        nicknameView.setText(message.from);
        nicknameView.setVisibility(View.VISIBLE);
    }

    protected final void setLayoutGravity(View view, int gravity) {
        // The cast needs the view's parent to be a FrameLayout, or it throws ClassCastException;
        // the gravity is changed on the existing params object in place.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = gravity;
    }

    protected abstract void setupViews();
}
