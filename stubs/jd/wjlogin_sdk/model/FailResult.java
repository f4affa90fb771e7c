/* Stand-in for the login SDK (jd.wjlogin_sdk, a sign-in service no registry serves): called members only. */
package jd.wjlogin_sdk.model;

/** A refusal of the sign-in service: its reply code and message. */
public class FailResult {
    private final byte replyCode;
    private final String message;
    private JumpResult jumpResult;
    private PicDataInfo picDataInfo;

    public FailResult(int replyCode, String message) {
        this.replyCode = (byte) replyCode;
        this.message = message;
    }

    public byte getReplyCode() { return replyCode; }

    public String getMessage() { return message; }

    public JumpResult getJumpResult() { return jumpResult; }

    public void setJumpResult(JumpResult jumpResult) { this.jumpResult = jumpResult; }

    public PicDataInfo getPicDataInfo() { return picDataInfo; }

    public void setPicDataInfo(PicDataInfo picDataInfo) { this.picDataInfo = picDataInfo; }
}
