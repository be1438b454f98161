package app.drawable2;

import android.graphics.drawable.Drawable;

/**
 * Wraps {@link Drawable} as a resource.
 */
public final class SizedDrawableResource extends DrawableResource<Drawable>
	{
	public SizedDrawableResource(final Drawable drawable)
		{
		super(drawable);
		}

	@Override
	public Class<Drawable> getResourceClass()
		{
		return (Class<Drawable>) drawable.getClass();
		}

	@Override
	public int getSize()
		{
		// Four bytes for each pixel of the intrinsic size, at least 1.
		return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
		}

	@Override
	public void recycle() {}
	}
