/*
 * Records a member's standing: current and estimated membership level, fields named for
 * experience, rank data, an expiry timestamp, progress-bar numbers, and two estimate fields bound
 * to snake_case JSON keys. All fourteen fields are primitives with no setters. Equals and hashCode
 * compare every one of them, so a change in any single number makes two instances unequal.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class Membership extends DataModel {
    private static final long serialVersionUID = -218590611766716741L;
    private int membershipLevel;
    private int estMembershipLevel;
    private int estExpUpgrade;
    private double surpassed;
    private int currentRank;
    private int rankUpdate;
    private long membershipExpiry;
    private int currentExp;
    private int topLastMonth;
    private int expBarCurrent;
    private int expBarTotal;
    private int currentRankStatus;
    /**
     * Jackson binds these two fields to the JSON keys est_diff_1 and est_higher_2 instead of their
     * Java names. Renaming the fields leaves that mapping intact, but changing the annotation
     * values breaks it.
     */
    @JsonProperty("est_diff_1") private int estDiff1;
    @JsonProperty("est_higher_2") private int estHigher2;

    public Membership() { }

    /**
     * Values are stored unchecked, so expBarCurrent may exceed expBarTotal, and a zero or negative
     * expiry is kept as is.
     */
    public Membership(int membershipLevel, int estMembershipLevel, int estExpUpgrade, double surpassed, int currentRank, int rankUpdate, long membershipExpiry, int currentExp, int topLastMonth, int expBarCurrent, int expBarTotal, int currentRankStatus, int estDiff1, int estHigher2) {
        this.membershipLevel = membershipLevel;
        this.estMembershipLevel = estMembershipLevel;
        this.estExpUpgrade = estExpUpgrade;
        this.surpassed = surpassed;
        this.currentRank = currentRank;
        this.rankUpdate = rankUpdate;
        this.membershipExpiry = membershipExpiry;
        this.currentExp = currentExp;
        this.topLastMonth = topLastMonth;
        this.expBarCurrent = expBarCurrent;
        this.expBarTotal = expBarTotal;
        this.currentRankStatus = currentRankStatus;
        this.estDiff1 = estDiff1;
        this.estHigher2 = estHigher2;
    }

    @Override
    protected boolean canEqual(Object other) {
        return (other instanceof Membership);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Membership)) return false;
        final Membership obj = (Membership) other;
        if (!obj.canEqual(this)) return false;
        if (this.getMembershipLevel() != obj.getMembershipLevel()) return false;
        if (this.getEstMembershipLevel() != obj.getEstMembershipLevel()) return false;
        if (this.getEstExpUpgrade() != obj.getEstExpUpgrade()) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with the bit-based hash of surpassed.
        if (Double.compare(this.getSurpassed(), obj.getSurpassed()) != 0) return false;
        if (this.getCurrentRank() != obj.getCurrentRank()) return false;
        if (this.getRankUpdate() != obj.getRankUpdate()) return false;
        if (this.getMembershipExpiry() != obj.getMembershipExpiry()) return false;
        if (this.getCurrentExp() != obj.getCurrentExp()) return false;
        if (this.getTopLastMonth() != obj.getTopLastMonth()) return false;
        if (this.getExpBarCurrent() != obj.getExpBarCurrent()) return false;
        if (this.getExpBarTotal() != obj.getExpBarTotal()) return false;
        if (this.getCurrentRankStatus() != obj.getCurrentRankStatus()) return false;
        if (this.getEstDiff1() != obj.getEstDiff1()) return false;
        if (this.getEstHigher2() != obj.getEstHigher2()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getMembershipLevel();
        result = result * PRIME + this.getEstMembershipLevel();
        result = result * PRIME + this.getEstExpUpgrade();
        final long $surpassed = Double.doubleToLongBits(this.getSurpassed());
        // The double is hashed through its raw bits, with the high half XORed into the low half.
        // For example, 0.5 has bits 0x3FE0000000000000, so it adds 0x3FE00000 before the next
        // multiply.
        result = result * PRIME + (int) ($surpassed >>> 32 ^ $surpassed);
        result = result * PRIME + this.getCurrentRank();
        result = result * PRIME + this.getRankUpdate();
        final long $membershipExpiry = this.getMembershipExpiry();
        // The long expiry is folded the same way. A value below 2^32 contributes its low 32 bits
        // unchanged, and larger values mix in their high half.
        result = result * PRIME + (int) ($membershipExpiry >>> 32 ^ $membershipExpiry);
        result = result * PRIME + this.getCurrentExp();
        result = result * PRIME + this.getTopLastMonth();
        result = result * PRIME + this.getExpBarCurrent();
        result = result * PRIME + this.getExpBarTotal();
        result = result * PRIME + this.getCurrentRankStatus();
        result = result * PRIME + this.getEstDiff1();
        result = result * PRIME + this.getEstHigher2();
        return result;
    }

    @Override
    public boolean isValid() {
        // Always true; no range or consistency between the numbers is checked.
        return true;
    }

}
