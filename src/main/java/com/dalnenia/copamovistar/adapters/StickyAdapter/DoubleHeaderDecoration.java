/*
 * Draws two levels of sticky section headers over a RecyclerView, from an adapter that supplies
 * ids and holders for both levels. getItemOffsets reserves room above each section's first row,
 * and onDrawOver draws new sections at their rows and the first visible row's pair pinned above
 * them. Both paths go through header, which takes holders from two id-keyed caches, creating,
 * binding and measuring them when needed. top turns a row's y into the top of its header stack;
 * the adapter observer empties both caches.
 */
package com.dalnenia.copamovistar.adapters.StickyAdapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the adapter's headers (e.g. dates) with its sub-headers (e.g. championships) below them,
 * above the first row of each section; the current section's pair stays pinned at the top of the
 * list until the next section pushes it up. Unless renderInline, rows get room above them for
 * their headers. Header views are created and bound once per header id and dropped when the
 * adapter's data changes, since ids are list positions whose titles change on reload.
 */
public class DoubleHeaderDecoration extends RecyclerView.ItemDecoration {

    private final DoubleHeaderAdapter adapter;
    private final boolean renderInline;
    /**
     * Keyed by header id; each holder is bound once, using the first position that asked for that
     * id.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();
    private final Map<Long, RecyclerView.ViewHolder> subHeaders = new HashMap<>();

    public DoubleHeaderDecoration(DoubleHeaderAdapter adapter, boolean renderInline) {
        this.adapter = adapter;
        this.renderInline = renderInline;
        // Only a RecyclerView.Adapter can be observed; with any other implementation the caches
        // are never cleared.
        if (adapter instanceof RecyclerView.Adapter) {
            ((RecyclerView.Adapter) adapter).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headers.clear();
                    subHeaders.clear();
                }
            });
        }
    }

    private long id(int position, boolean sub) {
        return sub ? adapter.getSubHeaderId(position) : adapter.getHeaderId(position);
    }

    /**
     * A section starts at the first position with a new id; a negative id has no header.
     */
    private boolean starts(int position, boolean sub) {
        long id = id(position, sub);
        // Example: header ids 5, 5, 7 at positions 0 to 2 start sections at 0 and 2, because
        // position 1 shares id 5 with position 0.
        return id >= 0 && (position == 0 || id(position - 1, sub) != id);
    }

    private View header(RecyclerView parent, int position, boolean sub) {
        long id = id(position, sub);
        Map<Long, RecyclerView.ViewHolder> cache = sub ? subHeaders : headers;
        RecyclerView.ViewHolder holder = cache.get(id);
        if (holder == null) {
            if (sub) {
                holder = adapter.onCreateSubHeaderHolder(parent);
                // Later positions with the same id reuse this binding, so all rows of a section
                // share one header view.
                adapter.onBindSubHeaderHolder(holder, position);
            } else {
                holder = adapter.onCreateHeaderHolder(parent);
                adapter.onBindHeaderHolder(holder, position);
            }
            cache.put(id, holder);
        }
        View view = holder.itemView;
        // Headers take the list's inner width, between its left and right padding.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // A new view has width 0, so it is always measured the first time; after that it is
        // measured again only when the list's width changes.
        if (view.getWidth() != width) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            // Measured against an unspecified height, so the header's own layout height decides: a
            // fixed height stays fixed and wrap_content takes the content's height.
            int heightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    0, view.getLayoutParams().height);
            view.measure(widthSpec, heightSpec);
            // Laid out at the origin; draw moves the canvas to the place where the header belongs.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }

    private int height(RecyclerView parent, int position, boolean sub) {
        // Zero for rows that open no section at this level, so only section starts reserve space.
        return starts(position, sub) ? header(parent, position, sub).getHeight() : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows without an adapter position get no offset, and inline headers are drawn over the
        // row itself, so they need no room either.
        if (position != RecyclerView.NO_POSITION && !renderInline) {
            // Example: a row that opens both a header 40 px tall and a sub-header 30 px tall gets
            // 70 px above it, while a row that opens only the sub-header gets 30.
            outRect.set(0, height(parent, position, false) + height(parent, position, true), 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        int firstIndex = 0;
        // Skips children still on screen but no longer in the adapter; if none is left, there is
        // nothing to pin.
        while (firstIndex < count && parent.getChildAdapterPosition(parent.getChildAt(firstIndex)) == RecyclerView.NO_POSITION) {
            firstIndex++;
        }
        if (firstIndex == count) {
            return;
        }
        // The first visible row's pair is pinned at the top...
        View first = parent.getChildAt(firstIndex);
        int firstPosition = parent.getChildAdapterPosition(first);
        // Heights are taken even when the first row starts no section, because its section's
        // pinned header still shows.
        int headerHeight = id(firstPosition, false) >= 0 ? header(parent, firstPosition, false).getHeight() : 0;
        int subHeight = id(firstPosition, true) >= 0 ? header(parent, firstPosition, true).getHeight() : 0;
        // A header whose row starts its section stays with the row while below the top and is held
        // at 0 once it would rise above it; any other pinned header sits at 0.
        int headerTop = starts(firstPosition, false) ? Math.max(0, top(parent, first, firstPosition)) : 0;
        // If the first row opens a sub-section, its sub-header sits under that row's header;
        // otherwise it starts at 0 and is lowered to the pinned header's bottom below.
        int subTop = starts(firstPosition, true) ? top(parent, first, firstPosition) + height(parent, firstPosition, false) : 0;
        // ...until the next section's header pushes it up.
        for (int i = firstIndex + 1; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The first later child that opens a header section decides how far the pinned header
            // is pushed.
            if (position != RecyclerView.NO_POSITION && starts(position, false)) {
                // Example: with a header 50 px tall and the next section's stack starting at y=30,
                // headerTop becomes -20 and the pinned header slides 20 px off the top.
                headerTop = Math.min(headerTop, top(parent, child, position) - headerHeight);
                break;
            }
        }
        int pinnedBottom = headerTop + headerHeight;
        // The pinned sub-header never draws above the pinned header's bottom: with headerTop -20
        // and a height of 50, pinnedBottom is 30, so subTop is at least 30.
        subTop = Math.max(subTop, pinnedBottom);
        for (int i = firstIndex + 1; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int top = top(parent, child, position);
            if (starts(position, false)) {
                // A new section draws both levels at its row, with the sub-header just below the
                // header.
                draw(canvas, parent, position, true, top + height(parent, position, false));
                draw(canvas, parent, position, false, top);
            } else if (starts(position, true)) {
                // A new sub-section of the pinned header's section stops under it.
                top = Math.max(top, pinnedBottom);
                draw(canvas, parent, position, true, top);
            } else {
                continue;
            }
            // Every later section start caps the pinned sub-header: a new stack at y=100 with a
            // pinned sub-header 40 px tall limits subTop to 60, and the nearest start wins.
            subTop = Math.min(subTop, top - subHeight);
        }
        // Drawn last, so the pinned header covers a sub-header sliding under it.
        draw(canvas, parent, firstPosition, true, subTop);
        draw(canvas, parent, firstPosition, false, headerTop);
    }

    private int top(RecyclerView parent, View child, int position) {
        // getY includes translation, so headers follow their rows while the rows animate.
        int top = (int) child.getY();
        // Without renderInline the row's top offset holds its headers, so their top is the row's y
        // minus both heights; inline headers start at the row's own y.
        return renderInline ? top : top - height(parent, position, false) - height(parent, position, true);
    }

    private void draw(Canvas canvas, RecyclerView parent, int position, boolean sub, int top) {
        // A negative id means no header at this level, so nothing is drawn.
        if (id(position, sub) < 0) {
            return;
        }
        // Saved and restored so that the translation does not carry into other drawing on the
        // list's canvas.
        canvas.save();
        canvas.translate(parent.getPaddingLeft(), top);
        header(parent, position, sub).draw(canvas);
        canvas.restore();
    }
}
