/*
 * Describes one node in a tree of shortcuts. Each node holds an id and five strings, plus a
 * children list of further Shortcut nodes, with @Data providing accessors and equality.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;

@Data
public class Shortcut extends DataModel {
    private static final long serialVersionUID = 8851715304848994313L;

    Integer id;

    String name;

    String url;

    String key;

    String value;

    String scheme;

    /**
     * Because children are themselves Shortcut nodes, the generated equals, hashCode and toString
     * recurse through the whole subtree; a null list ends that recursion.
     */
    List<Shortcut> children;

    public Shortcut(Integer id, String name, String url, String key, String value, String scheme, List<Shortcut> children) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.key = key;
        this.value = value;
        this.scheme = scheme;
        this.children = children;
    }

    public Shortcut() {

    }

    @Override
    public boolean isValid() {
        return true;
    }
}
