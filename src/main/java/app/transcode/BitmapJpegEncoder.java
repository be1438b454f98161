/*
 * Encodes a Bitmap resource into JPEG bytes at quality 100, recycles the input resource and
 * returns the bytes wrapped in a ByteArrayResource. The options are ignored.
 */
package app.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import app.option.Options;
import app.resources.ByteArrayResource;

public class BitmapJpegEncoder implements ResourceTranscoder<Bitmap, byte[]> {
  /**
   * JPEG has no alpha channel, so transparency in the source bitmap is not kept in the output.
   */
  public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
  public final int quality = 100;

  @Override
  public Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    resource.get().compress(format, quality, os);
    // recycle() is called only after compress has finished writing the bitmap into the stream.
    resource.recycle();
    return new ByteArrayResource(os.toByteArray());
  }
}
