/*
 * Stand-in for the Glide image loader's request manager: it starts a bitmap request.
 */
package com.bumptech.glide;

public class RequestManager {

    public RequestBuilder asBitmap() {
        return new RequestBuilder();
    }
}
