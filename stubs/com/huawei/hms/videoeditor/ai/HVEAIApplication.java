package com.huawei.hms.videoeditor.ai;

/** Stand-in for the HMS video editor AI kit's application settings: holds the API key it is given. */
public final class HVEAIApplication {
    private static final HVEAIApplication INSTANCE = new HVEAIApplication();
    private String apiKey;

    public static HVEAIApplication getInstance() {
        return INSTANCE;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
