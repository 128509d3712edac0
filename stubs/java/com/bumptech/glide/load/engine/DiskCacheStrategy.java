package com.bumptech.glide.load.engine;

/** Stand-in for the image loader's disk cache choices. */
public enum DiskCacheStrategy {
    ALL, AUTOMATIC
}
