/*
 * Carries one delivery order between the server's JSON and the app's lists and pages. Each JSON
 * key lands in the field of the same name through a plain getter/setter pair, and the abnormal log
 * and the cupboard info arrive as nested objects. Two fields are filled only by the app. Identity
 * rests on order_id alone, so a collection can find, replace or remove an order whose status or
 * times have changed since it was fetched. Serializable lets the whole order travel in a Bundle,
 * and Java serialization then needs every object it reaches to be Serializable as well.
 */
package com.evsatro.model;

import com.evsatro.normalMode.model.Abnormal_order_log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * An order, as the order lists and GET_ORDER answer it (parsed by fastjson or Gson; field names are the JSON keys).
 * status: "2" to grab, "3" accepted, "4" at the shop, "5" delivering, "6"/"10" done, "7" cancelled. Two orders are
 * equal when their order_id is.
 */
public class Order implements Serializable {
    /**
     * The only field that equals and hashCode read. It may be null, and then every order without
     * an id counts as the same order.
     */
    private String order_id;
    private String order_no;
    private String order_type;
    /**
     * Numeric keys go into int or long fields and text into Strings. An absent key leaves an int
     * at 0 and a String at null, so a real 0 and a missing key look the same.
     */
    private int order_from_type;
    private String order_from_detail;
    private String status;
    private String state;
    private String courier_id;
    private String merchant_id;
    private int count_down;
    private int out_time_type;
    private int out_times;
    /**
     * Held as a long, unlike the int counters around it, so values above 2147483647 fit; an int
     * would wrap to a negative number there.
     */
    private long pre_deliver_times;
    private long arrive_times;
    private String addition_time;
    private String update_time;
    private String over_times_str;
    private String order_time;
    private String get_tag;
    private String get_address;
    private String get_tel;
    private String customer_tag;
    private String customer_address;
    private String customer_tel;
    /**
     * pay_type is numeric while pay_status is text, so each needs its own kind of comparison: ==
     * for the int, equals for the String.
     */
    private int pay_type;
    private String pay_status;
    private String order_price;
    private String merchant_pay_fee;
    private String pay_user_tel;
    private int relay_mode;
    private String siteId;
    private String need_calc_status;
    private String need_receive_code;
    private String no_disturb;
    private int abnormal_status;
    /**
     * Null, not an empty list, when the key is absent, so check it for null before iterating.
     */
    private ArrayList<Abnormal_order_log> abnormal_order_log;
    private String is_special_delivery;
    /**
     * Null when the order carries no cupboard object. is_cupboard_order below is a separate int
     * and is not derived from it.
     */
    private CupboardInfo cupboard_info;
    private int is_cupboard_order;
    private String takeCode;
    private String takeQrCode;
    // kept by the app, not sent by the server: seconds of grab delay already passed, seconds left before the
    // pre-delivery time
    private int delayTime;
    /**
     * A plain field like the rest, so a JSON key with this name would fill it too; otherwise it
     * stays 0 until the app sets it.
     */
    private long local_pre_deliver_times;

    /**
     * Equal exactly when the other object is an Order, or a subclass, with the same order_id;
     * status, times and all other fields are ignored. Objects.equals makes two null ids equal and
     * a null id against a set one unequal, without a NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Order && Objects.equals(order_id, ((Order) o).order_id);
    }

    /**
     * Hashes order_id alone, which keeps it consistent with equals; a null id gives 0. If order_id
     * changes while the order is a HashMap key or HashSet member, the order stays filed under its
     * old hash and lookups miss it.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(order_id);
    }

    public String getOrder_id() {
        return order_id;
    }

    /**
     * Changes the order's identity for equals and hashCode.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public int getOrder_from_type() {
        return order_from_type;
    }

    public void setOrder_from_type(int order_from_type) {
        this.order_from_type = order_from_type;
    }

    public String getOrder_from_detail() {
        return order_from_detail;
    }

    public void setOrder_from_detail(String order_from_detail) {
        this.order_from_detail = order_from_detail;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Stores any text without checking it against the known codes; a value outside them is kept as
     * it is.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCourier_id() {
        return courier_id;
    }

    public void setCourier_id(String courier_id) {
        this.courier_id = courier_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public int getCount_down() {
        return count_down;
    }

    public void setCount_down(int count_down) {
        this.count_down = count_down;
    }

    public int getOut_time_type() {
        return out_time_type;
    }

    public void setOut_time_type(int out_time_type) {
        this.out_time_type = out_time_type;
    }

    public int getOut_times() {
        return out_times;
    }

    public void setOut_times(int out_times) {
        this.out_times = out_times;
    }

    public long getPre_deliver_times() {
        return pre_deliver_times;
    }

    public void setPre_deliver_times(long pre_deliver_times) {
        this.pre_deliver_times = pre_deliver_times;
    }

    public long getArrive_times() {
        return arrive_times;
    }

    public void setArrive_times(long arrive_times) {
        this.arrive_times = arrive_times;
    }

    public String getAddition_time() {
        return addition_time;
    }

    public void setAddition_time(String addition_time) {
        this.addition_time = addition_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getOver_times_str() {
        return over_times_str;
    }

    public void setOver_times_str(String over_times_str) {
        this.over_times_str = over_times_str;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getGet_tag() {
        return get_tag;
    }

    public void setGet_tag(String get_tag) {
        this.get_tag = get_tag;
    }

    public String getGet_address() {
        return get_address;
    }

    public void setGet_address(String get_address) {
        this.get_address = get_address;
    }

    public String getGet_tel() {
        return get_tel;
    }

    public void setGet_tel(String get_tel) {
        this.get_tel = get_tel;
    }

    public String getCustomer_tag() {
        return customer_tag;
    }

    public void setCustomer_tag(String customer_tag) {
        this.customer_tag = customer_tag;
    }

    public String getCustomer_address() {
        return customer_address;
    }

    public void setCustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    public String getCustomer_tel() {
        return customer_tel;
    }

    public void setCustomer_tel(String customer_tel) {
        this.customer_tel = customer_tel;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getMerchant_pay_fee() {
        return merchant_pay_fee;
    }

    public void setMerchant_pay_fee(String merchant_pay_fee) {
        this.merchant_pay_fee = merchant_pay_fee;
    }

    public String getPay_user_tel() {
        return pay_user_tel;
    }

    public void setPay_user_tel(String pay_user_tel) {
        this.pay_user_tel = pay_user_tel;
    }

    public int getRelay_mode() {
        return relay_mode;
    }

    public void setRelay_mode(int relay_mode) {
        this.relay_mode = relay_mode;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getNeed_calc_status() {
        return need_calc_status;
    }

    public void setNeed_calc_status(String need_calc_status) {
        this.need_calc_status = need_calc_status;
    }

    public String getNeed_receive_code() {
        return need_receive_code;
    }

    public void setNeed_receive_code(String need_receive_code) {
        this.need_receive_code = need_receive_code;
    }

    public String getNo_disturb() {
        return no_disturb;
    }

    public void setNo_disturb(String no_disturb) {
        this.no_disturb = no_disturb;
    }

    public int getAbnormal_status() {
        return abnormal_status;
    }

    public void setAbnormal_status(int abnormal_status) {
        this.abnormal_status = abnormal_status;
    }

    /**
     * Returns the stored list itself, so adding to it or clearing it changes this order.
     */
    public ArrayList<Abnormal_order_log> getAbnormal_order_log() {
        return abnormal_order_log;
    }

    /**
     * Keeps the caller's list, not a copy, so later edits by the caller show up here.
     */
    public void setAbnormal_order_log(ArrayList<Abnormal_order_log> abnormal_order_log) {
        this.abnormal_order_log = abnormal_order_log;
    }

    public String getIs_special_delivery() {
        return is_special_delivery;
    }

    public void setIs_special_delivery(String is_special_delivery) {
        this.is_special_delivery = is_special_delivery;
    }

    public CupboardInfo getCupboard_info() {
        return cupboard_info;
    }

    /**
     * Also stored by reference; passing null removes the cupboard info.
     */
    public void setCupboard_info(CupboardInfo cupboard_info) {
        this.cupboard_info = cupboard_info;
    }

    public int getIs_cupboard_order() {
        return is_cupboard_order;
    }

    public void setIs_cupboard_order(int is_cupboard_order) {
        this.is_cupboard_order = is_cupboard_order;
    }

    public String getTakeCode() {
        return takeCode;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }

    public String getTakeQrCode() {
        return takeQrCode;
    }

    public void setTakeQrCode(String takeQrCode) {
        this.takeQrCode = takeQrCode;
    }

    public int getDelayTime() {
        return delayTime;
    }

    /**
     * Stores the value as given, with no lower or upper bound.
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public long getLocal_pre_deliver_times() {
        return local_pre_deliver_times;
    }

    /**
     * Not checked against pre_deliver_times. The two fields are kept apart, and neither setter
     * changes the other.
     */
    public void setLocal_pre_deliver_times(long local_pre_deliver_times) {
        this.local_pre_deliver_times = local_pre_deliver_times;
    }

    /** The meal cupboard of the order: box_status -1, 0 or 1 */
    public static class CupboardInfo implements Serializable {
        /**
         * 0 is both a listed state and the value a missing key leaves, so an object without
         * box_status reads as state 0.
         */
        private int box_status;

        public int getBox_status() {
            return box_status;
        }

        /**
         * No check that the value is -1, 0 or 1.
         */
        public void setBox_status(int box_status) {
            this.box_status = box_status;
        }
    }
}
