/*
 * Wraps a SoundPool for short samples. loadSound turns a raw resource into a sample ID, playSound
 * plays that ID and returns a stream ID, and stopSound stops such a stream. One optional callback
 * runs after each load completes, and release frees the pool.
 */
package entertainment.electromusicdrum.rimpal;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundEngine {

    Context context;


    public interface SoundLoadedCallback {
        public void onSoundLoaded();
    }
    private SoundLoadedCallback soundLoadedCallback;
    private SoundPool soundPool;

    SoundPool.OnLoadCompleteListener loadCompleteListener;


    public SoundEngine(final Context context) {
        loadCompleteListener = new LoadCompleteForwarder(this);
        this.context = context;
        // Up to four streams can sound at once, all on the music audio stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(loadCompleteListener);
    }

    public int playSound(final int soundID) {

      // Plays at 0.8 on both channels with priority 1, no looping and normal rate. The returned
      // stream ID is what stopSound expects.
      return soundPool.play(soundID, 0.8f, 0.8f, 1, 0, 1f);


    }

    public int loadSound(final int resId) {

        return soundPool.load(context, resId, 7);


    }

    public void release() {
        if ( soundPool != null ) {
            soundPool.release();
            }
    }

    public void setLoadedCallback(SoundLoadedCallback soundCallback) {
        this.soundLoadedCallback = soundCallback;
    }

    public void stopSound(final int streamID){

        soundPool.stop(streamID);


    }

    class LoadCompleteForwarder implements SoundPool.OnLoadCompleteListener {

        final SoundEngine engine;

        LoadCompleteForwarder(SoundEngine engine) {
            this.engine = engine;
        }

        @Override
        public void onLoadComplete(SoundPool pool, int sampleId, int status) {
            // The callback receives neither the sample ID nor the status, so it fires for failed
            // loads too.
            if(engine.soundLoadedCallback != null) {
                engine.soundLoadedCallback.onSoundLoaded();
            }

        }
    }
}
