// Stands in for what Umeng social's per-platform share contents have in common (not served by any
// registry): d sets the text, a the title or image, b the link the share opens.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent implements UMediaObject {
    public final SHARE_MEDIA platform;
    public String text;
    public String title;
    public String targetUrl;
    public UMImage image;

    protected BaseShareContent(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public void d(String text) {
        this.text = text;
    }

    public void a(String title) {
        this.title = title;
    }

    public void b(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void a(UMImage image) {
        this.image = image;
    }
}
