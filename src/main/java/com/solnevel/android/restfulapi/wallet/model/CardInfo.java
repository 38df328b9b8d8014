/*
 * Carries one card's state: audit and card status codes, current and original card numbers,
 * balance and frozen balance, expiry and issue dates, limits, a label and a list of Benefit
 * entries. Lombok @Data supplies getters, setters, equals, hashCode and toString over every field.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;

@Data
public class CardInfo extends DataModel {
    private static final long serialVersionUID = -6940268092446824968L;
    private int auditStatus;
    private String cardNo;
    private String origCardNo;
    private int cardStatus;
    private double balance;
    private double frozenBalance;
    private String expiry;
    private String issueDate;
    /**
     * The constructor and the Lombok setter store the list reference as given, so a caller that
     * later changes its list also changes this card. equals and hashCode compare the list's
     * contents.
     */
    private List<Benefit> benefits;
    private double trxLimit;
    private double cvmLimit;
    private String label;

    public CardInfo() { }

    public CardInfo(int auditStatus, String cardNo, String origCardNo, int cardStatus, double balance,
                    double frozenBalance, String expiry, String issueDate, List<Benefit> benefits,
                    double trxLimit, double cvmLimit, String label) {
        this.auditStatus = auditStatus;
        this.cardNo = cardNo;
        this.origCardNo = origCardNo;
        this.cardStatus = cardStatus;
        this.balance = balance;
        this.frozenBalance = frozenBalance;
        this.expiry = expiry;
        this.issueDate = issueDate;
        this.benefits = benefits;
        this.trxLimit = trxLimit;
        this.cvmLimit = cvmLimit;
        this.label = label;
    }

    /**
     * Returns true whatever the field values, so a caller of isValid gets no null, range or status
     * checks from this class.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
