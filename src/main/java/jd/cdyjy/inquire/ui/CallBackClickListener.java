package jd.cdyjy.inquire.ui;

/** Forwards a click on the call-back button to FragmentChatting.onClick (bound by FragmentChatting_ViewBinding). */
class CallBackClickListener extends ChattingViewClickListener {

    CallBackClickListener(FragmentChatting_ViewBinding binding, FragmentChatting chatting) {
        super(binding, chatting);
    }
}
