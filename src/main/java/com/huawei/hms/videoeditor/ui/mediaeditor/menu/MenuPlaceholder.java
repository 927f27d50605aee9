/*
 * Declares an empty package-private class with no members.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

class MenuPlaceholder {
}
