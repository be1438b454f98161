package app.base;

import app.adapter.BaseView;

/**
 * Holds the view a presenter reports to; results that arrive after detachView are dropped.
 */
public class BasePresenter {
    public BaseView view;

    public void attachView(BaseView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
