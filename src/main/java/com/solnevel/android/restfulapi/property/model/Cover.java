/*
 * Describes one listing image, with Lombok-generated getters, toString and field-only equality,
 * and is the element type of the rental images call. It offers an empty, a full positional and a
 * copy constructor. It counts as valid through either of two field combinations.
 */
package com.solnevel.android.restfulapi.property.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class Cover extends SimpleDataModel {

    private static final long serialVersionUID = -8503859865724559213L;
    Integer id;
    String path;
    String url;
    Integer width;
    Integer height;
    String host;
    Boolean coverImage;
    Integer type;
    String description;

    /**
     * Positional arguments with several Strings and Integers in a row, so a swapped width and
     * height still compile.
     */
    public Cover(Integer id, String path, String url, Integer width, Integer height, String host, Boolean coverImage, Integer type, String description) {
        this.id = id;
        this.path = path;
        this.url = url;
        this.width = width;
        this.height = height;
        this.host = host;
        this.coverImage = coverImage;
        this.type = type;
        this.description = description;
    }

    public Cover(Cover oth) {
        this.id = oth.id;
        this.path = oth.path;
        this.url = oth.url;
        this.width = oth.width;
        this.height = oth.height;
        this.host = oth.host;
        this.coverImage = oth.coverImage;
        this.type = oth.type;
        this.description = oth.description;

    }

    /**
     * Valid with id, path and host together, or with url alone. For example, url set and id null
     * passes, while id and path with neither host nor url fails.
     */
    @Override
    public boolean isValid() {
        return allPresent(id, path, host)
        || allPresent(url);
    }
}
