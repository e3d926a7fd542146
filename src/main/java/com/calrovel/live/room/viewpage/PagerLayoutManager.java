/*
 * Turns a LinearLayoutManager into a pager, where PagerSnapHelper settles each fling on one page.
 * When scrolling goes idle, the snapped page is compared with current: the old page is reported as
 * destroyed, and pageSelected moves the shared view group into the new page and announces it. The
 * first page is announced from onLayoutCompleted instead, and reported keeps any page from being
 * announced twice in a row.
 */
package com.calrovel.live.room.viewpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages a RecyclerView one full screen at a time. Moves the given view group into the page on screen and reports
 * page changes with the room index (VerticalAdapter.realPosition): the first page as -1000, to onReloadPage when
 * it shows and to onDestroyPage when it is left. onScroll may refuse a drag (0) or allow it (-1).
 */
public class PagerLayoutManager extends LinearLayoutManager {
    public static final int FIRST_PAGE = -1000;

    public interface IreloadInterface {
        void onReloadPage(int position, boolean isNext, View view);

        void onDestroyPage(boolean isReload, int position, View view);

        int onScroll(int distance);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private RecyclerView recyclerView;
    private ViewGroup viewGroup;
    private IreloadInterface listener;
    private boolean scrollEnabled = true;
    private int current = RecyclerView.NO_POSITION;
    private int reported = RecyclerView.NO_POSITION;
    private boolean onFirstPage = true;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setViewGroup(ViewGroup viewGroup, IreloadInterface listener) {
        this.viewGroup = viewGroup;
        this.listener = listener;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    /** The adapter position of the page on screen. */
    public int getCurrentPage() {
        return current;
    }

    /** The room index of the page on screen. */
    public int getPosition() {
        return realPosition(current);
    }

    @Override
    public void scrollToPosition(int position) {
        // Setting current here is what lets onLayoutCompleted find and report the first page;
        // until then current is NO_POSITION and no view matches it.
        current = position;
        super.scrollToPosition(position);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any result other than 0 lets the scroll through; returning 0 tells the RecyclerView that
        // nothing was consumed, so the page stays where it is.
        if (listener != null && listener.onScroll(dy) == 0) return 0;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Runs only until the first page is reported, and is posted so that the view group moves
        // after this layout pass rather than during it.
        if (reported == RecyclerView.NO_POSITION && recyclerView != null && findViewByPosition(current) != null)
            recyclerView.post(this::pageSelected);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Acts only once scrolling settles, so a drag that snaps back to the same page reports
        // nothing.
        if (state != RecyclerView.SCROLL_STATE_IDLE) return;
        View snap = snapHelper.findSnapView(this);
        if (snap == null) return;
        int position = getPosition(snap);
        if (position == current) return;
        View old = findViewByPosition(current);
        // The old page is reported before current changes; findViewByPosition gives null when that
        // page has no laid-out view.
        if (listener != null) listener.onDestroyPage(false, onFirstPage ? FIRST_PAGE : realPosition(current), old);
        onFirstPage = false;
        current = position;
        pageSelected();
    }

    private void pageSelected() {
        View page = findViewByPosition(current);
        if (page == null || reported == current) return;
        // On the first report, reported is NO_POSITION (-1), so isNext is true; after page 4, a
        // move to 5 gives true and a move to 3 gives false.
        boolean isNext = current > reported;
        reported = current;
        if (viewGroup != null) {
            // A view can have only one parent, so the group is detached before it is added; each
            // page's root must be a ViewGroup for the cast to work.
            if (viewGroup.getParent() != null) ((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
            ((ViewGroup) page).addView(viewGroup);
        }
        if (listener != null) listener.onReloadPage(onFirstPage ? FIRST_PAGE : realPosition(current), isNext, page);
    }

    private int realPosition(int position) {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        return adapter instanceof VerticalAdapter ? ((VerticalAdapter) adapter).realPosition(position) : position;
    }
}
