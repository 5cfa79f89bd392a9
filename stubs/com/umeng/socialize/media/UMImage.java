// Stands in for Umeng social's share image (not served by any registry).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {
    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
