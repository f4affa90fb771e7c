package cloud.storage.sdk.core.service.config;

import sdk.config.ConfigManager;

/** The storage settings (host, timeout, app type) under the name the chat upload code uses. */
public class StorageConfig extends ConfigManager {
}
