/*
 * Holds one benefit entry (an img string, title, content text and scheme string) as a value
 * object. Lombok's @Data generates its getters, setters, equals, hashCode and toString.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class Benefit extends DataModel {
    private static final long serialVersionUID = -3571683539814721850L;
    private String img;
    private String title;
    private String content;
    private String scheme;

    public Benefit() { }

    public Benefit(String img, String title, String content, String scheme) {
        this.img = img;
        this.title = title;
        this.content = content;
        this.scheme = scheme;
    }

    /**
     * Always returns true, so no field is checked, not even for null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
