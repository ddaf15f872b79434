// Stand-in for the PageIndicatorView library's com.rd.animation.type.AnimationType (not served).
package com.rd.animation.type;

/**
 * Only THIN_WORM of the library's animation types exists here.
 */
public enum AnimationType {
    THIN_WORM
}
