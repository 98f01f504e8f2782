package config;

/**
 * Stand-in (stubs/) for the remote-config service's settings, which are not served here.
 */
public class RemoteConfigSettings {
    final long minimumFetchInterval;

    private RemoteConfigSettings(long minimumFetchInterval) {
        this.minimumFetchInterval = minimumFetchInterval;
    }

    public static class Builder {
        private long minimumFetchInterval;

        public Builder setMinimumFetchInterval(long seconds) {
            this.minimumFetchInterval = seconds;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(minimumFetchInterval);
        }
    }
}
