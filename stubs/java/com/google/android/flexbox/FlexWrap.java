package com.google.android.flexbox;

/** Stands in for flexbox's FlexWrap: whether a FlexboxLayoutManager starts new rows. */
public interface FlexWrap {
    int WRAP = 1;
}
