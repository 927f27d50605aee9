/*
 * Response wrapper for one page of material content items plus a paging flag stored as an int.
 */
package com.huawei.hms.videoeditor.sdk.materials.network.response;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

import java.util.List;

@KeepOriginal
public class MaterialsCutContentResp {
    public static final int HAS_NEXT_PAGE = 1;
    public static final int NULL_NEXT_PAGE = 0;

    private List<MaterialsCutContent> materialsCutContentList;

    private int hasNextPage;

    public List<MaterialsCutContent> getContentList() {
        return materialsCutContentList;
    }

    /**
     * True only when the stored flag is exactly 1. The default 0 and any other number give false,
     * so an unset flag means there is no further page.
     */
    public boolean getHasNextPage() {
        return hasNextPage == HAS_NEXT_PAGE;
    }

    public void setContentList(List<MaterialsCutContent> materialsCutContentList) {
        this.materialsCutContentList = materialsCutContentList;
    }

    public void setHasNextPage(int hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    @Override
    public String toString() {
        return "MaterialsCutContentResp{" + "materialsCutContentList=" + materialsCutContentList + ", hasNextPage="
            + hasNextPage + '}';
    }
}
