/*
 * Banner entry that carries a list of cut-content materials for the banner view. The list is
 * stored as given, not copied, and is returned by reference.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.common.view.banner.core.BannerItem;

import java.util.List;

public class CutContentBannerItem extends BannerItem {
    private List<MaterialsCutContent> contents;

    public CutContentBannerItem(List<MaterialsCutContent> contents) {
        this.contents = contents;
    }

    public List<MaterialsCutContent> getContents() {
        return contents;
    }
}
