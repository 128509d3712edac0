package com.bumptech.glide;

/** Stand-in for the image loader's request manager. */
public class RequestManager {
    public RequestBuilder load(String url) {
        return new RequestBuilder();
    }
}
