/*
 * Keeps app-wide settings for the more-apps service in mutable static fields: a base host, a
 * placeholder app ID and key, empty strings for the device ID and two links, and one shared list.
 */
package entertainment.electromusicdrum.SplashExit.moreapps;

import java.util.ArrayList;

public class Apis {
    public static  String Host ="http://moreapps.example/diversity/service/app_link/";
    public static String GLOB_ID="YOUR_APP_ID";
    public static String DEVICE_ID="";
    public static String APIKEY="YOUR_API_KEY";
    public static ArrayList<MoreHolder> apps_list = new ArrayList<MoreHolder>();
    public static String PRIVACY_POLICY="";
    public static String MORE_APPS="";


}
