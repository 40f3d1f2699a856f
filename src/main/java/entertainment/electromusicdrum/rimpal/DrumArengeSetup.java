/*
 * An image view acting as one drum pad that may hold two sounds, read from XML attributes, and
 * picks between them by where a touch lands vertically. updateBounds caches the view's position,
 * shifted by a margin dimension. It must run after layout and before containsPoint or sampleAt,
 * since both read those cached values. The pressed field records which zone was last chosen.
 */
package entertainment.electromusicdrum.rimpal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import entertainment.electromusicdrum.R;

public class DrumArengeSetup extends ImageView{

    public int pressed = 0;
    public int mainSampleId;
    public int secondSampleId;

    public  int mainSoundRes;
    public  int secondSoundRes;
    public int streamId;

    private int viewHeight;
    private int viewLeft;

    private int viewTop;

    private int viewWidth;
    private RectF bounds;



    public DrumArengeSetup(Context context) {
        super(context);
    }

    public DrumArengeSetup(Context context, AttributeSet attrs){
        super(context, attrs);
        readAttributes(attrs);
    }


    /**
     * x is unused, and a pad with no second sound returns mainSampleId. Otherwise a touch below
     * 60% of the height picks the second sample. Example: with viewTop 100 and height 200 the
     * cutoff is 120, so y 230 gives 130 and selects secondSampleId.
     */
    public int sampleAt(int x, int y){
        int sampleId= 0;

        if(secondSoundRes== -1){
            pressed = 0;
            sampleId = mainSampleId;


        }  else if ( y - viewTop > viewHeight * 0.6){
            pressed = 1;
            sampleId = secondSampleId;

        }
        else{

            pressed = 0;
            sampleId = mainSampleId;}

        return sampleId;}
    public void updateBounds(){

        // The margin is added to left and top only, so the rectangle shifts without changing size.
        int dimen = (int)this.getResources().getDimension(R.dimen.offsetmargin);
        viewLeft = this.getLeft() + dimen;
        viewTop = this.getTop() + dimen;
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        bounds = new RectF(viewLeft, viewTop, viewLeft + viewWidth, viewTop + viewHeight);}


    public boolean containsPoint(int x, int y) {
        return bounds.contains(x, y);
    }



    private void readAttributes(AttributeSet attrs){
        TypedArray a  = this.getContext().obtainStyledAttributes(attrs, R.styleable.DrumArengeSetup);
        // An absent attribute yields -1, which sampleAt treats as having no second sound.
        mainSoundRes = a.getResourceId(R.styleable.DrumArengeSetup_sound, -1);
        secondSoundRes = a.getResourceId(R.styleable.DrumArengeSetup_sound2, -1);
        a.recycle();


    }
  }
