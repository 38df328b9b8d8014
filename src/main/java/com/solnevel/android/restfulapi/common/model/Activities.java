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

    List<Map<String, Object>> activities;
    /** The top-up screen's activity texts. */
    ActivityContents topup;
}
