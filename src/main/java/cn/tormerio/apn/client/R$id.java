/*
 * Integer ids for views in a layout.
 */
package cn.tormerio.apn.client;

public final class R$id {
    public static final int titleLabel=0x7f06008c;
    public static final int bodyLabel=0x7f06008d;
    public static final int rootLayout=0x7f0600c4;
    public static final int okButton=0x7f0600c5;
}
