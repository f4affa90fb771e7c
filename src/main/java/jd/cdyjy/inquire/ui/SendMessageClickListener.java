package jd.cdyjy.inquire.ui;

/** Forwards a click on the send button to FragmentChatting.onClick (bound by FragmentChatting_ViewBinding). */
class SendMessageClickListener extends ChattingViewClickListener {

    SendMessageClickListener(FragmentChatting_ViewBinding binding, FragmentChatting chatting) {
        super(binding, chatting);
    }
}
