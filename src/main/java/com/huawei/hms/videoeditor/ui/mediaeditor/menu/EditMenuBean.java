/*
 * A node of the menu tree: the id, label name and icon name are fixed at construction, enable
 * starts true and children starts empty. An item with no children is a leaf, which
 * EditMenuContentLayout hands to the host on a click.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of the edit menu: its id, the names of its label string and icon drawable, whether it
 * is enabled, and the items of its second level.
 */
public class EditMenuBean {
    private final int id;
    private final String name;
    private final String drawableName;
    private boolean enable = true;
    private final List<EditMenuBean> children = new ArrayList<>();

    public EditMenuBean(int id, String name, String drawableName) {
        this.id = id;
        this.name = name;
        this.drawableName = drawableName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDrawableName() {
        return drawableName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Returns the live list, so callers add second-level items to it directly.
     */
    public List<EditMenuBean> getChildren() {
        return children;
    }
}
