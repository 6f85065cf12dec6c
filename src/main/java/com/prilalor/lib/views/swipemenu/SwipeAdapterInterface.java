/*
 * Lets the manager find the swipe layout inside a row by asking the adapter for its view id at
 * each position.
 */
package com.prilalor.lib.views.swipemenu;

/**
 * 带滑动菜单的 Adapter：告诉 SwipeItemMangerImpl 每行中 SwipeLayout 的 id
 */
public interface SwipeAdapterInterface {

    int getSwipeLayoutResourceId(int position);
}
