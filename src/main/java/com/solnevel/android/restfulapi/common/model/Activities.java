package com.solnevel.android.restfulapi.common.model;

import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** The running activities list; its entries are read as plain key-value maps. */
@Data
@EqualsAndHashCode(callSuper = false)
public class Activities extends DataModel {

    private static final long serialVersionUID = 1L;

    private ActivityContents contents;

    List<Map<String, Object>> activities;
    /** The top-up screen's activity texts. */
    ActivityContents topup;
    /** The activity banners of the screen that asks (the umbrella map shows the first). */
    ActivityContents activityContents;
}
