/*
 * Plain value for one side-menu row, built through whichever of the three constructors fits what
 * the row shows.
 */
package com.dalnenia.copamovistar.core.models.menu;

/**
 * A row of the side menu. type is its view: 0 title, 1 user, 2 section, 3 version, 4 upgrade.
 * iconRes is the drawable of a section; urlImage the picture of the user row, never null.
 */
public class NavDrawerItem {

    private String title;
    private int iconRes;
    private int type;
    private String urlImage = "";

    /**
     * Leaves iconRes at 0 and urlImage at its default, for rows with neither an icon nor a
     * picture.
     */
    public NavDrawerItem(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public NavDrawerItem(String title, int type, String urlImage) {
        this(title, type);
        if (urlImage != null) {
            this.urlImage = urlImage;
        }
    }

    /**
     * The argument order is title, icon, type, unlike the picture constructor, where type comes
     * second.
     */
    public NavDrawerItem(String title, int iconRes, int type) {
        this(title, type);
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getType() {
        return type;
    }

    public String getUrlImage() {
        return urlImage;
    }
}
