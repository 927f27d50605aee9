/*
 * Keeps an edit parameter's starting value beside its current one: set, also run by the
 * constructor, makes both equal, while update changes only the current value, so getOrigin still
 * returns what the edit began from.
 */
package com.huawei.hms.videoeditor.sdk.core;

/**
 * One named value of an action: the value it started from and the value it now sets. Merging keeps
 * the start and takes the other's current value.
 */
public class ActionParam {
    private Object origin;

    private Object value;

    public ActionParam(Object value) {
        set(value);
    }

    public void set(Object value) {
        this.origin = value;
        this.value = value;
    }

    public void update(Object value) {
        this.value = value;
    }

    public void merge(ActionParam other) {
        this.value = other.value;
    }

    public Object getOrigin() {
        return origin;
    }

    public Object getValue() {
        return value;
    }
}
