// Stand-in for HMS Network Kit's file upload API (not served here): a small working replacement over OkHttp.
package com.huawei.hms.network.file.upload.api;

import com.huawei.hms.network.file.api.Request;
import com.huawei.hms.network.file.api.RequestConfig;

import java.util.List;
import java.util.Map;

/**
 * A request with a multipart body: form fields and file parts.
 */
public class BodyRequest extends Request {
    final Map<String, String> params;

    final Map<String, List<FileEntity>> fileParams;

    BodyRequest(String url, Map<String, String> headers, RequestConfig config, Map<String, String> params,
        Map<String, List<FileEntity>> fileParams) {
        super(url, headers, config);
        this.params = params;
        this.fileParams = fileParams;
    }
}
