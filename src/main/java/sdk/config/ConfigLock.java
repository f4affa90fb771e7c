package sdk.config;

/** Monitor object guarding the storage configuration. */
public class ConfigLock {
}
