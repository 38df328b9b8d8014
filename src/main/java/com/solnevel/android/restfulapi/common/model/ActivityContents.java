package com.solnevel.android.restfulapi.common.model;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** The activity texts of one screen: its own, and those of its entries. */
@Data
@EqualsAndHashCode(callSuper = false)
public class ActivityContents extends DataModel {
    private static final long serialVersionUID = 1L;

    private List<ActivityContent> activityContents;
    private List<ActivityContent> entryActivityContents;
    private List<ActivityContent> items;
}
