package solnenor.lovecalculator.other.db;

import java.util.ArrayList;

/**
 * Static lists that DBHelper clears and refills from the headings and faverot tables.
 */
public class MyData {
    public static ArrayList<String> fav_list = new ArrayList<>();
    public static ArrayList<String> sms_title = new ArrayList<>();
}
