/*
 * Lists the device's music from the media store and returns the chosen song's file path to the
 * caller. onCreate fills the songs list once from a media-store query. It then shows the list
 * through an adapter and a click listener, both of which index that list by row position. A click
 * puts the song's DATA column into the "song_uri" extra, sets RESULT_OK and finishes.
 */
package entertainment.electromusicdrum;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import entertainment.electromusicdrum.model.Song;

public class SongPickerActivity extends AppCompatActivity {

    /**
     * Filled only in onCreate, before the adapter that wraps it is attached; the click listener
     * reads it by position.
     */
    private final List<Song> songs = new ArrayList<Song>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView songList = new ListView(this);
        setContentView(songList);

        loadSongs();
        songList.setAdapter(new SongAdapter());
        songList.setOnItemClickListener(new SongClickListener());
    }

    private void loadSongs() {
        // Selects music entries only, sorted by title. The projection order fixes the column
        // indexes 0, 1 and 2 read below.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // A null cursor leaves the list empty, so the picker shows no rows.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            Song song = new Song();
            song.title = cursor.getString(0);
            song.artist = cursor.getString(1);
            song.data = cursor.getString(2);
            songs.add(song);
        }
        cursor.close();
    }

    class SongAdapter extends ArrayAdapter<Song> {
        SongAdapter() {
            // simple_list_item_2 has two text views. text1 is the one the base adapter fills, and
            // getView overwrites both.
            super(SongPickerActivity.this, android.R.layout.simple_list_item_2, android.R.id.text1, songs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The base class reuses convertView when one is given and fills text1 from toString;
            // the next two lines replace that with the title and artist.
            View view = super.getView(position, convertView, parent);
            ((TextView) view.findViewById(android.R.id.text1)).setText(songs.get(position).title);
            ((TextView) view.findViewById(android.R.id.text2)).setText(songs.get(position).artist);
            return view;
        }
    }

    class SongClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent result = new Intent();
            // The extra carries the file path from the DATA column, not a content URI.
            result.putExtra("song_uri", songs.get(position).data);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
