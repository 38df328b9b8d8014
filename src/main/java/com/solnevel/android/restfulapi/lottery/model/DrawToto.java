/*
 * Holds one Toto draw, with an integer id, a time string, a prize list and the drawn numbers, as a
 * DataModel whose equality and hash depend on drawId only.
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
public class DrawToto extends DataModel {
    private static final long serialVersionUID = -4072446229102026383L;
    @Nullable
    Integer drawId;
    @Nullable
    String drawAt;
    @Nullable
    List<Prize> prizes;
    @Nullable
    List<String> numbers;

    /**
     * Copies by reference, so prizes and numbers stay the same list objects as in drawToto.
     */
    public DrawToto(DrawToto drawToto) {
        this.drawId = drawToto.drawId;
        this.drawAt = drawToto.drawAt;
        this.prizes = drawToto.prizes;
        this.numbers = drawToto.numbers;
    }

    /**
     * A draw with a null drawId equals any other DrawToto with a null drawId, and both hash to 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DrawToto drawToto = (DrawToto) o;
        return drawId != null ? drawId.equals(drawToto.drawId) : drawToto.drawId == null;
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
