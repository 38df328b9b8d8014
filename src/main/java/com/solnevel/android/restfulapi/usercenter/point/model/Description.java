/*
 * Carries a text and a title as a value object whose equals and hashCode compare both strings,
 * with null matching only null.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class Description extends DataModel {
    private static final long serialVersionUID = 8013305628315020591L;
    private String text;
    private String title;

    public Description() { }

    public Description(String text, String title) {
        this.text = text;
        this.title = title;
    }


    @Override
    protected boolean canEqual(Object other) {
        // Accepts any Description, subclasses included. Because equals asks the other object's
        // canEqual, a subclass that overrides this to demand its own type keeps equality
        // symmetric.
        return (other instanceof Description);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Description)) return false;
        final Description obj = (Description) other;
        if (!obj.canEqual(this)) return false;
        final Object l1 = this.getText(), l2 = obj.getText();
        // A null on one side matches only a null on the other; otherwise String.equals decides.
        if (l1 == null ? l2 != null : !l1.equals(l2)) return false;
        final Object r1 = this.getTitle(), r2 = obj.getTitle();
        if (r1 == null ? r2 != null : !r1.equals(r2)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object l = this.getText();
        result = result * PRIME + (l == null ? 43 : l.hashCode());
        final Object r = this.getTitle();
        result = result * PRIME + (r == null ? 43 : r.hashCode());
        return result;
    }

    @Override
    public boolean isValid() {
        // Always reports valid, whatever the text and title hold.
        return true;
    }
}
