/*
 * Integer ids for string resources, with two groups of entries. Code looks up the displayed text
 * through these ids, so each value must match the packaged resource table.
 */
package cn.tormerio.apn.client;

public final class R$string {
    /**
     * The ML_ entries and the APPS123APN_ entries below form one unbroken run of consecutive ids.
     */
    public static final int ML_networkerror_please_check=0x7f08000b;
    public static final int ML_unable_to_get_data=0x7f08000c;
    public static final int ML_maybe_network_problem=0x7f08000d;
    public static final int ML_error=0x7f08000e;
    public static final int ML_loading_now=0x7f08000f;
    public static final int ML_fileNotExist=0x7f080010;
    public static final int ML_uploadFail=0x7f080011;
	/**
	 * Entries from here on carry inline notes in the original language giving the meaning of each
	 * text.
	 */
	public static final int APPS123APN_app_name=0x7f080012; //应用名字
	public static final int APPS123APN_app_id=0x7f080013; //应用ID
	public static final int APPS123APN_settings=0x7f080014; //设置
	public static final int APPS123APN_message=0x7f080015; //消息
	public static final int APPS123APN_messageCenter=0x7f080016; //消息中心
	public static final int APPS123APN_ok=0x7f080017; //确定
	public static final int APPS123APN_swipeLeftDelete=0x7f080018; //向左滑动删除
	public static final int APPS123APN_delete=0x7f080019; //删除
	public static final int APPS123APN_messageDeleted=0x7f08001a; //消息删除
	public static final int APPS123APN_longClickToDelete=0x7f08001b; //长按删除
	public static final int APPS123APN_noMessageForNow=0x7f08001c; //没有消息
	public static final int APPS123APN_sentFrom=0x7f08001d; // 来源
	public static final int APPS123APN_sendDate=0x7f08001e; // 发送时间
	public static final int APPS123APN_receivedDate=0x7f08001f; //接收时间
	public static final int APPS123APN_confirmToDelete=0x7f080020; //确定删除吗
	public static final int APPS123APN_cancel=0x7f080021; //取消
	public static final int APPS123APN_confirm=0x7f080022; //确定
	public static final int APPS123APN_yes=0x7f080023; //是
	public static final int APPS123APN_no=0x7f080024; //否
	public static final int APPS123APN_messageContent=0x7f080025; //消息内容
	public static final int APPS123APN_noTitle=0x7f080026; //无标题
	public static final int APPS123APN_yourRequestAppNotFound=0x7f080027; //你所请求的应用不存在
	public static final int APPS123APN_messageShare=0x7f080028; //消息分享
	public static final int APPS123APN_firstInstallMessage=0x7f080029; // 你可以删除消息
	public static final int APPS123APN_send=0x7f08002a; //发送
	public static final int APPS123APN_pleasechoose=0x7f08002b; //请选择
	 
}
