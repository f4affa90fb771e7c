/*
 * Holds a login token and reports the outcome of a login check through the nested success or
 * failure callback.
 */
package app.bridge.base;

/**
 * 登录状态接口
 */
public interface LoginState {
    String getToken();

    void setToken(String token);

    void checkLoginState(ILoginStateChecker checker);

    interface ILoginStateChecker {
        void onSuccess();
        void onFailure();
    }
}
