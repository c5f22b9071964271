// Stand-in server (see StubServer): the endpoints of the order lists and order actions, the order detail,
// the group and merchant grab lists, transfer and the courier's notices.
// State: data.json "orders" {list (orders, each with the server's own fields group_id, trade_no,
// receive_code, pay (the courier's pay for delivering it)), groups, merchants, sites, transfer_set, transfer_list,
// deny_left, delay_set, notices, notify_templates}; the courier is base.user. An open order seeded with grabbed_by is
// one that courier grabs first: it is theirs as soon as this courier acts on it or opens it. Lists come in the order
// the courier saved (base.user.group_order for the open orders, courier_order for the courier's own), as the settings
// screens label the codes; distances from the courier are from the last position uploaded (services.track), else
// base.user.tag.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static stubs.server.StubServer.error;
import static stubs.server.StubServer.ok;

final class OrderEndpoints {
    /** The distance in metres within which the courier counts as at the shop or at the customer. */
    static final double RANGE = 1000;

    private OrderEndpoints() {
    }

    static void register(StubServer server) {
        // the courier's lists: "orders" of one page (page, size) + the badge counts
        list(server, "/courier/order/getAssignOrders", "courier_order", o -> mine(server, o) && is(o, "2", "3"));
        list(server, "/courier/order/getWaitOrdersScreen", "courier_order", o -> mine(server, o) && is(o, "4"));
        list(server, "/courier/order/getSendOrders", "courier_order", o -> mine(server, o) && is(o, "5"));
        list(server, "/courier/order/getOverOrders", "courier_order", o -> mine(server, o) && is(o, "6", "10"));
        list(server, "/courier/order/getRepealOrders", "courier_order", o -> mine(server, o) && is(o, "7"));
        list(server, "/courier/order/getHistoryOrders", "courier_order", o -> mine(server, o) && is(o, "6", "10", "7"));
        list(server, "/courier/order/getGroupOrders", "group_order", o -> open(o));
        // the grab groups and merchants with their counts of open orders
        server.on("GET", "/courier/order/getGroupOrderCount", r -> ok(counted(server, "groups", "group_id", "group_id")));
        server.on("GET", "/courier/order/getMerchantOrderCount", r -> ok(counted(server, "merchants", "merchantId", "merchant_id")));
        // the open orders of one group (all when group_id is empty) or of one merchant: data = the page
        server.on("GET", "/courier/order/getAppointGroupOrders", r -> ok(page(r, sorted(server, "group_order", orders(server,
                o -> open(o) && (r.param("group_id", "").isEmpty() || r.param("group_id").equals(o.getString("group_id"))))))));
        server.on("GET", "/courier/order/getAppointMerchantOrders", r -> ok(page(r, sorted(server, "group_order", orders(server,
                o -> open(o) && r.param("merchant_id", "").equals(o.getString("merchant_id")))))));
        server.on("GET", "/api/courierOrder/getOrder", r -> {
            JSONObject order = find(server, r.param("order_id", ""));
            if (order == null) {
                for (JSONObject o : orders(server, o -> r.param("trade_no", "-").equals(o.getString("trade_no")))) order = o;
            }
            return order == null ? error(201, "订单不存在") : ok(order);
        });

        // grab: an open order (or one appointed to the courier) goes to the courier's to-pick-up list
        server.on("POST", "/api/courierOrder/grabOrder", r -> act(server, r, o -> is(o, "2") && (open(o) || mine(server, o)),
                "订单已被其他人抢走", o -> take(server, o)));
        server.on("POST", "/api/courierOrder/acceptOrder", r -> act(server, r, o -> is(o, "3") && mine(server, o),
                "订单状态已改变", o -> take(server, o)));
        // deny: the assigned order is cancelled; data.max_deny_order_count = the denials left today
        server.on("POST", "/api/courierOrder/denyOrder", r -> {
            JSONObject area = server.area("orders");
            int left = area.getIntValue("deny_left");
            JSONObject order = find(server, r.param("order_id", ""));
            if (order == null || !is(order, "3") || !mine(server, order)) return error(201, "订单状态已改变");
            if (left <= 0) return error(201, "今日拒单次数已用完");
            area.put("deny_left", --left);
            set(order, "7");
            JSONObject data = counts(server);
            data.put("max_deny_order_count", String.valueOf(left));
            return StubServer.reply(200, "拒单成功，今日还可拒单" + left + "次", data);
        });
        // arrive / leave: at the shop (get_tag) unless forced; 214 when out of range
        server.on("POST", "/api/courierOrder/arriveOrder2", r -> {
            JSONObject order = find(server, r.param("order_id", ""));
            if (order == null || !is(order, "4") || !mine(server, order) || order.getLongValue("arrive_times") > 0) return error(201, "订单状态已改变");
            if (!"1".equals(r.param("is_force_arrive")) && !near(r.param("courier_tag"), order.getString("get_tag"))) return error(214, "未在到店范围内");
            order.put("arrive_times", System.currentTimeMillis() / 1000);
            order.put("picture_proof", r.param("picture_proof", ""));
            JSONObject data = counts(server);
            data.put("order_info", order);
            return ok(data);
        });
        server.on("POST", "/api/courierOrder/leaveSendOrder2", r -> {
            JSONObject order = find(server, r.param("order_id", ""));
            if (order == null || !is(order, "4") || !mine(server, order) || order.getLongValue("arrive_times") <= 0) return error(201, "订单状态已改变");
            if (!"1".equals(r.param("is_force_leave")) && !near(r.param("courier_tag"), order.getString("get_tag"))) return error(214, "未在离店范围内");
            set(order, "5");
            return ok(counts(server));
        });
        // the distance rule before leaving (option 5, the shop) or delivering (option 6, the customer)
        server.on("POST", "/courier/order/checkDistanceOut", r -> {
            JSONObject order = find(server, r.param("order_id", ""));
            if (order == null) return error(201, "订单不存在");
            // a relay site has no position here: delivering to a site is always in range
            if ("6".equals(r.param("option")) && !r.param("site_id", "").isEmpty()) return ok(null);
            String target = "5".equals(r.param("option")) ? order.getString("get_tag") : order.getString("customer_tag");
            return near(r.param("courier_tag"), target) ? ok(null) : error(214, "您当前未在允许范围内");
        });
        // deliver: 202 asks for the receive code when the order has one; a wrong code is refused
        server.on("POST", "/courier/order/overOrder2", r -> {
            JSONObject order = find(server, r.param("order_id", ""));
            if (order == null || !is(order, "5") || !mine(server, order)) return error(201, "订单状态已改变");
            String code = order.getString("receive_code");
            if (code != null && !code.isEmpty()) {
                if (r.param("receive_code") == null) return error(202, "请输入收货码");
                if (!code.equals(r.param("receive_code"))) return error(201, "收货码错误");
            }
            if (!"1".equals(r.param("is_force_over")) && !near(r.param("courier_tag"), order.getString("customer_tag"))) return error(214, "未在送达范围内");
            set(order, "6");
            order.put("over_times_str", now());
            order.put("picture_proof", r.param("picture_proof", ""));
            MoneyEndpoints.income(server, order);
            return ok(counts(server));
        });
        // relay orders delivered to a site (order_id may list several)
        server.on("POST", "/courier/order/relayModeSendSite", r -> {
            for (String id : r.param("order_id", "").split(",")) {
                JSONObject order = find(server, id);
                if (order == null || !is(order, "5") || !mine(server, order)) return error(201, "订单状态已改变");
            }
            for (String id : r.param("order_id", "").split(",")) {
                JSONObject order = find(server, id);
                set(order, "6");
                order.put("site_id", r.param("site_id", ""));
                order.put("over_times_str", now());
                MoneyEndpoints.income(server, order);
            }
            return ok(counts(server));
        });
        StubServer.Handler sites = r -> ok(server.area("orders").getJSONArray("sites"));
        server.on("GET", "/courier/focus/getAllsites", sites);
        server.on("POST", "/courier/focus/getAllsites", sites);
        server.on("POST", "/courier/sms/sendReceiveCodeVoice", r -> {
            JSONObject order = find(server, r.param("order_id", ""));
            return order == null || order.getString("receive_code") == null ? error(201, "该订单无收货码") : ok(null);
        });
        server.on("POST", "/api/notify/sendVoiceNotice", r -> find(server, r.param("order_id", "")) == null ? error(201, "订单不存在") : ok(null));
        server.on("GET", "/api/Marketing/getCustomerNotifyList", r -> ok(server.area("orders").getJSONArray("notify_templates")));
        server.on("POST", "/api/orderExtend/uploadAbnormalOrderImg", r -> {
            JSONObject data = new JSONObject();
            data.put("picture_urls", r.param("picture_urls", ""));
            return ok(data);
        });
        server.on("GET", "/Courier/Order/getDelaySet", r -> ok(server.area("orders").getJSONObject("delay_set")));
        // the distance from the courier ("lat,lng") to where the order goes next, as text
        server.on("GET", "/courier/Order/getOrderDistanceByType", r -> {
            JSONObject order = find(server, r.param("order_id", ""));
            if (order == null) return error(201, "订单不存在");
            boolean toShop = is(order, "2", "3") || (is(order, "4") && order.getLongValue("arrive_times") <= 0);
            String[] latLng = r.param("courier_tag", ",").split(",", -1);
            String from = latLng.length == 2 && !latLng[0].isEmpty() ? latLng[1] + "," + latLng[0] : order.getString("get_tag");
            double metres = distance(from, toShop ? order.getString("get_tag") : order.getString("customer_tag"));
            JSONObject data = new JSONObject();
            data.put("distance", metres >= 1000 ? String.format(Locale.ROOT, "%.1f公里", metres / 1000) : Math.round(metres) + "米");
            return ok(data);
        });
        // cupboard: put the meal in, take it back out (both reply shapes the app reads), and the result of opening the
        // box for that (GET_OPEN_BOX_RESULT, cupboard_order_id): opened once the meal is out, not while it is in
        server.on("POST", "/courier/Cupboard/putCupboardMeal", r -> {
            JSONObject order = find(server, r.param("order_id", ""));
            if (order == null || !is(order, "5")) return error(201, "订单状态已改变");
            order.getJSONObject("cupboard_info").put("box_status", 0);
            order.put("is_cupboard_order", 1);
            return ok(null);
        });
        server.on("POST", "/courier/Cupboard/cancelCupboardMeal", r -> {
            JSONObject order = find(server, r.param("order_id", ""));
            if (order == null || order.getJSONObject("cupboard_info").getIntValue("box_status") != 0) return cupboard(201, "餐柜中没有该订单", null);
            order.getJSONObject("cupboard_info").put("box_status", -1);
            JSONObject data = (JSONObject) order.clone();
            data.put("cupboard_order_id", "cb-" + order.getString("order_id"));
            return cupboard(200, "", data);
        });
        server.on("POST", "/Courier/Cupboard/getOperateResult", r -> {
            JSONObject order = find(server, r.param("cupboard_order_id", "").replaceFirst("^cb-", ""));
            if (order == null || order.getIntValue("is_cupboard_order") != 1) return cupboard(201, "餐柜订单不存在", null);
            JSONObject data = new JSONObject();
            data.put("is_open_box_success", order.getJSONObject("cupboard_info").getIntValue("box_status") == -1);
            return cupboard(200, "", data);
        });
        // shop payment QR: the picture (a placeholder) and whether the customer has paid
        server.on("GET", "/api/orderExtend/getPayCodeImg", r -> {
            JSONObject data = new JSONObject();
            data.put("img", server.url("/pay/qr.png?order_id=" + r.param("order_id", "")));
            return ok(data);
        });
        server.onOpen("GET", "/pay/qr.png", r -> StubServer.placeholderPng());
        server.on("GET", "/api/orderExtend/checkPayCodeImgPayStatus", r -> {
            JSONObject order = find(server, r.param("order_id", ""));
            JSONObject data = new JSONObject();
            data.put("pay_status", order == null ? 0 : order.getIntValue("merchant_paid"));
            return ok(data);
        });
        // transfer: the settings (status, not code) and the transfer to another courier
        server.on("GET", "/courier/order/getTransferSet", r -> {
            JSONObject area = server.area("orders");
            JSONObject data = (JSONObject) area.getJSONObject("transfer_set").clone();
            data.put("transfer_list", area.getJSONArray("transfer_list"));
            JSONObject reply = ok(data);
            reply.put("status", 200);
            return reply;
        });
        server.on("POST", "/api/Order/transferOrder", r -> {
            JSONObject set = server.area("orders").getJSONObject("transfer_set");
            JSONObject order = find(server, r.param("order_id", ""));
            if (order == null || !is(order, "4", "5") || !mine(server, order)) return error(201, "订单状态已改变");
            if (set.getIntValue("default_transfer_order_num") <= 0) return error(201, "今日转单次数已用完");
            boolean known = false;
            for (Object item : server.area("orders").getJSONArray("transfer_list")) {
                known |= ((JSONObject) item).getString("transfer_id").equals(r.param("transfer_id"));
            }
            if (!known) return error(201, "转单对象不存在");
            set.put("default_transfer_order_num", set.getIntValue("default_transfer_order_num") - 1);
            order.put("courier_id", r.param("transfer_id"));
            order.put("transfer_fee", r.param("fee", ""));
            return ok(counts(server));
        });
        // notices: the list, one marked read, the read ones deleted
        server.on("GET", "/api/courier/getCourierNotice", r -> {
            JSONObject data = new JSONObject();
            data.put("list", server.area("orders").getJSONArray("notices"));
            return ok(data);
        });
        server.on("POST", "/api/courier/courierSetNoticeStatus", r -> {
            for (Object item : server.area("orders").getJSONArray("notices")) {
                JSONObject notice = (JSONObject) item;
                if (notice.getString("notice_id").equals(r.param("notice_id"))) notice.put("status", "1");
            }
            return ok(null);
        });
        server.on("POST", "/api/courier/delAllReadNotice", r -> {
            server.area("orders").getJSONArray("notices").removeIf(item -> "1".equals(((JSONObject) item).getString("status")));
            return ok(null);
        });
    }

    private static void list(StubServer server, String path, String sort, Predicate<JSONObject> filter) {
        server.on("GET", path, r -> {
            JSONObject data = counts(server);
            data.put("orders", page(r, sorted(server, sort, orders(server, filter))));
            return ok(data);
        });
    }

    /**
     * The list in the order the courier saved under [setting]: group_order 0 最新优先, 1 最早优先, 2 配送最近优先,
     * 3 距我最近优先; courier_order 0 状态最新优先, 1 最早优先, 2 最新优先, 3 配送最近优先, 4 超时优先, 5 距我最近优先.
     */
    private static List<JSONObject> sorted(StubServer server, String setting, List<JSONObject> list) {
        String code = setting.charAt(0) + server.area("base").getJSONObject("user").getString(setting);
        Comparator<JSONObject> time = Comparator.comparing(o -> o.getString("order_time"));
        String me = position(server);
        switch (code) {
            case "g1": case "c1": list.sort(time); break;
            case "g0": case "c2": list.sort(time.reversed()); break;
            case "g2": case "c3": list.sort(Comparator.comparingDouble(o -> distance(o.getString("get_tag"), o.getString("customer_tag")))); break;
            case "g3": case "c5": list.sort(Comparator.comparingDouble(o -> distance(me, o.getString(is(o, "5") ? "customer_tag" : "get_tag")))); break;
            // by the time left to the expected delivery (out_time_type -1: out_times left, 1: out_times overdue), overdue first
            case "c4": list.sort(Comparator.comparingInt(o -> o.getIntValue("out_time_type") == 1 ? -o.getIntValue("out_times") : o.getIntValue("out_times"))); break;
            default: list.sort(Comparator.comparing((JSONObject o) -> o.getString(o.containsKey("update_time") ? "update_time" : "order_time")).reversed());
        }
        return list;
    }

    /** The courier's last position ("lng,lat"): the last one uploaded, else the courier's address. */
    private static String position(StubServer server) {
        JSONArray track = server.area("services").getJSONArray("track");
        if (track.isEmpty()) return server.area("base").getJSONObject("user").getString("tag");
        JSONObject last = track.getJSONObject(track.size() - 1);
        return last.getString("longitude") + "," + last.getString("latitude");
    }

    private static JSONArray page(StubServer.Request r, List<JSONObject> all) {
        int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
        int size = Integer.parseInt(r.param("size", "15"));
        JSONArray array = new JSONArray();
        array.addAll(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        return array;
    }

    static List<JSONObject> orders(StubServer server, Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (Object item : server.area("orders").getJSONArray("list")) {
            if (filter.test((JSONObject) item)) list.add((JSONObject) item);
        }
        return list;
    }

    /** The courier's orders not finished yet: assigned, to pick up, delivering. */
    static List<JSONObject> inHand(StubServer server) {
        return orders(server, o -> mine(server, o) && is(o, "2", "3", "4", "5"));
    }

    static JSONObject find(StubServer server, String orderId) {
        for (JSONObject order : orders(server, o -> o.getString("order_id").equals(orderId))) {
            if (order.containsKey("grabbed_by")) {
                order.put("courier_id", order.remove("grabbed_by"));
                set(order, "4");
            }
            return order;
        }
        return null;
    }

    private static String courier(StubServer server) {
        return server.area("base").getJSONObject("user").getString("courier_id");
    }

    private static boolean mine(StubServer server, JSONObject order) {
        return courier(server).equals(order.getString("courier_id"));
    }

    private static boolean open(JSONObject order) {
        return is(order, "2") && order.getString("courier_id").isEmpty();
    }

    private static boolean is(JSONObject order, String... statuses) {
        for (String status : statuses) if (status.equals(order.getString("status"))) return true;
        return false;
    }

    private static void set(JSONObject order, String status) {
        order.put("status", status);
        order.put("update_time", now());
        // a finished or cancelled order runs no timer
        if (is(order, "6", "7")) order.put("out_time_type", 0);
    }

    private static void take(StubServer server, JSONObject order) {
        order.put("courier_id", courier(server));
        order.put("arrive_times", 0);
        set(order, "4");
    }

    private static Object act(StubServer server, StubServer.Request r, Predicate<JSONObject> allowed, String refused,
                              java.util.function.Consumer<JSONObject> change) {
        JSONObject order = find(server, r.param("order_id", ""));
        if (order == null || !allowed.test(order)) return error(201, refused);
        change.accept(order);
        return ok(counts(server));
    }

    /** The badge counts every list and action reply carries (createMainMarkNumEventBean reads them). */
    static JSONObject counts(StubServer server) {
        JSONObject data = new JSONObject();
        data.put("group_order_count", String.valueOf(orders(server, OrderEndpoints::open).size()));
        data.put("assign_order_count", String.valueOf(orders(server, o -> mine(server, o) && is(o, "2", "3")).size()));
        data.put("wait_order_count", String.valueOf(orders(server, o -> mine(server, o) && is(o, "4")).size()));
        data.put("send_order_count", String.valueOf(orders(server, o -> mine(server, o) && is(o, "5")).size()));
        data.put("transfer_order_count", "0");
        return data;
    }

    private static JSONArray counted(StubServer server, String key, String idKey, String orderKey) {
        JSONArray data = new JSONArray();
        for (Object item : server.area("orders").getJSONArray(key)) {
            JSONObject row = (JSONObject) ((JSONObject) item).clone();
            row.put("count", orders(server, o -> open(o) && row.getString(idKey).equals(o.getString(orderKey))).size());
            data.add(row);
        }
        return data;
    }

    /** The cupboard endpoints answer in both envelopes the app reads: {code, message} and {errcode, errmsg}. */
    private static JSONObject cupboard(int code, String message, Object data) {
        JSONObject reply = StubServer.reply(code, message, data);
        reply.put("errcode", code == 200 ? 0 : code);
        reply.put("errmsg", message);
        return reply;
    }

    private static boolean near(String tag, String target) {
        return tag != null && !tag.isEmpty() && distance(tag, target) <= RANGE;
    }

    /** Metres between two "lng,lat" points (haversine). */
    static double distance(String a, String b) {
        String[] p = a.split(","), q = b.split(",");
        double lng1 = Math.toRadians(Double.parseDouble(p[0])), lat1 = Math.toRadians(Double.parseDouble(p[1]));
        double lng2 = Math.toRadians(Double.parseDouble(q[0])), lat2 = Math.toRadians(Double.parseDouble(q[1]));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
