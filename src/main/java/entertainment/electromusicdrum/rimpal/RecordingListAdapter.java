/*
 * Backs a list of recordings, where each row shows a title, a play/pause button and a delete
 * button. All rows drive one shared MediaPlayer. playingIndex names the row whose file the player
 * holds, and getView derives each row's icon from that index plus the player's state. Rows are
 * redrawn through notifyDataSetChanged after a toggle, a completion or a deletion. Deletion goes
 * through a confirmation dialog and drops the row only once the file itself is gone.
 */
package entertainment.electromusicdrum.rimpal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import entertainment.electromusicdrum.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class RecordingListAdapter extends BaseAdapter {
    Activity activity;
    MediaPlayer mediaPlayer;
    List<MusicListActivity.Recording> recordings;
    /**
     * -1 means no row owns the player. togglePlayback sets it when it starts a new player, and
     * stopPlayback and the completion listener set it back to -1.
     */
    int playingIndex;
    int listOffset;
    LayoutInflater inflater;

    RecordingListAdapter(Activity activity, List<MusicListActivity.Recording> recordings) {
        playingIndex = -1;
        this.activity = activity;
        this.recordings = recordings;
        this.listOffset = 0;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public Object getItem(int i) {
        return getRecording(i);
    }

    @Override
    public int getCount() {
        return recordings.size();
    }

    public MusicListActivity.Recording getRecording(int i) {
        return  recordings.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when one is given, so every field and listener below is rebound on
        // each call, not only at inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.row_list_item, viewGroup, false);
        }

        ((TextView) view.findViewById(R.id.tv_row_title)).setText(recordings.get(i).title);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.ib_item_play);
        int resId;
        // Short-circuiting means isPlaying is only called when this row owns the player. A paused
        // row therefore shows the play icon again.
        if (playingIndex == i && mediaPlayer.isPlaying()) {
            resId = R.drawable.pause_selector;
        } else {
            resId = R.drawable.play_list_selector;
        }
        imageButton.setImageResource(resId);

        // The listener captures position i from this bind, and because rows are recycled each
        // getView call replaces it.
        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    togglePlayback(i);
                    // Redraws all rows, so the previous row's pause icon reverts and the tapped
                    // row shows its new state.
                    notifyDataSetChanged();
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                } catch (IllegalStateException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    // Only an I/O failure from setDataSource or prepare reaches the user; argument
                    // and state errors are only logged.
                    Toast.makeText(activity, "Can't play this recording", Toast.LENGTH_SHORT).show();
                }
            }
        });

        View deleteButton = view
                .findViewById(R.id.ib_item_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete(i);
            }
        });

        return view;
    }

    /**
     * For the same row with a live player, it pauses if playing and otherwise resumes from the
     * pause point. For any other row, the old player is stopped, reset and released, then a new
     * one is built, prepared and started for this file. Example: with row 2 playing, tapping row 5
     * releases row 2's player and ends with playingIndex 5.
     */
    private void togglePlayback(int position) throws IllegalArgumentException
            , IllegalStateException, IOException {
        String path = recordings.get(position).path;
        if (position == playingIndex && mediaPlayer != null) {
            if (position == playingIndex && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        } else {
            if (position != playingIndex && mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // True on the first tap and after any release, whether above, in stopPlayback or on
            // completion.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(path);
                // prepare is synchronous, so the file is opened on the thread handling the click
                // before playback begins.
                mediaPlayer.prepare();
                mediaPlayer.start();
                playingIndex = position;
                // Attached to every new player, since each new MediaPlayer starts without a
                // listener.
                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            }
        }
    }

    /**
     * Does nothing for a null or empty list, an out-of-range position or a file no longer on disk;
     * otherwise it asks before deleting.
     */
    private void confirmDelete(final int position) {
        if (recordings != null) {
            if (recordings.size() != 0) {
                if (position >= 0 && position <= recordings.size() - 1) {
                    final File file = new File((recordings.get(position)).path);
                    if (file.exists()) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(DialogThemeHelper.createDialogContext(activity));
                        builder.setMessage("Record will be deleted and canbot be restored");

                        builder.setPositiveButton("Yes,delete record", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The row leaves the list only if the file was actually deleted. A
                                // failed delete keeps list and disk in agreement and shows no
                                // message.
                                if (file.delete()) {
                                    recordings.remove(position);
                                    notifyDataSetChanged();
                                    Toast.makeText(activity, "File deleted successfully", Toast.LENGTH_SHORT).show();
                                    // Removing a row shifts later positions down, so playingIndex
                                    // could now point at another recording. Stopping playback
                                    // clears it.
                                    stopPlayback();
                                }
                            }
                        });
                        builder.setNegativeButton("Cancel", null);
                        // runOnUiThread runs the dialog at once when already on the UI thread and
                        // posts it otherwise.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no player exists. Otherwise it frees the player and clears the row index,
     * without redrawing rows.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            playingIndex = -1;
        }
    }

    /**
     * Fires when a recording plays to its end. It releases the finished player and resets the
     * index, so the row shows its play icon again on the redraw.
     */
    class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        final RecordingListAdapter adapter;

        PlaybackCompletionListener(RecordingListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            adapter.mediaPlayer.release();
            adapter.mediaPlayer = null;
            adapter.playingIndex = -1;
            adapter.notifyDataSetChanged();
        }
    }
}
