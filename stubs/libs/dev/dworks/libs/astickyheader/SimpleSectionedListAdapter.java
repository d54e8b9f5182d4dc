// Stand-in for the astickyheader library's sectioned adapter: shows another adapter's rows with a header row before each section.
package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

public class SimpleSectionedListAdapter extends BaseAdapter {

    /** A section starts before the wrapped adapter's row firstPosition and shows title in its header. */
    public static class Section {
        private int firstPosition;
        private final CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }

        public int getFirstPosition() {
            return firstPosition;
        }

        public void setFirstPosition(int firstPosition) {
            this.firstPosition = firstPosition;
        }
    }

    private final BaseAdapter base;
    private final LayoutInflater inflater;
    private final int headerLayoutId;
    private final int headerTextViewId;
    /** Taken from the sections when they are set: each header's title and list position, ascending. */
    private CharSequence[] titles = new CharSequence[0];
    private int[] headerPositions = new int[0];

    public SimpleSectionedListAdapter(Context context, BaseAdapter base, int headerLayoutId,
            int headerTextViewId) {
        this.base = base;
        this.inflater = LayoutInflater.from(context);
        this.headerLayoutId = headerLayoutId;
        this.headerTextViewId = headerTextViewId;
        base.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setSections(Section[] sections) {
        Section[] sorted = sections.clone();
        Arrays.sort(sorted, new Comparator<Section>() {
            @Override
            public int compare(Section a, Section b) {
                return Integer.compare(a.firstPosition, b.firstPosition);
            }
        });
        titles = new CharSequence[sorted.length];
        headerPositions = new int[sorted.length];
        for (int i = 0; i < sorted.length; i++) {
            titles[i] = sorted[i].title;
            headerPositions[i] = sorted[i].firstPosition + i;
        }
        notifyDataSetChanged();
    }

    /** The index of the header stands at this list position, or -1 for a row. */
    private int headerAt(int position) {
        for (int i = 0; i < headerPositions.length; i++) {
            if (headerPositions[i] == position) {
                return i;
            }
        }
        return -1;
    }

    /** The wrapped adapter's position of the row at this list position (headers not counted). */
    public int sectionedPositionToPosition(int sectionedPosition) {
        // For a header position this gives the row after it, e.g. 0 for a header at 0, where the
        // library returns ListView.INVALID_POSITION.
        int headersBefore = 0;
        for (int headerPosition : headerPositions) {
            if (headerPosition < sectionedPosition) {
                headersBefore++;
            }
        }
        return sectionedPosition - headersBefore;
    }

    @Override
    public int getCount() {
        return base.getCount() + headerPositions.length;
    }

    @Override
    public Object getItem(int position) {
        int header = headerAt(position);
        return header >= 0 ? titles[header] : base.getItem(sectionedPositionToPosition(position));
    }

    @Override
    public long getItemId(int position) {
        int header = headerAt(position);
        return header >= 0 ? Integer.MAX_VALUE - header
                : base.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public boolean hasStableIds() {
        return base.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return base.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return headerAt(position) >= 0 ? base.getViewTypeCount()
                : base.getItemViewType(sectionedPositionToPosition(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return headerAt(position) < 0 && base.isEnabled(sectionedPositionToPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int header = headerAt(position);
        if (header < 0) {
            return base.getView(sectionedPositionToPosition(position), convertView, parent);
        }
        View view = convertView != null ? convertView : inflater.inflate(headerLayoutId, parent, false);
        ((TextView) view.findViewById(headerTextViewId)).setText(titles[header]);
        return view;
    }
}
