/*
 * Wraps one DrawerLayout and always addresses its START drawer; toggleMenu reads the drawer's
 * current state to choose between opening and closing.
 */
package com.lanvevia.app.utils;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The dashboard's side menu is the start drawer of its DrawerLayout; the menu listeners open,
 * close and toggle it through this.
 */
public final class SideMenu {
    public final DrawerLayout drawerLayout;

    public SideMenu(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public final void openMenu() {
        // Opening is always animated; only closing lets the caller choose.
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * animate false closes at once, as when the menu row has already started another screen.
     */
    public final void closeMenu(boolean animate) {
        // GravityCompat.START resolves to left or right according to layout direction, so
        // right-to-left layouts need no change here.
        drawerLayout.closeDrawer(GravityCompat.START, animate);
    }

    public final void toggleMenu() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeMenu(true);
        } else {
            openMenu();
        }
    }
}
