package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.s_2;

import java.io.IOException;

import app.option.Options;

/**
 * T is the input type and Z is the type held by the returned s_2.
 */
public interface b_2<T, Z> {
    s_2<Z> a(T inputStream, int width, int height, Options options) throws IOException;

    boolean b(T arg, Options options) throws IOException;
}
