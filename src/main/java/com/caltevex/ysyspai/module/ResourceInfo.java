/*
 * Holds nine string fields describing a resource, filled by Gson from JSON and carried between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the fields
 * in one fixed order, and the static CREATOR is what Android calls to rebuild an instance from a
 * Parcel.
 */
package com.caltevex.ysyspai.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResourceInfo implements Parcelable {

    private String id;

    private String title;

    private String originfile;

    private String subtitle;

    private String backgroundaudio;

    private String thumbpic;

    /**
     * A string like every other field here, so any numeric use requires parsing by the caller.
     */
    private String downloadcount;

    private String desc;

    /**
     * Filled from the JSON key created_at; setCreated_at and setCreatedat both write this same
     * field.
     */
    @SerializedName("created_at")
    private String createdat;

    public void setId(String id) {
        this.id = id;
    }
    public void setOriginfile(String originfile) {
        this.originfile = originfile;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public void setBackgroundaudio(String backgroundaudio) {
        this.backgroundaudio = backgroundaudio;
    }
    public void setThumbpic(String thumbpic) {
        this.thumbpic = thumbpic;
    }
    public void setDownloadcount(String downloadcount) {
        this.downloadcount = downloadcount;
    }
    public void setCreated_at(String createdat) {
        this.createdat = createdat;
    }
    public String getId() {
        return id;
    }
    public String getOriginfile() {
        return originfile;
    }
    public String getSubtitle() {
        return subtitle;
    }
    public String getBackgroundaudio() {
        return backgroundaudio;
    }
    public String getThumbpic() {
        return thumbpic;
    }
    public String getDownloadcount() {
        return downloadcount;
    }
    public String getCreatedat() {
        return createdat;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public void setCreatedat(String createdat) {
        this.createdat = createdat;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly; a field added to only one
     * side, or at a different position, shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.originfile);
        dest.writeString(this.subtitle);
        dest.writeString(this.backgroundaudio);
        dest.writeString(this.thumbpic);
        dest.writeString(this.downloadcount);
        dest.writeString(this.desc);
        dest.writeString(this.createdat);
    }

    /**
     * Explicit because declaring the Parcel constructor removes Java's default no-argument
     * constructor.
     */
    public ResourceInfo() {
    }

    /**
     * Reads in the order writeToParcel wrote; a null written with writeString comes back as null.
     */
    protected ResourceInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.originfile = in.readString();
        this.subtitle = in.readString();
        this.backgroundaudio = in.readString();
        this.thumbpic = in.readString();
        this.downloadcount = in.readString();
        this.desc = in.readString();
        this.createdat = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR so that Android can unparcel this type.
     */
    public static final Parcelable.Creator<ResourceInfo> CREATOR = new Parcelable.Creator<ResourceInfo>() {
        @Override
        public ResourceInfo createFromParcel(Parcel source) {
            return new ResourceInfo(source);
        }

        @Override
        public ResourceInfo[] newArray(int size) {
            return new ResourceInfo[size];
        }
    };
}
