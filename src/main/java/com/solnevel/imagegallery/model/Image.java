package com.solnevel.imagegallery.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One picture of the full-screen gallery: its URL, an optional thumbnail, texts shown under it
 * and its like state. Passed to the gallery screen inside a Bundle, so it is Parcelable; the tabbed
 * image list takes its lists as a Serializable extra, so it is Serializable too.
 */
public class Image implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String thumbnail;
    private String title;
    private String subtitle;
    private String source;
    private int likeCount;
    private boolean liked;

    public Image() {
    }

    protected Image(Parcel in) {
        url = in.readString();
        thumbnail = in.readString();
        title = in.readString();
        subtitle = in.readString();
        source = in.readString();
        likeCount = in.readInt();
        liked = in.readByte() != 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(thumbnail);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(source);
        dest.writeInt(likeCount);
        dest.writeByte((byte) (liked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    /** The URL the gallery loads: the same as getUrl. */
    public String getImageUrl() { return url; }
    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    /** What the gallery page shows: the source set for it, else the picture's URL. */
    public String getSource() { return source != null ? source : url; }
    public void setSource(String source) { this.source = source; }
    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
    public boolean isLiked() { return liked; }
    public void setLiked(boolean liked) { this.liked = liked; }
}
