package app.drawable2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

import java.util.Objects;

/**
 * Wraps an {@link Drawable} resource.
 *
 * @param <T> The type of {@link Drawable} wrapped by this {@link Resource}.
 */
public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable
	{
	public final T drawable;

	public DrawableResource(final T drawable)
		{
		this.drawable = Objects.requireNonNull(drawable, "Argument must not be null");
		}

	// A new drawable from the constant state where there is one, else the wrapped drawable.
	@Override
	public Object get()
		{
		final Drawable.ConstantState constantState = drawable.getConstantState();

		final Object result = constantState == null
				? drawable
				: constantState.newDrawable();

		return result;
		}

	/**
	 * Prepares the bitmap behind the drawable for drawing.
	 */
	@Override
	public void initialize()
		{
		final Bitmap bitmap;
		if (drawable instanceof BitmapDrawable)
			{
			bitmap = ((BitmapDrawable) drawable).getBitmap();
			}
		else if (drawable instanceof GifDrawable)
			{
			bitmap = ((GifDrawable) drawable).getFirstFrame();
			}
		else return;

		bitmap.prepareToDraw();
		}
	}
