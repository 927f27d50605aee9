// Stand-in for the engine's draft contract (com.huawei.hms.videoeditor.sdk.DraftConvertible): a part
// of the project that writes itself to and reads itself from its draft bean.
package com.huawei.hms.videoeditor.sdk;

public interface DraftConvertible<T> {
    T convertToDraft();

    void loadFromDraft(T data);
}
