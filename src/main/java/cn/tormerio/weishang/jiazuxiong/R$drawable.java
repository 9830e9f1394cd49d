/*
 * Maps each drawable name to a fixed int ID and holds no state, methods or logic beyond these
 * constants. Every value shares the upper half 0x7f02. Under Android's packed resource ID layout
 * (one byte for the package, one byte for the type, sixteen bits for the entry), that puts all of
 * them in package 0x7f and in a single type, differing only in the entry index. Those indices run
 * from 0x0000 at a01 to 0x01f8 at zhifu_no, one per field in declaration order with no gaps, which
 * gives 505 constants. The names run in character-code order alongside them. Code elsewhere passes
 * these ints wherever a drawable ID is expected; nothing here loads an image.
 */
package cn.tormerio.weishang.jiazuxiong;

/**
 * Final, with only static final int members, so it is used purely through its fields. Each field
 * is a constant variable initialized with a literal, so Java copies its value into every class
 * that reads it at compile time. A class built against an older value keeps that older number
 * until it is rebuilt, so changing an ID here alone does not reach existing readers.
 */
public final class R$drawable {
    /**
     * Entry index 0x0000 starts the run. As a decimal int, 0x7f020000 is 2130706432 + 131072 =
     * 2130837504. The top bit is clear, so every ID in this table is a positive int.
     */
    public static final int a01=0x7f020000;
    public static final int about_btn_tel_01=0x7f020001;
    public static final int about_phone_map_button=0x7f020002;
    /**
     * The low 16 bits give the position: 0x7f020003 masked with 0xffff is 3, the fourth entry. The
     * upper 16 bits, 0x7f02, are identical for every field, so ordering two IDs here comes down to
     * ordering their entry indices.
     */
    public static final int aboutmerchant_thumbg=0x7f020003;
    /** 加号
     */
    public static final int add=0x7f020004;
    /**
     * add sorts before add_address_border_btn_backgroud because a name that is a prefix of another
     * comes first; add holds 0x0004 and this one 0x0005. Keeping both the name order and the
     * gap-free numbering means a name inserted at this point would take 0x0005 and move every
     * later index up by one.
     */
    public static final int add_address_border_btn_backgroud=0x7f020005;
    public static final int add_big=0x7f020006;
    public static final int add_share=0x7f020007;
    public static final int add_unline=0x7f020008;
    public static final int addimage=0x7f020009;
    public static final int address_kong=0x7f02000a;
    public static final int all_place=0x7f02000b;
    public static final int apply_single_border=0x7f02000c;
    public static final int apps123_share_broken_file=0x7f02000d;
    /** 
	    dialog背景
	 
     */
    public static final int apps_loading_dialog_background=0x7f02000e;
    /**
     * Worked example: apps_loading_dialog_background_drawable is 0x7f02000f, entry 15, directly
     * after apps_loading_dialog_background at 14. The two names differ only by a suffix, yet each
     * has its own ID and neither value is defined in terms of the other.
     */
    public static final int apps_loading_dialog_background_drawable=0x7f02000f;
    public static final int apps_refresh_view_pull_down=0x7f020010;
    public static final int apps_refresh_view_release_up=0x7f020011;
    /** 朝下的箭头
     */
    public static final int arraw_bottom=0x7f020012;
    public static final int arraw_left=0x7f020013;
    public static final int arraw_left_1=0x7f020014;
    public static final int arraw_right=0x7f020015;
    public static final int arraw_right_1=0x7f020016;
    /**
     * arrow_riht at 0x17 comes after arraw_right_1 at 0x16 because the fourth characters differ,
     * 'a' before 'o', so the whole arraw_ family precedes it. Names count exactly as spelled, so a
     * reference must match this spelling.
     */
    public static final int arrow_riht=0x7f020017;
    public static final int arrow_sanjao=0x7f020018;
    public static final int back=0x7f020019;
    public static final int backnum=0x7f02001a;
    /** 银行添加银行卡
     */
    public static final int bank_add=0x7f02001b;
    /**
     * The bdp_update_ names fill the contiguous block 0x1c to 0x20, five entries, because their
     * shared prefix keeps them together in character order.
     */
    public static final int bdp_update_bg_dialog_btn=0x7f02001c;
    public static final int bdp_update_bg_dialog_content=0x7f02001d;
    public static final int bdp_update_bg_dialog_title=0x7f02001e;
    public static final int bdp_update_logo=0x7f02001f;
    public static final int bdp_update_progress_download=0x7f020020;
    public static final int bg_border=0x7f020021;
    public static final int bg_border_address=0x7f020022;
    public static final int bg_btn=0x7f020023;
    public static final int bg_content=0x7f020024;
    public static final int bg_delwords=0x7f020025;
    public static final int bg_delwords_nor=0x7f020026;
    public static final int bg_delwords_sel=0x7f020027;
    public static final int bg_title=0x7f020028;
    /**
     * bin_2 at 0x29 follows bg_title at 0x28 because 'g' sorts before 'i'. Placement depends only
     * on raw characters, so names with a common start stay together while everything else is
     * interleaved purely by spelling.
     */
    public static final int bin_2=0x7f020029;
    public static final int box_check=0x7f02002a;
    public static final int box_uncheck=0x7f02002b;
    public static final int branches_icon_bg=0x7f02002c;
    public static final int brand_fix=0x7f02002d;
    public static final int brand_see=0x7f02002e;
    public static final int brand_share=0x7f02002f;
    public static final int brelerage_firast_bg=0x7f020030;
    public static final int broken_dis=0x7f020031;
    /**
     * btn_001 at 0x32 comes before btn_back at 0x33. Digits (0x30 to 0x39) rank below lowercase
     * letters, so a digit-led suffix opens its family.
     */
    public static final int btn_001=0x7f020032;
    public static final int btn_back=0x7f020033;
    public static final int btn_bus=0x7f020034;
    public static final int btn_car=0x7f020035;
    public static final int btn_navigation=0x7f020036;
    public static final int btn_normal_01=0x7f020037;
    public static final int btn_normal_02=0x7f020038;
    public static final int btn_phone=0x7f020039;
    public static final int btn_pic=0x7f02003a;
    /** 范围
     */
    public static final int btn_range=0x7f02003b;
    public static final int btn_red_bg=0x7f02003c;
    public static final int btn_sc_booking=0x7f02003d;
    /** 购物车
     */
    public static final int btn_sc_cart=0x7f02003e;
    public static final int btn_sc_member=0x7f02003f;
    public static final int btn_sc_pro_center=0x7f020040;
    /** tel
     */
    public static final int btn_tel_pho=0x7f020041;
    public static final int btn_tel_pho2=0x7f020042;
    public static final int button=0x7f020043;
    public static final int car=0x7f020044;
    public static final int car_list_close=0x7f020045;
    public static final int car_list_expand=0x7f020046;
    public static final int car_no_pic3=0x7f020047;
    public static final int car_p_gray=0x7f020048;
    public static final int card_icon_share=0x7f020049;
    public static final int carno_btn_search=0x7f02004a;
    public static final int category_bg=0x7f02004b;
    public static final int chant_border=0x7f02004c;
    /**
     * choose_eara_item_selector at 0x4d precedes choose_item_selected at 0x4e since 'e' sorts
     * before 'i'. The ending of a name has no effect on the kind of value it gets; both are plain
     * ints from the same type table.
     */
    public static final int choose_eara_item_selector=0x7f02004d;
    public static final int choose_item_selected=0x7f02004e;
    public static final int circle_red_bg=0x7f02004f;
    /**
     * circle_red_bg_ is a separate constant from circle_red_bg, with entry 0x50 against 0x4f. The
     * trailing underscore is part of the identifier, so the two are never interchangeable, and the
     * shorter name sorts first as a prefix.
     */
    public static final int circle_red_bg_=0x7f020050;
    public static final int close_normal=0x7f020051;
    public static final int close_press=0x7f020052;
    public static final int close_selector=0x7f020053;
    public static final int color_black=0x7f020054;
    public static final int color_orange=0x7f020055;
    public static final int color_select=0x7f020056;
    public static final int comment_bg_tip=0x7f020057;
    public static final int comment_btn_send_bg=0x7f020058;
    public static final int comment_msg_bg=0x7f020059;
    public static final int comment_msg_edit_bg=0x7f02005a;
    public static final int commission=0x7f02005b;
    public static final int composer_icn_plus=0x7f02005c;
    public static final int copy=0x7f02005d;
    /** 当前pagedot小圆点
     */
    public static final int currentpagedot=0x7f02005e;
    public static final int customanage=0x7f02005f;
    public static final int data=0x7f020060;
    public static final int date_dialog_border=0x7f020061;
    public static final int default_indicator_arrow=0x7f020062;
    public static final int default_indicator_rotate=0x7f020063;
    public static final int del_pic=0x7f020064;
    public static final int delete=0x7f020065;
    public static final int delete_big=0x7f020066;
    public static final int delete_bro=0x7f020067;
    public static final int detail_defaul=0x7f020068;
    public static final int dialog_ba_grey=0x7f020069;
    /** dialog的背景
     */
    public static final int dialog_bg=0x7f02006a;
    public static final int dialog_bg_border=0x7f02006b;
    public static final int dialog_bg_cancell=0x7f02006c;
    public static final int dialog_bg_cancell_white=0x7f02006d;
    public static final int dialog_bg_click=0x7f02006e;
    public static final int dialog_bg_normal=0x7f02006f;
    public static final int dialog_border=0x7f020070;
    public static final int dialog_button_colorlist=0x7f020071;
    public static final int dialog_button_submit=0x7f020072;
    public static final int dialog_cut_line=0x7f020073;
    public static final int dialog_split_h=0x7f020074;
    public static final int dialog_split_v=0x7f020075;
    public static final int dingwei_icon2x=0x7f020076;
    public static final int dis=0x7f020077;
    public static final int ditribution=0x7f020078;
    public static final int down_log=0x7f020079;
    public static final int draw_wave_bg=0x7f02007a;
    public static final int duanxin=0x7f02007b;
    public static final int edit=0x7f02007c;
    public static final int edit_border=0x7f02007d;
    public static final int edit_one_border=0x7f02007e;
    public static final int emptery=0x7f02007f;
    public static final int erro=0x7f020080;
    /** 二维码
     */
    public static final int erweima=0x7f020081;
    public static final int expand=0x7f020082;
    public static final int extension=0x7f020083;
    public static final int extension_bg_border=0x7f020084;
    public static final int fasongshibai=0x7f020085;
    public static final int fasongzhong=0x7f020086;
    /** 分销
     */
    public static final int fenxiao=0x7f020087;
    public static final int fenxiaoyes=0x7f020088;
    /**
     * The flexi_current_ group runs 0x89 to 0x8c in the order 2a, 2b, 3a, 3b, matching plain
     * character order, so flexi_current_3a lies exactly two steps after flexi_current_2a.
     */
    public static final int flexi_current_2a=0x7f020089;
    public static final int flexi_current_2b=0x7f02008a;
    public static final int flexi_current_3a=0x7f02008b;
    public static final int flexi_current_3b=0x7f02008c;
    public static final int flexi_date=0x7f02008d;
    public static final int flexi_detail_bg=0x7f02008e;
    public static final int flexi_detail_btn=0x7f02008f;
    public static final int flexi_form_detail_intro_bt_border=0x7f020090;
    public static final int flexi_info_list=0x7f020091;
    public static final int friendship=0x7f020092;
    public static final int froun_comment_num=0x7f020093;
    public static final int froun_watch_num=0x7f020094;
    public static final int fuzhi_=0x7f020095;
    public static final int gesture=0x7f020096;
    public static final int hand_green_no=0x7f020097;
    public static final int hand_green_ok=0x7f020098;
    public static final int home=0x7f020099;
    public static final int home_calldianhua2=0x7f02009a;
    public static final int home_delete=0x7f02009b;
    public static final int home_pop_delete=0x7f02009c;
    public static final int ic_action_search=0x7f02009d;
    /**
     * ic_launcher at 0x9e precedes icon at 0x9f. After the shared "ic", the underscore (0x5f)
     * ranks below 'o' (0x6f).
     */
    public static final int ic_launcher=0x7f02009e;
    public static final int icon=0x7f02009f;
    /**
     * icon64_search takes 0xa0, ahead of icon_all_proct at 0xa1, because the digit '6' (0x36)
     * sorts below the underscore (0x5f). By the same rule, icon itself, a prefix of both, comes
     * first at 0x9f.
     */
    public static final int icon64_search=0x7f0200a0;
    /** 所有商品图标
     */
    public static final int icon_all_proct=0x7f0200a1;
    public static final int icon_arrow_01=0x7f0200a2;
    public static final int icon_arrow_right2=0x7f0200a3;
    /** atm
     */
    public static final int icon_atm=0x7f0200a4;
    /** atm
     */
    public static final int icon_atm2=0x7f0200a5;
    public static final int icon_car_none=0x7f0200a6;
    public static final int icon_chance_kong=0x7f0200a7;
    public static final int icon_chance_ok=0x7f0200a8;
    public static final int icon_character=0x7f0200a9;
    public static final int icon_circle_grey=0x7f0200aa;
    public static final int icon_circle_red=0x7f0200ab;
    public static final int icon_class=0x7f0200ac;
    public static final int icon_contact=0x7f0200ad;
    public static final int icon_delwords=0x7f0200ae;
    public static final int icon_down_fenxiao=0x7f0200af;
    public static final int icon_erweima=0x7f0200b0;
    public static final int icon_fenxiao_ok=0x7f0200b1;
    public static final int icon_full_pic=0x7f0200b2;
    /** 定位
     */
    public static final int icon_gps=0x7f0200b3;
    /** 热销商品图标
     */
    public static final int icon_hot_proct=0x7f0200b4;
    public static final int icon_location=0x7f0200b5;
    public static final int icon_location_05=0x7f0200b6;
    public static final int icon_location_cardno_info=0x7f0200b7;
    public static final int icon_location_info=0x7f0200b8;
    public static final int icon_location_press=0x7f0200b9;
    public static final int icon_miaosha2=0x7f0200ba;
    /**
     * icon_money at 0xbb, icon_money_2 at 0xbc and icon_my_money at 0xbd sit in that order: the
     * bare name precedes its extension, and "mo" sorts before "my".
     */
    public static final int icon_money=0x7f0200bb;
    public static final int icon_money_2=0x7f0200bc;
    public static final int icon_my_money=0x7f0200bd;
    public static final int icon_my_product=0x7f0200be;
    public static final int icon_my_search=0x7f0200bf;
    public static final int icon_notice=0x7f0200c0;
    public static final int icon_open=0x7f0200c1;
    public static final int icon_park=0x7f0200c2;
    public static final int icon_park2=0x7f0200c3;
    public static final int icon_pic_loding=0x7f0200c4;
    public static final int icon_pic_upload=0x7f0200c5;
    public static final int icon_position=0x7f0200c6;
    /** 预览
     */
    public static final int icon_pre_show=0x7f0200c7;
    public static final int icon_prodct_search=0x7f0200c8;
    public static final int icon_product_pinpai=0x7f0200c9;
    public static final int icon_rat3=0x7f0200ca;
    public static final int icon_region=0x7f0200cb;
    /** share
     */
    public static final int icon_right_share=0x7f0200cc;
    public static final int icon_sc_addcart=0x7f0200cd;
    public static final int icon_sc_favorites_added=0x7f0200ce;
    public static final int icon_search=0x7f0200cf;
    /** delet
     */
    public static final int icon_shanchu=0x7f0200d0;
    public static final int icon_share=0x7f0200d1;
    public static final int icon_share_b=0x7f0200d2;
    public static final int icon_share_email1=0x7f0200d3;
    public static final int icon_share_logout=0x7f0200d4;
    /**
     * icon_share_more1 is 0xd5. The icon_share names form one contiguous block of eight, 0xd1 to
     * 0xd8, because the common prefix groups them under character order, with the bare icon_share
     * first.
     */
    public static final int icon_share_more1=0x7f0200d5;
    /** qq
     */
    public static final int icon_share_qq1=0x7f0200d6;
    /** sina
     */
    public static final int icon_share_sina1=0x7f0200d7;
    public static final int icon_share_sms1=0x7f0200d8;
    public static final int icon_sign=0x7f0200d9;
    public static final int icon_st=0x7f0200da;
    public static final int icon_tentnet_weibo=0x7f0200db;
    public static final int icon_time=0x7f0200dc;
    public static final int icon_tips_arrow=0x7f0200dd;
    public static final int icon_tips_arrow_rote=0x7f0200de;
    /** 洗手间
     */
    public static final int icon_toilet=0x7f0200df;
    /** 洗手间
     */
    public static final int icon_toilet2=0x7f0200e0;
    public static final int icon_triangle=0x7f0200e1;
    public static final int icon_up_fenxiao=0x7f0200e2;
    public static final int icon_video_play=0x7f0200e3;
    /** wifi
     */
    public static final int icon_wifi=0x7f0200e4;
    /** wifi
     */
    public static final int icon_wifi2=0x7f0200e5;
    public static final int icon_xiugai=0x7f0200e6;
    public static final int iconfont_jiantou=0x7f0200e7;
    public static final int iconfont_souzhanpin=0x7f0200e8;
    public static final int image_background=0x7f0200e9;
    public static final int image_drawable=0x7f0200ea;
    public static final int img_bg_grey=0x7f0200eb;
    public static final int img_sanjiao_bg=0x7f0200ec;
    /** 推荐
     */
    public static final int img_tui=0x7f0200ed;
    public static final int immediately_buy_bt=0x7f0200ee;
    public static final int indicator_bg_bottom=0x7f0200ef;
    public static final int indicator_bg_top=0x7f0200f0;
    public static final int info_default=0x7f0200f1;
    public static final int info_post_bg=0x7f0200f2;
    public static final int info_post_left1=0x7f0200f3;
    public static final int info_post_left2=0x7f0200f4;
    public static final int info_post_right1=0x7f0200f5;
    public static final int info_post_right2=0x7f0200f6;
    /**
     * is_ivaild at 0xf7 follows info_post_right2 at 0xf6 since 's' comes after 'n'. The identifier
     * is exactly this spelling, and readers must use it as written.
     */
    public static final int is_ivaild=0x7f0200f7;
    public static final int isrecommend=0x7f0200f8;
    public static final int jiao_blue=0x7f0200f9;
    public static final int jiao_orange=0x7f0200fa;
    public static final int jiao_red=0x7f0200fb;
    public static final int lashen_kuan_bg=0x7f0200fc;
    public static final int letter_bg=0x7f0200fd;
    public static final int list_a_bg=0x7f0200fe;
    public static final int list_wihte=0x7f0200ff;
    public static final int liveaction_bg=0x7f020100;
    public static final int loading=0x7f020101;
    public static final int lock=0x7f020102;
    public static final int logo=0x7f020103;
    public static final int lynx_product_grid_bg=0x7f020104;
    public static final int lynx_product_grid_bg_r=0x7f020105;
    public static final int m_bg=0x7f020106;
    /**
     * main_2_car_p at 0x107 precedes main_car_check at 0x108 because '2' ranks below 'c', so the
     * digit-led name opens the main_ group. 0x107 is 263, well inside the 16-bit entry field,
     * whose limit is 0xffff.
     */
    public static final int main_2_car_p=0x7f020107;
    public static final int main_car_check=0x7f020108;
    public static final int main_car_uncheck=0x7f020109;
    public static final int main_central_bg=0x7f02010a;
    public static final int main_check=0x7f02010b;
    public static final int main_mine_check=0x7f02010c;
    public static final int main_mine_uncheck=0x7f02010d;
    public static final int main_pop_bg_border_2=0x7f02010e;
    public static final int main_product_check=0x7f02010f;
    public static final int main_product_uncheck=0x7f020110;
    public static final int main_shop_name_background=0x7f020111;
    public static final int main_shop_name_background_grey=0x7f020112;
    public static final int main_top_seckkill_tv_background=0x7f020113;
    /**
     * main_uncheck at 0x114 follows main_top_seckkill_tv_background because 'u' comes after 't'.
     * Check and uncheck pairs are therefore not always adjacent: main_check is 0x10b, nine entries
     * earlier.
     */
    public static final int main_uncheck=0x7f020114;
    public static final int mall_dialog_border=0x7f020115;
    public static final int mask=0x7f020116;
    public static final int mc_head=0x7f020117;
    public static final int member_login=0x7f020118;
    public static final int member_share_sure_border=0x7f020119;
    public static final int member_top_bg=0x7f02011a;
    public static final int menber_loggin_back=0x7f02011b;
    public static final int menu=0x7f02011c;
    public static final int message=0x7f02011d;
    public static final int message_center_cycle_3=0x7f02011e;
    public static final int message_center_del=0x7f02011f;
    public static final int message_center_detail_tool=0x7f020120;
    public static final int message_center_red_dot=0x7f020121;
    /** 摇一摇 
     */
    public static final int message_center_shake=0x7f020122;
    public static final int message_center_share=0x7f020123;
    public static final int message_center_tick_green=0x7f020124;
    public static final int message_center_transparance=0x7f020125;
    public static final int message_center_yy_box=0x7f020126;
    public static final int miaosha_name=0x7f020127;
    public static final int mine_bg_border=0x7f020128;
    public static final int mine_cancell_product=0x7f020129;
    public static final int mine_share=0x7f02012a;
    public static final int mine_shop_emptery_btn_backgroud=0x7f02012b;
    public static final int mine_shop_radio_bg=0x7f02012c;
    /**
     * mine_shop_radio_little_bg at 0x12d precedes the _left_ names (0x12e to 0x130) and the
     * _right_ names (0x131 to 0x133) since 'b' sorts before 'l', which sorts before 'r'. Within
     * each side the order is bg, check_bg, uncheck_bg.
     */
    public static final int mine_shop_radio_little_bg=0x7f02012d;
    public static final int mine_shop_radio_little_left_bg=0x7f02012e;
    public static final int mine_shop_radio_little_left_check_bg=0x7f02012f;
    public static final int mine_shop_radio_little_left_uncheck_bg=0x7f020130;
    public static final int mine_shop_radio_little_right_bg=0x7f020131;
    public static final int mine_shop_radio_little_right_check_bg=0x7f020132;
    public static final int mine_shop_radio_little_right_uncheck_bg=0x7f020133;
    public static final int mine_shop_radio_little_text_bg=0x7f020134;
    public static final int mine_shop_radio_type_bg=0x7f020135;
    public static final int mine_shop_radio_type_bg_check=0x7f020136;
    public static final int mine_shop_radio_type_bg_uncheck=0x7f020137;
    public static final int mine_shop_radio_type_text_color=0x7f020138;
    public static final int ming_get_product=0x7f020139;
    public static final int mm_title_back_btn=0x7f02013a;
    public static final int mm_title_back_focused=0x7f02013b;
    public static final int mm_title_back_normal=0x7f02013c;
    public static final int mm_title_back_pressed=0x7f02013d;
    public static final int mmtitle_bg_alpha=0x7f02013e;
    public static final int modify_datamyself_border=0x7f02013f;
    public static final int msg=0x7f020140;
    public static final int my_border=0x7f020141;
    public static final int my_telphone=0x7f020142;
    public static final int navar_detail_bg_border=0x7f020143;
    public static final int navi_bg_car=0x7f020144;
    public static final int network=0x7f020145;
    public static final int no_img=0x7f020146;
    public static final int no_stroke_edit_text=0x7f020147;
    public static final int notification=0x7f020148;
    public static final int notification_small=0x7f020149;
    public static final int online_chat_photo_button=0x7f02014a;
    public static final int online_chat_square_clock=0x7f02014b;
    public static final int online_chat_tabs_layout1_bar_bg=0x7f02014c;
    public static final int online_chat_tabs_layout1_bb_box=0x7f02014d;
    public static final int online_chat_tabs_layout1_btn_chat=0x7f02014e;
    public static final int online_chat_tabs_layout1_cs_girl=0x7f02014f;
    public static final int online_chat_tabs_layout1_gg_box=0x7f020150;
    public static final int online_chat_tabs_layout1_icon_chat=0x7f020151;
    public static final int online_chat_tabs_layout1_left_tail=0x7f020152;
    public static final int online_chat_tabs_layout1_right_tail=0x7f020153;
    public static final int online_chat_tabs_layout1_yy_box=0x7f020154;
    /**
     * The layout1 names span 0x14c to 0x154 (nine entries) and the layout2 names 0x155 to 0x15a
     * (six). No fixed offset maps one group onto the other: bar_bg is 0x14c and 0x155, nine apart,
     * while yy_box is 0x154 and 0x15a, six apart.
     */
    public static final int online_chat_tabs_layout2_bar_bg=0x7f020155;
    public static final int online_chat_tabs_layout2_btn_chat=0x7f020156;
    public static final int online_chat_tabs_layout2_icon_chat=0x7f020157;
    public static final int online_chat_tabs_layout2_left_tail=0x7f020158;
    public static final int online_chat_tabs_layout2_right_tail=0x7f020159;
    public static final int online_chat_tabs_layout2_yy_box=0x7f02015a;
    public static final int order_btn_border=0x7f02015b;
    public static final int order_image1_border=0x7f02015c;
    public static final int order_manage_border=0x7f02015d;
    public static final int order_manage_border_pre=0x7f02015e;
    public static final int order_seach_border=0x7f02015f;
    /**
     * ordermanage at 0x160 follows order_seach_border at 0x15f because the underscore (0x5f) ranks
     * below 'm' (0x6d).
     */
    public static final int ordermanage=0x7f020160;
    /**
     * oval__red_bg, with a doubled underscore, is 0x161, which is 353. It follows the order names
     * because 'v' comes after 'r'.
     */
    public static final int oval__red_bg=0x7f020161;
    /** 页面的小圆点
     */
    public static final int pagedot=0x7f020162;
    public static final int pengyouquan=0x7f020163;
    public static final int phone=0x7f020164;
    public static final int phone_bg=0x7f020165;
    public static final int photo=0x7f020166;
    public static final int photo_bg=0x7f020167;
    public static final int photo_layout4_detail_border=0x7f020168;
    public static final int photo_mark_bg=0x7f020169;
    public static final int photo_mark_bg1=0x7f02016a;
    public static final int photo_number_bg=0x7f02016b;
    /** 弹出框背景
     */
    public static final int popup_bg=0x7f02016c;
    public static final int postting=0x7f02016d;
    public static final int product_condition_child_selector=0x7f02016e;
    public static final int product_detail_add_car_selector=0x7f02016f;
    public static final int product_detail_buy_now_selector=0x7f020170;
    public static final int product_detail_car=0x7f020171;
    public static final int product_detail_chexbox_bg=0x7f020172;
    public static final int product_detail_chexbox_bg_uncheck=0x7f020173;
    public static final int product_detail_child_selector=0x7f020174;
    public static final int product_detail_share=0x7f020175;
    public static final int product_disable=0x7f020176;
    public static final int product_edit=0x7f020177;
    public static final int product_search_btn_backgroud=0x7f020178;
    public static final int product_thum_bgpng=0x7f020179;
    public static final int products_up=0x7f02017a;
    /**
     * progress_drawable_large is 0x17b, which is 379. A name containing "drawable" gets no
     * separate range; every field, whatever its name, shares the 0x7f02 upper half.
     */
    public static final int progress_drawable_large=0x7f02017b;
    public static final int prompt_border=0x7f02017c;
    public static final int qipao_left=0x7f02017d;
    public static final int qipao_right=0x7f02017e;
    /** qq
     */
    public static final int qq=0x7f02017f;
    public static final int qq_contact=0x7f020180;
    public static final int qq_kognjian=0x7f020181;
    public static final int qqfriend_yuan=0x7f020182;
    public static final int qqu=0x7f020183;
    public static final int qrcode=0x7f020184;
    public static final int quan_discuss=0x7f020185;
    public static final int quan_head_portrait=0x7f020186;
    public static final int quan_location=0x7f020187;
    public static final int quan_time=0x7f020188;
    public static final int quan_top_bg=0x7f020189;
    public static final int quan_topic=0x7f02018a;
    public static final int quan_write_review=0x7f02018b;
    public static final int quit_bt_border=0x7f02018c;
    public static final int radio_border=0x7f02018d;
    public static final int rect_gray_2=0x7f02018e;
    public static final int refresh=0x7f02018f;
    public static final int refresh_button=0x7f020190;
    public static final int refresh_push=0x7f020191;
    public static final int right_meun=0x7f020192;
    public static final int roulette_dialog_border=0x7f020193;
    public static final int roulette_dialog_border_botton=0x7f020194;
    public static final int roulette_times_dialog_border=0x7f020195;
    public static final int round_grey=0x7f020196;
    public static final int round_red=0x7f020197;
    public static final int rule_select_background=0x7f020198;
    public static final int sawtoothbg=0x7f020199;
    /** 购物车无商品
     */
    public static final int sc_cart_kong=0x7f02019a;
    public static final int sc_catalog_default=0x7f02019b;
    public static final int sc_catalog_open=0x7f02019c;
    public static final int sc_favorites_kong=0x7f02019d;
    public static final int sc_floating_menu_base=0x7f02019e;
    public static final int sc_floating_menu_close=0x7f02019f;
    public static final int sc_floating_menu_open=0x7f0201a0;
    public static final int sc_floating_menu_small=0x7f0201a1;
    /**
     * scoll_top at 0x1a2, which is 418, sorts after sc_floating_menu_small because, comparing
     * "sc_" with "sco", the underscore ranks below 'o'.
     */
    public static final int scoll_top=0x7f0201a2;
    public static final int search_down_check=0x7f0201a3;
    public static final int search_edit_border=0x7f0201a4;
    public static final int search_retact_border=0x7f0201a5;
    public static final int search_right=0x7f0201a6;
    public static final int search_up_check=0x7f0201a7;
    public static final int search_up_uncheck=0x7f0201a8;
    public static final int search_woun_uncheck=0x7f0201a9;
    public static final int selector_dialog_chox_bg=0x7f0201aa;
    public static final int shadow=0x7f0201ab;
    public static final int shangjia=0x7f0201ac;
    public static final int share_2=0x7f0201ad;
    public static final int share_product=0x7f0201ae;
    public static final int share_set_login=0x7f0201af;
    public static final int share_store=0x7f0201b0;
    public static final int shezhi=0x7f0201b1;
    public static final int shop_deteil_miaoshas_bg=0x7f0201b2;
    public static final int sign_bg=0x7f0201b3;
    public static final int sign_border=0x7f0201b4;
    public static final int sign_registration_border=0x7f0201b5;
    public static final int sina=0x7f0201b6;
    public static final int sina_weibo_bg=0x7f0201b7;
    public static final int sina_weibo_bg2=0x7f0201b8;
    public static final int sina_weibo_bg3=0x7f0201b9;
    public static final int sina_weibo_cancel=0x7f0201ba;
    public static final int sina_weibo_line=0x7f0201bb;
    public static final int sina_weibo_location=0x7f0201bc;
    public static final int sina_weibo_send=0x7f0201bd;
    public static final int single_border=0x7f0201be;
    /**
     * single_border_ at 0x1bf sits between single_border at 0x1be and single_border_or at 0x1c0.
     * It extends the first name and is a prefix of the third, so the bare trailing underscore
     * lands in the middle. All three are distinct IDs.
     */
    public static final int single_border_=0x7f0201bf;
    public static final int single_border_or=0x7f0201c0;
    public static final int single_border_or_press=0x7f0201c1;
    /** 跳过
     */
    public static final int skipnum=0x7f0201c2;
    public static final int slide_leftright=0x7f0201c3;
    public static final int sqbtn_submit=0x7f0201c4;
    public static final int sqphone=0x7f0201c5;
    public static final int store_background=0x7f0201c6;
    public static final int success=0x7f0201c7;
    public static final int tengxu=0x7f0201c8;
    public static final int text_selected_background=0x7f0201c9;
    public static final int text_unselected_background=0x7f0201ca;
    public static final int textview_border=0x7f0201cb;
    public static final int tianjia=0x7f0201cc;
    public static final int tianjia_onchant=0x7f0201cd;
    public static final int title=0x7f0201ce;
    public static final int title_background=0x7f0201cf;
    public static final int title_logo=0x7f0201d0;
    public static final int touxiang_bg=0x7f0201d1;
    public static final int tuodong=0x7f0201d2;
    /** 大转盘转盘背景
     */
    public static final int turntable_bg=0x7f0201d3;
    /** 大转盘 指针
     */
    public static final int turntable_pointer_bg=0x7f0201d4;
    /**
     * unexpand at 0x1d5 lies far from expand at 0x82 because names starting with "un" sort under
     * 'u'. Both share the same type, so the entry index is the only thing that tells them apart.
     */
    public static final int unexpand=0x7f0201d5;
    public static final int vip_card_bg=0x7f0201d6;
    public static final int walk=0x7f0201d7;
    public static final int web_back_normal=0x7f0201d8;
    public static final int web_back_press=0x7f0201d9;
    public static final int web_forward_normal=0x7f0201da;
    public static final int web_forward_press=0x7f0201db;
    public static final int web_refres=0x7f0201dc;
    public static final int weibo=0x7f0201dd;
    /**
     * The weibosdk_ entries, 0x1de to 0x1eb, repeat several earlier names with a prefix added,
     * such as bg_btn at 0x23 and weibosdk_bg_btn at 0x1de. They are separate constants with
     * unrelated indices, so swapping one for the other in calling code changes which resource is
     * referenced.
     */
    public static final int weibosdk_bg_btn=0x7f0201de;
    public static final int weibosdk_bg_content=0x7f0201df;
    public static final int weibosdk_bg_delwords=0x7f0201e0;
    public static final int weibosdk_bg_delwords_nor=0x7f0201e1;
    public static final int weibosdk_bg_delwords_sel=0x7f0201e2;
    public static final int weibosdk_bg_title=0x7f0201e3;
    public static final int weibosdk_close_normal=0x7f0201e4;
    public static final int weibosdk_close_press=0x7f0201e5;
    public static final int weibosdk_close_selector=0x7f0201e6;
    public static final int weibosdk_del_pic=0x7f0201e7;
    public static final int weibosdk_dialog_bg=0x7f0201e8;
    public static final int weibosdk_icon_delwords=0x7f0201e9;
    public static final int weibosdk_image_background=0x7f0201ea;
    public static final int weibosdk_title_logo=0x7f0201eb;
    public static final int weixin=0x7f0201ec;
    public static final int weixin_yuan=0x7f0201ed;
    public static final int ws_detial_collection=0x7f0201ee;
    public static final int ws_detial_uncollection=0x7f0201ef;
    /**
     * ws_product_check at 0x1f0 and ws_product_uncheck at 0x1f1 are adjacent because they match up
     * to 'c' versus 'u' with nothing in between. The same holds for ws_detial_collection and
     * ws_detial_uncollection at 0x1ee and 0x1ef.
     */
    public static final int ws_product_check=0x7f0201f0;
    public static final int ws_product_uncheck=0x7f0201f1;
    public static final int xiabiao=0x7f0201f2;
    /** 下架
     */
    public static final int xiajia=0x7f0201f3;
    public static final int xieyi_no=0x7f0201f4;
    public static final int xieyi_yes=0x7f0201f5;
    public static final int xinfeng=0x7f0201f6;
    public static final int yanzhengma=0x7f0201f7;
    /**
     * Last entry: 0x7f0201f8 has entry index 0x1f8, which is 504. With a01 at 0 and no gaps, the
     * run holds 505 drawables. In decimal this ID is 2130837504 + 504 = 2130838008.
     */
    public static final int zhifu_no=0x7f0201f8;
}
