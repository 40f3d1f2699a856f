/*
 * A bare holder for one song's artist, data and title strings, with no behaviour.
 */
package entertainment.electromusicdrum.model;

public class Song {
    public String artist;

    public String data;

    public String title;
}
