/*
 * Holds one sweep draw, with a string id, a time string and a prize list, as a DataModel
 * identified by drawId only.
 */
package com.solnevel.android.restfulapi.lottery.model;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class DrawSweep extends DataModel {
    private static final long serialVersionUID = -8585344511206217546L;
    @Nullable
    String drawId;
    @Nullable
    String drawAt;
    @Nullable
    List<Prize> prizes;

    /**
     * Shallow copy: the prizes list is shared with drawSweep.
     */
    public DrawSweep(DrawSweep drawSweep) {
        this.drawId = drawSweep.drawId;
        this.drawAt = drawSweep.drawAt;
        this.prizes = drawSweep.prizes;
    }

    /**
     * Equality and hashCode both use drawId alone, so they stay consistent: equal id strings give
     * equal objects whatever the prizes, and a null id equals only another null id and hashes to
     * 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DrawSweep drawSweep = (DrawSweep) o;
        return drawId != null ? drawId.equals(drawSweep.drawId) : drawSweep.drawId == null;
    }

    @Override
    public int hashCode() {
        return drawId != null ? drawId.hashCode() : 0;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
