/*
 * Pairs a title with a list of Shortcut entries as a Lombok @Data bean. The constructor keeps the
 * passed list reference as is, and isValid accepts any state.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;

@Data
public class FiltersPoi extends DataModel {
    private static final long serialVersionUID = -8413806596292666405L;
    private String title;
    private List<Shortcut> filters;

    public FiltersPoi() {
    }

    public FiltersPoi(String title, List<Shortcut> filters) {
        this.title = title;
        this.filters = filters;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
