/*
 * Drives the navigation drawer RecyclerView with five view types taken from each NavDrawerItem's
 * getType: 0 title, 1 user header, 2 section row, 3 version footer, 4 bold section row.
 * onCreateViewHolder picks the layout and holder for a type, and onBindViewHolder casts the holder
 * back by that same type and fills it. Section rows (types 2 and 4) highlight the entry whose
 * title matches selected. They also report clicks to the OnItemClickListener with the row's title,
 * position and view. The constructor casts its Activity to HomeActivity, so it must be given one.
 */
package com.dalnenia.copamovistar.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnenia.copamovistar.BuildConfig;
import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.HomeActivity;
import com.dalnenia.copamovistar.core.models.menu.NavDrawerItem;
import com.dalnenia.copamovistar.core.views.TextViewCustom;
import com.dalnenia.copamovistar.util.UserPreference;

import java.util.ArrayList;

public class NavDrawerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<NavDrawerItem> navDrawerItems;
    /**
     * Compared case-insensitively with item titles during bind; changing it, directly or through
     * setSelected, only affects rows bound afterwards.
     */
    public String selected = "";
    /**
     * May be null, in which case the user header's favorite image falls back to a plain color.
     */
    private String urlFavorito;
    private OnItemClickListener listener;
    private HomeActivity activity;

    public interface OnItemClickListener {
        void onItemClick(String title, int position, View view);
    }

    public NavDrawerListAdapter(Activity context, ArrayList<NavDrawerItem> navDrawerItems, String favoritoImage, OnItemClickListener listener) {
        // Throws ClassCastException for any Activity that is not a HomeActivity.
        activity = (HomeActivity) context;
        this.navDrawerItems = navDrawerItems;
        this.urlFavorito = favoritoImage;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder ViewHolder = null;

        // Types must be 0 to 4; any other type leaves the holder null and null is returned.
        switch (viewType) {
            case 0:
                ViewHolder = new ViewHolderTitle(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.drawerlist_item_title, viewGroup, false));
                break;
            case 1:
                ViewHolder = new ViewHolderUser(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.drawerlist_item_user, viewGroup, false));
                break;
            case 2:
                ViewHolder = new ViewHolderSeccion(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.drawerlist_item_row, viewGroup, false));
                break;
            case 3:
                ViewHolder = new ViewHolderVersion(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.drawerlist_item_version, viewGroup, false));
                break;
            case 4:
                // Type 4 reuses the section layout and holder of type 2; the two differ only in
                // how onBindViewHolder styles the title.
                ViewHolder = new ViewHolderSeccion(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.drawerlist_item_row, viewGroup, false));
                break;
        }
        return ViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NavDrawerItem menu = getItem(position);
        // getItemViewType on the holder is the type it was created with, which is what makes each
        // cast below match its holder class.
        switch (holder.getItemViewType()) {
            case 0:
                ViewHolderTitle mHolderTitle = (ViewHolderTitle) holder;
                mHolderTitle.title1.setText(menu.getTitle());
                mHolderTitle.title1.setType(TextViewCustom.BOLD);
                break;

            case 1:
                ViewHolderUser mHolderuser = (ViewHolderUser) holder;
                mHolderuser.name.setText(menu.getTitle());
                mHolderuser.name.setType(TextViewCustom.REGULAR);
                mHolderuser.txtFreetrial.setType(TextViewCustom.REGULAR);
                // Hides the free-trial block unconditionally before the rest of the header is
                // filled.
                validateDaysTrial(mHolderuser);

                // getUrlImage() must not be null; when it is empty, the profile image view is left
                // as it was.
                if (!menu.getUrlImage().isEmpty()) {
                    mHolderuser.userProfile.setImageURI(Uri.parse(menu.getUrlImage()));
                }

                // A championship preference containing "eliminatorias" shows a fixed drawable as
                // the favorite's background and ignores urlFavorito.
                if (UserPreference.getCampeonato(activity).contains("eliminatorias")) {
                    mHolderuser.image_favorite.setBackgroundResource(R.drawable.profile_menu);
                } else {
                    if (urlFavorito != null) {
                        mHolderuser.image_favorite.setImageURI(Uri.parse(urlFavorito));
                    } else {
                        mHolderuser.image_favorite.setBackgroundColor(activity.getResources().getColor(R.color.blue_base_2));
                    }
                }
                break;
            case 2:
                final ViewHolderSeccion mHolderSeccion = (ViewHolderSeccion) holder;
                mHolderSeccion.title.setText(menu.getTitle());
                mHolderSeccion.title.setType(TextViewCustom.REGULAR);
                mHolderSeccion.icono.setImageResource(menu.getIconRes());

                // Marks the selected entry with one background color and gives every other entry
                // the other, so a recycled row's highlight is always reset.
                if (selected.equalsIgnoreCase(menu.getTitle())) {
                    int color = Color.parseColor("#47BFE6");
                    mHolderSeccion.relativeLayout_menu.setBackgroundColor(color);
                } else {
                    int color = Color.parseColor("#00A9E0");
                    mHolderSeccion.relativeLayout_menu.setBackgroundColor(color);
                }

                mHolderSeccion.relativeLayout_menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title is read from the view's text at click time, while position is
                        // the value captured when this row was bound.
                        NavDrawerListAdapter.this.listener.onItemClick(mHolderSeccion.title.getText().toString(), position, v);
                    }
                });
                break;
            case 3:
                ViewHolderVersion mHolderVersion = (ViewHolderVersion) holder;
                // Shows the versionName of the running build, prefixed with "V: ".
                mHolderVersion.version.setText("V: " + BuildConfig.VERSION_NAME);
                mHolderVersion.version.setType(TextViewCustom.REGULAR);
                break;
            case 4:
                final ViewHolderSeccion mHolderUpdate = (ViewHolderSeccion) holder;
                mHolderUpdate.title.setText(menu.getTitle());
                mHolderUpdate.title.setType(TextViewCustom.BOLD);
                mHolderUpdate.icono.setImageResource(menu.getIconRes());

                if (selected.equalsIgnoreCase(menu.getTitle())) {
                    int color = Color.parseColor("#47BFE6");
                    mHolderUpdate.relativeLayout_menu.setBackgroundColor(color);
                } else {
                    int color = Color.parseColor("#00A9E0");
                    mHolderUpdate.relativeLayout_menu.setBackgroundColor(color);
                }

                mHolderUpdate.relativeLayout_menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavDrawerListAdapter.this.listener.onItemClick(mHolderUpdate.title.getText().toString(), position, v);
                    }
                });
                break;
            default:
                break;
        }
    }

    private void validateDaysTrial(ViewHolderUser mHolderuser) {
        // Hides the free-trial layout on every call; nothing here ever shows it.
        mHolderuser.lyFreetrial.setVisibility(View.GONE);
    }

    public NavDrawerItem getItem(int position) {
        return navDrawerItems.get(position);
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    @Override
    public int getItemViewType(int position) {
        // This type drives both holder creation and binding, so NavDrawerItem.getType() must
        // return 0 to 4.
        return navDrawerItems.get(position).getType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return navDrawerItems.size();
    }

    private static class ViewHolderUser extends RecyclerView.ViewHolder {
        SimpleDraweeView userProfile;
        TextViewCustom name, txtFreetrial;
        SimpleDraweeView image_favorite;
        LinearLayout lyFreetrial;

        ViewHolderUser(View v) {
            super(v);
            name = (TextViewCustom) v.findViewById(R.id.name_user);
            txtFreetrial = (TextViewCustom) v.findViewById(R.id.txtFreetrial);
            userProfile = (SimpleDraweeView) v.findViewById(R.id.user_image);
            image_favorite = (SimpleDraweeView) v.findViewById(R.id.image_favorite);
            lyFreetrial = (LinearLayout) v.findViewById(R.id.lyFreetrial);
        }
    }

    /**
     * Serves both type 2 and type 4 rows, which share the drawerlist_item_row layout.
     */
    private static class ViewHolderSeccion extends RecyclerView.ViewHolder {
        TextViewCustom title;
        ImageView icono;
        RelativeLayout relativeLayout_menu;

        ViewHolderSeccion(View v) {
            super(v);
            title = (TextViewCustom) v.findViewById(R.id.title);
            icono = (ImageView) v.findViewById(R.id.icon);
            relativeLayout_menu = (RelativeLayout) v.findViewById(R.id.relativeLayout_menu);
        }
    }

    private static class ViewHolderTitle extends RecyclerView.ViewHolder {
        TextViewCustom title1;

        ViewHolderTitle(View v) {
            super(v);
            title1 = (TextViewCustom) v.findViewById(R.id.title);
        }
    }

    private static class ViewHolderVersion extends RecyclerView.ViewHolder {
        TextViewCustom version;

        ViewHolderVersion(View v) {
            super(v);
            version = (TextViewCustom) v.findViewById(R.id.version);
        }
    }
}
