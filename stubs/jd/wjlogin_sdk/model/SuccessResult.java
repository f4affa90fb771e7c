/* Stand-in for the login SDK (jd.wjlogin_sdk, a sign-in service no registry serves): called members only. */
package jd.wjlogin_sdk.model;

/** A success carrying one number (for a sent SMS code: seconds until it may be sent again). */
public class SuccessResult {
    private final int intVal;

    public SuccessResult(int intVal) { this.intVal = intVal; }

    public int getIntVal() { return intVal; }
}
