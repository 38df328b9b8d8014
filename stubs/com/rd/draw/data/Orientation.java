// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, not served here): the axis
// the dots run along.
package com.rd.draw.data;

public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
