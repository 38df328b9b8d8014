/*
 * Wraps one URL string as a data model that always reports valid; the url field is package-private
 * and gets a Lombok getter, toString and equality.
 */
package com.solnevel.android.restfulapi.job.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class LinkedInAuthUrl extends DataModel {

    private static final long serialVersionUID = -8359957413659517610L;

    String url;

    public LinkedInAuthUrl() {

    }

    public LinkedInAuthUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
