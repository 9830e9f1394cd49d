package cn.tormerio.apn.client;

/**
 * Class providing static utility methods.
 */
public class LogUtil {

    /**
     * For example, Contact.class gives "Androidpn_Contact".
     */
    public static String makeLogTag(Class cls) {
        return "Androidpn_"+cls.getSimpleName();
    }

}
