package host;

import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.view.IBaseView;

import java.util.List;

/**
 * Screen that shows the GIF tags (categories).
 */
public interface GifKeyboardHost extends IBaseView {

    void onTagsLoaded(List<Tag> list);

    void onTagsError(BaseError error);
}
