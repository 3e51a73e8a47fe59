package com.pribelor.sticker;

/** Shared sticker setting: a new sticker starts at 1/scalet of the view's width. */
public class Utilsdata {
    public static int scalet;
}
