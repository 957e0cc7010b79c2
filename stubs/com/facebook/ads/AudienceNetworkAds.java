// Stand-in for the Audience Network SDK (com.facebook.ads, not served here): starting the SDK. initialize() always
// succeeds and tells the listener on the main thread; isInitialized() is
// true from then on, for the whole process, and initializationCount() tells how many times it really ran.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {

    private static boolean initialized;
    private static int initializationCount;

    private AudienceNetworkAds() {
    }

    public static synchronized boolean isInitialized(Context context) {
        return initialized;
    }

    /** How many times initialize() ran; 1 when the app initialised the SDK once. */
    public static synchronized int initializationCount() {
        return initializationCount;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static final class InitResult {
        private final boolean success;
        private final String message;

        InitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        InitSettingsBuilder() {
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Unlike the SDK, this never contacts the network and always reports success.
         */
        public void initialize() {
            synchronized (AudienceNetworkAds.class) {
                initialized = true;
                initializationCount++;
            }
            InitListener initListener = listener;
            if (initListener != null) {
                InitResult result = new InitResult(true, "Initialized");
                new Handler(Looper.getMainLooper()).post(() -> initListener.onInitialized(result));
            }
        }
    }
}
