/*
 * Immutable SDK settings, holding the app id and debug flag, created only through Builder. Its
 * build method rejects a null or empty app id with WeSdkRuntimeException before any instance
 * exists. Also declares the SDK's unchecked and checked exception types.
 */
package com.we.sdk.core.api;

import android.content.Context;
import android.text.TextUtils;

/**
 * 基本设置类
 */
public final class WeSdkConfiguration {

    private String appId;
    private boolean debug;

    private WeSdkConfiguration(Builder builder) {
        this.appId = builder.appId;
        this.debug = builder.debug;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {

        private String appId;
        private boolean debug;
        private Context context;

        /**
         * Calls getApplicationContext on ctx immediately, so ctx must not be null.
         */
        public Builder(Context ctx) {
            this.context = ctx.getApplicationContext();
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public WeSdkConfiguration build() {
            if (TextUtils.isEmpty(appId)) {
                throw new WeSdkRuntimeException("AppId is null");
            }
            return new WeSdkConfiguration(this);
        }
    }

    /**
     * Unchecked error the SDK throws for misuse, such as an empty app id or a call made before
     * required setup.
     */
    public static class WeSdkRuntimeException extends RuntimeException {
        public WeSdkRuntimeException() {}
        public WeSdkRuntimeException(String message) { super(message); }
    }
    public static class WeSdkException extends Exception {
        public WeSdkException() {}
        public WeSdkException(String message) { super(message); }
    }
}
