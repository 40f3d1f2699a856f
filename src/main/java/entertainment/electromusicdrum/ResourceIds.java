package entertainment.electromusicdrum;

public final class ResourceIds
{
    public static final class StyleableIds
    {
        public static final int DrumArengeSetup_sound = 0;
        public static final int DrumArengeSetup_sound2 = 1;

        public static final int[] DrumArengeSetup = { 2130771971, 2130771972 };
    }
}
