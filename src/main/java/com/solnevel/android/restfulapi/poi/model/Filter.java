/*
 * Describes one filter option as a name with a key and value pair, nesting sub-options through
 * children. Lists of Filter therefore form trees, as held by Filters and FilterSave.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;

@Data
public class Filter extends DataModel {
    private static final long serialVersionUID = 4884011053511572256L;
    String name;
    String param_key;  //这个地方存的是key
    String param_value;
    List<Filter> children;

    public Filter() {
    }

    public Filter(String name, String param_key, String param_value, List<Filter> children) {
        this.name = name;
        this.param_key = param_key;
        this.param_value = param_value;
        this.children = children;
    }

    /**
     * Lombok also generates getParam_key and setParam_key for this field, and these camel-case
     * accessors read and write the same field, so either pair works.
     */
    public String getParamKey() {
        return param_key;
    }

    public String getParamValue() {
        return param_value;
    }

    public void setParamKey(String paramKey) {
        this.param_key = paramKey;
    }

    public void setParamValue(String paramValue) {
        this.param_value = paramValue;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
