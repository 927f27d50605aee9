/*
 * Checks that a string is a web address before it is used.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.net.Uri;
import android.text.TextUtils;

final class UriUtil {
    private UriUtil() {
    }

    /** An http or https address with a host. */
    static boolean isValidUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri parsed = Uri.parse(uri);
        // The scheme match is case-sensitive, so "HTTP" fails. A bare path fails because it has no
        // scheme.
        return ("https".equals(parsed.getScheme()) || "http".equals(parsed.getScheme()))
                && !TextUtils.isEmpty(parsed.getHost());
    }
}
