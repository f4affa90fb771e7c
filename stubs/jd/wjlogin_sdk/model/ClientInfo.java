/* Stand-in for the login SDK (jd.wjlogin_sdk, a sign-in service no registry serves): called members only. */
package jd.wjlogin_sdk.model;

/** The app's description handed to the login SDK. */
public class ClientInfo {
    private short dwAppID;
    private String osVer, screen, appName, partner, unionId, subunionId, deviceBrand, deviceModel, deviceName;
    private int dwGetSig;

    public short getDwAppID() { return dwAppID; }
    public void setDwAppID(short id) { this.dwAppID = id; }
    public String getOsVer() { return osVer; }
    public void setOsVer(String v) { this.osVer = v; }
    public void setScreen(String v) { this.screen = v; }
    public String getScreen() { return screen; }
    public String getAppName() { return appName; }
    public void setAppName(String v) { this.appName = v; }
    public void setDwGetSig(int v) { this.dwGetSig = v; }
    public int getDwGetSig() { return dwGetSig; }
    public void setPartner(String v) { this.partner = v; }
    public String getPartner() { return partner; }
    public void setUnionId(String v) { this.unionId = v; }
    public String getUnionId() { return unionId; }
    public void setSubunionId(String v) { this.subunionId = v; }
    public String getSubunionId() { return subunionId; }
    public void setDeviceBrand(String v) { this.deviceBrand = v; }
    public String getDeviceBrand() { return deviceBrand; }
    public void setDeviceModel(String v) { this.deviceModel = v; }
    public String getDeviceModel() { return deviceModel; }
    public void setDeviceName(String v) { this.deviceName = v; }
    public String getDeviceName() { return deviceName; }
}
