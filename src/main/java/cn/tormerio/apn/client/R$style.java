/*
 * Integer ids for the app theme and a dialog style.
 */
package cn.tormerio.apn.client;

public final class R$style {
    public static final int AppTheme=0x7f0a0001;
    public static final int myDialog=0x7f0a0002;
}
