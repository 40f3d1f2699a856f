package entertainment.electromusicdrum.rimpal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import entertainment.electromusicdrum.R;

public class DrumArengeSetup extends ImageView{

    public int pressed = 0;
    public int normalResId;
    public int pressedResId;

    public  int defaultDrawableId;
    public  int activeDrawableId;
    public int extraDrawableId;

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


    public int resolveResId(int x, int y){
        int resId= 0;

        if(activeDrawableId== -1){
            pressed = 0;
            resId = normalResId;


        }  else if ( y - viewTop > viewHeight * 0.6){
            pressed = 1;
            resId = pressedResId;

        }
        else{

            pressed = 0;
            resId = normalResId;}

        return resId;}
    public void updateBounds(){

        int dimen = (int)this.getResources().getDimension(R.dimen.offsetmargin);
        viewLeft = this.getLeft() + dimen;
        viewTop = this.getTop() + dimen;
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        bounds = new RectF(viewLeft, viewTop, viewLeft + viewWidth, viewTop + viewHeight);}


    public boolean containsPoint(int x, int y) {
        return bounds.contains((float)x, (float)y);
    }



    private void readAttributes(AttributeSet attrs){
        TypedArray a  = this.getContext().obtainStyledAttributes(attrs, R.styleable.DrumArengeSetup);
        defaultDrawableId = a.getResourceId(R.styleable.DrumArengeSetup_sound, -1);
        activeDrawableId = a.getResourceId(R.styleable.DrumArengeSetup_sound2, -1);
        a.recycle();


    }
  }
