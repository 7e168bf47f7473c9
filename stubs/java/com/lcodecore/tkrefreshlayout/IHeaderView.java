// Stands in for TwinklingRefreshLayout's header contract. Heights are in pixels; fraction is the
// pulled distance divided by headHeight (1 = far enough to refresh, up to maxHeadHeight/headHeight).
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {

    /** The view placed above the content; its height follows the pull. */
    View getView();

    /** Called on every move of a pull. */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    /** Called when the finger lifts before reaching headHeight; the header then closes. */
    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /** Called when refreshing starts; the header stays open at headHeight. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** Called by finishRefreshing; the header must call listener.onAnimEnd() (at once is fine) to close. */
    void onFinish(OnAnimEndListener listener);

    /** Called after the header has closed. */
    void reset();
}
