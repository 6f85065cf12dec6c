/*
 * Plain data holder pairing one image URL string with a title string.
 */
package com.prilalor.lib.bean;

public class BannerItem {

    public String imgUrl;
    public String title;
}
