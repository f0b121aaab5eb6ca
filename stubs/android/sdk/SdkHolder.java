// Stand-in for the push SDK's lazy holder (OneSignal's Kotlin object with a Lazy instance; the SDK
// and kotlin are not on the class path): getValue() makes the one SdkManager on first use.
package sdk;

public final class SdkHolder {
    public static final SdkHolder INSTANCE = new SdkHolder();

    private SdkManager value;

    private SdkHolder() {
    }

    public synchronized SdkManager getValue() {
        if (value == null) {
            value = new SdkManager();
        }
        return value;
    }
}
