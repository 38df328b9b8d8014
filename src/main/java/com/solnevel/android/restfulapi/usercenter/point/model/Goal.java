/*
 * Describes a goal with progress counters (current and total), a status, a reward type and amount,
 * a cooling time, an end time in milliseconds, a scheme string and three text fields. There are no
 * setters, so the state is fixed once a constructor has run. Equality and hashing cover all twelve
 * fields: the primitives are compared first, then the four strings, with null matching only null.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class Goal extends DataModel {
    private static final long serialVersionUID = 906994653767413847L;
    private int id;
    private String title;
    private String subtitle;
    private String description;
    private int goalCurrent;
    private int goalTotal;
    private int status;
    private int rewardType;
    private double rewardAmount;
    private int coolingTime;
    private long endTimeMillis;
    private String scheme;

    public Goal() { }

    /**
     * Assigns each argument straight to its field with no range checks, so goalCurrent may exceed
     * goalTotal and a zero goalTotal is accepted.
     */
    public Goal(int id, String title, String subtitle, String description, int goalCurrent, int goalTotal, int status, int rewardType, double rewardAmount, int coolingTime, long endTimeMillis, String scheme) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.goalCurrent = goalCurrent;
        this.goalTotal = goalTotal;
        this.status = status;
        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;
        this.coolingTime = coolingTime;
        this.endTimeMillis = endTimeMillis;
        this.scheme = scheme;
    }

    @Override
    protected boolean canEqual(Object other) {
        return (other instanceof Goal);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Goal)) return false;
        final Goal obj = (Goal) other;
        if (!obj.canEqual(this)) return false;
        if (this.getId() != obj.getId()) return false;
        if (this.getGoalCurrent() != obj.getGoalCurrent()) return false;
        if (this.getGoalTotal() != obj.getGoalTotal()) return false;
        if (this.getStatus() != obj.getStatus()) return false;
        if (this.getRewardType() != obj.getRewardType()) return false;
        // Double.compare is used rather than != so that NaN equals NaN and 0.0 differs from -0.0.
        // This matches the bit-based hash below, so equal goals always share a hash.
        if (Double.compare(this.getRewardAmount(), obj.getRewardAmount()) !=
                0) return false;
        if (this.getCoolingTime() != obj.getCoolingTime()) return false;
        if (this.getEndTimeMillis() != obj.getEndTimeMillis()) return false;
        final Object l1 = this.getTitle(), l2 = obj.getTitle();
        if (l1 == null ? l2 != null : !l1.equals(l2)) return false;
        final Object r1 = this.getSubtitle(), r2 = obj.getSubtitle();
        if (r1 == null ? r2 != null : !r1.equals(r2)) return false;
        final Object n1 = this.getDescription(), n2 = obj.getDescription();
        if (n1 == null ? n2 != null : !n1.equals(n2)) return false;
        final Object c1 = this.getScheme(), c2 = obj.getScheme();
        if (c1 == null ? c2 != null : !c1.equals(c2)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getId();
        result = result * PRIME + this.getGoalCurrent();
        result = result * PRIME + this.getGoalTotal();
        result = result * PRIME + this.getStatus();
        result = result * PRIME + this.getRewardType();
        final long $rewardAmount = Double.doubleToLongBits(this.getRewardAmount());
        // The raw bits of the double are folded to an int by XOR of the high and low 32-bit
        // halves, the same scheme as Double.hashCode. For 1.0 the bits are 0x3FF0000000000000,
        // giving 0x3FF00000.
        result = result * PRIME + (int)($rewardAmount >>> 32 ^ $rewardAmount);
        result = result * PRIME + this.getCoolingTime();
        final long $endTimeMillis = this.getEndTimeMillis();
        // The long end time is folded the same way. A value below 2^32, such as 1000, contributes
        // its low 32 bits unchanged because its high half is zero.
        result = result * PRIME + (int)($endTimeMillis >>> 32 ^ $endTimeMillis);
        final Object l = this.getTitle();
        result = result * PRIME + (l == null ? 43 : l.hashCode());
        final Object r = this.getSubtitle();
        result = result * PRIME + (r == null ? 43 : r.hashCode());
        final Object n = this.getDescription();
        result = result * PRIME + (n == null ? 43 : n.hashCode());
        final Object c = this.getScheme();
        result = result * PRIME + (c == null ? 43 : c.hashCode());
        return result;
    }

    @Override
    public boolean isValid() {
        // No field is checked, so a goal with zero counters or null strings still counts as valid.
        return true;
    }
}
