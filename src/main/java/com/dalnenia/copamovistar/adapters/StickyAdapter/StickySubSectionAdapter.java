/*
 * Holds the championship sub-header of a sticky-header list, binding its name label, a date label
 * and a cup icon. It also carries a position-to-section lookup. Sections are read as ascending
 * start indexes. A position belongs to the last section whose index is at or below it, and
 * positions past the final index go to the final section.
 */
package com.dalnenia.copamovistar.adapters.StickyAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.fixture.SectionModel;
import com.dalnenia.copamovistar.core.views.TextViewCustom;

import java.util.ArrayList;

public class StickySubSectionAdapter  extends RecyclerView.ViewHolder{

    public View itemView;
    public TextViewCustom champName;
    public TextViewCustom txtFechasPartidos;
    public ImageView sectionIcon;

    public StickySubSectionAdapter(View itemView, ArrayList<SectionModel> sections) {
        super(itemView);
        // All three views are found by id and cast, so the layout must supply txtCopasPartidos and
        // txtFechasPartidos as TextViewCustom and imgCopa as an ImageView. No bold style is
        // applied here.
        champName = (TextViewCustom) itemView.findViewById(R.id.txtCopasPartidos);
        txtFechasPartidos = (TextViewCustom) itemView.findViewById(R.id.txtFechasPartidos);
        sectionIcon = (ImageView) itemView.findViewById(R.id.imgCopa);
        this.itemView = itemView;
    }

    // LOGICA PARA EL STICKHEADER
    public static long getSectionInterval(int itemPosition, ArrayList<SectionModel> sections) {
        // Stays -1 when no branch assigns it. With indexes 3 and 10, position 2 returns -1,
        // position 4 returns 3 and position 15 returns 10.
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
        // Returns null for the same positions that give -1 in getSectionInterval.
        SectionModel section = null;
        if (sections.contains(itemPosition)) {
            section = sections.get(itemPosition);
        } else if (itemPosition == sections.get(sections.size() - 1).getIndex()) {
            section = sections.get(sections.size() - 1);
        } else if (itemPosition <= sections.get(sections.size() - 1).getIndex()) {
            for (int c = 0; c < sections.size(); c++) {
                // Only consecutive pairs (c, c + 1) are tested, and c = size - 1 is skipped here
                // so sections.get(c + 1) never reads past the end.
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


    private static boolean between(int i, int minValueInclusive, int maxValueExclusive) {
        return i >= minValueInclusive && i < maxValueExclusive;
    }


}
