package config;

/**
 * Stand-in (stubs/) for the remote-config service's settings, which are not served here. The
 * stand-in reads a local file, so it has no fetch interval to keep.
 */
public class RemoteConfigSettings {

    public static class Builder {
        public Builder setMinimumFetchInterval(long seconds) {
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings();
        }
    }
}
