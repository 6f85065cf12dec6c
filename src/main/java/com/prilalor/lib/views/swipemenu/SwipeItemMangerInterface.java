/*
 * Rows are addressed two ways, by list position and by SwipeLayout instance, and implementers must
 * let callers both read and replace the SwipeItemMangerImpl.Mode in force.
 */
package com.prilalor.lib.views.swipemenu;

import java.util.List;

/**
 * 管理列表中各行 SwipeLayout 的打开/关闭
 */
public interface SwipeItemMangerInterface {

    void openItem(int position);

    void closeItem(int position);

    void closeAllExcept(SwipeLayout layout);

    List<Integer> getOpenItems();

    List<SwipeLayout> getOpenLayouts();

    void removeShownLayouts(SwipeLayout layout);

    boolean isOpen(int position);

    SwipeItemMangerImpl.Mode getMode();

    void setMode(SwipeItemMangerImpl.Mode mode);
}
