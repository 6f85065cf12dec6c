/*
 * Holds a pair of int resource ids for one share grid cell, an image and a label; click handlers
 * compare the label id against string resources.
 */
package com.prilalor.lib.views.share;

public class ShareItem {

    /**
     * 图片id
     */
    private int image;

    /**
     * 标签id
     */
    private int lbl;


    public ShareItem(int image, int lbl) {
        this.image = image;
        this.lbl = lbl;
    }


    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getLbl() {
        return lbl;
    }

    public void setLbl(int lbl) {
        this.lbl = lbl;
    }
}
