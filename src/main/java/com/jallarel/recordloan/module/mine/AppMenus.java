package com.jallarel.recordloan.module.mine;

/**
 * A row of the "Mine" menu: the app's own rows have a drawable, the server's rows an icon URL and
 * the page they open.
 */
public class AppMenus {
    private transient int iconRes;
    private String icon;
    private String name;
    private String jumpUrl;

    public AppMenus(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
