/* Stand-in for the React Native wrapper (see JDReactHelper). */
package com.weltetia.common.jdreactFramework.helper;

/** Large-text ("elder") mode of the React screens; off unless set. */
public class ElderModeHelper {
    private boolean elderMode;

    public boolean isElderMode() {
        return elderMode;
    }

    public void setElderMode(boolean elderMode) {
        this.elderMode = elderMode;
    }
}
