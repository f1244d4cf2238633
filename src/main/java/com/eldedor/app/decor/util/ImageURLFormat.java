package com.eldedor.app.decor.util;

import android.net.Uri;

import com.arch.eldedor.kit.format.FormatKit;

/** Image URLs as the image host serves them; a URL with its own scheme is kept. */
public final class ImageURLFormat {
    private ImageURLFormat() {
    }

    public static String formatImageUrl(String url) {
        return url != null && Uri.parse(url).getScheme() != null ? url : FormatKit.toTGImageUrl(url);
    }
}
