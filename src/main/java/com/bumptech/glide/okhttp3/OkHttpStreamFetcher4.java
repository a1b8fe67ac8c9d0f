package com.bumptech.glide.okhttp3;

/**
 * The image key of the signed-in user, as the server last sent it.
 */
public class OkHttpStreamFetcher4 {
    public static volatile String imgKey;
}
