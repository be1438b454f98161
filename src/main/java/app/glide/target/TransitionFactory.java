/*
 * Chooses a transition for each load from its data source and whether it is the first resource.
 */
package app.glide.target;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory<R> {
    Transition<R> build(DataSource dataSource, boolean isFirstResource);
}
