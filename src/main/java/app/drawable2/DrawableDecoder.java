package app.drawable2;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * A {@link ResourceDecoder} that wraps a {@link Drawable} source as a {@link SizedDrawableResource}.
 */
public class DrawableDecoder implements ResourceDecoder
	{
	@Override
	public Resource decode(Object source, int width, int height, Options options) throws IOException
		{
		return source != null ? new SizedDrawableResource((Drawable) source) : null;
		}

	@Override
	public boolean handles(Object source, Options options) throws IOException
		{
		return true;
		}
	}
