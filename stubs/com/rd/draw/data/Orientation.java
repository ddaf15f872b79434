// Stand-in for the PageIndicatorView library's com.rd.draw.data.Orientation (not served).
package com.rd.draw.data;

public enum Orientation {
    HORIZONTAL, VERTICAL
}
