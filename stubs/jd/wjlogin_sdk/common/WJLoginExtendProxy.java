/* Stand-in for the login SDK (jd.wjlogin_sdk, a sign-in service no registry serves): called members only. */
package jd.wjlogin_sdk.common;

/** Device details the app supplies to the login SDK. */
public interface WJLoginExtendProxy {
    String getUuid();

    String getArea();

    String getDeviceFinger();
}
