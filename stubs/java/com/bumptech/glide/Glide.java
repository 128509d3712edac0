package com.bumptech.glide;

import android.content.Context;

/** Stand-in for the image loader: nothing is fetched here (no network). */
public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
