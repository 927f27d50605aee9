/*
 * Request data for getDownLoadUrlById; materialsId is sent as the contentId query parameter.
 */
package com.huawei.hms.videoeditor.sdk.materials.network.request;

/** Asks for the download address of one material. */
public class MaterialsDownLoadEvent {
    private String materialsId;

    public String getMaterialsId() {
        return materialsId;
    }

    public void setMaterialsId(String materialsId) {
        this.materialsId = materialsId;
    }
}
