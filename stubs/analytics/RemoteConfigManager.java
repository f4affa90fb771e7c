/* Stand-in for the statistics SDK (com.jd.stat / analytics, served by no registry; its report server can't be had): called members only. */
package analytics;

import net.jalvovia.HttpResponse;

/** The statistics SDK's remote switches; with no config server here they keep their defaults (cell-station collection off). */
public class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
    private boolean enabled;

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isStationSwitchOn() {
        return false;
    }

    /** A config reply (RemoteConfigCallback); none comes with no config server, and the switches keep their defaults. */
    static void handleResponse(RemoteConfigManager owner, HttpResponse response) {
    }
}
