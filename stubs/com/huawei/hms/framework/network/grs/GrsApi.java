// Stand-in for the GRS route service (com.huawei.hms.framework.network.grs): answers a service's
// address from this machine's settings; the materials address is the local materials server.
package com.huawei.hms.framework.network.grs;

import materialsserver.MaterialsServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GrsApi {
    private static final Map<String, String> URLS = new ConcurrentHashMap<>();

    static {
        URLS.put("com.huawei.hms.videoeditor/hianalytics", "http://localhost/hianalytics");
    }

    private GrsApi() {
    }

    /** Points a service key at an address, e.g. a server on another port of this machine. */
    public static void setUrl(String service, String key, String url) {
        URLS.put(service + "/" + key, url);
    }

    /**
     * countryCode is ignored here, unlike GRS, which picks the address by the country's service
     * region.
     */
    public static String synGetGrsUrl(String service, String key, String countryCode) {
        String url = URLS.get(service + "/" + key);
        if (url == null && "materials".equals(key)) {
            url = MaterialsServer.start().getUrl();
        }
        return url == null ? "" : url;
    }
}
