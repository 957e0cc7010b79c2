// Stand-in for Firebase Remote Config's settings (not served here): how often RemoteSettings may read its file again.
package settingsync;

public final class FetchSettings {

    /** The minimum number of seconds between two reads of the file; 0 reads it on every refresh. */
    public final long interval;

    public FetchSettings(Builder builder) {
        this.interval = builder.interval;
    }

    public static final class Builder {
        /**
         * One hour; Firebase's default is 12.
         */
        private long interval = 3600L;

        public Builder setInterval(long seconds) {
            if (seconds < 0) {
                throw new IllegalArgumentException("interval must not be negative: " + seconds);
            }
            this.interval = seconds;
            return this;
        }
    }
}
