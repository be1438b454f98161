// Stand-in for the Tenor Android SDK: a view (or host) that can give a Context.
package com.tenor.android.core.view;

import android.content.Context;

public interface IBaseView {

    Context getContext();
}
