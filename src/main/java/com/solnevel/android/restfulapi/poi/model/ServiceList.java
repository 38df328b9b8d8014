/*
 * Groups a title with a list of ServiceDetail entries; @Data supplies accessors and equality, and
 * isValid accepts any state, even a null list.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import java.util.List;

import lombok.Data;

@Data
public class ServiceList extends SimpleDataModel {
    private static final long serialVersionUID = 7092177625306658340L;

    private String title;

    private List<ServiceDetail> services;

    /**
     * Keeps the given list itself, not a copy.
     */
    public ServiceList(String title, List<ServiceDetail> services) {
        this.title = title;
        this.services = services;
    }

    public ServiceList() {

    }

    @Override
    public boolean isValid() {
        return true;
    }
}
