package jd.cdyjy.jimcore.core.tcp;

import java.io.Serializable;

/**
 * A chat account: pin and password (or the aid the server issued at authentication), presence,
 * the bound pin and the login token state.
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pin;
    public String pwd;
    public String aid;
    public String presence;
    public String otherPin;
    public int switchApp;
    public String loginToken;
    public int loginTokenCode;
    public String loginTokenErr;

    @Override
    public String toString() {
        return "UserInfo[pin=" + pin + ", aid=" + aid + ", presence=" + presence + ", otherPin=" + otherPin
                + ", switchApp=" + switchApp + "]";
    }
}
