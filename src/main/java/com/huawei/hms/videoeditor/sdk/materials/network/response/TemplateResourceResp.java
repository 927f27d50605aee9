/*
 * Response wrapper around a list of template resources. The list reference is stored and returned
 * as given, and toString embeds the list's own string form, or null when unset.
 */
package com.huawei.hms.videoeditor.sdk.materials.network.response;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

import java.util.List;

@KeepOriginal
public class TemplateResourceResp {

    private List<TemplateResource> templateResourceList;

    public List<TemplateResource> getTemplateResourceList() {
        return templateResourceList;
    }

    public void setTemplateResourceList(List<TemplateResource> templateResourceList) {
        this.templateResourceList = templateResourceList;
    }

    @Override
    public String toString() {
        return "TemplateResourceResp{" + "templateResourceList=" + templateResourceList + '}';
    }
}
