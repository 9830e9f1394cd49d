/*
 * Integer id of the message popup layout.
 */
package cn.tormerio.apn.client;

public final class R$layout {
    public static final int apps123apn_messagepopup=0x7f030027;
}
