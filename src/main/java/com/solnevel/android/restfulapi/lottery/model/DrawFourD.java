/*
 * Holds one 4D draw, with its id, time string, prize list and broadcast flag, as a DataModel whose
 * identity is the draw id alone.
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
public class DrawFourD extends DataModel {
    private static final long serialVersionUID = 634322285906002113L;
    @Nullable
    Integer drawId;
    @Nullable
    String drawAt;
    @Nullable
    List<Prize> prizes;
    boolean broadcast;

    public DrawFourD(DrawFourD drawFourD) {
        this.drawId = drawFourD.drawId;
        this.drawAt = drawFourD.drawAt;
        this.prizes = drawFourD.prizes;
        this.broadcast = drawFourD.broadcast;
    }

    /**
     * Hand-written equality replaces the Lombok version and compares only drawId, so two draws
     * with equal ids but different prizes or broadcast flags are equal, and so are two draws with
     * null ids. The getClass check rules out subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DrawFourD drawFourD = (DrawFourD) o;
        return drawId != null ? drawId.equals(drawFourD.drawId) : drawFourD.drawId == null;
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
