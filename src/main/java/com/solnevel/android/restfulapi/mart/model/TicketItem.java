/*
 * Holds one ticket entry as a serializable DataModel: two integer ids, a title, a list of
 * ChannelItem variants and a TicketAddress, with Lombok generating the getters, equality and
 * toString over these fields.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class TicketItem extends DataModel {

    private static final long serialVersionUID = -6649015157483085623L;

    private int productId;
    private int packageId;
    private String title;
    private List<ChannelItem> variants;
    private TicketAddress poi;

    public TicketItem() {
    }

    public TicketItem(int productId, int packageId, String title,
                      List<ChannelItem> variants, TicketAddress poi) {
        this.productId = productId;
        this.packageId = packageId;
        this.title = title;
        this.variants = variants;
        this.poi = poi;
    }

    /**
     * Always reports valid, so nothing is checked here, not even a zero id or a null title.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
