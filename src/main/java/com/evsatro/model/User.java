/*
 * Holds the signed-in courier's profile together with the per-courier switches the server sends
 * with it. Each value or nested object sits in its own field behind a getter/setter pair with no
 * checks. The nested classes group related keys: the real-name check, the online rule, the team,
 * the promoter, the level centre and the level. Primitive int fields read 0 when their key is
 * absent, and String and object fields read null, so a missing switch shows up as 0 or null, not
 * as an error. showTransferMode is the one method that turns a field into a yes/no decision. Every
 * nested class is Serializable too, which Java serialization needs for each object it reaches.
 */
package com.evsatro.model;

import java.io.Serializable;

/**
 * The courier, as GET_INFO answers it (parsed by fastjson; the raw JSON is kept in the preferences under "user").
 * Field names are the JSON keys.
 */
public class User implements Serializable {
    private String tel;
    private String user_name;
    private String photo;
    private String sex;
    private String courier_id;
    private String role;
    /**
     * Null when the answer holds no real_name_auth object, so reading auth_status needs a null
     * check first.
     */
    private RealNameAuth real_name_auth;
    private String bind_wx;
    private String province;
    private String city;
    private String area;
    private String address;
    private String tag;
    private String state;
    private String courier_position_upload;
    private int work_state_online;
    /**
     * The one camelCase name among the snake_case keys. Renaming the field would stop the parser
     * from filling it.
     */
    private WorkStateOnlineRule workStateOnlineRule;
    private int work_state_check_type;
    private String need_auth_photo;
    private int is_set_addition_info;
    /**
     * An object with its own team_id, next to the flat team_id below. Each setter updates one of
     * them, never both.
     */
    private Team team;
    private String team_id;
    /**
     * A third phone number beside Team.contact_tel and Team.team_contact_tel. Each is set on its
     * own, and nothing here keeps them equal.
     */
    private String team_tel;
    /**
     * Null when the key is absent, which differs from a Spread whose spread_id is "0".
     */
    private Spread spread;
    private String group_order;
    private String top_courier_order;
    private String courier_order;
    private int hand_refresh_group_order;
    private int group_grab_order_style;
    /**
     * The only boxed field. It stays null when the key is absent, and unboxing it, as in a
     * comparison with an int, then throws NullPointerException.
     */
    private Integer is_show_order_note;
    private int scan_collect_order_type;
    private int scan_collect_mode;
    private int open_chat_func;
    /**
     * Text, while the open_* neighbours are ints, so it is compared as a string, e.g.
     * "1".equals(open_nav), not with ==.
     */
    private String open_nav;
    private int open_cupboard_func;
    private int delayed_grab_order;
    private String is_open_own_app_config;
    private int leave_send_func;
    private int leave_picture_proof;
    private int picture_proof;
    private int over_func;
    private int arrive_pay_code;
    private int relay_mode_status;
    private int allow_quick_collect;
    private int show_send_page;
    private int open_other_mode;
    private String deposit_name;
    private String wechat_pay;
    private String insure_title;
    private String insure_remark;
    /**
     * Null when the key is absent. Inside it, status and level_info can each be null too, so every
     * step of the chain needs a check.
     */
    private OpenLevelFunc open_level_func;
    private int open_rank_func;
    private String scheduling_name;
    private String scan_token;

    /** Whether the mine page offers the mode change (转单/转拼): the server opens it per courier. */
    public boolean showTransferMode() {
        // Only an exact 1 counts. 0 from a missing key, 2 and -1 all return false.
        return open_other_mode == 1;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCourier_id() {
        return courier_id;
    }

    public void setCourier_id(String courier_id) {
        this.courier_id = courier_id;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Returns the stored object, or null when the answer lacked it.
     */
    public RealNameAuth getReal_name_auth() {
        return real_name_auth;
    }

    public void setReal_name_auth(RealNameAuth real_name_auth) {
        // Stores the object itself; passing null removes the real-name state.
        this.real_name_auth = real_name_auth;
    }

    public String getBind_wx() {
        return bind_wx;
    }

    public void setBind_wx(String bind_wx) {
        this.bind_wx = bind_wx;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCourier_position_upload() {
        return courier_position_upload;
    }

    public void setCourier_position_upload(String courier_position_upload) {
        this.courier_position_upload = courier_position_upload;
    }

    public int getWork_state_online() {
        return work_state_online;
    }

    public void setWork_state_online(int work_state_online) {
        this.work_state_online = work_state_online;
    }

    /**
     * Null when the camelCase key is missing, even if a snake_case form of it was sent.
     */
    public WorkStateOnlineRule getWorkStateOnlineRule() {
        return workStateOnlineRule;
    }

    public void setWorkStateOnlineRule(WorkStateOnlineRule workStateOnlineRule) {
        this.workStateOnlineRule = workStateOnlineRule;
    }

    public int getWork_state_check_type() {
        return work_state_check_type;
    }

    public void setWork_state_check_type(int work_state_check_type) {
        this.work_state_check_type = work_state_check_type;
    }

    public String getNeed_auth_photo() {
        return need_auth_photo;
    }

    public void setNeed_auth_photo(String need_auth_photo) {
        this.need_auth_photo = need_auth_photo;
    }

    public int getIs_set_addition_info() {
        return is_set_addition_info;
    }

    public void setIs_set_addition_info(int is_set_addition_info) {
        this.is_set_addition_info = is_set_addition_info;
    }

    /**
     * Null when the answer had no team object, so check it before reading team_id from it.
     */
    public Team getTeam() {
        return team;
    }

    /**
     * Keeps the given Team by reference and leaves the courier's flat team_id and team_tel
     * untouched.
     */
    public void setTeam(Team team) {
        this.team = team;
    }

    public String getTeam_id() {
        return team_id;
    }

    /**
     * Changes only the flat field; getTeam().getTeam_id() keeps its old value.
     */
    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getTeam_tel() {
        return team_tel;
    }

    public void setTeam_tel(String team_tel) {
        this.team_tel = team_tel;
    }

    /**
     * Null when the answer had no spread object, so check it before reading spread_id.
     */
    public Spread getSpread() {
        return spread;
    }

    public void setSpread(Spread spread) {
        this.spread = spread;
    }

    public String getGroup_order() {
        return group_order;
    }

    public void setGroup_order(String group_order) {
        this.group_order = group_order;
    }

    public String getTop_courier_order() {
        return top_courier_order;
    }

    public void setTop_courier_order(String top_courier_order) {
        this.top_courier_order = top_courier_order;
    }

    public String getCourier_order() {
        return courier_order;
    }

    public void setCourier_order(String courier_order) {
        this.courier_order = courier_order;
    }

    public int getHand_refresh_group_order() {
        return hand_refresh_group_order;
    }

    public void setHand_refresh_group_order(int hand_refresh_group_order) {
        this.hand_refresh_group_order = hand_refresh_group_order;
    }

    public int getGroup_grab_order_style() {
        return group_grab_order_style;
    }

    public void setGroup_grab_order_style(int group_grab_order_style) {
        this.group_grab_order_style = group_grab_order_style;
    }

    /**
     * May return null. Keep it in an Integer, or test it for null, before treating it as an int.
     */
    public Integer getIs_show_order_note() {
        return is_show_order_note;
    }

    /**
     * Null is accepted and puts the field back to the absent state, which is different from 0.
     */
    public void setIs_show_order_note(Integer is_show_order_note) {
        this.is_show_order_note = is_show_order_note;
    }

    public int getScan_collect_order_type() {
        return scan_collect_order_type;
    }

    public void setScan_collect_order_type(int scan_collect_order_type) {
        this.scan_collect_order_type = scan_collect_order_type;
    }

    public int getScan_collect_mode() {
        return scan_collect_mode;
    }

    public void setScan_collect_mode(int scan_collect_mode) {
        this.scan_collect_mode = scan_collect_mode;
    }

    public int getOpen_chat_func() {
        return open_chat_func;
    }

    public void setOpen_chat_func(int open_chat_func) {
        this.open_chat_func = open_chat_func;
    }

    public String getOpen_nav() {
        return open_nav;
    }

    public void setOpen_nav(String open_nav) {
        this.open_nav = open_nav;
    }

    public int getOpen_cupboard_func() {
        return open_cupboard_func;
    }

    public void setOpen_cupboard_func(int open_cupboard_func) {
        this.open_cupboard_func = open_cupboard_func;
    }

    public int getDelayed_grab_order() {
        return delayed_grab_order;
    }

    public void setDelayed_grab_order(int delayed_grab_order) {
        this.delayed_grab_order = delayed_grab_order;
    }

    public String getIs_open_own_app_config() {
        return is_open_own_app_config;
    }

    public void setIs_open_own_app_config(String is_open_own_app_config) {
        this.is_open_own_app_config = is_open_own_app_config;
    }

    public int getLeave_send_func() {
        return leave_send_func;
    }

    public void setLeave_send_func(int leave_send_func) {
        this.leave_send_func = leave_send_func;
    }

    public int getLeave_picture_proof() {
        return leave_picture_proof;
    }

    public void setLeave_picture_proof(int leave_picture_proof) {
        this.leave_picture_proof = leave_picture_proof;
    }

    public int getPicture_proof() {
        return picture_proof;
    }

    public void setPicture_proof(int picture_proof) {
        this.picture_proof = picture_proof;
    }

    public int getOver_func() {
        return over_func;
    }

    public void setOver_func(int over_func) {
        this.over_func = over_func;
    }

    public int getArrive_pay_code() {
        return arrive_pay_code;
    }

    public void setArrive_pay_code(int arrive_pay_code) {
        this.arrive_pay_code = arrive_pay_code;
    }

    public int getRelay_mode_status() {
        return relay_mode_status;
    }

    public void setRelay_mode_status(int relay_mode_status) {
        this.relay_mode_status = relay_mode_status;
    }

    public int getAllow_quick_collect() {
        return allow_quick_collect;
    }

    public void setAllow_quick_collect(int allow_quick_collect) {
        this.allow_quick_collect = allow_quick_collect;
    }

    public int getShow_send_page() {
        return show_send_page;
    }

    public void setShow_send_page(int show_send_page) {
        this.show_send_page = show_send_page;
    }

    /**
     * The raw value; showTransferMode is its yes/no form.
     */
    public int getOpen_other_mode() {
        return open_other_mode;
    }

    /**
     * Feeds showTransferMode, which turns only 1 into true.
     */
    public void setOpen_other_mode(int open_other_mode) {
        this.open_other_mode = open_other_mode;
    }

    public String getDeposit_name() {
        return deposit_name;
    }

    public void setDeposit_name(String deposit_name) {
        this.deposit_name = deposit_name;
    }

    public String getWechat_pay() {
        return wechat_pay;
    }

    public void setWechat_pay(String wechat_pay) {
        this.wechat_pay = wechat_pay;
    }

    public String getInsure_title() {
        return insure_title;
    }

    public void setInsure_title(String insure_title) {
        this.insure_title = insure_title;
    }

    public String getInsure_remark() {
        return insure_remark;
    }

    public void setInsure_remark(String insure_remark) {
        this.insure_remark = insure_remark;
    }

    /**
     * Returns the stored object, so changes made through it change this courier.
     */
    public OpenLevelFunc getOpen_level_func() {
        return open_level_func;
    }

    public void setOpen_level_func(OpenLevelFunc open_level_func) {
        this.open_level_func = open_level_func;
    }

    public int getOpen_rank_func() {
        return open_rank_func;
    }

    public void setOpen_rank_func(int open_rank_func) {
        this.open_rank_func = open_rank_func;
    }

    public String getScheduling_name() {
        return scheduling_name;
    }

    public void setScheduling_name(String scheduling_name) {
        this.scheduling_name = scheduling_name;
    }

    public String getScan_token() {
        return scan_token;
    }

    public void setScan_token(String scan_token) {
        this.scan_token = scan_token;
    }

    /** auth_status: 0 checking, 1 passed, 2 failed, 3 expired, 4 none */
    public static class RealNameAuth implements Serializable {
        /**
         * An auth object without this key reads 0, the same value as "checking", so the two cannot
         * be told apart here.
         */
        private int auth_status;
        /**
         * Set on its own; no setter here ties it to auth_status.
         */
        private int is_force;

        public int getAuth_status() {
            return auth_status;
        }

        public void setAuth_status(int auth_status) {
            // Accepts any int, not only 0 to 4.
            this.auth_status = auth_status;
        }

        public int getIs_force() {
            return is_force;
        }

        public void setIs_force(int is_force) {
            this.is_force = is_force;
        }
    }

    /** The rule of the online work state */
    public static class WorkStateOnlineRule implements Serializable {
        private int type;

        /**
         * 0 when the rule object came without a type key.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /** team_id "0": no team */
    public static class Team implements Serializable {
        /**
         * A missing key leaves null, not "0". Only an exact "0" means no team, so a null id needs
         * its own test.
         */
        private String team_id;
        private String team_name;
        private String contact_tel;
        private String team_contact_tel;

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            // Setting "0" marks no team; the courier's flat team_id does not change with it.
            this.team_id = team_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getContact_tel() {
            return contact_tel;
        }

        public void setContact_tel(String contact_tel) {
            this.contact_tel = contact_tel;
        }

        public String getTeam_contact_tel() {
            return team_contact_tel;
        }

        public void setTeam_contact_tel(String team_contact_tel) {
            this.team_contact_tel = team_contact_tel;
        }
    }

    /** spread_id "0": no promoter */
    public static class Spread implements Serializable {
        /**
         * Same rule as Team.team_id: "0" means no promoter, and null from a missing key is a third
         * case.
         */
        private String spread_id;
        private String spread_name;
        private String spread_tel;
        private String contact_tel;

        public String getSpread_id() {
            return spread_id;
        }

        public void setSpread_id(String spread_id) {
            // Any text, "" included, is stored as given; only "0" marks no promoter.
            this.spread_id = spread_id;
        }

        public String getSpread_name() {
            return spread_name;
        }

        public void setSpread_name(String spread_name) {
            this.spread_name = spread_name;
        }

        public String getSpread_tel() {
            return spread_tel;
        }

        public void setSpread_tel(String spread_tel) {
            this.spread_tel = spread_tel;
        }

        public String getContact_tel() {
            return contact_tel;
        }

        public void setContact_tel(String contact_tel) {
            this.contact_tel = contact_tel;
        }
    }

    /** status "1": the level centre is open */
    public static class OpenLevelFunc implements Serializable {
        /**
         * Text, so "1" opens the level centre while null, "" and "0" do not. Comparing with
         * "1".equals(status) also works when status is null.
         */
        private String status;
        /**
         * Can be null even when status is "1"; nothing in the class links the two.
         */
        private LevelInfo level_info;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            // Any value other than "1", null included, leaves the level centre closed.
            this.status = status;
        }

        public LevelInfo getLevel_info() {
            return level_info;
        }

        public void setLevel_info(LevelInfo level_info) {
            // Stored by reference and independent of status.
            this.level_info = level_info;
        }
    }

    /** level 1..5 */
    public static class LevelInfo implements Serializable {
        /**
         * 0 when the key is absent, which lies outside 1..5, so a lookup keyed by level needs a
         * case for it.
         */
        private int level;
        private String level_name;

        public int getLevel() {
            return level;
        }

        /**
         * No range check: 0, 6 or a negative value is stored as given.
         */
        public void setLevel(int level) {
            this.level = level;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }
    }
}
