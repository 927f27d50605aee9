/*
 * Describes one recorded video by name, duration, size, URI and last update time, and can travel
 * through a Parcel. writeToParcel and the Parcel constructor must use the same field order, name,
 * duration, size, uri, updateTime, and CREATOR builds instances from parcels.
 */
package com.huawei.hms.videoeditor.screenrecord.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.videoeditor.screenrecord.control.RecordFileCreator;

import java.util.Date;

/**
 * Describes a recorded video file.
 */
public class HVERecordFile implements Parcelable {

    /**
     * Parcelable requires this static CREATOR so the platform can rebuild instances from a Parcel.
     */
    public static final Creator<HVERecordFile> CREATOR = new RecordFileCreator();

    public long duration;

    public Uri uri;

    public long size;

    public Date updateTime;

    public String name;

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch would shift values
     * into the wrong fields.
     */
    public HVERecordFile(Parcel parcel) {
        name = parcel.readString();
        duration = parcel.readLong();
        size = parcel.readLong();
        uri = parcel.readParcelable(Uri.class.getClassLoader());
        updateTime = (Date) parcel.readSerializable();
    }

    public Long getDuration() {
        return duration;
    }

    /**
     * Get name.
     */
    public String getName() {
        return name;
    }

    /**
     * Get size.
     */
    public Long getSize() {
        return size;
    }

    /**
     * Get updateTime.
     *
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Get uri.
     *
     */
    public Uri getUri() {
        return uri;
    }

    /**
     * Construct HVERecordFile
     * @param name name
     * @param updateTime updateTime
     * @param duration duration
     * @param size size
     * @param uri uri
     */
    public HVERecordFile(String name, Date updateTime, Long duration, Long size, Uri uri) {
        // The Long parameters are unboxed into long fields here, so a null duration or size throws
        // NullPointerException.
        this.duration = duration;
        this.name = name;
        this.uri = uri;
        this.size = size;
        this.updateTime = updateTime;
    }

    /**
     * Set name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set uri.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeParcelable(uri, flags);
        // Date is written as a Serializable, so a null updateTime is written and read back as
        // null.
        dest.writeSerializable(updateTime);
    }
}
