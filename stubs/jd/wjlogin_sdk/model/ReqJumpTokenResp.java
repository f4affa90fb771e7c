/* Stand-in for the login SDK (jd.wjlogin_sdk, a sign-in service no registry serves): called members only. */
package jd.wjlogin_sdk.model;

/** Token for opening a signed-in web page, with the page's address. */
public class ReqJumpTokenResp {
    private final String token;
    private final String url;

    public ReqJumpTokenResp(String token, String url) {
        this.token = token;
        this.url = url;
    }

    public String getToken() { return token; }

    public String getUrl() { return url; }
}
