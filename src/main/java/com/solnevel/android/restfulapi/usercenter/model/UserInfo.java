package com.solnevel.android.restfulapi.usercenter.model;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/*
    User info object fetched from the API
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserInfo extends DataModel {
    private static final long serialVersionUID = -5507946235654018164L;

    /**
     * 用户id
     */
    private int id;

    /**
     * 用户名
     */
    private String name;

    /**
     * 头像图片
     */
    private Image avatar;

    /**
     * 性别
     */
    private Integer gender;

    /**
     * 是否为用户登录的本人
     */
    private boolean me;

    /**
     * 是否在登录用户的黑名单列表中
     */
    private boolean inBlockedList;

    /**
     * 是否在该用户的黑名单列表中
     */
    private boolean inOwnerBlockedList;

    /**
     * 对话权限
     */
    private int conversationPrivacyType;

    /**
     * Always valid, so even a default-constructed object with id 0 and a null name is accepted.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Returns null when there is no avatar. Otherwise returns whatever URL the Image holds, which
     * may itself be null.
     */
    @Nullable
    public String getAvatarUrl() {
        if (this.avatar != null) {
            return this.avatar.getUrl();
        }
        return null;
    }

    /** Points the avatar at a new URL, keeping the rest of the avatar image. */
    public void setAvatarUrl(String url) {
        if (this.avatar == null) {
            this.avatar = new Image();
        }
        this.avatar.setUrl(url);
    }

    /**
     * Lombok does not generate a setter when one with this name already exists.
     */
    public void setInBlockedList(boolean value) {
        this.inBlockedList = value;
    }
}
