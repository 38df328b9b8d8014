package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * One choice of a server option list (banks, relationships, ID types, reasons...): its display
 * name and the id the server takes back.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class NameValue extends DataModel {

    private static final long serialVersionUID = 1L;

    private String name;
    private int value;
}
