/*
 * Empty type used only as the parameter of LicenseButtonListener's constructor, which receives
 * null.
 */
package com.huawei.hms.videoeditor.ui;

class ClickListenerTag {
}
