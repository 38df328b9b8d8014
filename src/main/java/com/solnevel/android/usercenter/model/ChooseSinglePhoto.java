/*
 * A serializable settings object for picking one photo, with a title, an image URL, an avatar flag
 * and crop settings, made only through the nested Builder because the constructor is private. Each
 * built object copies the Builder's values when build() runs, and the getters read those copies.
 */
package com.solnevel.android.usercenter.model;

import java.io.Serializable;

public class ChooseSinglePhoto implements Serializable {

    private static final long serialVersionUID = 8940064628441886735L;
    private String url;
    private boolean isCrop;
    private boolean isAvatar;
    private String title;
    private String hint;
    private int cropMaxWidth;
    private int cropMaxHeight;

    /**
     * Copies every Builder field, so a later change to the Builder does not affect an object
     * already built.
     */
    private ChooseSinglePhoto(Builder builder) {
        this.url = builder.url;
        this.isAvatar = builder.avatar;
        this.title = builder.title;
        this.hint = builder.hint;
        this.isCrop = builder.crop;
        this.cropMaxWidth = builder.cropMaxWidth;
        this.cropMaxHeight = builder.cropMaxHeight;
    }

    public int getCropMaxHeight() {
        return cropMaxHeight;
    }

    public int getCropMaxWidth() {
        return cropMaxWidth;
    }

    public String getHint() {
        return hint;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAvatar() {
        return isAvatar;
    }

    public boolean isCrop() {
        return isCrop;
    }

    public static class Builder {
        private String title;
        private String hint;
        private String url;
        private boolean avatar;
        /**
         * The Builder has no setters for crop, hint or the crop limits, so each built object gets
         * crop true, hint null and a 512 by 512 crop limit.
         */
        private boolean crop = true;
        private int cropMaxWidth = 512;
        private int cropMaxHeight = 512;

        public Builder() {
        }

        public ChooseSinglePhoto build() {
            return new ChooseSinglePhoto(this);
        }

        /**
         * Each setter returns this so calls can chain, e.g. new
         * Builder().setTitle(t).setUrl(u).build().
         */
        public Builder setAvatar(boolean b) {
            this.avatar = b;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String imageUrl) {
            this.url = imageUrl;
            return this;
        }

    }
}
