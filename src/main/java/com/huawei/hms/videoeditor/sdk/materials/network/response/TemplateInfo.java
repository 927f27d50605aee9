/*
 * Data holder for a template's metadata from a network response: upload column id and name,
 * description, duration, segment count, element name, a list of material strings, author and a
 * minimum SDK version string. It only stores and returns values; nothing here validates them or
 * relates the fields to one another.
 */
package com.huawei.hms.videoeditor.sdk.materials.network.response;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

import java.util.List;

@KeepOriginal
public class TemplateInfo {

    private String columnUploadId;

    private String columnUploadName;

    private String description;

    /**
     * duration and segments are ints that stay 0 until set, and no unit for duration is fixed
     * here.
     */
    private int duration;

    private int segments;

    private String elementName;

    private List<String> materialsList;

    private String author;

    /**
     * Kept as a raw string; this class does not parse or compare it.
     */
    private String minSDKVer;

    public String getAuthor() {
        return author;
    }

    public String getColumnUploadId() {
        return columnUploadId;
    }

    public String getColumnUploadName() {
        return columnUploadName;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public String getElementName() {
        return elementName;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<String> getMaterialsList() {
        return materialsList;
    }

    public String getMinSDKVer() {
        return minSDKVer;
    }

    public int getSegments() {
        return segments;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setColumnUploadId(String columnUploadId) {
        this.columnUploadId = columnUploadId;
    }

    public void setColumnUploadName(String columnUploadName) {
        this.columnUploadName = columnUploadName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public void setMaterialsList(List<String> materialsList) {
        this.materialsList = materialsList;
    }

    public void setMinSDKVer(String minSDKVer) {
        this.minSDKVer = minSDKVer;
    }

    public void setSegments(int segments) {
        this.segments = segments;
    }
}
