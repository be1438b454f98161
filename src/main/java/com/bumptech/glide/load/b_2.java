package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * T is the input type and Z is the type held by the returned Resource.
 */
public interface b_2<T, Z> {
    Resource<Z> a(T inputStream, int width, int height, Options options) throws IOException;

    boolean b(T arg, Options options) throws IOException;
}
