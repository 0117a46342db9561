// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.CustomTabEntity, written from its callers
// (model/TabEntity.kt, MainActivity2.initViewPager): one tab's title and its two icons.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
