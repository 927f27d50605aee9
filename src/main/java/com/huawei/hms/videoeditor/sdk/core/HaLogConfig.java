/*
 * Plain settings object filled through its nested Builder. Each setter writes directly into one
 * shared HaLogConfig and returns the builder for chaining, and any field left unset stays null or
 * false.
 */
package com.huawei.hms.videoeditor.sdk.core;

/**
 * Where and how a HaService reports: channel type, collector URL, on-disk cache, encryption,
 * automatic reporting and debug logging.
 */
public class HaLogConfig {
    private String type;
    private String url;
    private boolean cacheEnabled;
    private boolean encrypted;
    private boolean reportEnabled;
    private boolean debugEnabled;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static class Builder {
        private final HaLogConfig config = new HaLogConfig();

        public Builder setType(String type) {
            config.type = type;
            return this;
        }

        public Builder setUrl(String url) {
            config.url = url;
            return this;
        }

        public Builder setCacheEnabled(boolean enabled) {
            config.cacheEnabled = enabled;
            return this;
        }

        public Builder setEncrypted(boolean encrypted) {
            config.encrypted = encrypted;
            return this;
        }

        public Builder setReportEnabled(boolean enabled) {
            config.reportEnabled = enabled;
            return this;
        }

        public Builder setDebugEnabled(boolean enabled) {
            config.debugEnabled = enabled;
            return this;
        }

        /**
         * build returns the builder's own instance rather than a copy. Setters called after build
         * therefore still change the returned config, and calling build twice yields the same
         * object.
         */
        public HaLogConfig build() {
            return config;
        }
    }
}
