package app.drawable2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Loads drawable resources through AppCompat while it is available, else through the framework.
 * Drawables of other packages that AppCompat refuses are handled by {@link ContextCompat}.
 */
public final class ResourceDrawableLoader
	{
	public static volatile boolean appCompatEnabled = true;

	public static Drawable loadDrawable(Context appCxt, Context appCxtAsUser, int resId, Resources.Theme theme)
		{
		try {
			if (appCompatEnabled)
				{
				final Context ladder = theme != null ? new ContextThemeWrapper(appCxtAsUser, theme) : appCxtAsUser;

				return AppCompatResources.getDrawable(ladder, resId);
				}
			} catch (NoClassDefFoundError e) {
			// AppCompat is missing: don't try it again.
			appCompatEnabled = false;

			} catch (IllegalStateException e) {
			final String context = appCxt.getPackageName(),
					contextAsUser = appCxtAsUser.getPackageName();

			if (context.equals(contextAsUser))
				throw e; // Only other packages fall back.

			return ContextCompat.getDrawable(appCxtAsUser, resId);

		} catch (Resources.NotFoundException ignored) {
		}

		if (theme == null)
			theme = appCxtAsUser.getTheme();

		final Resources res = appCxtAsUser.getResources();
		return ResourcesCompat.getDrawable(res, resId, theme);
		}
	}
