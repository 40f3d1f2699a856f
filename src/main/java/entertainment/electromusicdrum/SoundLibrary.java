/*
 * Holds the app's fixed drum data as static constants: four filled preset strings with display
 * names, four empty presets, kit names, and sixteen-slot tables. The class has no methods, so all
 * meaning comes from position. PadName and PadNamePressed list the same sixteen drums in the same
 * order, so index i in both arrays is one drum.
 */
package entertainment.electromusicdrum;

public class SoundLibrary {

    public static final String defaultP1Name = "P1: Stereo Drums";
    /**
     * Each filled preset string is a leading number, equal to the preset's own number, then
     * sixteen comma-separated entries of the form NxNx. P1 and P4 differ only in that leading
     * number and their ninth entry.
     */
    public static final String defaultP1 = "1,19x75x,80x100x,90x100x,87x94x,13x95x,70x72x,85x100x,26x94x,5x93x,82x100x,14x76x,12x87x,50x100x,50x100x,66x100x,62x90x";

    public static final String defaultP2Name = "P2: 80's Drummer";
    public static final String defaultP2 = "2,32x100x,72x100x,65x100x,67x100x,26x100x,51x100x,68x100x,50x100x,50x100x,50x100x,50x100x,50x100x,50x100x,50x100x,50x100x,50x100x";

    public static final String defaultP3Name = "P3: Hip Hop Machine";
    public static final String defaultP3 = "3,46x65x,63x80x,86x83x,23x100x,33x79x,69x100x,81x79x,50x91x,50x100x,50x100x,21x74x,26x83x,50x100x,50x100x,50x100x,50x100x";

    public static final String defaultP4Name = "P4: Live Drums";
    public static final String defaultP4 = "4,19x75x,80x100x,90x100x,87x94x,13x95x,70x72x,85x100x,26x94x,39x90x,82x100x,14x76x,12x87x,50x100x,50x100x,66x100x,62x90x";

    public static final String defaultP5Name = "P5: Empty";
    /**
     * P5 to P8 carry only names, and their data strings are empty, unlike the sixteen-entry
     * strings of P1 to P4.
     */
    public static final String defaultP5 = "";

    public static final String defaultP6Name = "P6: Empty";
    public static final String defaultP6 = "";

    public static final String defaultP7Name = "P7: Empty";
    public static final String defaultP7 = "";

    public static final String defaultP8Name = "P8: Empty";
    public static final String defaultP8 = "";

    public static final int defaultPatch = 0;
    public static final String[] KitName = {"Acoustic", "Electric", "Hip Hop", "Reverb", "Distorted"};
    /**
     * Sixteen, the same count as the pad tables below, while StreamID holds eighteen slots.
     */
    public static final Integer MaxStreams =16;

    /**
     * Indices 7, 10 and 11 all hold 7, so those three positions share one value. In PadName the
     * same positions are hhatpedal, hhatopen and hhatclose.
     */
    public static final Integer[] PatchStreamMap = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 7, 7, 10, 11, 12, 13};

    /**
     * The only field here that is not final, so the array reference itself can be replaced. It
     * starts as eighteen zeros.
     */
    public static Integer[] StreamID

            = {0, 0, 0, 0, 0,
               0, 0, 0, 0, 0,
               0, 0, 0, 0, 0,
               0, 0, 0
    };
    /**
     * This table and the three below each start as sixteen zeros. final fixes only the array
     * reference, so their elements can still be written.
     */
    public static final Integer[] PadPatchMap = {0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
    };
    public static final Integer[] PadSoundIDMap = {0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
    };

    public static final Integer[] PadButtonMap = {0, 0, 0, 0,
                                                  0, 0, 0, 0,
                                                  0, 0, 0, 0,
                                                  0, 0, 0, 0,
    };

    public static final Integer[] SoundIDMap = {0, 0, 0, 0,
                                                 0, 0, 0, 0,
                                                 0, 0, 0, 0,
                                                            0, 0, 0, 0,
    };

    /**
     * Drawable IDs for the sixteen pads in their idle look. PadNamePressed keeps the same order
     * with the pressed variants.
     */
    public static final Integer[] PadName = {R.drawable.cymbal1, R.drawable.cymbal2, R.drawable.ride1, R.drawable.ride2,
                                                                       R.drawable.tom1,  R.drawable.tom2, R.drawable.tom3, R.drawable.hhatpedal,
                                                                       R.drawable.pad,  R.drawable.percussion1, R.drawable.hhatopen, R.drawable.hhatclose,
                                                                       R.drawable.kick1, R.drawable.kick2, R.drawable.snare1, R.drawable.snare2,

    };

    public static final Integer[] PadNamePressed = {R.drawable.cymbal1d, R.drawable.cymbal2d, R.drawable.ride1d, R.drawable.ride2d,
            R.drawable.tom1d,  R.drawable.tom2d, R.drawable.tom3d, R.drawable.hhatpedald,
            R.drawable.padd,  R.drawable.percussion1d, R.drawable.hhatopend, R.drawable.hhatclosed,
            R.drawable.kick1d, R.drawable.kick2d, R.drawable.snare1d, R.drawable.snare2d,

    };

}
