// Stand-in for HMS Network Kit's file upload API (not served here): a small working replacement over OkHttp.
package com.huawei.hms.network.file.api;

/**
 * A server's answer to request R: its HTTP code and its body read as T.
 */
public class Response<R, T, C> {
    private final R request;

    private final int code;

    private final T content;

    public Response(R request, int code, T content) {
        this.request = request;
        this.code = code;
        this.content = content;
    }

    public R getRequest() {
        return request;
    }

    public int getCode() {
        return code;
    }

    public T getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + "}";
    }
}
