/*
 * Adds a conversion from an item of type T to a result of type R on top of the filter test.
 */
package com.huawei.hms.videoeditor.common.network.http.ability.util.array;

public interface ItemMapper<T, R> extends ItemFilter<T> {
    R map(T item);
}
