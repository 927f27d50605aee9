/*
 * Base for reporters that can link to another through next, each implementing report.
 */
package com.huawei.hms.videoeditor.sdk.core;

public abstract class AbstractReporter {
    public AbstractReporter next;

    public abstract void report(String domain, int type, String intResult, String strResult);
}
