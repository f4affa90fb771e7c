/*
 * Logged-out login state: the token is always empty, setToken is ignored, and every check calls
 * onFailure at once on the calling thread.
 */
package app.bridge.base;

final class NoOpLoginState implements LoginState {
    @Override
    public String getToken() {
        return "";
    }

    @Override
    public void setToken(String token) {}

    @Override
    public void checkLoginState(ILoginStateChecker checker) {
        checker.onFailure();
    }
}
