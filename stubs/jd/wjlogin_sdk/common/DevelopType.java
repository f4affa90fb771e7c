/* Stand-in for the login SDK (jd.wjlogin_sdk, a sign-in service no registry serves): called members only. */
package jd.wjlogin_sdk.common;

/** Server environments, looked up by name through reflection. */
public final class DevelopType {
    public static final int PRODUCT = 0;
    public static final int DEVELOP = 1;
    public static final int PRE_PRODUCT = 2;

    private DevelopType() {
    }
}
