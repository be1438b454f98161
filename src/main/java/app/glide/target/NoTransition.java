/*
 * Supplies a do-nothing transition: one shared instance whose transition leaves the target
 * untouched and returns false, plus a factory that returns that same instance for every data
 * source.
 */
package app.glide.target;

import com.bumptech.glide.load.DataSource;

public class NoTransition<R> implements Transition<R> {
    public static final NoTransition<?> instance = new NoTransition();
    public static final TransitionFactory<?> factory = new NoTransitionFactory();

    public static class NoTransitionFactory<R> implements TransitionFactory<R> {
        @Override
        public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
            return (Transition<R>) instance;
        }
    }

    @Override
    public boolean transition(R data, TransitionTarget transitionTarget) {
        return false;
    }
}
