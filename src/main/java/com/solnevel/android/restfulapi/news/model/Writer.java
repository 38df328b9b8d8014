/*
 * Holds one news writer's profile: identity and contact details, column info, follow and news
 * counts, status codes and timestamps, plus a nested Category for the writer's skilled field.
 * Lombok generates the accessors, equals/hashCode and toString, while two explicit constructors
 * fill every field either from arguments or from another Writer. Equality compares only this
 * class's own fields and ignores anything held in DataModel.
 */
package com.solnevel.android.restfulapi.news.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
public class Writer extends DataModel {

    private static final long serialVersionUID = -6575991855486282118L;

    /**
     * A code-and-name pair for a field of expertise; Lombok supplies accessors, both constructors,
     * toString and equality over code and name only.
     */
    @Getter
    @Setter
    @NoArgsConstructor
    @AllArgsConstructor
    @ToString
    @EqualsAndHashCode(callSuper = false)
    public static class Category extends SimpleDataModel {

        private static final long serialVersionUID = 2131749125347929579L;

        Integer code;

        String name;

        @Override
        public boolean isValid() {
            return false;
        }
    }

    Integer userId;

    String column, columnIntroduction;

    NewsImage cover;

    Integer newsCount;
    Integer followCount;
    /**
     * Nullable three-state flag; callers usually read it through isFollowing, which treats null as
     * not followed.
     */
    Boolean isFollowed;
    Boolean notify;

    String name;
    Integer certificateType;
    String certificateNo;
    String phone;
    String email;

    Category skilledField;

    Integer authorityStatus;
    Integer whiteListStatus;

    Long createTime;
    Long updateTime;
    String username;
    String nickname;
    String avatar;

    Integer additionalFollowCount;

    /**
     * Returns true only when isFollowed is exactly TRUE, so both null and FALSE give false.
     */
    public boolean isFollowing() {
        return Boolean.TRUE.equals(isFollowed);
    }

    /**
     * Accepts every Writer whatever its fields hold, so nothing here checks that required fields
     * are present.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    public Writer() {
        super();
    }

    /**
     * Arguments are assigned in the same order as the fields are declared; many neighbouring
     * parameters share a type (Integer, String), so swapping two of them still compiles.
     */
    public Writer(
            Integer userId, String column, String columnIntroduction, NewsImage cover, Integer newsCount, Integer followCount, Boolean isFollowed, Boolean notify,
            String name, Integer certificateType, String certificateNo, String phone, String email, Category skilledField,
            Integer authorityStatus, Integer whiteListStatus,
            Long createTime, Long updateTime, String username, String nickname, String avatar,
            Integer additionalFollowCount
    ) {
        super();

        this.userId = userId;
        this.column = column;
        this.columnIntroduction = columnIntroduction;
        this.cover = cover;
        this.newsCount = newsCount;
        this.followCount = followCount;
        this.isFollowed = isFollowed;
        this.notify = notify;
        this.name = name;
        this.certificateType = certificateType;
        this.certificateNo = certificateNo;
        this.phone = phone;
        this.email = email;
        this.skilledField = skilledField;
        this.authorityStatus = authorityStatus;
        this.whiteListStatus = whiteListStatus;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.username = username;
        this.nickname = nickname;
        this.avatar = avatar;
        this.additionalFollowCount = additionalFollowCount;
    }

    /**
     * Shallow copy: cover and skilledField refer to the same objects as the source, so changing
     * them through the copy also changes the original. A null argument throws NullPointerException
     * on the first field read.
     */
    public Writer(Writer another) {
        super();

        this.userId = another.userId;
        this.column = another.column;
        this.columnIntroduction = another.columnIntroduction;
        this.cover = another.cover;
        this.newsCount = another.newsCount;
        this.followCount = another.followCount;
        this.isFollowed = another.isFollowed;
        this.notify = another.notify;
        this.name = another.name;
        this.certificateType = another.certificateType;
        this.certificateNo = another.certificateNo;
        this.phone = another.phone;
        this.email = another.email;
        this.skilledField = another.skilledField;
        this.authorityStatus = another.authorityStatus;
        this.whiteListStatus = another.whiteListStatus;
        this.createTime = another.createTime;
        this.updateTime = another.updateTime;
        this.username = another.username;
        this.nickname = another.nickname;
        this.avatar = another.avatar;
        this.additionalFollowCount = another.additionalFollowCount;
    }
}
