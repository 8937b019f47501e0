/*
 * Stand-in for SmartRefreshLayout 1.0.5's
 * com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator (the library is not served).
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
