package com.huawei.hms.videoeditor.sdk.core;

/**
 * Sets up the SDK's network abilities (its REST client) once the network kit is ready.
 */
final class AbilityManager {
    private static final AbilityManager INSTANCE = new AbilityManager();

    private ClientManager clientManager;

    static AbilityManager getInstance() {
        return INSTANCE;
    }

    synchronized void init() {
        if (clientManager == null) {
            clientManager = new ClientManager(new ClientConfig(10000, 30000));
        }
    }

    synchronized ClientManager getClientManager() {
        return clientManager;
    }
}
