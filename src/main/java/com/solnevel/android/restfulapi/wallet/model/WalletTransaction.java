/*
 * Describes one wallet transaction, combining display text with amount, currency, timestamp and
 * numeric status and flag codes. Values are fixed at construction because only getters are
 * generated.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class WalletTransaction extends DataModel {

    private static final long serialVersionUID = -7483051068240214431L;

    private String title;
    private double amount;
    private String currencyAbbr;
    private long time;
    private String serialNo;
    private int status;
    private String transType;
    private int transFlag;
    private int displayType;

    public WalletTransaction() {
        // default constructor
    }

    /**
     * Parameters follow field order; title, currencyAbbr, serialNo and transType are all Strings,
     * so a swap among them compiles silently.
     */
    public WalletTransaction(String title, double amount, String currencyAbbr,
                             long time, String serialNo, int status, String transType,
                             int transFlag, int displayType) {
        this.title = title;
        this.amount = amount;
        this.currencyAbbr = currencyAbbr;
        this.time = time;
        this.serialNo = serialNo;
        this.status = status;
        this.transType = transType;
        this.transFlag = transFlag;
        this.displayType = displayType;
    }

    /**
     * Returns true without inspecting any field.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
