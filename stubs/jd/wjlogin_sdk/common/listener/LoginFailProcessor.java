/* Stand-in for the login SDK (jd.wjlogin_sdk, a sign-in service no registry serves): called members only. */
package jd.wjlogin_sdk.common.listener;

/** The failure processor a sign-in screen extends. */
public abstract class LoginFailProcessor extends AbsFailureProcessor {
}
