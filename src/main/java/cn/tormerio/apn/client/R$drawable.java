/*
 * Integer ids for drawable resources; the notification and launcher images are among them.
 */
package cn.tormerio.apn.client;

public final class R$drawable {
	public static final int notification = 0x7f020148;
	public static final int notification_small = 0x7f020149;	
	public static final int ic_action_search = 0x7f02009d;
	
	public static final int ic_launcher = 0x7f02009e;
	public static final int apps123_share_broken_file = 0x7f02000d;
	public static final int icon = 0x7f02009f;
    
}
