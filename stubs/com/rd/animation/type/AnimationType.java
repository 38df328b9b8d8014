// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, not served here): the dot
// animations, as far as callers name them.
package com.rd.animation.type;

public enum AnimationType {
    NONE,
    DROP
}
