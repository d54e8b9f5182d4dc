/*
 * Draws a comparison row for each match statistic: the name in the middle, the left and right
 * numbers, and two bars that grow outward in proportion to each side's share of the statistic's
 * total. getView reuses convertView through a ViewHolder stored as its tag and resets the bar
 * backgrounds. It then applies team colors when the given strings are comma-separated and starts a
 * half-second scale animation on each bar. Rows are display-only, because isEnabled and
 * areAllItemsEnabled return false. The two color strings are fixed at construction and shared by
 * every row.
 */
package com.dalnenia.copamovistar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.models.statistics.Statistics;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.Utils;

import java.util.List;

/**
 * Adapter de las estadisticas de cada equipo
 *
 */
public class StatisticsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Statistics> statistics;
    /**
     * Team colors given as comma-separated parts. A value containing "#" or lacking a comma is
     * ignored and the default drawables stay. Both must be non-null, since contains is called on
     * them.
     */
    private String colorLocal, colorVisita;

    public StatisticsAdapter(Context context, List<Statistics> s, String colorLocal, String colorVisita) {
        this.statistics = s;
        this.colorLocal = colorLocal;
        this.colorVisita = colorVisita;
        // The inflater is fetched once here and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return statistics.size();
    }

    @Override
    public Statistics getItem(int position) {
        return statistics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    /**
     * Contenedor de las vistas
     */
    public static class ViewHolder {
        TextViewCustom statistics_text_name;
        TextViewCustom statistics_text_left;
        TextViewCustom statistics_text_right;

        /**
         * The Aux views get the same scale animation as the main bars, and their color is built
         * with 0 instead of 100.
         */
        View view_percentageLeftAux;
        View view_percentageRightAux;

        View view_percentageLeft;
        View view_percentageRight;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        Statistics statistic = getItem(position);

        // A row is inflated and its views looked up only when no recycled view is offered. The
        // holder is stored as the view's tag and read back below in both cases.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.statistics_item_row, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.statistics_text_left = (TextViewCustom) convertView.findViewById(R.id.statistics_text_left);
            viewHolder.statistics_text_name = (TextViewCustom) convertView.findViewById(R.id.statistics_text_name);
            viewHolder.statistics_text_right = (TextViewCustom) convertView.findViewById(R.id.statistics_text_right);

            viewHolder.view_percentageLeft = convertView.findViewById(R.id.view_percentageLeft);
            viewHolder.view_percentageLeftAux = convertView.findViewById(R.id.view_percentageLeftAux);
            viewHolder.view_percentageRight = convertView.findViewById(R.id.view_percentageRight);
            viewHolder.view_percentageRightAux = convertView.findViewById(R.id.view_percentageRightAux);

            convertView.setTag(viewHolder);
        }


        viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.statistics_text_left.setText(String.valueOf(statistic.getNumberLeft()));
        viewHolder.statistics_text_right.setText(String.valueOf(statistic.getNumberRight()));
        viewHolder.statistics_text_name.setText(statistic.getName());
        viewHolder.statistics_text_name.setType(TextViewCustom.BOLD);
        viewHolder.statistics_text_left.setType(TextViewCustom.BOLD);
        viewHolder.statistics_text_right.setType(TextViewCustom.BOLD);

        // The default bar drawables are applied on every bind, so a recycled row does not keep a
        // color set during an earlier bind.
        if (statistic.getNumberLeft() != statistic.getNumberRight()) {
            if (statistic.getNumberLeft() > statistic.getNumberRight()) {
                viewHolder.view_percentageLeft.setBackgroundResource(R.drawable.estadisticas_izquierda);
                viewHolder.view_percentageRight.setBackgroundResource(R.drawable.estadisticas_derecha);
            } else {
                viewHolder.view_percentageLeft.setBackgroundResource(R.drawable.estadisticas_izquierda);
                viewHolder.view_percentageRight.setBackgroundResource(R.drawable.estadisticas_derecha);
            }
        } else {
            viewHolder.view_percentageLeft.setBackgroundResource(R.drawable.estadisticas_izquierda);
            viewHolder.view_percentageRight.setBackgroundResource(R.drawable.estadisticas_derecha);
        }

        // A value like "10,20,30" splits into {"10","20","30"}, which goes to Utils.changeColor
        // with 100 for the bar and 0 for its Aux view.
        if(!"".equals(colorLocal) && !colorLocal.contains("#") && (colorLocal.contains(","))){

            String[] local =  colorLocal.split(",");
            viewHolder.view_percentageLeft.setBackgroundDrawable(Utils.changeColor(local, 100));
            viewHolder.view_percentageLeftAux.setBackgroundDrawable(Utils.changeColor(local, 0));
        }
        if(!"".equals(colorVisita) && !colorVisita.contains("#") && (colorVisita.contains(","))){

            String[] visita =  colorVisita.split(",");
            viewHolder.view_percentageRight.setBackgroundDrawable(Utils.changeColor(visita, 100));
            viewHolder.view_percentageRightAux.setBackgroundDrawable(Utils.changeColor(visita, 0));
        }

        // Both shares use the same total: left 3, right 7 and total 10 give 0.3 and 0.7.
        int total = statistic.getTotal();

        float percentage = (getPercentage(statistic.getNumberLeft(), total));
        // Scales X from 0 to the share while Y stays fixed; the pivot at the right edge (1.0)
        // makes the left bar grow toward the left. A NaN share, as from 0/0 when the total is 0,
        // becomes 0.05 so a sliver still shows. fillAfter keeps the final width after the 500 ms
        // run.
        ScaleAnimation animLeft = new ScaleAnimation(0, Float.isNaN(percentage) ? 0.05f : percentage, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        animLeft.setFillAfter(true);
        animLeft.setDuration(500);
        viewHolder.view_percentageLeft.startAnimation(animLeft);
        // One animation object drives both the bar and its Aux view, so both end at the same
        // scale.
        viewHolder.view_percentageLeftAux.startAnimation(animLeft);

        float percentageRight = (getPercentage(statistic.getNumberRight(), total));
        // The pivot at the left edge (0.0) makes the right bar grow toward the right.
        ScaleAnimation animRight = new ScaleAnimation(0, Float.isNaN(percentageRight) ? 0.05f : percentageRight, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        animRight.setFillAfter(true);
        animRight.setDuration(500);
        viewHolder.view_percentageRight.startAnimation(animRight);
        viewHolder.view_percentageRightAux.startAnimation(animRight);

        return convertView;
    }


    /**
     * Returns number/total using float division, so 3 and 10 give 0.3. A zero total with a zero
     * number yields NaN, which the callers replace with 0.05.
     */
    private float getPercentage(int number, int total) {
        float percentage = 0.0f;
        float numberFloat = number;

        percentage = (numberFloat / total) + 0.0f;

        return percentage;
    }

}
