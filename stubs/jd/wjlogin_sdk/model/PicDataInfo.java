/* Stand-in for the login SDK (jd.wjlogin_sdk, a sign-in service no registry serves): called members only. */
package jd.wjlogin_sdk.model;

/** An image captcha: the picture (PNG bytes), its key and the code the user typed. */
public class PicDataInfo {
    private byte[] sPicData;
    private String stEncryptKey;
    private String authCode;

    public byte[] getsPicData() { return sPicData; }

    public void setsPicData(byte[] data) { this.sPicData = data; }

    public String getStEncryptKey() { return stEncryptKey; }

    public void setStEncryptKey(String key) { this.stEncryptKey = key; }

    public String getAuthCode() { return authCode; }

    public void setAuthCode(String authCode) { this.authCode = authCode; }
}
