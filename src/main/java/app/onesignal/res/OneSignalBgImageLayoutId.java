/*
 * Declares one int constant for a notification layout resource id; the class cannot be
 * instantiated.
 */
package app.onesignal.res;

public final class OneSignalBgImageLayoutId {
    public static final int onesignal_bgimage_notif_layout = 2131493060;

    private OneSignalBgImageLayoutId() {
    }
}
