// Stand-in for the SlideListView library (com.roamer.slidelistview, served by no registry): the
// slide mode of a row. RIGHT: a left swipe reveals the right back view.
package com.roamer.slidelistview;

public enum g {
    RIGHT
}
