package com.huawei.hms.videoeditor.ui.common.view.banner.core;

/**
 * One page of a banner; subclasses carry what the page shows.
 */
public class BannerItem {
}
