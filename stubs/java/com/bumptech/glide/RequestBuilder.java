package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Stand-in for the image loader's request: into() shows the placeholder, if one is given. */
public class RequestBuilder {
    private int placeholder;

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestBuilder skipMemoryCache(boolean skip) {
        return this;
    }

    public RequestBuilder placeholder(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    public RequestBuilder error(int resourceId) {
        return this;
    }

    public RequestBuilder centerCrop() {
        return this;
    }

    /**
     * Unlike Glide, loads no URL; shows only the placeholder, never the error image.
     */
    public void into(ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
    }
}
