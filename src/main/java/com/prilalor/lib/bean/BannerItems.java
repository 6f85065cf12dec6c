/*
 * Wraps a list of BannerItem entries that starts empty rather than null.
 */
package com.prilalor.lib.bean;

import java.util.ArrayList;
import java.util.List;

public class BannerItems {

    public List<BannerItem> imgUrls = new ArrayList<BannerItem>();
}
