/*
 * Callbacks of ImageLoader.loadBitmap: the decoded bitmap, or an exception naming the URL that
 * failed.
 */
package com.quararen.imageloader;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onSuccess(Bitmap bitmap);

    void onFailed(Throwable e);
}
