/*
 * Response wrapper around the list of material columns. The list is stored and returned as the
 * same reference, and toString prints it through the list's own toString, or as null when unset.
 */
package com.huawei.hms.videoeditor.sdk.materials.network.response;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

import java.util.List;

@KeepOriginal
public class MaterialsCutColumnResp {

    private List<MaterialsCutColumn> materialsCutColumnList;

    public List<MaterialsCutColumn> getMaterialsCutColumnList() {
        return materialsCutColumnList;
    }

    public void setMaterialsCutColumnList(List<MaterialsCutColumn> materialsCutColumnList) {
        this.materialsCutColumnList = materialsCutColumnList;
    }

    @Override
    public String toString() {
        return "MaterialsCutColumnResp{" + "materialsCutColumnList=" + materialsCutColumnList + '}';
    }


}
