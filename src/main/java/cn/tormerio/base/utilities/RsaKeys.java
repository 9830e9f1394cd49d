/*
 * Static holders for private and public key strings, null until assigned.
 */
package cn.tormerio.base.utilities;

public final class RsaKeys {

    public static String privateKey;
    public static String publicKey;
}
