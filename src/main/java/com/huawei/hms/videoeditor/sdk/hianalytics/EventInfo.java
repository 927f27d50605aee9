package com.huawei.hms.videoeditor.sdk.hianalytics;

/**
 * Holds name, value, key, tag and label. It has no setters, so values are fixed at construction.
 * The no-argument constructor leaves them all null.
 */
public class EventInfo {
    /**
     * Name
     */
    private String name;

    /**
     * Value
     */
    private String value;

    /**
     * Key
     */
    private String key;

    /**
     * Tag
     */
    private String tag;

    /**
     * Label
     */
    private String label;

    /**
     * EventInfo
     */
    public EventInfo() {
    }

    /**
     * EventInfo
     *
     * @param name Name
     * @param value Value
     * @param key Key
     * @param tag Tag
     * @param important Important
     * @param label Label
     */
    public EventInfo(String name, String value, String key, String tag, boolean important, String label) {
        this.name = name;
        this.value = value;
        this.key = key;
        this.tag = tag;
        this.label = label;
    }

    /**
     * Gets value
     *
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Get tag
     *
     * @return String
     */
    public String getTag() {
        return tag;
    }

    /**
     * Get label
     *
     * @return String
     */
    public String getLabel() {
        return label;
    }

    /**
     * Get name
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Get key
     *
     * @return String
     */
    public String getKey() {
        return key;
    }

}
