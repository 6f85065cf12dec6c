// Stand-in for RongCloud IMLib's UserInfo (SDK not served by any registry); from this app's callers.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * 用户信息：用户 id、名称、头像地址。
 */
public class UserInfo {

    private String userId;
    private String name;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
