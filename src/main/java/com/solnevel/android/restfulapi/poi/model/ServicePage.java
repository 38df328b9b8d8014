/*
 * Holds a titled page of ServiceIconItem entries plus three descriptive values, with Lombok @Data
 * generating accessors, equals, hashCode and toString; isValid accepts every instance.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import java.util.List;

import lombok.Data;

@Data
public class ServicePage extends SimpleDataModel {
    private static final long serialVersionUID = 1555266264547830373L;

    private String title;

    private int newsType;

    private String category;

    private int businessLine;

    private List<ServiceIconItem> services;

    public ServicePage(String title, int newsType, String category, int businessLine, List<ServiceIconItem> services) {
        this.title = title;
        this.newsType = newsType;
        this.category = category;
        this.businessLine = businessLine;
        this.services = services;
    }

    /**
     * Leaves both ints at 0 and the title, category and list null until the generated setters fill
     * them.
     */
    public ServicePage() {

    }

    @Override
    public boolean isValid() {
        return true;
    }
}
