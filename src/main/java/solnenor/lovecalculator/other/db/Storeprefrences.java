package solnenor.lovecalculator.other.db;

/**
 * Public, non-final string constants; YourHoroscope uses PREFS_NAAME as its preferences file name.
 */
public class Storeprefrences {
    public static String MY_NAME="Sam";
    public static String MY_DP="hghkjku";
    public static String HER_DP="hh21ee";
    public static String HER_NAME="hh";
    public static String PREFS_NAAME="gg";
}
