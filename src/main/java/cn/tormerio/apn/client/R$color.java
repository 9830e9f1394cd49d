/*
 * Integer ids for this app's color resources. The values are resource ids, not colors, and must
 * stay equal to the ids in the packaged resource table.
 */
package cn.tormerio.apn.client;

public final class R$color {
    /**
     * Entries are listed in name order, not id order, so the ids do not rise down the list.
     */
    public static final int black=0x7f090013;
    public static final int blue=0x7f090014;
    public static final int blue2=0x7f090009;
    public static final int blue25=0x7f09000a;
    public static final int blue_white_lite=0x7f09000b;
    public static final int blue_white_lite2=0x7f09000c;
    public static final int dark_green=0x7f090017;
    public static final int dark_green2=0x7f090018;
    public static final int gold=0x7f090019;
    public static final int grey05=0x7f09000d;
    public static final int grey06=0x7f09000e;
    public static final int grey07=0x7f09000f;
    public static final int grey08=0x7f090010;
    public static final int lite_gold=0x7f09001a;
    public static final int navbar_blue=0x7f090015;
    public static final int orange4=0x7f090006;
    public static final int orange5=0x7f090007;
    public static final int orange6=0x7f090008;
    public static final int red=0x7f090016;
    public static final int white1=0x7f090011;
    public static final int white2=0x7f090012;
    public static final int yellow1=0x7f090003;
    public static final int yellow2=0x7f090004;
    public static final int yellow_white_lite=0x7f090005;
}
