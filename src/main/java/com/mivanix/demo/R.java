package com.mivanix.demo;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int sdk007_push_bottom_in = 0x36010000;
        public static final int sdk007_push_buttom_out = 0x36010001;
        public static final int sdk007_push_left_in = 0x36010002;
        public static final int sdk007_push_left_out = 0x36010003;
    }

    public static final class attr {
        private attr() {}

        public static final int layout_aspectRatio_s = 0x36020000;
        public static final int layout_heightPercent_s = 0x36020001;
        public static final int layout_marginBottomPercent_s = 0x36020002;
        public static final int layout_marginEndPercent_s = 0x36020003;
        public static final int layout_marginLeftPercent_s = 0x36020004;
        public static final int layout_marginPercent_s = 0x36020005;
        public static final int layout_marginRightPercent_s = 0x36020006;
        public static final int layout_marginStartPercent_s = 0x36020007;
        public static final int layout_marginTopPercent_s = 0x36020008;
        public static final int layout_maxHeightPercent_s = 0x36020009;
        public static final int layout_maxWidthPercent_s = 0x3602000a;
        public static final int layout_minHeightPercent_s = 0x3602000b;
        public static final int layout_minWidthPercent_s = 0x3602000c;
        public static final int layout_paddingBottomPercent_s = 0x3602000d;
        public static final int layout_paddingLeftPercent_s = 0x3602000e;
        public static final int layout_paddingPercent_s = 0x3602000f;
        public static final int layout_paddingRightPercent_s = 0x36020010;
        public static final int layout_paddingTopPercent_s = 0x36020011;
        public static final int layout_textSizePercent_s = 0x36020012;
        public static final int layout_widthPercent_s = 0x36020013;
    }

    public static final class color {
        private color() {}

        public static final int colorAccent = 0x36030000;
        public static final int colorPrimary = 0x36030001;
        public static final int colorPrimaryDark = 0x36030002;
        public static final int sdk007_auxi_color = 0x36030003;
        public static final int sdk007_bg_listview_color_select = 0x36030004;
        public static final int sdk007_black = 0x36030005;
        public static final int sdk007_btn_color_end = 0x36030006;
        public static final int sdk007_btn_color_start = 0x36030007;
        public static final int sdk007_bule_color = 0x36030008;
        public static final int sdk007_bule_color2 = 0x36030009;
        public static final int sdk007_cash_red_color = 0x3603000a;
        public static final int sdk007_color_black = 0x3603000b;
        public static final int sdk007_color_white = 0x3603000c;
        public static final int sdk007_dimgray_color = 0x3603000d;
        public static final int sdk007_float_title_color = 0x3603000e;
        public static final int sdk007_gray_color = 0x3603000f;
        public static final int sdk007_gray_txt_color = 0x36030010;
        public static final int sdk007_green_text_color = 0x36030011;
        public static final int sdk007_hint_gray_color = 0x36030012;
        public static final int sdk007_line_color = 0x36030013;
        public static final int sdk007_line_color_deep = 0x36030014;
        public static final int sdk007_main_text_color = 0x36030015;
        public static final int sdk007_red_color = 0x36030016;
        public static final int sdk007_text_color_39 = 0x36030017;
        public static final int sdk007_text_color_49 = 0x36030018;
        public static final int sdk007_text_color_50 = 0x36030019;
        public static final int sdk007_text_color_68 = 0x3603001a;
        public static final int sdk007_text_color_70 = 0x3603001b;
        public static final int sdk007_text_color_8D = 0x3603001c;
        public static final int sdk007_transparent_color = 0x3603001d;
    }

    public static final class drawable {
        private drawable() {}

        public static final int layer_bg_shape_menu = 0x36040000;
        public static final int sdk007_anim_loading_white = 0x36040001;
        public static final int sdk007_btn_bg_normal_blue = 0x36040002;
        public static final int sdk007_btn_bg_shape_blue = 0x36040003;
        public static final int sdk007_btn_bg_shape_red_4dp = 0x36040004;
        public static final int sdk007_cricle_10dp_bg_f8 = 0x36040005;
        public static final int sdk007_cricle_10dp_bg_gray = 0x36040006;
        public static final int sdk007_cricle_10dp_bg_white = 0x36040007;
        public static final int sdk007_cricle_top_bg_white = 0x36040008;
        public static final int sdk007_edit_white = 0x36040009;
        public static final int sdk007_loading_white_dq1 = 0x3604000a;
        public static final int sdk007_loading_white_dq2 = 0x3604000b;
        public static final int sdk007_loading_white_dq3 = 0x3604000c;
        public static final int sdk007_loading_white_dq4 = 0x3604000d;
        public static final int sdk007_loading_white_dq5 = 0x3604000e;
        public static final int sdk007_loading_white_dq6 = 0x3604000f;
        public static final int sdk007_loading_white_dq7 = 0x36040010;
        public static final int sdk007_loading_white_dq8 = 0x36040011;
        public static final int sdk007_pay_details_gray = 0x36040012;
        public static final int sdk007_privacy_checkbox_selector = 0x36040013;
        public static final int sdk007_progress_bar = 0x36040014;
        public static final int sdk007_title_blue = 0x36040015;
    }

    public static final class id {
        private id() {}

        public static final int availableGroup = 0x36050000;
        public static final int btn_close = 0x36050001;
        public static final int btn_create_info = 0x36050002;
        public static final int btn_login = 0x36050003;
        public static final int btn_logout = 0x36050004;
        public static final int btn_on_plugin_message = 0x36050005;
        public static final int btn_pay = 0x36050006;
        public static final int btn_platform_login = 0x36050007;
        public static final int btn_platform_realname = 0x36050008;
        public static final int btn_platform_register = 0x36050009;
        public static final int btn_platform_register_ph = 0x3605000a;
        public static final int btn_play = 0x3605000b;
        public static final int btn_sdk007_dat_version = 0x3605000c;
        public static final int btn_test = 0x3605000d;
        public static final int cancel = 0x3605000e;
        public static final int cb_sdk007_agree_agreement = 0x3605000f;
        public static final int dialog_message = 0x36050010;
        public static final int dialog_title = 0x36050011;
        public static final int edt_sdk007_login_phone = 0x36050012;
        public static final int edt_sdk007_login_verify = 0x36050013;
        public static final int edt_sdk007_platform_login_account = 0x36050014;
        public static final int edt_sdk007_platform_login_pwd = 0x36050015;
        public static final int et_id_card = 0x36050016;
        public static final int et_name = 0x36050017;
        public static final int et_sdk007_reset_pwd_first = 0x36050018;
        public static final int et_sdk007_reset_pwd_second = 0x36050019;
        public static final int game_coupon_group = 0x3605001a;
        public static final int img_icon = 0x3605001b;
        public static final int iv_coupon_check = 0x3605001c;
        public static final int iv_my_coupon_check = 0x3605001d;
        public static final int iv_sdk007_account_delete = 0x3605001e;
        public static final int iv_sdk007_login_eye = 0x3605001f;
        public static final int iv_sdk007_login_switch_account = 0x36050020;
        public static final int iv_sdk007_pwd_eye1 = 0x36050021;
        public static final int iv_sdk007_pwd_eye2 = 0x36050022;
        public static final int iv_splash = 0x36050023;
        public static final int iv_title_bar_tips = 0x36050024;
        public static final int layout_fun = 0x36050025;
        public static final int left_group = 0x36050026;
        public static final int my_coupon_content = 0x36050027;
        public static final int my_coupon_end_time = 0x36050028;
        public static final int my_coupon_left_bg = 0x36050029;
        public static final int my_coupon_limit = 0x3605002a;
        public static final int my_coupon_money = 0x3605002b;
        public static final int my_coupon_title = 0x3605002c;
        public static final int my_coupon_type = 0x3605002d;
        public static final int notAvailableGroup = 0x3605002e;
        public static final int ok = 0x3605002f;
        public static final int pro_web_progress = 0x36050030;
        public static final int right_group = 0x36050031;
        public static final int rl_floating = 0x36050032;
        public static final int rl_fragment = 0x36050033;
        public static final int rl_item_container = 0x36050034;
        public static final int rl_sdk007_pay_title = 0x36050035;
        public static final int rv_account_list = 0x36050036;
        public static final int rv_login_account_list = 0x36050037;
        public static final int sdk007_account_tip_tv = 0x36050038;
        public static final int sdk007_app_login = 0x36050039;
        public static final int sdk007_auto_account_tv = 0x3605003a;
        public static final int sdk007_auto_switch_tv = 0x3605003b;
        public static final int sdk007_back_title = 0x3605003c;
        public static final int sdk007_btn_confirm = 0x3605003d;
        public static final int sdk007_btn_next = 0x3605003e;
        public static final int sdk007_btn_ok = 0x3605003f;
        public static final int sdk007_btn_pay = 0x36050040;
        public static final int sdk007_btn_tv_add_account = 0x36050041;
        public static final int sdk007_btn_tv_back = 0x36050042;
        public static final int sdk007_edt_account_name = 0x36050043;
        public static final int sdk007_et_bind_phone = 0x36050044;
        public static final int sdk007_et_pwd_phone = 0x36050045;
        public static final int sdk007_et_verify_code = 0x36050046;
        public static final int sdk007_float_icon = 0x36050047;
        public static final int sdk007_forget_phone = 0x36050048;
        public static final int sdk007_forget_verify_code = 0x36050049;
        public static final int sdk007_iv_callBack = 0x3605004a;
        public static final int sdk007_iv_pay_QrCode = 0x3605004b;
        public static final int sdk007_iv_pay_cancel = 0x3605004c;
        public static final int sdk007_loading_anim = 0x3605004d;
        public static final int sdk007_login_line1 = 0x3605004e;
        public static final int sdk007_notice_bg = 0x3605004f;
        public static final int sdk007_pay_7_iv = 0x36050050;
        public static final int sdk007_pay_7bi = 0x36050051;
        public static final int sdk007_pay_7bi_tv = 0x36050052;
        public static final int sdk007_pay_VIP_tv = 0x36050053;
        public static final int sdk007_pay_account_tv = 0x36050054;
        public static final int sdk007_pay_alipay = 0x36050055;
        public static final int sdk007_pay_alipay_iv = 0x36050056;
        public static final int sdk007_pay_cash_icon = 0x36050057;
        public static final int sdk007_pay_cost_tv = 0x36050058;
        public static final int sdk007_pay_discount_tv = 0x36050059;
        public static final int sdk007_pay_game_tv = 0x3605005a;
        public static final int sdk007_pay_goods_tv = 0x3605005b;
        public static final int sdk007_pay_product_name_tv = 0x3605005c;
        public static final int sdk007_pay_type_tv = 0x3605005d;
        public static final int sdk007_pay_wechat = 0x3605005e;
        public static final int sdk007_pay_wechat_iv = 0x3605005f;
        public static final int sdk007_pay_wv = 0x36050060;
        public static final int sdk007_phone_line = 0x36050061;
        public static final int sdk007_phone_login = 0x36050062;
        public static final int sdk007_platform_login_account = 0x36050063;
        public static final int sdk007_privacyView = 0x36050064;
        public static final int sdk007_pwd_title = 0x36050065;
        public static final int sdk007_register_account = 0x36050066;
        public static final int sdk007_register_phone = 0x36050067;
        public static final int sdk007_register_pwd1 = 0x36050068;
        public static final int sdk007_register_pwd2 = 0x36050069;
        public static final int sdk007_register_verify = 0x3605006a;
        public static final int sdk007_shuoming = 0x3605006b;
        public static final int sdk007_small_account_tips = 0x3605006c;
        public static final int sdk007_tv_add_account = 0x3605006d;
        public static final int sdk007_tv_bind_phone = 0x3605006e;
        public static final int sdk007_tv_cancel = 0x3605006f;
        public static final int sdk007_tv_cer_title = 0x36050070;
        public static final int sdk007_tv_loading_tips = 0x36050071;
        public static final int sdk007_tv_modify_pwd_tips = 0x36050072;
        public static final int sdk007_web_loading = 0x36050073;
        public static final int sdk007_web_notice = 0x36050074;
        public static final int sdk007_welfare_amount_delete = 0x36050075;
        public static final int sdk007_welfare_amount_tips = 0x36050076;
        public static final int sdk007_welfare_amount_tv = 0x36050077;
        public static final int sdk007_welfare_group = 0x36050078;
        public static final int sdk_007_app_line = 0x36050079;
        public static final int tv_9b_pay_amount = 0x3605007a;
        public static final int tv_available_content = 0x3605007b;
        public static final int tv_available_count = 0x3605007c;
        public static final int tv_change_type = 0x3605007d;
        public static final int tv_company_name = 0x3605007e;
        public static final int tv_et_id_card_tips = 0x3605007f;
        public static final int tv_last_login = 0x36050080;
        public static final int tv_mch_small_account = 0x36050081;
        public static final int tv_name = 0x36050082;
        public static final int tv_name_tips = 0x36050083;
        public static final int tv_not_available_count = 0x36050084;
        public static final int tv_pay_final_money = 0x36050085;
        public static final int tv_pay_youhui_money = 0x36050086;
        public static final int tv_privacy = 0x36050087;
        public static final int tv_privacy_title = 0x36050088;
        public static final int tv_sdk007_login_forget = 0x36050089;
        public static final int tv_sdk007_login_register = 0x3605008a;
        public static final int tv_sdk007_pay_amount_tv = 0x3605008b;
        public static final int tv_sdk007_privacy = 0x3605008c;
        public static final int tv_sdk007_register_toAccount = 0x3605008d;
        public static final int tv_sdk007_register_toPhone = 0x3605008e;
        public static final int tv_sdk007_user_agreement = 0x3605008f;
        public static final int tv_sdk007_verify_code = 0x36050090;
        public static final int tv_title_bar_title = 0x36050091;
        public static final int tv_weidu = 0x36050092;
        public static final int view_sdk007_function_null = 0x36050093;
        public static final int wb_sdk007_float = 0x36050094;
        public static final int wb_sdk007_privacy = 0x36050095;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main_game = 0x36060000;
        public static final int sdk007_act_splash = 0x36060001;
        public static final int sdk007_activity_pay_landscape = 0x36060002;
        public static final int sdk007_activity_pay_portrait = 0x36060003;
        public static final int sdk007_activity_wxpay_webview = 0x36060004;
        public static final int sdk007_coupon_list_dialog = 0x36060005;
        public static final int sdk007_coupon_list_item_1 = 0x36060006;
        public static final int sdk007_coupon_list_item_2 = 0x36060007;
        public static final int sdk007_dialog_account_register = 0x36060008;
        public static final int sdk007_dialog_add_account = 0x36060009;
        public static final int sdk007_dialog_alert_exit_main_light = 0x3606000a;
        public static final int sdk007_dialog_auto_login = 0x3606000b;
        public static final int sdk007_dialog_bindphone = 0x3606000c;
        public static final int sdk007_dialog_certificate = 0x3606000d;
        public static final int sdk007_dialog_certificate_no = 0x3606000e;
        public static final int sdk007_dialog_choose_account = 0x3606000f;
        public static final int sdk007_dialog_choose_tips = 0x36060010;
        public static final int sdk007_dialog_float = 0x36060011;
        public static final int sdk007_dialog_forget_pwd = 0x36060012;
        public static final int sdk007_dialog_game_login = 0x36060013;
        public static final int sdk007_dialog_pay = 0x36060014;
        public static final int sdk007_dialog_pay_tips = 0x36060015;
        public static final int sdk007_dialog_pay_welfare_tips = 0x36060016;
        public static final int sdk007_dialog_qrcode_pay = 0x36060017;
        public static final int sdk007_dialog_register_account = 0x36060018;
        public static final int sdk007_dialog_reset_pwd = 0x36060019;
        public static final int sdk007_dialog_webview = 0x3606001a;
        public static final int sdk007_floating_menu = 0x3606001b;
        public static final int sdk007_item_mch_fun = 0x3606001c;
        public static final int sdk007_item_small_account = 0x3606001d;
        public static final int sdk007_item_switch_account = 0x3606001e;
        public static final int sdk007_layout_login_account = 0x3606001f;
        public static final int sdk007_layout_login_app = 0x36060020;
        public static final int sdk007_layout_login_phone = 0x36060021;
        public static final int sdk007_layout_register_account = 0x36060022;
        public static final int sdk007_layout_register_phone = 0x36060023;
        public static final int sdk007_loading_dialog = 0x36060024;
        public static final int sdk007_notify_web_dialog = 0x36060025;
        public static final int sdk007_notify_web_dialog_portrait = 0x36060026;
        public static final int sdk007_pop_switch_account = 0x36060027;
        public static final int sdk007_privacy_view = 0x36060028;
        public static final int sdk007_webview_layout = 0x36060029;
        public static final int sdk_007_dialog_vip_pay = 0x3606002a;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x36070000;
        public static final int ic_launcher_round = 0x36070001;
        public static final int sdk007_auto_swicth_btn = 0x36070002;
        public static final int sdk007_autologin_top = 0x36070003;
        public static final int sdk007_common_btn_close_n = 0x36070004;
        public static final int sdk007_coupon_bottom_bg_no = 0x36070005;
        public static final int sdk007_coupon_left_bg = 0x36070006;
        public static final int sdk007_coupon_left_bg_no = 0x36070007;
        public static final int sdk007_coupon_right_bg = 0x36070008;
        public static final int sdk007_coupon_right_bg_no = 0x36070009;
        public static final int sdk007_coupon_tips = 0x3607000a;
        public static final int sdk007_eye_close = 0x3607000b;
        public static final int sdk007_eye_open = 0x3607000c;
        public static final int sdk007_float_ico = 0x3607000d;
        public static final int sdk007_gray_arrow = 0x3607000e;
        public static final int sdk007_hezi_icon = 0x3607000f;
        public static final int sdk007_icon_back = 0x36070010;
        public static final int sdk007_icon_back_white = 0x36070011;
        public static final int sdk007_icon_check_normal = 0x36070012;
        public static final int sdk007_icon_check_selected = 0x36070013;
        public static final int sdk007_icon_coupon_check_no_2 = 0x36070014;
        public static final int sdk007_icon_delete_007 = 0x36070015;
        public static final int sdk007_icon_right_red = 0x36070016;
        public static final int sdk007_icon_rocket = 0x36070017;
        public static final int sdk007_icon_tips = 0x36070018;
        public static final int sdk007_icon_tips_red = 0x36070019;
        public static final int sdk007_loading_bg = 0x3607001a;
        public static final int sdk007_login_switch_account = 0x3607001b;
        public static final int sdk007_logo_login = 0x3607001c;
        public static final int sdk007_pay_icon_7b = 0x3607001d;
        public static final int sdk007_pay_icon_9bi = 0x3607001e;
        public static final int sdk007_pay_icon_alipay = 0x3607001f;
        public static final int sdk007_pay_icon_bind = 0x36070020;
        public static final int sdk007_pay_icon_wechat = 0x36070021;
        public static final int sdk007_pay_selete_icon = 0x36070022;
        public static final int sdk007_pay_un_icon = 0x36070023;
        public static final int sdk007_sdk_update_bg = 0x36070024;
        public static final int sdk007_switch_account_delete = 0x36070025;
        public static final int sdk007_switch_account_tips = 0x36070026;
        public static final int sdk007_wx_pay_logo = 0x36070027;
        public static final int splash_img_0 = 0x36070028;
        public static final int splash_img_1 = 0x36070029;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x36080000;
    }

}
