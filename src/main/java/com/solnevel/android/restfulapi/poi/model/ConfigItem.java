/*
 * Holds one configuration entry as a Lombok @Data bean, with accessors, equals, hashCode and
 * toString generated for every field. Entries can nest other entries through the children list to
 * form a tree. isValid accepts any state.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;

@Data
public class ConfigItem extends DataModel {
    private static final long serialVersionUID = 4174176490071290942L;
    private Integer id;
    private String icon;
    private String name;
    private String key;
    private String value;
    private String innerTitle;
    private String target;
    private List<ConfigItem> children;
    private Integer maxShowCount;

    private Integer businessLine;

    /**
     * The no-argument constructor sets businessLine to 1, while every other field stays null.
     */
    public ConfigItem() {
        this.businessLine = 1;
    }

    /**
     * Assigns each argument as given, and businessLine gets no default here, so passing null
     * leaves it null.
     */
    public ConfigItem(Integer id, String icon, String name, String key,
                      String value, String innerTitle, String target,
                      List<ConfigItem> children, Integer maxShowCount, Integer businessLine) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.key = key;
        this.value = value;
        this.innerTitle = innerTitle;
        this.target = target;
        this.children = children;
        this.maxShowCount = maxShowCount;
        this.businessLine = businessLine;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
