/*
 * A single-method predicate that decides whether an item of type T is accepted.
 */
package com.huawei.hms.videoeditor.common.network.http.ability.util.array;

public interface ItemFilter<T> {
    boolean accept(T item);
}
