// Stand-in for HMS Network Kit's file upload API (not served here): a small working replacement over OkHttp.
package com.huawei.hms.network.file.upload.api;

import com.huawei.hms.network.file.api.RequestConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PostRequest extends BodyRequest {
    PostRequest(Builder builder) {
        super(builder.url, builder.headers, builder.config, builder.params, builder.fileParams);
    }

    public static class Builder {
        String url;

        RequestConfig config = new RequestConfig();

        Map<String, String> params = new LinkedHashMap<>();

        Map<String, String> headers = new LinkedHashMap<>();

        final Map<String, List<FileEntity>> fileParams = new LinkedHashMap<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder config(RequestConfig config) {
            this.config = config;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder fileParams(String name, List<FileEntity> files) {
            fileParams.put(name, files);
            return this;
        }

        public PostRequest build() {
            return new PostRequest(this);
        }
    }
}
