/*
 * Menu entry state: a title and icons held as ints, a selection flag that picks which icon getIcon
 * returns, and an optional profile attached later.
 */
package com.welrelio.huawei.core.models;

import com.welrelio.huawei.core.models.crm.CrmGetProfileResponse;

public class MenuItemModel {
    private final int title;
    private final int icon;
    private final int iconSelect;
    private boolean select;
    private CrmGetProfileResponse profile;

    public MenuItemModel(int title, int icon, int iconSelect) {
        this.title = title;
        this.icon = icon;
        this.iconSelect = iconSelect;
    }

    /**
     * Uses one icon for both states, so selection does not change the icon.
     */
    public MenuItemModel(int title, int icon) {
        this.title = title;
        this.icon = icon;
        this.iconSelect = icon;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return select ? iconSelect : icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * The title value doubles as the id, so two items with the same title share an id.
     */
    public int getId() {
        return title;
    }

    public CrmGetProfileResponse getProfile() {
        return profile;
    }

    public void setProfile(CrmGetProfileResponse profile) {
        this.profile = profile;
    }
}
