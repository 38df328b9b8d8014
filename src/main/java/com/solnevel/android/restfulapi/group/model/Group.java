/*
 * Describes one group: id, category, text, images, counts, members, creator, location and flags,
 * with Lombok getters, toString and equality over the fields only. Only postUpdateQuantity,
 * memberCount, members and joined have setters, so the other fields are fixed by the all-arguments
 * constructor. Validity depends only on the id passing the inherited id check.
 */
package com.solnevel.android.restfulapi.group.model;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class Group extends SimpleDataModel {
    private static final long serialVersionUID = -5731928894804053312L;

    /**
     * Fields are package-private, so classes in this package can read and write them directly
     * without going through setters.
     */
    int id;
    int categoryType;
    @Nullable
    String name;
    /**
     * Nullable wrapper types let an absent value stay null, whereas the primitive fields default
     * to 0 or false after the no-arg constructor.
     */
    @Nullable
    Long createTime;
    @Nullable
    List<Image> images;
    @Nullable
    String description;
    @Nullable
    @Getter
    @Setter
    Integer postUpdateQuantity;
    boolean isMine;
    @Getter
    @Nullable
    @Setter
    Integer memberCount;
    @Getter
    @Nullable
    Integer postsCount;
    @Nullable
    Category category;
    @Nullable
    Boolean anonymous;
    @Getter
    @Nullable
    @Setter
    List<Member> members;
    @Getter
    @Setter
    boolean joined;
    @Nullable
    Member creator;
    @Nullable
    Location location;
    @Getter
    boolean ageLimit;
    List<Integer> owners;

    public Group() {
    }

    public Group(int id, int categoryType, @Nullable String name,
                 @Nullable Long createTime, @Nullable List<Image> images,
                 @Nullable String description, @Nullable Integer postUpdateQuantity,
                 boolean isMine, @Nullable Integer memberCount, @Nullable Integer postsCount,
                 @Nullable Category category, @Nullable Boolean anonymous,
                 @Nullable List<Member> members, boolean joined, @Nullable Member creator,
                 @Nullable Location location, boolean ageLimit, List<Integer> owners) {
        this.id = id;
        this.categoryType = categoryType;
        this.name = name;
        this.createTime = createTime;
        this.images = images;
        this.description = description;
        this.postUpdateQuantity = postUpdateQuantity;
        this.isMine = isMine;
        this.memberCount = memberCount;
        this.postsCount = postsCount;
        this.category = category;
        this.anonymous = anonymous;
        this.members = members;
        this.joined = joined;
        this.creator = creator;
        this.location = location;
        this.ageLimit = ageLimit;
        this.owners = owners;
    }

    @Override
    public boolean isValid() {
        return isValidId(id);
    }
}
