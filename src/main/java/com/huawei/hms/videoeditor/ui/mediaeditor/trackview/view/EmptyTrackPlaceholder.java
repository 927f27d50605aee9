/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

class EmptyTrackPlaceholder {}
