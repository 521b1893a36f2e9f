/*
 * Stand-in for the Glide image loader's request builder. into() shows the placeholder, then fetches
 * the URL on a background thread, decodes it and sets it on the view on the main thread. A fetch
 * or decode that fails leaves the placeholder. It caches nothing.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RequestBuilder {

    private String url;
    private int placeholderId;
    private boolean centerCrop;

    public RequestBuilder load(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestBuilder placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public void into(final ImageView view) {
        if (centerCrop) {
            // Only the scale type is set here; Glide's centerCrop() crops the bitmap itself.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts a new thread and does not cancel an earlier request into the same view,
        // unlike Glide.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (IOException e) {
                    // the placeholder stays
                }
            }
        }).start();
    }
}
