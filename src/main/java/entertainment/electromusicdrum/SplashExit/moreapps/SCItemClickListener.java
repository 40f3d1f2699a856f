/*
 * Callback contract for reacting to a tap on an item, handed that item's link string.
 */
package entertainment.electromusicdrum.SplashExit.moreapps;

public interface SCItemClickListener {
    void onSCItemClick(String link);
}
