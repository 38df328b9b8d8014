/*
 * Card model with Lombok getters and equality. Only props, resourceType, scheme and imageList have
 * setters, so id, title, description and cover are fixed once constructed. A card counts as valid
 * when it has both an id and a resourceType.
 */
package com.solnevel.android.restfulapi.group.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@EqualsAndHashCode
@NoArgsConstructor
public class BusinessCard extends DataModel {

    private static final long serialVersionUID = 4617196897017441907L;

    Integer id;
    String title;
    String description;
    String cover;
    @Setter
    Props props;
    @Setter
    Integer resourceType;
    @Setter
    String scheme;
    @Setter
    @JsonIgnore
    List<String> imageList;

    /**
     * Makes a shallow copy: props and imageList are shared with the source, so a change made to
     * the list through either card shows in both.
     */
    public BusinessCard(BusinessCard businessCard) {
        this.id = businessCard.id;
        this.title = businessCard.title;
        this.description = businessCard.description;
        this.cover = businessCard.cover;
        this.props = businessCard.props;
        this.resourceType = businessCard.resourceType;
        this.scheme = businessCard.scheme;
        this.imageList = businessCard.imageList;
    }

    public BusinessCard(Integer id, String title, String description, String cover,
                        Props props, Integer resourceType, String scheme, List<String> imageList) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.cover = cover;
        this.props = props;
        this.resourceType = resourceType;
        this.scheme = scheme;
        this.imageList = imageList;
    }

    /**
     * Leaves description, props, scheme and imageList null. The int arguments are boxed, so a card
     * built this way always passes isValid.
     */
    public BusinessCard(int id, int resourceType, String cover, String title) {
        this.id = id;
        this.resourceType = resourceType;
        this.cover = cover;
        this.title = title;
    }

    public BusinessCard(int id, int resourceType, String cover, String title, String description) {
        this.id = id;
        this.resourceType = resourceType;
        this.cover = cover;
        this.title = title;
        this.description = description;
    }

    @Override
    public boolean isValid() {
        return (id != null) && (resourceType != null);
    }

    @Override
    public String toString() {
        return "BusinessCard(id=" + this.getId() + ", title=" + this.getTitle() + ", description=" + this.getDescription()
                + ", cover=" + this.getCover() + ", props=" + this.getProps() + ", resourceType=" + this.getResourceType()
                + ", scheme=" + this.getScheme() + ", imageList=" + this.getImageList() + ")";
    }
}
