/*
 * Groups int view-id constants for a background-image notification layout; the private constructor
 * blocks instantiation, so the fields are only read statically.
 */
package app.onesignal.res;

public final class OsBgImageNotifIds {
    public static final int os_bgimage_notif_bgimage = 2131296973;
    public static final int os_bgimage_notif_bgimage_align_layout = 2131296974;
    public static final int os_bgimage_notif_bgimage_right_aligned = 2131296975;
    public static final int os_bgimage_notif_body = 2131296976;
    public static final int os_bgimage_notif_title = 2131296977;

    private OsBgImageNotifIds() {
    }
}
