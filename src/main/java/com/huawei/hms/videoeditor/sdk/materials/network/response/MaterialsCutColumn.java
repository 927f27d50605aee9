/*
 * Data holder for one material column from a network response: id, name, picture URL, template,
 * integer type and its list of content items. It has getters and setters and no checks on any
 * value. equals and hashCode use the same six fields, so two columns with equal fields match in
 * hash sets and maps.
 */
package com.huawei.hms.videoeditor.sdk.materials.network.response;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

import java.util.List;
import java.util.Objects;

@KeepOriginal
public class MaterialsCutColumn {

    private String columnId;

    private String columnName;

    private String pictureUrl;

    private String template;

    private int type;

    private List<MaterialsCutContent> contents;

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<MaterialsCutContent> getContents() {
        return contents;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getTemplate() {
        return template;
    }

    public int getType() {
        return type;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setContents(List<MaterialsCutContent> contents) {
        this.contents = contents;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    @KeepOriginal
    public int hashCode() {
        // Because the hash depends on mutable fields, changing a column after adding it to a
        // hash-based set or map leaves it filed under its old hash.
        return Objects.hash(columnId, columnName, pictureUrl, template, contents, type);
    }

    @Override
    @KeepOriginal
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // This is an exact class comparison, so an instance of a subclass never equals a
        // MaterialsCutColumn. Null fields compare equal to null through Objects.equals.
        if (obj == null || MaterialsCutColumn.class != obj.getClass()) {
            return false;
        }
        MaterialsCutColumn info = (MaterialsCutColumn) obj;
        return type == info.type && Objects.equals(columnId, info.columnId) && Objects.equals(columnName,
                info.columnName) && Objects.equals(pictureUrl, info.pictureUrl) && Objects.equals(template,
                info.template) && Objects.equals(contents, info.contents);
    }
}
