package jd.cdyjy.inquire.ui.adapter;

/** A smiley loaded other than from memory redraws the list, so that its row takes the size. */
class SmileyLoadListener extends GifLoadStatusListener {

    SmileyLoadListener(ChatMessageAdapter adapter) {
        super(adapter);
    }
}
