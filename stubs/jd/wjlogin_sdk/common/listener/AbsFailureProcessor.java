/* Stand-in for the login SDK (jd.wjlogin_sdk, a sign-in service no registry serves): called members only. */
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;

/** Sends a refused sign-in to the handler of its reply code; a captcha in the refusal is shown. */
public abstract class AbsFailureProcessor {

    public final void process(FailResult failResult) {
        if (failResult.getPicDataInfo() != null) {
            showPicData(failResult.getPicDataInfo());
        } else {
            hidePicData();
        }
        int code = failResult.getReplyCode() & 0xff;
        if (code == 0x06) {
            accountNotExist(failResult);
        } else if (code == 0x07) {
            getBackPassword(failResult);
        } else if (code == 0x08) {
            handle0x8(failResult);
        } else if (code == 0x64) {
            handle0x64(failResult);
        } else if (code == 0x6a) {
            handle0x6a(failResult);
        } else if (code >= 0x77 && code <= 0x7a) {
            handleBetween0x77And0x7a(failResult);
        } else if (code >= 0x7b && code <= 0x7e) {
            handleBetween0x7bAnd0x7e(failResult);
        } else if (code == 0x80) {
            onSendMsg(failResult);
        } else {
            onCommonHandler(failResult);
        }
    }

    protected void onCommonHandler(FailResult failResult) {
    }

    public void accountNotExist(FailResult failResult) {
    }

    public void getBackPassword(FailResult failResult) {
    }

    public void handle0x8(FailResult failResult) {
    }

    public void handle0x64(FailResult failResult) {
    }

    public void handle0x6a(FailResult failResult) {
    }

    public void handleBetween0x77And0x7a(FailResult failResult) {
    }

    public void handleBetween0x7bAnd0x7e(FailResult failResult) {
    }

    public void onSendMsg(FailResult failResult) {
    }

    protected void showPicData(PicDataInfo picDataInfo) {
    }

    protected void hidePicData() {
    }
}
