/*
 * Converts the pad settings to and from one text line, keeping them in static shared state.
 * LoadSetting fills ButtonConfigs and LibraryNo from the text, and SaveSetting writes them back
 * out in the same layout.
 */
package entertainment.electromusicdrum;

import java.util.ArrayList;
import java.util.List;

public class DrumConfig
{
    public static List<ButtonConfig> ButtonConfigs = new ArrayList<ButtonConfig>();
    public static int LibraryNo = 0;
    public static int NoColumns = 0;
    public static int NoPads = 0;
    public static int NoRows = 0;
    private static final String ColSep = "x";
    private static final String RowSep = ",";
    public static String[] fullSettings;

    private static void DebugMessage(String message)
    {
        String LogTag = "DrumConfig";
        android.util.Log.v(LogTag, "DEBUG:" + message);
    }

    /**
     * Splits on "," into rows and each row on "x" into fields. Row 0 field 0 is LibraryNo, and
     * rows 1 to PadName.length give pan then volume for buttons 1 and up. Fewer rows throw
     * ArrayIndexOutOfBoundsException, and non-numeric fields throw NumberFormatException.
     */
    public static void LoadSetting(String settings)
    {
        ButtonConfig buttonConfig;
        ButtonConfigs.clear();
        String[] splitR = settings.split(RowSep);
        String[] splitC = splitR[0].split(ColSep);
        LibraryNo = Integer.parseInt(splitC[0]);

        int i = 1;
        while (i <= SoundLibrary.PadName.length)
        {
            splitC = splitR[i].split(ColSep);
            buttonConfig = new ButtonConfig(i,Integer.parseInt(splitC[0]), Integer.parseInt(splitC[1]));
            ButtonConfigs.add(buttonConfig);
            i++;
        }
    }

    /**
     * For LibraryNo 2 and one button with pan 50 and volume 80 this yields "2,50x80x". LoadSetting
     * accepts the trailing "x" because split drops trailing empty strings.
     */
    public static String SaveSetting()
    {
        String result = "";
        result = result + Integer.toString(LibraryNo);
        for (int i = 0; i < ButtonConfigs.size(); i++)
        {
            ButtonConfig buttonConfig = ButtonConfigs.get(i);
            result = result + RowSep;
            result = result + Integer.toString(buttonConfig.PanValue) + ColSep;
            result = result + Integer.toString(buttonConfig.Volume) + ColSep;
        }
        return result;
    }
}
