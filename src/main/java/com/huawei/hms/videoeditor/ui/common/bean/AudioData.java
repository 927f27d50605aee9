/*
 * A plain holder of one audio file's name, path and length in milliseconds; it is Serializable, so
 * it can travel as an Intent extra.
 */
package com.huawei.hms.videoeditor.ui.common.bean;

import java.io.Serializable;

/**
 * An audio file offered to the editor (device music, extracted sound): its display name, path and
 * length (ms).
 */
public class AudioData implements Serializable {
    private String name;
    private String path;
    private long duration;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public long getDuration() { return duration; }

    public void setDuration(long duration) { this.duration = duration; }
}
