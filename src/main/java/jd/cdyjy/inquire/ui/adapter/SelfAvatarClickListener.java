package jd.cdyjy.inquire.ui.adapter;

/** The doctor's own avatar takes taps without an action (so that they don't reach the row). */
class SelfAvatarClickListener extends NoopClickListener {

    SelfAvatarClickListener(ChatMessageAdapter adapter) {
        super(adapter);
    }
}
