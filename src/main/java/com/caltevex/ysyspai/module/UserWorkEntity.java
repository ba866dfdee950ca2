/*
 * Describes a user's work through nineteen string fields that serve three mappings at once: Column
 * names for the litesuits ORM, JSON keys for Gson, and an Android Parcel. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. Several subclasses in this
 * package extend it.
 */
package com.caltevex.ysyspai.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.Column;

public class UserWorkEntity extends EntityBase implements Parcelable {
    /**
     * The data's own id column, distinct from the inherited autoid primary key.
     */
    @Column("id")
    public String id;

    @Column("userid")
    public String userid;
    @Column("title")
    public String title;
    @Column("name")
    public String name;
    @Column("filepath")
    public String filepath;
    @Column("thumbpath")
    public String thumbpath;
    /**
     * Counts are kept as strings, so sorting or arithmetic on them needs parsing first.
     */
    @Column("playcount")
    public String playcount;
    @Column("commentcount")
    public String commentcount;
    @Column("likecount")
    public String likecount;
    @Column("watchcount")
    public String watchcount;
    @Column("systemrecommendhot")
    public String systemrecommendhot;

    @Column("detail")
    public String detail;

    @SerializedName("created_at")
    @Column("created_at")
    public String createdat;
    @SerializedName("updated_at")
    @Column("updated_at")
    public String updatedat;

    @Column("workstatus")
    public String workstatus;
    @Column("username")
    public String username;
    @Column("usericon")
    public String usericon;
    @Column("nickname")
    public String nickname;
    @Column("catename")
    public String catename;


    /**
     * Explicit because declaring the Parcel constructor removes Java's default one; subclasses
     * without constructors of their own call this.
     */
    public UserWorkEntity() {
    }


    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the nineteen fields declared here; the inherited autoid is not written, so a
     * copy rebuilt from a parcel has autoid 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userid);
        dest.writeString(this.title);
        dest.writeString(this.name);
        dest.writeString(this.filepath);
        dest.writeString(this.thumbpath);
        dest.writeString(this.playcount);
        dest.writeString(this.commentcount);
        dest.writeString(this.likecount);
        dest.writeString(this.watchcount);
        dest.writeString(this.systemrecommendhot);
        dest.writeString(this.detail);
        dest.writeString(this.createdat);
        dest.writeString(this.updatedat);
        dest.writeString(this.workstatus);
        dest.writeString(this.username);
        dest.writeString(this.usericon);
        dest.writeString(this.nickname);
        dest.writeString(this.catename);
    }

    /**
     * Inserting a field in only one of these two methods shifts every later value into the wrong
     * field.
     */
    protected UserWorkEntity(Parcel in) {
        this.id = in.readString();
        this.userid = in.readString();
        this.title = in.readString();
        this.name = in.readString();
        this.filepath = in.readString();
        this.thumbpath = in.readString();
        this.playcount = in.readString();
        this.commentcount = in.readString();
        this.likecount = in.readString();
        this.watchcount = in.readString();
        this.systemrecommendhot = in.readString();
        this.detail = in.readString();
        this.createdat = in.readString();
        this.updatedat = in.readString();
        this.workstatus = in.readString();
        this.username = in.readString();
        this.usericon = in.readString();
        this.nickname = in.readString();
        this.catename = in.readString();
    }

    /**
     * Always builds a plain UserWorkEntity, so a parcelled subclass instance comes back as the
     * base type without its extra fields.
     */
    public static final Creator<UserWorkEntity> CREATOR = new Creator<UserWorkEntity>() {
        @Override
        public UserWorkEntity createFromParcel(Parcel source) {
            return new UserWorkEntity(source);
        }

        @Override
        public UserWorkEntity[] newArray(int size) {
            return new UserWorkEntity[size];
        }
    };
}
