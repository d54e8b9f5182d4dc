/*
 * Holds the date header of a sticky-header list and maps an item position to the section that owns
 * it. The static lookups read a list of SectionModel start indexes, assumed to be ascending. Each
 * section covers positions from its own index up to the next section's index, and the last section
 * covers everything from its index on. getSectionInterval returns that start index as a long
 * header id, and getSection returns the SectionModel itself.
 */
package com.dalnenia.copamovistar.adapters.StickyAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.fixture.SectionModel;
import com.dalnenia.copamovistar.core.views.TextViewCustom;

import java.util.ArrayList;

public class StickySectionAdapter extends RecyclerView.ViewHolder {

    public View itemView;
    public TextViewCustom dateName;

    public StickySectionAdapter(View itemView, ArrayList<SectionModel> sections) {
        super(itemView);
        // The cast assumes the layout's txtFechaPartidos view is a TextViewCustom, and setType
        // then switches it to the bold style.
        this.dateName = (TextViewCustom) itemView.findViewById(R.id.txtFechaPartidos);
        this.dateName.setType(TextViewCustom.BOLD);
        this.itemView = itemView;
    }

    /**
     * Example with indexes 0, 5 and 12: position 7 lies in [5, 12) and gives 5, while positions 12
     * and 20 both give 12. If the first index were 2, position 1 would match no range and the
     * result would stay -1. An empty list throws on sections.get(-1).
     */
    public static long getSectionInterval(int itemPosition, ArrayList<SectionModel> sections) {
        long interval = -1;
        if (sections.contains(itemPosition)) {
            interval = itemPosition;
        } else if (itemPosition == sections.get(sections.size() - 1).getIndex()) {
            interval = sections.get(sections.size() - 1).getIndex();
        } else if (itemPosition <= sections.get(sections.size() - 1).getIndex()) {
            for (int c = 0; c < sections.size(); c++) {
                if (c + 1 <= sections.size() - 1) {
                    if (between(itemPosition, sections.get(c).getIndex(), sections.get((c + 1)).getIndex())) {
                        interval = sections.get(c).getIndex();
                        break;
                    }
                }
            }
        } else {
            interval = sections.get(sections.size() - 1).getIndex();
        }

        return interval;
    }

    /**
     * Returns the section whose index range contains the given item position.
     */
    public static SectionModel getSection(int itemPosition, ArrayList<SectionModel> sections) {
        // Stays null for the same positions that leave getSectionInterval at -1, such as a
        // position below the first section's index.
        SectionModel section = null;
        if (sections.contains(itemPosition)) {
            section = sections.get(itemPosition);
        } else if (itemPosition == sections.get(sections.size() - 1).getIndex()) {
            section = sections.get(sections.size() - 1);
        } else if (itemPosition <= sections.get(sections.size() - 1).getIndex()) {
            for (int c = 0; c < sections.size(); c++) {
                if (c + 1 <= sections.size() - 1) {
                    if (between(itemPosition, sections.get(c).getIndex(), sections.get((c + 1)).getIndex())) {
                        section = sections.get(c);
                        break;
                    }
                }
            }
        } else {
            section = sections.get(sections.size() - 1);
        }

        return section;
    }


    /**
     * This is a half-open test, so a position equal to the next section's start belongs to that
     * next section.
     */
    private static boolean between(int i, int minValueInclusive, int maxValueExclusive) {
        return i >= minValueInclusive && i < maxValueExclusive;
    }
}
