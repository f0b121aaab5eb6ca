package com.lanvevia.app.home;

import app.home.StarlineScreen;

/**
 * Dashboard page 1 under the name the dashboard builds it by; the page itself is StarlineScreen,
 * whose static state GameListCallback fills.
 */
public final class StarLineFragment extends StarlineScreen {
}
