/*
 * Tracks which adapter positions are open and keeps the swipe layouts of visible rows in step with
 * that set. The adapter's getView calls initialize for a new row or updateConvertView for a
 * recycled one. Both find the row's SwipeLayout, tie a RowListener holding the current position to
 * it, and open or close the layout from mOpenPositions. The layouts' own open and close callbacks
 * then update mOpenPositions, and in Single mode opening one layout closes all the others.
 * openItem, closeItem and setMode change the set and ask the adapter to redraw.
 */
package com.prilalor.lib.views.swipemenu;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 记录列表中哪些行是打开的。Single 模式下同时只有一行打开：一行开始滑开时关闭其他行。
 * 行 View 被复用时（updateConvertView）按新位置的状态打开或关闭。
 */
public class SwipeItemMangerImpl implements SwipeItemMangerInterface {

    public enum Mode {
        Single, Multiple
    }

    private Mode mode = Mode.Single;
    private final Set<Integer> mOpenPositions = new HashSet<Integer>();
    private final Set<SwipeLayout> mShownLayouts = new HashSet<SwipeLayout>();
    /**
     * 每个 SwipeLayout 的监听，记录它当前显示的位置
     */
    private final Map<SwipeLayout, RowListener> mRowListeners = new HashMap<SwipeLayout, RowListener>();
    private final BaseAdapter mAdapter;

    /**
     * The adapter must also implement SwipeAdapterInterface, because findSwipeLayout casts it to
     * look up each row's layout id.
     */
    public SwipeItemMangerImpl(BaseAdapter adapter) {
        if (!(adapter instanceof SwipeAdapterInterface)) {
            throw new IllegalArgumentException("adapter should implement the SwipeAdapterInterface");
        }
        mAdapter = adapter;
    }

    /**
     * 新建的行：找到其中的 SwipeLayout，登记并按位置的状态打开/关闭
     */
    public void initialize(View target, int position) {
        SwipeLayout swipeLayout = findSwipeLayout(target, position);
        RowListener listener = new RowListener(position);
        // A new listener is added on every call, so initialize is meant to run once per layout;
        // recycled rows go through updateConvertView, which reuses the existing listener.
        swipeLayout.addSwipeListener(listener);
        mRowListeners.put(swipeLayout, listener);
        mShownLayouts.add(swipeLayout);
        applyState(swipeLayout, position);
    }

    /**
     * 复用的行：改为新的位置，并按新位置的状态打开/关闭
     */
    public void updateConvertView(View target, int position) {
        SwipeLayout swipeLayout = findSwipeLayout(target, position);
        // Reusing the layout's existing listener and only moving its position keeps one listener
        // per layout, so callbacks report the position the row now shows.
        RowListener listener = mRowListeners.get(swipeLayout);
        if (listener != null) {
            listener.position = position;
        } else {
            listener = new RowListener(position);
            swipeLayout.addSwipeListener(listener);
            mRowListeners.put(swipeLayout, listener);
        }
        // A set, so a layout shown again is never listed twice.
        mShownLayouts.add(swipeLayout);
        applyState(swipeLayout, position);
    }

    /**
     * Asks the adapter for the id at this position. It throws IllegalStateException when no view
     * has that id or the view found is not a SwipeLayout.
     */
    private SwipeLayout findSwipeLayout(View target, int position) {
        int resId = ((SwipeAdapterInterface) mAdapter).getSwipeLayoutResourceId(position);
        View view = target.findViewById(resId);
        if (!(view instanceof SwipeLayout)) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        return (SwipeLayout) view;
    }

    private void applyState(SwipeLayout swipeLayout, int position) {
        // open and close fire the layout's listeners only when its state actually changes, and
        // those listeners write back into mOpenPositions.
        if (mOpenPositions.contains(position)) {
            swipeLayout.open();
        } else {
            swipeLayout.close();
        }
    }

    /**
     * Returns -1 for a layout with no listener, which matches no real position.
     */
    private int positionOf(SwipeLayout layout) {
        RowListener listener = mRowListeners.get(layout);
        return listener == null ? -1 : listener.position;
    }

    @Override
    public void openItem(int position) {
        // In Single mode the previously open position is forgotten before the new one is added;
        // the redraw then closes that row through applyState.
        if (mode == Mode.Single) {
            mOpenPositions.clear();
        }
        mOpenPositions.add(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void closeItem(int position) {
        mOpenPositions.remove(position);
        // Closes any visible layout now showing this position right away, rather than waiting for
        // the redraw.
        for (SwipeLayout layout : mShownLayouts) {
            if (positionOf(layout) == position) {
                layout.close();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        // This only closes layouts; each closed layout's onClose callback then removes its
        // position from mOpenPositions.
        for (SwipeLayout s : new ArrayList<SwipeLayout>(mShownLayouts)) {
            if (s != layout) {
                s.close();
            }
        }
    }

    @Override
    public List<Integer> getOpenItems() {
        // Returns a copy, so callers can change the list without touching the tracked set. The
        // order follows the HashSet and is not sorted.
        return new ArrayList<Integer>(mOpenPositions);
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> layouts = new ArrayList<SwipeLayout>();
        // Reads each layout's own state rather than mOpenPositions, so a row that is mid-drag
        // counts only once it has snapped open.
        for (SwipeLayout s : mShownLayouts) {
            if (s.isOpen()) {
                layouts.add(s);
            }
        }
        return layouts;
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mShownLayouts.remove(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return mOpenPositions.contains(position);
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Mode mode) {
        // Switching mode forgets every open position and redraws, so all rows close.
        this.mode = mode;
        mOpenPositions.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Connects one SwipeLayout's callbacks to the manager. position is rewritten when the layout
     * is recycled, so events always refer to the row it currently shows.
     */
    private class RowListener implements SwipeLayout.SwipeListener {

        int position;

        RowListener(int position) {
            this.position = position;
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            // The order matters: clear, then close the others, then add this position, because
            // adding before the clear would lose it. Example: with row 2 open and row 5 opened,
            // the set is cleared, closing row 2's layout runs its onClose on the now empty set,
            // and 5 is added, leaving {5}.
            if (mode == Mode.Single) {
                mOpenPositions.clear();
                closeAllExcept(layout);
            }
            mOpenPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            // Removing a position that is not in the set has no effect.
            mOpenPositions.remove(position);
        }
    }
}
