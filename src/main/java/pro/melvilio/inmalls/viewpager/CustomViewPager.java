/*
 * A ViewPager whose swiping can be turned off, with a switch between its first two pages.
 */
package pro.melvilio.inmalls.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A two-page pager whose swiping can be turned off. Page 0 is the owner list, page 1 the search.
 */
public class CustomViewPager extends ViewPager {

    private boolean isPagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean isPagingEnabled) {
        this.isPagingEnabled = isPagingEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With paging off, false is returned before super is called, so the pager neither
        // intercepts nor handles swipes and its children still get touches.
        return isPagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isPagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void switchFragment() {
        // Page 0 goes to 1 and any other page goes to 0, so from page 1 the result is 0.
        setCurrentItem(getCurrentItem() == 0 ? 1 : 0);
    }
}
