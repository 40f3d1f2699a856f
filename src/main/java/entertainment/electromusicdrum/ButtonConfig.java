/*
 * Holds one pad's button number, pan and volume, and looks up its stream index in
 * SoundLibrary.PatchStreamMap at position button number minus one.
 */
package entertainment.electromusicdrum;

public class ButtonConfig
{
    public int ButtonNo;
    public int SoundID;
    public int StreamMapIndex;
    public  int PanValue;
    public  int Volume;

    public ButtonConfig(int buttonNo, int panValue, int volume)
    {
        ButtonNo = buttonNo;
        PanValue = panValue;
        Volume = volume;
        // Button numbers start at 1, so button 1 reads entry 0 of the map.
        StreamMapIndex = SoundLibrary.PatchStreamMap[ButtonNo-1];
    }

    private static void DebugMessage(String message)
    {
        String LogTag = "ButtonConfig";
        android.util.Log.v(LogTag, "DEBUG:" + message);
    }
}
