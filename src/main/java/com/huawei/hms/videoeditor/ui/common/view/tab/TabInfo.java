/*
 * Holds the title of one tab, set once in the constructor and only read afterwards.
 */
package com.huawei.hms.videoeditor.ui.common.view.tab;

/**
 * One tab of a TabContainer: its title.
 */
public class TabInfo {
    private final String title;

    public TabInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
