package com.huawei.hms.videoeditor.sdk.materials.network.response;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

/**
 * One resource of a template in TemplateResourceResp; nothing reads its fields yet.
 */
@KeepOriginal
public class TemplateResource {
}
