package com.cn.ixdaren.scjzgz;

public final class R {

	public static final class attr {

		public static final int adapterViewBackground = 0x7f010000;

		public static final int headerBackground = 0x7f010001;

		public static final int headerTextColor = 0x7f010002;

		public static final int mode = 0x7f010003;

		public static final int sidebuffer = 0x7f010004;

		public static final int fillColor = 0x7f010005;

		public static final int strokeColor = 0x7f010006;

		public static final int radius = 0x7f010007;

		public static final int titlePadding = 0x7f010008;

		public static final int selectedColor = 0x7f010009;

		public static final int textColor = 0x7f01000a;

		public static final int textSize = 0x7f01000b;

		public static final int footerLineHeight = 0x7f01000c;

		public static final int footerColor = 0x7f01000d;

		public static final int footerTriangleHeight = 0x7f01000e;

		public static final int textwidth = 0x7f01000f;

		public static final int typeface = 0x7f010010;

		public static final int textViewSize = 0x7f010011;

		public static final int textViewColor = 0x7f010012;

		public static final int lineSpacingExtra = 0x7f010013;
	}

	public static final class drawable {

		public static final int a_0 = 0x7f020000;

		public static final int a_1 = 0x7f020001;

		public static final int a_10 = 0x7f020002;

		public static final int a_11 = 0x7f020003;

		public static final int a_12 = 0x7f020004;

		public static final int a_13 = 0x7f020005;

		public static final int a_14 = 0x7f020006;

		public static final int a_15 = 0x7f020007;

		public static final int a_16 = 0x7f020008;

		public static final int a_17 = 0x7f020009;

		public static final int a_18 = 0x7f02000a;

		public static final int a_19 = 0x7f02000b;

		public static final int a_2 = 0x7f02000c;

		public static final int a_20 = 0x7f02000d;

		public static final int a_21 = 0x7f02000e;

		public static final int a_22 = 0x7f02000f;

		public static final int a_23 = 0x7f020010;

		public static final int a_24 = 0x7f020011;

		public static final int a_25 = 0x7f020012;

		public static final int a_26 = 0x7f020013;

		public static final int a_27 = 0x7f020014;

		public static final int a_28 = 0x7f020015;

		public static final int a_3 = 0x7f020016;

		public static final int a_4 = 0x7f020017;

		public static final int a_5 = 0x7f020018;

		public static final int a_6 = 0x7f020019;

		public static final int a_7 = 0x7f02001a;

		public static final int a_8 = 0x7f02001b;

		public static final int a_9 = 0x7f02001c;

		public static final int alert_bg = 0x7f02001d;

		public static final int atlas_bottom_bg = 0x7f02001e;

		public static final int atlas_title = 0x7f02001f;

		public static final int auth_follow_cb_chd = 0x7f020020;

		public static final int auth_follow_cb_unc = 0x7f020021;

		public static final int auth_title_back = 0x7f020022;

		public static final int baidu_map_return_selector = 0x7f020023;

		public static final int bottom_line = 0x7f020024;

		public static final int bottom_logo = 0x7f020025;

		public static final int bottom_shadow = 0x7f020026;

		public static final int btn_back_nor = 0x7f020027;

		public static final int btn_cancel_back = 0x7f020028;

		public static final int btn_update = 0x7f020029;

		public static final int btn_update_down = 0x7f02002a;

		public static final int button_serial_cancel = 0x7f02002b;

		public static final int default_image_big = 0x7f02002c;

		public static final int default_image_small = 0x7f02002d;

		public static final int delete_btn = 0x7f02002e;

		public static final int dian_black = 0x7f02002f;

		public static final int dian_white = 0x7f020030;

		public static final int douban = 0x7f020031;

		public static final int dpp1 = 0x7f020032;

		public static final int dpp10 = 0x7f020033;

		public static final int dpp11 = 0x7f020034;

		public static final int dpp12 = 0x7f020035;

		public static final int dpp2 = 0x7f020036;

		public static final int dpp3 = 0x7f020037;

		public static final int dpp4 = 0x7f020038;

		public static final int dpp5 = 0x7f020039;

		public static final int dpp6 = 0x7f02003a;

		public static final int dpp7 = 0x7f02003b;

		public static final int dpp8 = 0x7f02003c;

		public static final int dpp9 = 0x7f02003d;

		public static final int edittext_back = 0x7f02003e;

		public static final int gray_point = 0x7f02003f;

		public static final int gridview_bg = 0x7f020040;

		public static final int guider_button_down = 0x7f020041;

		public static final int guider_button_up = 0x7f020042;

		public static final int guider_dian_down = 0x7f020043;

		public static final int guider_dian_up = 0x7f020044;

		public static final int guider_enter_selector = 0x7f020045;

		public static final int guider_page1 = 0x7f020046;

		public static final int guider_page2 = 0x7f020047;

		public static final int guider_page3 = 0x7f020048;

		public static final int guider_page4 = 0x7f020049;

		public static final int header = 0x7f02004a;

		public static final int home10_selector = 0x7f02004b;

		public static final int home11_selector = 0x7f02004c;

		public static final int home12_selector = 0x7f02004d;

		public static final int home13_selector = 0x7f02004e;

		public static final int home5_selector = 0x7f02004f;

		public static final int home6_selector = 0x7f020050;

		public static final int home7_selector = 0x7f020051;

		public static final int home8_gray = 0x7f020052;

		public static final int home8_selector = 0x7f020053;

		public static final int home9_selector = 0x7f020054;

		public static final int home_10d = 0x7f020055;

		public static final int home_10n = 0x7f020056;

		public static final int home_11d = 0x7f020057;

		public static final int home_11n = 0x7f020058;

		public static final int home_12d = 0x7f020059;

		public static final int home_12n = 0x7f02005a;

		public static final int home_13d = 0x7f02005b;

		public static final int home_13n = 0x7f02005c;

		public static final int home_5d = 0x7f02005d;

		public static final int home_5n = 0x7f02005e;

		public static final int home_6d = 0x7f02005f;

		public static final int home_6n = 0x7f020060;

		public static final int home_7d = 0x7f020061;

		public static final int home_7n = 0x7f020062;

		public static final int home_8d = 0x7f020063;

		public static final int home_8n = 0x7f020064;

		public static final int home_9d = 0x7f020065;

		public static final int home_9n = 0x7f020066;

		public static final int home_bottom = 0x7f020067;

		public static final int home_button_shadow = 0x7f020068;

		public static final int home_button_split = 0x7f020069;

		public static final int home_guide_1_1 = 0x7f02006a;

		public static final int home_guide_1_2 = 0x7f02006b;

		public static final int home_guide_1_3 = 0x7f02006c;

		public static final int home_guide_2_1 = 0x7f02006d;

		public static final int home_guide_2_2 = 0x7f02006e;

		public static final int home_guide_3_1 = 0x7f02006f;

		public static final int home_guide_3_2 = 0x7f020070;

		public static final int home_guide_3_3 = 0x7f020071;

		public static final int home_recommend1 = 0x7f020072;

		public static final int home_recommend2 = 0x7f020073;

		public static final int home_recommend3 = 0x7f020074;

		public static final int home_route_text = 0x7f020075;

		public static final int ic_launcher = 0x7f020076;

		public static final int icon_love = 0x7f020077;

		public static final int image = 0x7f020078;

		public static final int image_rect_bg = 0x7f020079;

		public static final int image_square_bg = 0x7f02007a;

		public static final int img_cancel = 0x7f02007b;

		public static final int index_loading = 0x7f02007c;

		public static final int info_arrowhead = 0x7f02007d;

		public static final int info_close = 0x7f02007e;

		public static final int info_dian = 0x7f02007f;

		public static final int info_enter = 0x7f020080;

		public static final int info_feast_bg = 0x7f020081;

		public static final int info_icon_alert = 0x7f020082;

		public static final int info_icon_alert1 = 0x7f020083;

		public static final int info_icon_alert1_down = 0x7f020084;

		public static final int info_icon_alert2 = 0x7f020085;

		public static final int info_icon_alert2_down = 0x7f020086;

		public static final int info_icon_arm = 0x7f020087;

		public static final int info_icon_arm1 = 0x7f020088;

		public static final int info_icon_arm1_down = 0x7f020089;

		public static final int info_icon_arm2 = 0x7f02008a;

		public static final int info_icon_arm2_down = 0x7f02008b;

		public static final int info_icon_consume = 0x7f02008c;

		public static final int info_icon_consume1 = 0x7f02008d;

		public static final int info_icon_consume1_down = 0x7f02008e;

		public static final int info_icon_consume2 = 0x7f02008f;

		public static final int info_icon_consume2_down = 0x7f020090;

		public static final int info_icon_feast = 0x7f020091;

		public static final int info_icon_feast1 = 0x7f020092;

		public static final int info_icon_feast1_down = 0x7f020093;

		public static final int info_icon_feast2 = 0x7f020094;

		public static final int info_icon_feast2_down = 0x7f020095;

		public static final int info_icon_tickets = 0x7f020096;

		public static final int info_icon_tickets1 = 0x7f020097;

		public static final int info_icon_tickets1_down = 0x7f020098;

		public static final int info_icon_tickets2 = 0x7f020099;

		public static final int info_icon_tickets2_down = 0x7f02009a;

		public static final int info_icon_tips = 0x7f02009b;

		public static final int info_icon_tips1 = 0x7f02009c;

		public static final int info_icon_tips1_down = 0x7f02009d;

		public static final int info_icon_tips2 = 0x7f02009e;

		public static final int info_icon_tips2_down = 0x7f02009f;

		public static final int info_icon_todo = 0x7f0200a0;

		public static final int info_icon_todo1 = 0x7f0200a1;

		public static final int info_icon_todo1_down = 0x7f0200a2;

		public static final int info_icon_todo2 = 0x7f0200a3;

		public static final int info_icon_todo2_down = 0x7f0200a4;

		public static final int info_icon_traffic = 0x7f0200a5;

		public static final int info_icon_traffic1 = 0x7f0200a6;

		public static final int info_icon_traffic1_down = 0x7f0200a7;

		public static final int info_icon_traffic2 = 0x7f0200a8;

		public static final int info_icon_traffic2_down = 0x7f0200a9;

		public static final int info_icon_travel = 0x7f0200aa;

		public static final int info_icon_travel1 = 0x7f0200ab;

		public static final int info_icon_travel1_down = 0x7f0200ac;

		public static final int info_icon_travel2 = 0x7f0200ad;

		public static final int info_icon_travel2_down = 0x7f0200ae;

		public static final int info_icon_way = 0x7f0200af;

		public static final int info_icon_way1 = 0x7f0200b0;

		public static final int info_icon_way1_down = 0x7f0200b1;

		public static final int info_icon_way2 = 0x7f0200b2;

		public static final int info_icon_way2_down = 0x7f0200b3;

		public static final int info_more_down = 0x7f0200b4;

		public static final int info_more_selector = 0x7f0200b5;

		public static final int info_more_up = 0x7f0200b6;

		public static final int info_scroll_bar = 0x7f0200b7;

		public static final int info_scroll_bg = 0x7f0200b8;

		public static final int info_selector_alert1 = 0x7f0200b9;

		public static final int info_selector_alert2 = 0x7f0200ba;

		public static final int info_selector_arm1 = 0x7f0200bb;

		public static final int info_selector_arm2 = 0x7f0200bc;

		public static final int info_selector_consume1 = 0x7f0200bd;

		public static final int info_selector_consume2 = 0x7f0200be;

		public static final int info_selector_feast1 = 0x7f0200bf;

		public static final int info_selector_feast2 = 0x7f0200c0;

		public static final int info_selector_tickets1 = 0x7f0200c1;

		public static final int info_selector_tickets2 = 0x7f0200c2;

		public static final int info_selector_tips1 = 0x7f0200c3;

		public static final int info_selector_tips2 = 0x7f0200c4;

		public static final int info_selector_todo1 = 0x7f0200c5;

		public static final int info_selector_todo2 = 0x7f0200c6;

		public static final int info_selector_traffic1 = 0x7f0200c7;

		public static final int info_selector_traffic2 = 0x7f0200c8;

		public static final int info_selector_travel1 = 0x7f0200c9;

		public static final int info_selector_travel2 = 0x7f0200ca;

		public static final int info_selector_way1 = 0x7f0200cb;

		public static final int info_selector_way2 = 0x7f0200cc;

		public static final int info_traffic_title = 0x7f0200cd;

		public static final int info_web_btn = 0x7f0200ce;

		public static final int info_web_btn_down = 0x7f0200cf;

		public static final int info_web_btn_selector = 0x7f0200d0;

		public static final int infomation_title = 0x7f0200d1;

		public static final int introduce_more_selector = 0x7f0200d2;

		public static final int item_bg_selector = 0x7f0200d3;

		public static final int kaixin = 0x7f0200d4;

		public static final int line_1 = 0x7f0200d5;

		public static final int line_10 = 0x7f0200d6;

		public static final int line_11 = 0x7f0200d7;

		public static final int line_12 = 0x7f0200d8;

		public static final int line_2 = 0x7f0200d9;

		public static final int line_3 = 0x7f0200da;

		public static final int line_4 = 0x7f0200db;

		public static final int line_5 = 0x7f0200dc;

		public static final int line_6 = 0x7f0200dd;

		public static final int line_7 = 0x7f0200de;

		public static final int line_8 = 0x7f0200df;

		public static final int line_9 = 0x7f0200e0;

		public static final int logo_douban = 0x7f0200e1;

		public static final int logo_dropbox = 0x7f0200e2;

		public static final int logo_email = 0x7f0200e3;

		public static final int logo_evernote = 0x7f0200e4;

		public static final int logo_facebook = 0x7f0200e5;

		public static final int logo_flickr = 0x7f0200e6;

		public static final int logo_foursquare = 0x7f0200e7;

		public static final int logo_gif_bg = 0x7f0200e8;

		public static final int logo_googleplus = 0x7f0200e9;

		public static final int logo_instagram = 0x7f0200ea;

		public static final int logo_kaixin = 0x7f0200eb;

		public static final int logo_linkedin = 0x7f0200ec;

		public static final int logo_mingdao = 0x7f0200ed;

		public static final int logo_neteasemicroblog = 0x7f0200ee;

		public static final int logo_pinterest = 0x7f0200ef;

		public static final int logo_qq = 0x7f0200f0;

		public static final int logo_qzone = 0x7f0200f1;

		public static final int logo_renren = 0x7f0200f2;

		public static final int logo_shortmessage = 0x7f0200f3;

		public static final int logo_sinaweibo = 0x7f0200f4;

		public static final int logo_sohumicroblog = 0x7f0200f5;

		public static final int logo_sohusuishenkan = 0x7f0200f6;

		public static final int logo_tencentweibo = 0x7f0200f7;

		public static final int logo_tumblr = 0x7f0200f8;

		public static final int logo_twitter = 0x7f0200f9;

		public static final int logo_vkontakte = 0x7f0200fa;

		public static final int logo_wechat = 0x7f0200fb;

		public static final int logo_wechatfavorite = 0x7f0200fc;

		public static final int logo_wechatmoments = 0x7f0200fd;

		public static final int logo_yixin = 0x7f0200fe;

		public static final int logo_yixinmoments = 0x7f0200ff;

		public static final int logo_youdao = 0x7f020100;

		public static final int main_return_down = 0x7f020101;

		public static final int main_return_selector = 0x7f020102;

		public static final int main_return_up = 0x7f020103;

		public static final int map_click = 0x7f020104;

		public static final int map_click_word = 0x7f020105;

		public static final int map_destination_location = 0x7f020106;

		public static final int map_location_down = 0x7f020107;

		public static final int map_location_selector = 0x7f020108;

		public static final int map_location_up = 0x7f020109;

		public static final int map_pop = 0x7f02010a;

		public static final int map_return_down = 0x7f02010b;

		public static final int map_return_selector = 0x7f02010c;

		public static final int map_return_up = 0x7f02010d;

		public static final int mediacontroller_bg = 0x7f02010e;

		public static final int mediacontroller_pause01 = 0x7f02010f;

		public static final int mediacontroller_pause02 = 0x7f020110;

		public static final int mediacontroller_pause_button = 0x7f020111;

		public static final int mediacontroller_play01 = 0x7f020112;

		public static final int mediacontroller_play02 = 0x7f020113;

		public static final int mediacontroller_play_button = 0x7f020114;

		public static final int mediacontroller_seekbar = 0x7f020115;

		public static final int mediacontroller_seekbar01 = 0x7f020116;

		public static final int mediacontroller_seekbar02 = 0x7f020117;

		public static final int mediacontroller_seekbar_thumb = 0x7f020118;

		public static final int menu_bg = 0x7f020119;

		public static final int more_appdownload_title = 0x7f02011a;

		public static final int more_arrowhead = 0x7f02011b;

		public static final int more_download_offline = 0x7f02011c;

		public static final int more_download_offline_down = 0x7f02011d;

		public static final int more_download_offline_selector = 0x7f02011e;

		public static final int more_feedback_title = 0x7f02011f;

		public static final int more_img_update = 0x7f020120;

		public static final int more_no_update = 0x7f020121;

		public static final int more_no_update_down = 0x7f020122;

		public static final int more_no_update_selector = 0x7f020123;

		public static final int more_officialwebsite_title = 0x7f020124;

		public static final int more_protocol_title = 0x7f020125;

		public static final int more_recommend_selector = 0x7f020126;

		public static final int more_recommend_title = 0x7f020127;

		public static final int more_recomment = 0x7f020128;

		public static final int more_recomment_down = 0x7f020129;

		public static final int more_share = 0x7f02012a;

		public static final int more_share_down = 0x7f02012b;

		public static final int more_share_selector = 0x7f02012c;

		public static final int more_suggests = 0x7f02012d;

		public static final int more_suggests_down = 0x7f02012e;

		public static final int more_suggests_selector = 0x7f02012f;

		public static final int more_title = 0x7f020130;

		public static final int more_update = 0x7f020131;

		public static final int more_update_down = 0x7f020132;

		public static final int more_update_selector = 0x7f020133;

		public static final int more_user_protocol = 0x7f020134;

		public static final int more_user_protocol_down = 0x7f020135;

		public static final int more_user_protocol_selector = 0x7f020136;

		public static final int more_version_title = 0x7f020137;

		public static final int next_button = 0x7f020138;

		public static final int num_1 = 0x7f020139;

		public static final int num_10 = 0x7f02013a;

		public static final int num_11 = 0x7f02013b;

		public static final int num_12 = 0x7f02013c;

		public static final int num_13 = 0x7f02013d;

		public static final int num_14 = 0x7f02013e;

		public static final int num_15 = 0x7f02013f;

		public static final int num_16 = 0x7f020140;

		public static final int num_17 = 0x7f020141;

		public static final int num_18 = 0x7f020142;

		public static final int num_19 = 0x7f020143;

		public static final int num_2 = 0x7f020144;

		public static final int num_20 = 0x7f020145;

		public static final int num_21 = 0x7f020146;

		public static final int num_22 = 0x7f020147;

		public static final int num_23 = 0x7f020148;

		public static final int num_24 = 0x7f020149;

		public static final int num_3 = 0x7f02014a;

		public static final int num_4 = 0x7f02014b;

		public static final int num_5 = 0x7f02014c;

		public static final int num_6 = 0x7f02014d;

		public static final int num_7 = 0x7f02014e;

		public static final int num_8 = 0x7f02014f;

		public static final int num_9 = 0x7f020150;

		public static final int num_other_1 = 0x7f020151;

		public static final int num_other_10 = 0x7f020152;

		public static final int num_other_11 = 0x7f020153;

		public static final int num_other_12 = 0x7f020154;

		public static final int num_other_13 = 0x7f020155;

		public static final int num_other_14 = 0x7f020156;

		public static final int num_other_15 = 0x7f020157;

		public static final int num_other_16 = 0x7f020158;

		public static final int num_other_17 = 0x7f020159;

		public static final int num_other_18 = 0x7f02015a;

		public static final int num_other_19 = 0x7f02015b;

		public static final int num_other_2 = 0x7f02015c;

		public static final int num_other_20 = 0x7f02015d;

		public static final int num_other_21 = 0x7f02015e;

		public static final int num_other_22 = 0x7f02015f;

		public static final int num_other_23 = 0x7f020160;

		public static final int num_other_24 = 0x7f020161;

		public static final int num_other_3 = 0x7f020162;

		public static final int num_other_4 = 0x7f020163;

		public static final int num_other_5 = 0x7f020164;

		public static final int num_other_6 = 0x7f020165;

		public static final int num_other_7 = 0x7f020166;

		public static final int num_other_8 = 0x7f020167;

		public static final int num_other_9 = 0x7f020168;

		public static final int other_dpp = 0x7f020169;

		public static final int other_pause = 0x7f02016a;

		public static final int other_play = 0x7f02016b;

		public static final int other_pop1 = 0x7f02016c;

		public static final int other_pop10 = 0x7f02016d;

		public static final int other_pop11 = 0x7f02016e;

		public static final int other_pop12 = 0x7f02016f;

		public static final int other_pop13 = 0x7f020170;

		public static final int other_pop14 = 0x7f020171;

		public static final int other_pop15 = 0x7f020172;

		public static final int other_pop16 = 0x7f020173;

		public static final int other_pop17 = 0x7f020174;

		public static final int other_pop18 = 0x7f020175;

		public static final int other_pop19 = 0x7f020176;

		public static final int other_pop2 = 0x7f020177;

		public static final int other_pop20 = 0x7f020178;

		public static final int other_pop21 = 0x7f020179;

		public static final int other_pop22 = 0x7f02017a;

		public static final int other_pop23 = 0x7f02017b;

		public static final int other_pop24 = 0x7f02017c;

		public static final int other_pop3 = 0x7f02017d;

		public static final int other_pop4 = 0x7f02017e;

		public static final int other_pop5 = 0x7f02017f;

		public static final int other_pop6 = 0x7f020180;

		public static final int other_pop7 = 0x7f020181;

		public static final int other_pop8 = 0x7f020182;

		public static final int other_pop9 = 0x7f020183;

		public static final int other_pop_down1 = 0x7f020184;

		public static final int other_pop_down10 = 0x7f020185;

		public static final int other_pop_down11 = 0x7f020186;

		public static final int other_pop_down12 = 0x7f020187;

		public static final int other_pop_down13 = 0x7f020188;

		public static final int other_pop_down14 = 0x7f020189;

		public static final int other_pop_down15 = 0x7f02018a;

		public static final int other_pop_down16 = 0x7f02018b;

		public static final int other_pop_down17 = 0x7f02018c;

		public static final int other_pop_down18 = 0x7f02018d;

		public static final int other_pop_down19 = 0x7f02018e;

		public static final int other_pop_down2 = 0x7f02018f;

		public static final int other_pop_down20 = 0x7f020190;

		public static final int other_pop_down21 = 0x7f020191;

		public static final int other_pop_down22 = 0x7f020192;

		public static final int other_pop_down23 = 0x7f020193;

		public static final int other_pop_down24 = 0x7f020194;

		public static final int other_pop_down3 = 0x7f020195;

		public static final int other_pop_down4 = 0x7f020196;

		public static final int other_pop_down5 = 0x7f020197;

		public static final int other_pop_down6 = 0x7f020198;

		public static final int other_pop_down7 = 0x7f020199;

		public static final int other_pop_down8 = 0x7f02019a;

		public static final int other_pop_down9 = 0x7f02019b;

		public static final int pause1 = 0x7f02019c;

		public static final int pause10 = 0x7f02019d;

		public static final int pause11 = 0x7f02019e;

		public static final int pause12 = 0x7f02019f;

		public static final int pause2 = 0x7f0201a0;

		public static final int pause3 = 0x7f0201a1;

		public static final int pause4 = 0x7f0201a2;

		public static final int pause5 = 0x7f0201a3;

		public static final int pause6 = 0x7f0201a4;

		public static final int pause7 = 0x7f0201a5;

		public static final int pause8 = 0x7f0201a6;

		public static final int pause9 = 0x7f0201a7;

		public static final int phone_icon = 0x7f0201a8;

		public static final int photo_btn_dpwn = 0x7f0201a9;

		public static final int photo_btn_tag = 0x7f0201aa;

		public static final int photo_btn_up = 0x7f0201ab;

		public static final int photo_return_selector = 0x7f0201ac;

		public static final int pin = 0x7f0201ad;

		public static final int play1 = 0x7f0201ae;

		public static final int play10 = 0x7f0201af;

		public static final int play11 = 0x7f0201b0;

		public static final int play12 = 0x7f0201b1;

		public static final int play2 = 0x7f0201b2;

		public static final int play3 = 0x7f0201b3;

		public static final int play4 = 0x7f0201b4;

		public static final int play5 = 0x7f0201b5;

		public static final int play6 = 0x7f0201b6;

		public static final int play7 = 0x7f0201b7;

		public static final int play8 = 0x7f0201b8;

		public static final int play9 = 0x7f0201b9;

		public static final int play_bg = 0x7f0201ba;

		public static final int play_content_bg = 0x7f0201bb;

		public static final int play_line = 0x7f0201bc;

		public static final int play_title = 0x7f0201bd;

		public static final int play_use_down = 0x7f0201be;

		public static final int play_use_selector = 0x7f0201bf;

		public static final int play_use_up = 0x7f0201c0;

		public static final int point_split = 0x7f0201c1;

		public static final int pop1 = 0x7f0201c2;

		public static final int pop10 = 0x7f0201c3;

		public static final int pop11 = 0x7f0201c4;

		public static final int pop12 = 0x7f0201c5;

		public static final int pop13 = 0x7f0201c6;

		public static final int pop14 = 0x7f0201c7;

		public static final int pop15 = 0x7f0201c8;

		public static final int pop16 = 0x7f0201c9;

		public static final int pop17 = 0x7f0201ca;

		public static final int pop18 = 0x7f0201cb;

		public static final int pop19 = 0x7f0201cc;

		public static final int pop2 = 0x7f0201cd;

		public static final int pop20 = 0x7f0201ce;

		public static final int pop21 = 0x7f0201cf;

		public static final int pop22 = 0x7f0201d0;

		public static final int pop23 = 0x7f0201d1;

		public static final int pop24 = 0x7f0201d2;

		public static final int pop3 = 0x7f0201d3;

		public static final int pop4 = 0x7f0201d4;

		public static final int pop5 = 0x7f0201d5;

		public static final int pop6 = 0x7f0201d6;

		public static final int pop7 = 0x7f0201d7;

		public static final int pop8 = 0x7f0201d8;

		public static final int pop9 = 0x7f0201d9;

		public static final int pop_down_1 = 0x7f0201da;

		public static final int pop_down_10 = 0x7f0201db;

		public static final int pop_down_11 = 0x7f0201dc;

		public static final int pop_down_12 = 0x7f0201dd;

		public static final int pop_down_13 = 0x7f0201de;

		public static final int pop_down_14 = 0x7f0201df;

		public static final int pop_down_15 = 0x7f0201e0;

		public static final int pop_down_16 = 0x7f0201e1;

		public static final int pop_down_17 = 0x7f0201e2;

		public static final int pop_down_18 = 0x7f0201e3;

		public static final int pop_down_19 = 0x7f0201e4;

		public static final int pop_down_2 = 0x7f0201e5;

		public static final int pop_down_20 = 0x7f0201e6;

		public static final int pop_down_21 = 0x7f0201e7;

		public static final int pop_down_22 = 0x7f0201e8;

		public static final int pop_down_23 = 0x7f0201e9;

		public static final int pop_down_24 = 0x7f0201ea;

		public static final int pop_down_3 = 0x7f0201eb;

		public static final int pop_down_4 = 0x7f0201ec;

		public static final int pop_down_5 = 0x7f0201ed;

		public static final int pop_down_6 = 0x7f0201ee;

		public static final int pop_down_7 = 0x7f0201ef;

		public static final int pop_down_8 = 0x7f0201f0;

		public static final int pop_down_9 = 0x7f0201f1;

		public static final int previous_button = 0x7f0201f2;

		public static final int qq = 0x7f0201f3;

		public static final int qqzone = 0x7f0201f4;

		public static final int rc_item_bg = 0x7f0201f5;

		public static final int recommend_introduce_more = 0x7f0201f6;

		public static final int recommend_introduce_more_down = 0x7f0201f7;

		public static final int renren = 0x7f0201f8;

		public static final int return_down = 0x7f0201f9;

		public static final int return_up = 0x7f0201fa;

		public static final int route_default = 0x7f0201fb;

		public static final int route_detail_big = 0x7f0201fc;

		public static final int route_detail_image_bg = 0x7f0201fd;

		public static final int route_detail_line = 0x7f0201fe;

		public static final int route_detail_panel = 0x7f0201ff;

		public static final int route_detail_title = 0x7f020200;

		public static final int route_hide_down = 0x7f020201;

		public static final int route_hide_up = 0x7f020202;

		public static final int route_item_split = 0x7f020203;

		public static final int route_more = 0x7f020204;

		public static final int route_pic = 0x7f020205;

		public static final int route_selector = 0x7f020206;

		public static final int route_show_down = 0x7f020207;

		public static final int route_show_selector = 0x7f020208;

		public static final int route_show_up = 0x7f020209;

		public static final int route_subtitle_image = 0x7f02020a;

		public static final int route_title = 0x7f02020b;

		public static final int scenic_atlas_bg = 0x7f02020c;

		public static final int scenic_bg = 0x7f02020d;

		public static final int scenic_icon = 0x7f02020e;

		public static final int scenic_return_down = 0x7f02020f;

		public static final int scenic_return_selector = 0x7f020210;

		public static final int scenic_return_up = 0x7f020211;

		public static final int scroll_bar = 0x7f020212;

		public static final int seek_drawable = 0x7f020213;

		public static final int seekbar_thumb = 0x7f020214;

		public static final int share_bg_dash = 0x7f020215;

		public static final int share_cancel = 0x7f020216;

		public static final int share_cancel_down = 0x7f020217;

		public static final int share_cancel_selector = 0x7f020218;

		public static final int share_tb_back = 0x7f020219;

		public static final int share_vp_back = 0x7f02021a;

		public static final int sina = 0x7f02021b;

		public static final int souhu = 0x7f02021c;

		public static final int split_line_in_left = 0x7f02021d;

		public static final int split_line_in_right = 0x7f02021e;

		public static final int split_line_out_left = 0x7f02021f;

		public static final int split_line_out_right = 0x7f020220;

		public static final int split_words_in = 0x7f020221;

		public static final int split_words_out = 0x7f020222;

		public static final int ssdk_auth_title_back = 0x7f020223;

		public static final int ssdk_back_arr = 0x7f020224;

		public static final int ssdk_logo = 0x7f020225;

		public static final int ssdk_oks_ptr_ptr = 0x7f020226;

		public static final int ssdk_title_div = 0x7f020227;

		public static final int tenxun = 0x7f020228;

		public static final int test_image = 0x7f020229;

		public static final int text_box_1 = 0x7f02022a;

		public static final int text_box_10 = 0x7f02022b;

		public static final int text_box_11 = 0x7f02022c;

		public static final int text_box_12 = 0x7f02022d;

		public static final int text_box_2 = 0x7f02022e;

		public static final int text_box_3 = 0x7f02022f;

		public static final int text_box_4 = 0x7f020230;

		public static final int text_box_5 = 0x7f020231;

		public static final int text_box_6 = 0x7f020232;

		public static final int text_box_7 = 0x7f020233;

		public static final int text_box_8 = 0x7f020234;

		public static final int text_box_9 = 0x7f020235;

		public static final int text_box_other = 0x7f020236;

		public static final int title_alert = 0x7f020237;

		public static final int title_arm = 0x7f020238;

		public static final int title_back = 0x7f020239;

		public static final int title_consume = 0x7f02023a;

		public static final int title_detail = 0x7f02023b;

		public static final int title_feast = 0x7f02023c;

		public static final int title_play = 0x7f02023d;

		public static final int title_shadow = 0x7f02023e;

		public static final int title_the_way = 0x7f02023f;

		public static final int title_ticket = 0x7f020240;

		public static final int title_tip = 0x7f020241;

		public static final int title_traffic = 0x7f020242;

		public static final int top_bg = 0x7f020243;

		public static final int translucency = 0x7f020244;

		public static final int travel_arrowhead = 0x7f020245;

		public static final int travel_availab_tag = 0x7f020246;

		public static final int travel_detail_bottom = 0x7f020247;

		public static final int travel_detail_imagebg = 0x7f020248;

		public static final int travel_detail_namebg = 0x7f020249;

		public static final int travel_detail_textbg = 0x7f02024a;

		public static final int travel_detail_textbg1 = 0x7f02024b;

		public static final int travel_detail_title = 0x7f02024c;

		public static final int travel_enter = 0x7f02024d;

		public static final int travel_explain_tag = 0x7f02024e;

		public static final int travel_image_bg = 0x7f02024f;

		public static final int travel_item_split = 0x7f020250;

		public static final int travel_name_tag = 0x7f020251;

		public static final int travel_phone_tag = 0x7f020252;

		public static final int travel_tag = 0x7f020253;

		public static final int travel_title = 0x7f020254;

		public static final int travel_title_tag = 0x7f020255;

		public static final int trip_news_bg = 0x7f020256;

		public static final int video_enter = 0x7f020257;

		public static final int video_imagebg = 0x7f020258;

		public static final int video_item_split = 0x7f020259;

		public static final int video_pause_button = 0x7f02025a;

		public static final int video_pause_down = 0x7f02025b;

		public static final int video_pause_up = 0x7f02025c;

		public static final int video_play = 0x7f02025d;

		public static final int video_play_button = 0x7f02025e;

		public static final int video_play_down = 0x7f02025f;

		public static final int video_play_up = 0x7f020260;

		public static final int video_title = 0x7f020261;

		public static final int videos_image_bg = 0x7f020262;

		public static final int videos_play = 0x7f020263;

		public static final int videos_play_down = 0x7f020264;

		public static final int videos_play_selector = 0x7f020265;

		public static final int videos_shade = 0x7f020266;

		public static final int videos_timer = 0x7f020267;

		public static final int wangyi = 0x7f020268;

		public static final int weixin = 0x7f020269;

		public static final int white_point = 0x7f02026a;

		public static final int yixin = 0x7f02026b;
	}

	public static final class layout {

		public static final int activity_bottom_logo = 0x7f030000;

		public static final int activity_custom_map = 0x7f030001;

		public static final int activity_feast = 0x7f030002;

		public static final int activity_gallery = 0x7f030003;

		public static final int activity_group = 0x7f030004;

		public static final int activity_guider = 0x7f030005;

		public static final int activity_index_loading = 0x7f030006;

		public static final int activity_info = 0x7f030007;

		public static final int activity_info_grid = 0x7f030008;

		public static final int activity_main = 0x7f030009;

		public static final int activity_more = 0x7f03000a;

		public static final int activity_more_grid = 0x7f03000b;

		public static final int activity_more_web = 0x7f03000c;

		public static final int activity_more_web_recommend = 0x7f03000d;

		public static final int activity_more_web_update = 0x7f03000e;

		public static final int activity_one_recommend = 0x7f03000f;

		public static final int activity_play_video = 0x7f030010;

		public static final int activity_route = 0x7f030011;

		public static final int activity_route_atlas = 0x7f030012;

		public static final int activity_route_detail = 0x7f030013;

		public static final int activity_scenic_atlas = 0x7f030014;

		public static final int activity_scenic_map_location = 0x7f030015;

		public static final int activity_test_media = 0x7f030016;

		public static final int activity_travel = 0x7f030017;

		public static final int activity_travel_detail = 0x7f030018;

		public static final int activity_travel_head = 0x7f030019;

		public static final int activity_trip_main = 0x7f03001a;

		public static final int activity_tripmap = 0x7f03001b;

		public static final int activity_video = 0x7f03001c;

		public static final int activity_videos_grid = 0x7f03001d;

		public static final int activity_viewpager = 0x7f03001e;

		public static final int ad_view = 0x7f03001f;

		public static final int adapter = 0x7f030020;

		public static final int alert_view = 0x7f030021;

		public static final int atlas_gallery_item = 0x7f030022;

		public static final int custom_map_view = 0x7f030023;

		public static final int foot_view = 0x7f030024;

		public static final int grid_item_info = 0x7f030025;

		public static final int grid_item_more = 0x7f030026;

		public static final int grid_item_video = 0x7f030027;

		public static final int guider_tab1 = 0x7f030028;

		public static final int guider_tab2 = 0x7f030029;

		public static final int guider_tab3 = 0x7f03002a;

		public static final int guider_tab4 = 0x7f03002b;

		public static final int head_view = 0x7f03002c;

		public static final int info_feast_list_items = 0x7f03002d;

		public static final int info_list_items = 0x7f03002e;

		public static final int info_message_items = 0x7f03002f;

		public static final int info_tab = 0x7f030030;

		public static final int list_item = 0x7f030031;

		public static final int mediacontroller = 0x7f030032;

		public static final int more_list_items = 0x7f030033;

		public static final int moredata = 0x7f030034;

		public static final int navigation_view = 0x7f030035;

		public static final int point_audio_view = 0x7f030036;

		public static final int popup_view = 0x7f030037;

		public static final int progressbar = 0x7f030038;

		public static final int recomment_item_gridview = 0x7f030039;

		public static final int route_bar_layout = 0x7f03003a;

		public static final int route_detail_list_items = 0x7f03003b;

		public static final int route_list_items = 0x7f03003c;

		public static final int share_item_gridview = 0x7f03003d;

		public static final int sharedialog = 0x7f03003e;

		public static final int tab1 = 0x7f03003f;

		public static final int travel_detail_list_items = 0x7f030040;

		public static final int travel_list_items = 0x7f030041;

		public static final int video_list_items = 0x7f030042;

		public static final int video_player = 0x7f030043;
	}

	public static final class array {

		public static final int list_content = 0x7f070000;
	}

	public static final class menu {

		public static final int activity_group = 0x7f0d0000;
	}

	public static final class id {

		public static final int pullDownFromTop = 0x7f080000;

		public static final int pullUpFromBottom = 0x7f080001;

		public static final int both = 0x7f080002;

		public static final int normal = 0x7f080003;

		public static final int sans = 0x7f080004;

		public static final int serif = 0x7f080005;

		public static final int monospace = 0x7f080006;

		public static final int bottom_left_line = 0x7f080007;

		public static final int bottom_word = 0x7f080008;

		public static final int bottom_right_line = 0x7f080009;

		public static final int map_view = 0x7f08000a;

		public static final int popup_view = 0x7f08000b;

		public static final int map_return = 0x7f08000c;

		public static final int map_route_show = 0x7f08000d;

		public static final int map_route_hide = 0x7f08000e;

		public static final int map_location = 0x7f08000f;

		public static final int layout_progress = 0x7f080010;

		public static final int content_top = 0x7f080011;

		public static final int imageView_pb = 0x7f080012;

		public static final int LayoutTopFeast = 0x7f080013;

		public static final int quit = 0x7f080014;

		public static final int FeastImage = 0x7f080015;

		public static final int FeastList = 0x7f080016;

		public static final int Gallery01 = 0x7f080017;

		public static final int GalleryPb = 0x7f080018;

		public static final int group_pb = 0x7f080019;

		public static final int viewpager = 0x7f08001a;

		public static final int viewGroup = 0x7f08001b;

		public static final int index_bar = 0x7f08001c;

		public static final int LayoutTopMore = 0x7f08001d;

		public static final int info_title_image = 0x7f08001e;

		public static final int more_info = 0x7f08001f;

		public static final int layout_title = 0x7f080020;

		public static final int InfoLayoutTilteLeft = 0x7f080021;

		public static final int InfoTitleLeft = 0x7f080022;

		public static final int InfoTitleBarLeft = 0x7f080023;

		public static final int InfoLayoutTilteRight = 0x7f080024;

		public static final int InfoTitleRight = 0x7f080025;

		public static final int InfoTitleBarRight = 0x7f080026;

		public static final int InfoList = 0x7f080027;

		public static final int ad_view = 0x7f080028;

		public static final int more_img_update = 0x7f080029;

		public static final int gridView = 0x7f08002a;

		public static final int linear_bottom = 0x7f08002b;

		public static final int linear = 0x7f08002c;

		public static final int name = 0x7f08002d;

		public static final int phone = 0x7f08002e;

		public static final int btn_web = 0x7f08002f;

		public static final int normal_image = 0x7f080030;

		public static final int blurred_image = 0x7f080031;

		public static final int list = 0x7f080032;

		public static final int blurred_image_header = 0x7f080033;

		public static final int MoreList = 0x7f080034;

		public static final int grid = 0x7f080035;

		public static final int image_bottom = 0x7f080036;

		public static final int more_web_relative = 0x7f080037;

		public static final int LayoutTopMoreWeb = 0x7f080038;

		public static final int content_title = 0x7f080039;

		public static final int webView = 0x7f08003a;

		public static final int gridView1 = 0x7f08003b;

		public static final int update_linear = 0x7f08003c;

		public static final int versioninfo = 0x7f08003d;

		public static final int dec = 0x7f08003e;

		public static final int btn = 0x7f08003f;

		public static final int relativeLayoutTopPlay = 0x7f080040;

		public static final int gallery = 0x7f080041;

		public static final int video_player_content = 0x7f080042;

		public static final int gifBg = 0x7f080043;

		public static final int pb_loading = 0x7f080044;

		public static final int relativeLayoutTopMap = 0x7f080045;

		public static final int ScenicRouteImageTitle = 0x7f080046;

		public static final int layout_listview = 0x7f080047;

		public static final int routeList = 0x7f080048;

		public static final int mapping_listview = 0x7f080049;

		public static final int backgroundLayout = 0x7f08004a;

		public static final int Route_Atlas_RelativeLayout = 0x7f08004b;

		public static final int Atlas_Layout_subTitle = 0x7f08004c;

		public static final int Atlas_UpImage = 0x7f08004d;

		public static final int textview_subTitle = 0x7f08004e;

		public static final int textview_desc = 0x7f08004f;

		public static final int translucency = 0x7f080050;

		public static final int bottomLayout = 0x7f080051;

		public static final int textview_page = 0x7f080052;

		public static final int atlas_pb = 0x7f080053;

		public static final int relativeLayoutTopDetail = 0x7f080054;

		public static final int relativeLayoutMidDetail = 0x7f080055;

		public static final int routeDetailTitle = 0x7f080056;

		public static final int routeDetailLine = 0x7f080057;

		public static final int routeDetailList = 0x7f080058;

		public static final int Atlas_RelativeLayout = 0x7f080059;

		public static final int atlas_textview_page = 0x7f08005a;

		public static final int scenicMapView = 0x7f08005b;

		public static final int baidu_map_return = 0x7f08005c;

		public static final int videoview = 0x7f08005d;

		public static final int LayoutTopTravel = 0x7f08005e;

		public static final int scrollContent = 0x7f08005f;

		public static final int TravelList = 0x7f080060;

		public static final int LayoutTopTravelDetail = 0x7f080061;

		public static final int titleImage = 0x7f080062;

		public static final int travelDetailList = 0x7f080063;

		public static final int travelDetailTitle = 0x7f080064;

		public static final int travelDetailTimeAuthor = 0x7f080065;

		public static final int travelDetailLine = 0x7f080066;

		public static final int layoutTitleImage = 0x7f080067;

		public static final int downBottom = 0x7f080068;

		public static final int tripRouteImage = 0x7f080069;

		public static final int layoutTitle = 0x7f08006a;

		public static final int return_button = 0x7f08006b;

		public static final int tripTitleText = 0x7f08006c;

		public static final int tripTitleWeather = 0x7f08006d;

		public static final int weather_icon = 0x7f08006e;

		public static final int image_bg_top = 0x7f08006f;

		public static final int image_map_layout = 0x7f080070;

		public static final int map_Other = 0x7f080071;

		public static final int map_Other_layout = 0x7f080072;

		public static final int map_click = 0x7f080073;

		public static final int map_OtherCount = 0x7f080074;

		public static final int image_bg_map = 0x7f080075;

		public static final int linearLayoutMid = 0x7f080076;

		public static final int imageBtnRoute = 0x7f080077;

		public static final int image_split = 0x7f080078;

		public static final int image_shadow = 0x7f080079;

		public static final int image_bg_mid = 0x7f08007a;

		public static final int linearLayoutBottom = 0x7f08007b;

		public static final int linearBottom = 0x7f08007c;

		public static final int bottomLeftLayout = 0x7f08007d;

		public static final int imageBtnVideo = 0x7f08007e;

		public static final int bottomMidLayout = 0x7f08007f;

		public static final int imageBtnExpense = 0x7f080080;

		public static final int image_bg_bottom = 0x7f080081;

		public static final int UILayoutBottom = 0x7f080082;

		public static final int layoutVideoInfo = 0x7f080083;

		public static final int imageBtnPhoto = 0x7f080084;

		public static final int imageBtnInfo = 0x7f080085;

		public static final int imageBottom_bg_bottom = 0x7f080086;

		public static final int trip_news_bg = 0x7f080087;

		public static final int tv_trip_news_title = 0x7f080088;

		public static final int tv_trip_news_content = 0x7f080089;

		public static final int index_page_guid = 0x7f08008a;

		public static final int index_page_one = 0x7f08008b;

		public static final int index_page_two = 0x7f08008c;

		public static final int index_page_three = 0x7f08008d;

		public static final int map_OtherDesc = 0x7f08008e;

		public static final int image_route_text = 0x7f08008f;

		public static final int textRoute = 0x7f080090;

		public static final int textVideo = 0x7f080091;

		public static final int imageBottom = 0x7f080092;

		public static final int imageBtnTravel = 0x7f080093;

		public static final int bottomRightLayout = 0x7f080094;

		public static final int imageBtnMore = 0x7f080095;

		public static final int VideoList = 0x7f080096;

		public static final int layoutGroup = 0x7f080097;

		public static final int imageSwitcher = 0x7f080098;

		public static final int deleteAd = 0x7f080099;

		public static final int galleryImage = 0x7f08009a;

		public static final int layoutGallery = 0x7f08009b;

		public static final int galleryImgYellow = 0x7f08009c;

		public static final int galleryTextAddress = 0x7f08009d;

		public static final int alert_image = 0x7f08009e;

		public static final int scaleImageView = 0x7f08009f;

		public static final int blurImageView = 0x7f0800a0;

		public static final int image_map = 0x7f0800a1;

		public static final int layout_map = 0x7f0800a2;

		public static final int image_route_line = 0x7f0800a3;

		public static final int image_pop_bg = 0x7f0800a4;

		public static final int grid_id = 0x7f0800a5;

		public static final int grid_icon = 0x7f0800a6;

		public static final int grid_name = 0x7f0800a7;

		public static final int grid_video_play = 0x7f0800a8;

		public static final int grid_video_layout = 0x7f0800a9;

		public static final int grid_video_title = 0x7f0800aa;

		public static final int grid_video_time = 0x7f0800ab;

		public static final int grid_video_time_icon = 0x7f0800ac;

		public static final int enter_content = 0x7f0800ad;

		public static final int rout_map_view = 0x7f0800ae;

		public static final int map_button = 0x7f0800af;

		public static final int progress_bar = 0x7f0800b0;

		public static final int InfoFeastItemTitle = 0x7f0800b1;

		public static final int InfoFeastItemLine = 0x7f0800b2;

		public static final int InfoFeastItemText = 0x7f0800b3;

		public static final int InfoItemIcon = 0x7f0800b4;

		public static final int InfoItemTitle = 0x7f0800b5;

		public static final int InfoItemArrowheaded = 0x7f0800b6;

		public static final int InfoItemMessageText = 0x7f0800b7;

		public static final int InfoItemMessageTime = 0x7f0800b8;

		public static final int relativeLayoutPlayContent = 0x7f0800b9;

		public static final int info_title = 0x7f0800ba;

		public static final int info_title_text = 0x7f0800bb;

		public static final int info_title_close = 0x7f0800bc;

		public static final int bottom_logo = 0x7f0800bd;

		public static final int mediacontroller_play_pause = 0x7f0800be;

		public static final int mediacontroller_time_current = 0x7f0800bf;

		public static final int mediacontroller_time_total = 0x7f0800c0;

		public static final int mediacontroller_seekbar = 0x7f0800c1;

		public static final int mediacontroller_file_name = 0x7f0800c2;

		public static final int ItemTitleText = 0x7f0800c3;

		public static final int ItemArrowheaded = 0x7f0800c4;

		public static final int bt_load = 0x7f0800c5;

		public static final int pg = 0x7f0800c6;

		public static final int navigationBar = 0x7f0800c7;

		public static final int btnLayout = 0x7f0800c8;

		public static final int popup_layout = 0x7f0800c9;

		public static final int button_play = 0x7f0800ca;

		public static final int image_popup_bg = 0x7f0800cb;

		public static final int layout_pop_center = 0x7f0800cc;

		public static final int image_popup = 0x7f0800cd;

		public static final int text_time = 0x7f0800ce;

		public static final int text_title = 0x7f0800cf;

		public static final int progressBar1 = 0x7f0800d0;

		public static final int textView1 = 0x7f0800d1;

		public static final int relativelayout = 0x7f0800d2;

		public static final int imageView1 = 0x7f0800d3;

		public static final int navigation = 0x7f0800d4;

		public static final int linearLayout = 0x7f0800d5;

		public static final int linearLayout01 = 0x7f0800d6;

		public static final int slideMenu = 0x7f0800d7;

		public static final int ivPreviousButton = 0x7f0800d8;

		public static final int ivNextButton = 0x7f0800d9;

		public static final int ivMenuBackground = 0x7f0800da;

		public static final int linearLayoutContent = 0x7f0800db;

		public static final int leftRouteDetailLayout = 0x7f0800dc;

		public static final int ItemRouteDetailNum = 0x7f0800dd;

		public static final int rightRouteDetailLayout = 0x7f0800de;

		public static final int ItemRouteDetailLove = 0x7f0800df;

		public static final int ItemRouteDetailTitle = 0x7f0800e0;

		public static final int ItemRouteDetailInfo = 0x7f0800e1;

		public static final int ItemRouteDetailLine = 0x7f0800e2;

		public static final int top_split = 0x7f0800e3;

		public static final int rightRelativeLayout = 0x7f0800e4;

		public static final int item_top_layout = 0x7f0800e5;

		public static final int split_words = 0x7f0800e6;

		public static final int split_left = 0x7f0800e7;

		public static final int split_right = 0x7f0800e8;

		public static final int item_split_layout = 0x7f0800e9;

		public static final int leftRelativeLayout = 0x7f0800ea;

		public static final int routeItemNum = 0x7f0800eb;

		public static final int layout_route_line = 0x7f0800ec;

		public static final int itemLineTop = 0x7f0800ed;

		public static final int routeItemDistance = 0x7f0800ee;

		public static final int itemLineBottom = 0x7f0800ef;

		public static final int rightBox = 0x7f0800f0;

		public static final int routeItemImage = 0x7f0800f1;

		public static final int routeItemTitle = 0x7f0800f2;

		public static final int routeItemInfo = 0x7f0800f3;

		public static final int routeItemTime = 0x7f0800f4;

		public static final int btncancel = 0x7f0800f5;

		public static final int PlayLine = 0x7f0800f6;

		public static final int PlayText = 0x7f0800f7;

		public static final int PlayImage = 0x7f0800f8;

		public static final int LayoutPlayContentText = 0x7f0800f9;

		public static final int layoutAvailab = 0x7f0800fa;

		public static final int PlayAvailabTag = 0x7f0800fb;

		public static final int PlayAvailabLeft = 0x7f0800fc;

		public static final int PlayAvailab = 0x7f0800fd;

		public static final int layoutExplain = 0x7f0800fe;

		public static final int PlayExplainTag = 0x7f0800ff;

		public static final int PlayExplainLeft = 0x7f080100;

		public static final int PlayExplain = 0x7f080101;

		public static final int explain_extent = 0x7f080102;

		public static final int layoutConnect = 0x7f080103;

		public static final int PlayPhoneTag = 0x7f080104;

		public static final int PlayConnectLeft = 0x7f080105;

		public static final int PlayConnect = 0x7f080106;

		public static final int layoutAddress = 0x7f080107;

		public static final int PlayAddressTag = 0x7f080108;

		public static final int PlayAddress = 0x7f080109;

		public static final int PlayUse = 0x7f08010a;

		public static final int travelFlag = 0x7f08010b;

		public static final int TravelTag = 0x7f08010c;

		public static final int TravelLineUp = 0x7f08010d;

		public static final int TravelDetailDate = 0x7f08010e;

		public static final int TravelTextBg = 0x7f08010f;

		public static final int layout_travel_image = 0x7f080110;

		public static final int TravelDetailContent = 0x7f080111;

		public static final int TravelDetailImage = 0x7f080112;

		public static final int TravelLineDown = 0x7f080113;

		public static final int TravelImageBg = 0x7f080114;

		public static final int TravelImageLine = 0x7f080115;

		public static final int TravelImageButtonEnter = 0x7f080116;

		public static final int TravelContentTitle = 0x7f080117;

		public static final int TravelContentWords = 0x7f080118;

		public static final int TravelContentAuthor = 0x7f080119;

		public static final int VideoImageLayout = 0x7f08011a;

		public static final int VideoItemImageBg = 0x7f08011b;

		public static final int VideoItemPlay = 0x7f08011c;

		public static final int VideoItemArrowheaded = 0x7f08011d;

		public static final int VideoTextLayout = 0x7f08011e;

		public static final int VideoItemTitle = 0x7f08011f;

		public static final int VideoItemTime = 0x7f080120;

		public static final int surfaceView1 = 0x7f080121;

		public static final int layout_controller = 0x7f080122;

		public static final int tv_cur_time = 0x7f080123;

		public static final int video_seek_bar = 0x7f080124;

		public static final int tv_total_time = 0x7f080125;

		public static final int btn_play = 0x7f080126;

		public static final int menu_settings = 0x7f080127;
	}

	public static final class string {

		public static final int app_name = 0x7f06003d;

		public static final int app_map_name = 0x7f06003e;

		public static final int app_map_weather = 0x7f06003f;

		public static final int play_text1 = 0x7f060040;

		public static final int play_availab1 = 0x7f060041;

		public static final int play_explain1 = 0x7f060042;

		public static final int play_connect1 = 0x7f060043;

		public static final int play_address1 = 0x7f060045;

		public static final int play_address = 0x7f060044;

		public static final int play_use = 0x7f060046;

		public static final int play_used = 0x7f060047;

		public static final int more_suggest = 0x7f060048;

		public static final int more_user_protocol = 0x7f060049;

		public static final int more_update = 0x7f06004a;

		public static final int more_recomment = 0x7f06004b;

		public static final int more_share = 0x7f06004c;

		public static final int more_download_offline = 0x7f06004d;

		public static final int more_about_us = 0x7f06004e;

		public static final int more_other_app = 0x7f06004f;

		public static final int info_feast_a = 0x7f060056;

		public static final int info_feast_b = 0x7f060057;

		public static final int info_feast_c = 0x7f060058;

		public static final int info_time = 0x7f060051;

		public static final int info_message = 0x7f060050;

		public static final int info_traffic = 0x7f060053;

		public static final int info_travels = 0x7f060054;

		public static final int travel_author = 0x7f060059;

		public static final int travel_source = 0x7f06005a;

		public static final int info_nurse = 0x7f060052;

		public static final int info_feast = 0x7f060055;

		public static final int travel_address = 0x7f06005b;

		public static final int travel_text = 0x7f06005c;

		public static final int travel_one = 0x7f06005d;

		public static final int weibo_oauth_regiseter = 0x7f060000;

		public static final int website = 0x7f060001;

		public static final int weibo_upload_content = 0x7f060002;

		public static final int wechat_client_inavailable = 0x7f060003;

		public static final int google_plus_client_inavailable = 0x7f060004;

		public static final int qq_client_inavailable = 0x7f060005;

		public static final int pinterest_client_inavailable = 0x7f060006;

		public static final int instagram_client_inavailable = 0x7f060007;

		public static final int yixin_client_inavailable = 0x7f060008;

		public static final int share_to_qzone = 0x7f060028;

		public static final int incentive_title = 0x7f060029;

		public static final int failed_to_start_incentive_page = 0x7f06002a;

		public static final int download_faield = 0x7f06002b;

		public static final int cancel = 0x7f06002f;

		public static final int app_downloading = 0x7f06002c;

		public static final int share_to_mingdao = 0x7f06002e;

		public static final int mingdao_share_content = 0x7f06002d;

		public static final int finish = 0x7f060030;

		public static final int sharing = 0x7f060031;

		public static final int share_to = 0x7f060032;

		public static final int share = 0x7f060033;

		public static final int multi_share = 0x7f060034;

		public static final int share_completed = 0x7f060035;

		public static final int share_canceled = 0x7f060036;

		public static final int select_one_plat_at_least = 0x7f060037;

		public static final int list_friends = 0x7f060038;

		public static final int share_failed = 0x7f060039;

		public static final int pull_to_refresh = 0x7f06003a;

		public static final int release_to_refresh = 0x7f06003b;

		public static final int refreshing = 0x7f06003c;

		public static final int sinaweibo = 0x7f060009;

		public static final int tencentweibo = 0x7f06000a;

		public static final int qzone = 0x7f06000b;

		public static final int renren = 0x7f060011;

		public static final int kaixin = 0x7f060012;

		public static final int email = 0x7f060013;

		public static final int shortmessage = 0x7f060014;

		public static final int sohumicroblog = 0x7f060015;

		public static final int sohusuishenkan = 0x7f060016;

		public static final int neteasemicroblog = 0x7f060017;

		public static final int douban = 0x7f060018;

		public static final int youdao = 0x7f060019;

		public static final int evernote = 0x7f06001a;

		public static final int linkedin = 0x7f06001b;

		public static final int googleplus = 0x7f06001c;

		public static final int foursquare = 0x7f06001d;

		public static final int qq = 0x7f06001e;

		public static final int pinterest = 0x7f06001f;

		public static final int flickr = 0x7f060020;

		public static final int tumblr = 0x7f060021;

		public static final int dropbox = 0x7f060022;

		public static final int vkontakte = 0x7f060023;

		public static final int instagram = 0x7f060024;

		public static final int yixin = 0x7f060025;

		public static final int yixinmoments = 0x7f060026;

		public static final int mingdao = 0x7f060027;

		public static final int wechat = 0x7f06000c;

		public static final int wechatmoments = 0x7f06000d;

		public static final int wechatfavorite = 0x7f06000e;

		public static final int facebook = 0x7f06000f;

		public static final int twitter = 0x7f060010;

		public static final int lark_use_title = 0x7f06006b;

		public static final int lark_use_message = 0x7f06006c;

		public static final int route_spend_time = 0x7f06006a;

		public static final int load_data_failed = 0x7f060068;

		public static final int confirm = 0x7f060066;

		public static final int quit = 0x7f060067;

		public static final int baidu_map_init_fail = 0x7f060060;

		public static final int baidu_map_data_error = 0x7f060061;

		public static final int map_my_location = 0x7f060062;

		public static final int network_fail = 0x7f060063;

		public static final int network_info = 0x7f060064;

		public static final int network_try = 0x7f060065;

		public static final int map_load_error_title = 0x7f060070;

		public static final int map_load_error_msg = 0x7f060071;

		public static final int map_low_quality_msg = 0x7f060072;

		public static final int OfflineFirstLoad = 0x7f060073;

		public static final int quit_confirm = 0x7f060075;

		public static final int quit_message = 0x7f060074;

		public static final int thankfully = 0x7f060076;

		public static final int thankfully_desc = 0x7f060077;

		public static final int width_pixel_warring = 0x7f06006d;

		public static final int width_pixel_configm = 0x7f06006e;

		public static final int width_pixel_warring_info = 0x7f06006f;

		public static final int video_size = 0x7f060069;

		public static final int tripmap_recommend_route = 0x7f060078;

		public static final int tripmap_gong = 0x7f060079;

		public static final int tripmap_scenics = 0x7f06007a;

		public static final int route_scenic_guide = 0x7f06007b;

		public static final int vitamio_name = 0x7f06007c;

		public static final int vitamio_init_decoders = 0x7f06007d;

		public static final int vitamio_videoview_error_title = 0x7f06007e;

		public static final int vitamio_videoview_error_text_invalid_progressive_playback = 0x7f06007f;

		public static final int vitamio_videoview_error_text_unknown = 0x7f060080;

		public static final int vitamio_videoview_error_button = 0x7f060081;

		public static final int mediacontroller_play_pause = 0x7f060082;

		public static final int audio_play_error = 0x7f06005e;

		public static final int audio_loading = 0x7f06005f;
	}

	public static final class dimen {

		public static final int margin_left = 0x7f0b0000;

		public static final int margin_top = 0x7f0b0001;

		public static final int route_bar_top = 0x7f0b0002;

		public static final int route_bar_bottom = 0x7f0b0003;

		public static final int travel_detail_textwidth = 0x7f0b0007;

		public static final int travel_detail_X = 0x7f0b0008;

		public static final int travel_detail_Y = 0x7f0b0009;

		public static final int info_tab_width = 0x7f0b0004;

		public static final int info_tab_X = 0x7f0b0005;

		public static final int info_tab_Y = 0x7f0b0006;

		public static final int audio_title_size = 0x7f0b000a;

		public static final int point_title_size = 0x7f0b000b;

		public static final int scenic_title_size = 0x7f0b000c;

		public static final int route_item_title_size = 0x7f0b000d;

		public static final int route_item_time_size = 0x7f0b000e;

		public static final int route_item_text_size = 0x7f0b000f;

		public static final int travel_detail_title_size = 0x7f0b0010;

		public static final int item_title_size = 0x7f0b0011;

		public static final int item_time_size = 0x7f0b0013;

		public static final int item_text_size = 0x7f0b0012;

		public static final int lark_title_size = 0x7f0b0014;

		public static final int lark_connect_size = 0x7f0b0015;

		public static final int play_title_size = 0x7f0b0016;

		public static final int info_desc_size = 0x7f0b0017;

		public static final int trip_map_other_desc = 0x7f0b0018;

		public static final int info_tab_textsize = 0x7f0b0019;

		public static final int route_content_size = 0x7f0b001a;

		public static final int recomend_des_size = 0x7f0b001b;
	}

	public static final class color {

		public static final int moregride_update = 0x7f090000;

		public static final int main_title_color = 0x7f090001;

		public static final int weather_color = 0x7f090002;

		public static final int black = 0x7f090003;

		public static final int line_color = 0x7f090004;

		public static final int line_1 = 0x7f090005;

		public static final int line_2 = 0x7f090006;

		public static final int line_3 = 0x7f090007;

		public static final int line_4 = 0x7f090008;

		public static final int line_5 = 0x7f090009;

		public static final int line_6 = 0x7f09000a;

		public static final int line_black = 0x7f09000b;

		public static final int route_title = 0x7f09000c;

		public static final int route_text = 0x7f09000d;

		public static final int route_detail_title = 0x7f09000e;

		public static final int play_bg = 0x7f09000f;

		public static final int item_nomal = 0x7f090010;

		public static final int item_press = 0x7f090011;

		public static final int travel_title = 0x7f090012;

		public static final int travel_content = 0x7f090014;

		public static final int travel_date = 0x7f090013;

		public static final int travel_address = 0x7f090015;

		public static final int info_title_select = 0x7f090016;

		public static final int info_title_nomal = 0x7f090017;

		public static final int text_route_color = 0x7f090018;

		public static final int text_video_color = 0x7f090019;

		public static final int title_1_color = 0x7f09001a;

		public static final int title_2_color = 0x7f09001b;

		public static final int title_3_color = 0x7f09001c;

		public static final int title_4_color = 0x7f09001d;

		public static final int title_5_color = 0x7f09001e;

		public static final int title_6_color = 0x7f09001f;

		public static final int title_7_color = 0x7f090020;

		public static final int title_8_color = 0x7f090021;

		public static final int title_9_color = 0x7f090022;

		public static final int title_10_color = 0x7f090023;

		public static final int title_11_color = 0x7f090024;

		public static final int title_12_color = 0x7f090025;

		public static final int title_other_color = 0x7f090026;

		public static final int pop_bg_color = 0x7f090027;

		public static final int red_color = 0x7f090028;

		public static final int more_text_color = 0x7f090029;

		public static final int more_bg_color = 0x7f09002a;

		public static final int info_itemblue_color = 0x7f09002b;

		public static final int info_itemwhite_color = 0x7f09002c;

		public static final int info_alert_text_color = 0x7f09002d;

		public static final int map_other = 0x7f09002e;

		public static final int map_other_desc = 0x7f09002f;

		public static final int info_text = 0x7f090030;
	}

	public static final class raw {

		public static final int libarm = 0x7f050000;

		public static final int sfx = 0x7f050001;
	}

	public static final class integer {

		public static final int min_displayMetrics_widthpixel = 0x7f0a0000;

		public static final int one_recommend = 0x7f0a0001;
	}

	public static final class styleable {

		public static final int[] PullToRefresh = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003};

		public static final int PullToRefresh_adapterViewBackground = 0;

		public static final int PullToRefresh_headerBackground = 1;

		public static final int PullToRefresh_headerTextColor = 2;

		public static final int PullToRefresh_mode = 3;

		public static final int[] CircleFlowIndicator = {0x7f010005, 0x7f010006, 0x7f010007};

		public static final int CircleFlowIndicator_fillColor = 0;

		public static final int CircleFlowIndicator_strokeColor = 1;

		public static final int CircleFlowIndicator_radius = 2;

		public static final int[] TitleFlowIndicator = {0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
				0x7f01000d, 0x7f01000e};

		public static final int TitleFlowIndicator_titlePadding = 0;

		public static final int TitleFlowIndicator_selectedColor = 1;

		public static final int TitleFlowIndicator_textColor = 2;

		public static final int TitleFlowIndicator_textSize = 3;

		public static final int TitleFlowIndicator_footerLineHeight = 4;

		public static final int TitleFlowIndicator_footerColor = 5;

		public static final int TitleFlowIndicator_footerTriangleHeight = 6;

		public static final int[] ViewFlow = {0x7f010004};

		public static final int ViewFlow_sidebuffer = 0;

		public static final int[] CYTextView = {0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013};

		public static final int CYTextView_textwidth = 0;

		public static final int CYTextView_typeface = 1;

		public static final int CYTextView_textViewSize = 2;

		public static final int CYTextView_textViewColor = 3;

		public static final int CYTextView_lineSpacingExtra = 4;
	}

	public static final class style {

		public static final int AppTheme = 0x7f0c0001;

		public static final int AppBaseTheme = 0x7f0c0000;

		public static final int myDialog = 0x7f0c0003;

		public static final int dialog = 0x7f0c0002;

		public static final int DialogAnimation = 0x7f0c0004;

		public static final int MediaController_SeekBar = 0x7f0c0005;

		public static final int MediaController_Text = 0x7f0c0006;
	}

	public static final class anim {

		public static final int push_down_out = 0x7f04000d;

		public static final int push_up_in = 0x7f040011;

		public static final int push_left_translate = 0x7f04000e;

		public static final int pull_right_translate = 0x7f04000a;

		public static final int from_translate = 0x7f040004;

		public static final int to_translate = 0x7f040013;

		public static final int pull_left_translate = 0x7f040009;

		public static final int translation = 0x7f040014;

		public static final int to_down_translate = 0x7f040012;

		public static final int from_up_translate = 0x7f040005;

		public static final int push_right_translate = 0x7f04000f;

		public static final int push_top_translate = 0x7f040010;

		public static final int alpha = 0x7f040000;

		public static final int push_bottom_translate = 0x7f04000c;

		public static final int translation_mapping = 0x7f04001b;

		public static final int pull_bottom_translate = 0x7f040008;

		public static final int translation_image = 0x7f04001a;

		public static final int translation_down = 0x7f040016;

		public static final int translation1 = 0x7f040015;

		public static final int alpha_long = 0x7f040003;

		public static final int translation_down1 = 0x7f040017;

		public static final int translation_down3 = 0x7f040019;

		public static final int translation_up = 0x7f04001e;

		public static final int translation_right = 0x7f04001c;

		public static final int translation_down2 = 0x7f040018;

		public static final int alpha_layout_controller = 0x7f040002;

		public static final int index_alpha_0 = 0x7f040006;

		public static final int index_alpha_1 = 0x7f040007;

		public static final int alpha2 = 0x7f040001;

		public static final int translation_right2 = 0x7f04001d;

		public static final int pull_top_translate = 0x7f04000b;
	}

}
