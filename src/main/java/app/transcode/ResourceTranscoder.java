/*
 * Contract for turning a Resource of one type into a Resource of another, given Options.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import app.option.Options;

public interface ResourceTranscoder<Z, R> {
  Resource<R> transcode(Resource<Z> resource, Options options);
}
