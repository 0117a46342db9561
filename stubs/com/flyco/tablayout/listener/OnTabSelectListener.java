// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.OnTabSelectListener, written from its caller
// (MainActivity2.initViewPager).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tap on a tab other than the current one; it is now the current tab. */
    void onTabSelect(int position);

    /** A tap on the current tab. */
    void onTabReselect(int position);
}
