/*
 * Holds a game's startup configuration reply: display name, image and icon, several service
 * endpoint addresses, notice and privacy page addresses, a nested SDKUpdate install-source record,
 * and integer switches for real-name checks, phone binding, notices and low-version games. Every
 * field has a plain getter and setter with no checks, so strings that were never set read as null
 * and integers read as 0.
 */
package com.galnolix.plugin.core.data;

/**
 * 游戏信息
 */
public class InItResult {
    // 游戏名称
    private String game_name;
    // 游戏图片
    private String game_img;
    // icon
    private String icon;
    // 游戏是否开启实名认证
    private int real_name_auth;
    //接口地址
    private String api_url;
    //支付接口地址
    private String pay_url;
    // 上报地址
    private String refer_url;
    // h5 充值地址
    private String h5_url;
    // 隐私弹框地址
    private String privacy_url;
    // 游戏安装源信息
    private SDKUpdate game_source_info;
    //是否需要绑定手机号
    private int bind_phone;
    //是否弹出游戏公告
    private int notice_switch;
    //游戏公告链接
    private String notice_url;
    //游戏角标
    private String small_tip;
    // 下载游戏地址
    private String app_download_url;
    // 是否是低版本游戏
    private int is_low_game;

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_img() {
        return game_img;
    }

    public void setGame_img(String game_img) {
        this.game_img = game_img;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * An integer switch rather than a boolean; an absent value reads as 0, the int default.
     */
    public int getReal_name_auth() {
        return real_name_auth;
    }

    public void setReal_name_auth(int real_name_auth) {
        this.real_name_auth = real_name_auth;
    }

    /**
     * Endpoint addresses are stored exactly as given, with no format or emptiness check here.
     */
    public String getApi_url() {
        return api_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getRefer_url() {
        return refer_url;
    }

    public void setRefer_url(String refer_url) {
        this.refer_url = refer_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getPrivacy_url() {
        return privacy_url;
    }

    public void setPrivacy_url(String privacy_url) {
        this.privacy_url = privacy_url;
    }

    /**
     * Returns the nested SDKUpdate object as stored, or null if it was never set; this class does
     * not create one.
     */
    public SDKUpdate getGame_source_info() {
        return game_source_info;
    }

    public void setGame_source_info(SDKUpdate game_source_info) {
        this.game_source_info = game_source_info;
    }

    /**
     * Like the other int switches, this defaults to 0 when it was never set.
     */
    public int getBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(int bind_phone) {
        this.bind_phone = bind_phone;
    }

    public int getNotice_switch() {
        return notice_switch;
    }

    public void setNotice_switch(int notice_switch) {
        this.notice_switch = notice_switch;
    }

    public String getNotice_url() {
        return notice_url;
    }

    public void setNotice_url(String notice_url) {
        this.notice_url = notice_url;
    }

    public String getSmall_tip() {
        return small_tip;
    }

    public void setSmall_tip(String small_tip) {
        this.small_tip = small_tip;
    }

    public String getApp_download_url() {
        return app_download_url;
    }

    public void setApp_download_url(String app_download_url) {
        this.app_download_url = app_download_url;
    }

    /**
     * The low-version flag is an int like the other switches, and this class does not interpret
     * its values.
     */
    public int getIs_low_game() {
        return is_low_game;
    }

    public void setIs_low_game(int is_low_game) {
        this.is_low_game = is_low_game;
    }

    /**
     * Returns a fixed label and prints no field, so logged instances show neither endpoint
     * addresses nor switch values.
     */
    @Override
    public String toString() {
        return "InItResult";
    }
}
