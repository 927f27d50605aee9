/*
 * Process-wide registry of analytics services. HaService.Builder.build puts each new service here
 * under its name and replaces any earlier one with that name. getService returns null for a name
 * never registered.
 */
package com.huawei.hms.videoeditor.sdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The analytics services built so far, by name.
 */
public final class HaServiceProvider {
    private static final HaServiceProvider INSTANCE = new HaServiceProvider();

    /**
     * A concurrent map lets threads register and look up services without external locking.
     */
    private final Map<String, HaService> services = new ConcurrentHashMap<>();

    public static HaServiceProvider getInstance() {
        return INSTANCE;
    }

    public HaService getService(String name) {
        return services.get(name);
    }

    void register(String name, HaService service) {
        services.put(name, service);
    }
}
