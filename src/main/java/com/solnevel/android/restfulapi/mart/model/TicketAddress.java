package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * The place a ticket is used at (a ticket's "poi"): its name, street address and coordinates,
 * which the order detail shows and hands to the transport directions.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class TicketAddress extends DataModel {

    private static final long serialVersionUID = 1L;

    private String name;
    private String address;
    private Double lat;
    private Double lng;
}
