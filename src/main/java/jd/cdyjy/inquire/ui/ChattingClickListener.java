package jd.cdyjy.inquire.ui;

/** Forwards a click on the inquiry-detail button to FragmentChatting.onClick (bound by FragmentChatting_ViewBinding). */
class ChattingClickListener extends ChattingViewClickListener {

    ChattingClickListener(FragmentChatting_ViewBinding binding, FragmentChatting chatting) {
        super(binding, chatting);
    }
}
