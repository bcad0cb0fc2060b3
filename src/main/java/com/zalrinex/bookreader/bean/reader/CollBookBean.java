/*
 * Represents a shelf book that fastjson can fill from the server's JSON, that Android can pass
 * between components as a Parcelable, and that update() writes to BookDatabase. writeToParcel and
 * the Parcel constructor must handle the same twelve fields in the same order, from _id through
 * lastRead, with isUpdate as a byte and hasTag as a boxed value. Any change to one side must be
 * mirrored in the other, or every later field is read into the wrong slot. A copy rebuilt from a
 * Parcel has isSelected false and bookChapters null, because neither is written.
 */
package com.zalrinex.bookreader.bean.reader;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalrinex.bookreader.database.BookDatabase;

import java.util.List;

/**
 * A book on the shelf, as BookDatabase keeps it; {@link #update()} saves it there. The server's
 * shelf JSON names the id "bookid" and the cover "cover_url". updated and lastRead are times in
 * TimeUtil's text form; hasTag is 0 (no tag) unless set. isSelected (edit mode) and bookChapters live
 * only in memory.
 */
public class CollBookBean implements Parcelable {
    /**
     * alternateNames lets fastjson fill _id from a "bookid" key as well as from a key named after
     * the field itself.
     */
    @JSONField(alternateNames = {"bookid"})
    private String _id;
    private String title;
    private String author;
    @JSONField(alternateNames = {"cover_url"})
    private String cover;
    private String copyrightInfo;
    private String read_progress;
    private boolean isUpdate;
    /**
     * hasTag starts as 0, but the Parcel constructor replaces it with whatever readValue returns,
     * so a null that was written comes back as null, not 0.
     */
    private Integer hasTag = 0;
    private String color;
    private String marker;
    private String updated;
    private String lastRead;
    private boolean isSelected;
    private List<BookChapterBean> bookChapters;

    public CollBookBean() {
    }

    protected CollBookBean(Parcel in) {
        _id = in.readString();
        title = in.readString();
        author = in.readString();
        cover = in.readString();
        copyrightInfo = in.readString();
        read_progress = in.readString();
        // The boolean travels as a byte: writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        isUpdate = in.readByte() != 0;
        // readValue pairs with the writeValue call below, which records the value's type, so
        // hasTag comes back as an Integer or as null.
        hasTag = (Integer) in.readValue(Integer.class.getClassLoader());
        color = in.readString();
        marker = in.readString();
        updated = in.readString();
        lastRead = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeString(copyrightInfo);
        dest.writeString(read_progress);
        dest.writeByte((byte) (isUpdate ? 1 : 0));
        dest.writeValue(hasTag);
        dest.writeString(color);
        dest.writeString(marker);
        dest.writeString(updated);
        dest.writeString(lastRead);
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    /**
     * Android looks for this static field named CREATOR to rebuild the bean from a Parcel;
     * newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<CollBookBean> CREATOR = new Creator<CollBookBean>() {
        @Override
        public CollBookBean createFromParcel(Parcel in) {
            return new CollBookBean(in);
        }

        @Override
        public CollBookBean[] newArray(int size) {
            return new CollBookBean[size];
        }
    };

    /** Saves this book's current state to the shelf database. */
    public void update() {
        // update() only delegates to the BookDatabase singleton, so every field must be set before
        // it is called.
        BookDatabase.getInstance().saveCollBook(this);
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCopyrightInfo() {
        return copyrightInfo;
    }

    public void setCopyrightInfo(String copyrightInfo) {
        this.copyrightInfo = copyrightInfo;
    }

    public String getRead_progress() {
        return read_progress;
    }

    public void setRead_progress(String read_progress) {
        this.read_progress = read_progress;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public Integer getHasTag() {
        return hasTag;
    }

    public void setHasTag(Integer hasTag) {
        this.hasTag = hasTag;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show here
     * too.
     */
    public void setBookChapters(List<BookChapterBean> bookChapters) {
        this.bookChapters = bookChapters;
    }
}
