/*
 * Carries one media item between screens as a Parcelable: writeToParcel writes its sixteen fields,
 * the Parcel constructor reads them back in the same order, and CREATOR gives Android the entry
 * point to rebuild it. Most fields have setters, but only some have getters. isVideo decides the
 * kind from the mime type alone.
 */
package com.huawei.hms.videoeditor.ui.common.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture or video of the device (or a downloaded material) as the pickers and the editor see it:
 * where it is, its format, its selection number (0 when not selected) and its trims.
 */
public class MediaData implements Parcelable {
    /**
     * Android finds this static field by name when it unparcels a MediaData; newArray lets it
     * build typed arrays of them.
     */
    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };

    private String path;
    private String filePath;
    private Uri uri;
    private long size;
    private String mimeType;
    private long modifiedTime;
    private long duration;
    private int width;
    private int height;
    private String keyword;
    private int index;
    /**
     * cutTrimIn and cutTrimOut are kept as given; nothing here checks that in comes before out or
     * lies within duration.
     */
    private long cutTrimIn;
    private long cutTrimOut;
    private int status;
    private String coverUrl;
    private String source;

    public MediaData() {
    }

    /**
     * Reads must follow writeToParcel field for field and type for type. A new field has to go in
     * at the same place in both, or every later field is read from the wrong bytes.
     */
    protected MediaData(Parcel in) {
        path = in.readString();
        filePath = in.readString();
        // The class loader is given so the Uri can be rebuilt; a null uri written by
        // writeParcelable reads back as null.
        uri = in.readParcelable(Uri.class.getClassLoader());
        size = in.readLong();
        mimeType = in.readString();
        modifiedTime = in.readLong();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
        keyword = in.readString();
        index = in.readInt();
        cutTrimIn = in.readLong();
        cutTrimOut = in.readLong();
        status = in.readInt();
        coverUrl = in.readString();
        source = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(filePath);
        dest.writeParcelable(uri, flags);
        dest.writeLong(size);
        dest.writeString(mimeType);
        dest.writeLong(modifiedTime);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(keyword);
        dest.writeInt(index);
        dest.writeLong(cutTrimIn);
        dest.writeLong(cutTrimOut);
        dest.writeInt(status);
        dest.writeString(coverUrl);
        dest.writeString(source);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    /** Videos have a "video/..." mime type; everything else is shown as a picture. */
    public boolean isVideo() {
        // The test is case sensitive and needs no slash: "video/mp4" is a video, while "Video/mp4"
        // and a null type count as pictures.
        return mimeType != null && mimeType.startsWith("video");
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getCutTrimIn() {
        return cutTrimIn;
    }

    public void setCutTrimIn(long cutTrimIn) {
        this.cutTrimIn = cutTrimIn;
    }

    public long getCutTrimOut() {
        return cutTrimOut;
    }

    public void setCutTrimOut(long cutTrimOut) {
        this.cutTrimOut = cutTrimOut;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
