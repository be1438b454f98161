package app.adapter;

/**
 * A view that a BasePresenter reports to.
 */
public interface BaseView {
}
