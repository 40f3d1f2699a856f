/*
 * A plain record of one promoted app entry, holding a title, link, logo image and optional banner
 * as strings with getters and setters.
 */
package entertainment.electromusicdrum.SplashExit.moreapps;

public class MoreHolder {
    String title;
    String url;
    String logo_img;
    String banner;

    /**
     * Leaves banner null; the four-argument form sets it as well.
     */
    public MoreHolder(String title, String url, String logo_img) {
        this.title = title;
        this.url = url;
        this.logo_img = logo_img;

    }
    public MoreHolder(String title, String url, String logo_img, String banner) {
        this.title = title;
        this.url = url;
        this.logo_img = logo_img;
        this.banner = banner;

    }


    public String getBanner() {
        return banner;
    }

    /**
     * Unlike the other setters, returns the value it just stored.
     */
    public String setBanner(String banner) {
        this.banner = banner;
        return banner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo_img() {
        return logo_img;
    }

    public void setLogo_img(String logo_img) {
        this.logo_img = logo_img;
    }
}
