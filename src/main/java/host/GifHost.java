package host;

import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.GifsResponse;
import com.tenor.android.core.view.IBaseView;

/**
 * Screen that shows GIF results. loadPage tells whether the page continues the list already
 * shown.
 */
public interface GifHost extends IBaseView {

    void onGifsLoaded(GifsResponse response, boolean loadPage);

    void onGifsError(BaseError error, boolean loadPage);
}
