/*
 * Abstract REST storage service whose static initializer copies the host name, socket and connect
 * timeouts, and app type from the ConfigManager singleton into SdkConstants once, when the class
 * loads and before any constructor runs; the constructor hands the credentials to
 * AbstractRestService.
 */
package sdk.storage;

import cloud.ixtemex.client.AbstractRestService;
import sdk.config.ConfigManager;
import sdk.credentials.Credentials;
import sdk.model.SdkConstants;
import sdk.util.JssLogger;

public abstract class JcsService extends AbstractRestService {

    static {
        SdkConstants.DEFAULT_HOST = ConfigManager.getInstance().getHostName();
        SdkConstants.defaultSocketTimeout = ConfigManager.getInstance().getSocketTimeout();
        SdkConstants.defaultConnectTimeout = ConfigManager.getInstance().getConnectTimeout();

        SdkConstants.appType = ConfigManager.getInstance().getAppType();
    }

    public JcsService(Credentials credentials) {
        super(credentials);
        JssLogger.debug("JSS-SDK", "JCSService (),app type " + SdkConstants.appType);
    }
}
