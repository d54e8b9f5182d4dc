/*
 * Shows camera entries as plain text rows from multicamara_item. Each entry is a
 * semicolon-separated string, and only its second field is displayed.
 */
package com.dalnenia.copamovistar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.core.views.TextViewCustom;

import java.util.List;

public class MultiCamaraAdapter extends BaseAdapter {
    private List<String> camaras = null;
    private LayoutInflater inflater;

    public MultiCamaraAdapter(List<String> camaras, Context c) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.camaras = camaras;
    }

    @Override
    public int getCount() {
        return camaras.size();
    }

    @Override
    public Object getItem(int position) {
        return camaras.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not used.
        View rowView = inflater.inflate(R.layout.multicamara_item, parent, false);
        TextViewCustom txtNameCamara = (TextViewCustom) rowView.findViewById(R.id.pts);
        // Example: "x;Cam 2;y" displays "Cam 2". An entry with no ';', or only empty text after it
        // (e.g. "x;", since split drops trailing empty strings), throws
        // ArrayIndexOutOfBoundsException.
        String[] split = camaras.get(position).split(";");
        String name = split[1];
        txtNameCamara.setText(name);
        txtNameCamara.setType(TextViewCustom.REGULAR);
        return rowView;
    }
}
