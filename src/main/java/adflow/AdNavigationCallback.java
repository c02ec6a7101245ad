package adflow;

/** What AdNavigator reports, in order, to the screen that asked it to open another. */
public interface AdNavigationCallback {
    /** Whether an ad is shown before the target opens: true when one was loaded. */
    void onAdResult(boolean mustShowAds);

    /** The ad is being shown and can't be shown again; the caller drops it. */
    void onAdConsumed();

    /** The target screen has been started. */
    void onNavigated();
}
