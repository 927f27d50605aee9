package com.huawei.hms.videoeditor.ai;

/**
 * Stand-in for the HMS AI engine's application entry (com.huawei.hms.videoeditor.ai, not served):
 * holds the API key the app hands it. Only what the app's VideoEditorManager calls so far.
 */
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
