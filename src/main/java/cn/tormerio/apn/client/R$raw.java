/*
 * Integer id of a raw bundled resource.
 */
package cn.tormerio.apn.client;

public final class R$raw {
    public static final int androidpn=0x7f050000;
}
