// Stand-in server (see StubServer): the endpoints of the home page: work state, hints and polls, route plan,
// cooperation teams, the online stage after a delivery, the insurance's pay page. State: data.json "home" (+ the
// courier of "base", whose state, team and insure_remark change; the deposit of "money"; the track of "services").
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.StubServer.error;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.reply;

final class HomeEndpoints {
    /** How far (metres) from the attendance place a state change counts as done there. */
    private static final double ATTENDANCE_RANGE = 500;
    /** How long (ms) after the courier's last position upload the position counts as coming in. */
    private static final long GPS_RECENT = 5 * 60 * 1000;

    private HomeEndpoints() {
    }

    static void register(StubServer server) {
        // GET_STATE_CHECK: what a work-state change needs (the deposit to pay, approval, attendance)
        server.on("GET", "/courier/courier/getStateCheck", request -> {
            JSONObject data = (JSONObject) home(server).getJSONObject("state_check").clone();
            data.put("need_deposit", needDeposit(server) ? 1 : 0);
            return ok(data);
        });
        // UPDATE_STATE (state, reason, tag, photo_list, force_check): with attendance, a tag away from the
        // attendance place is refused with 214 unless forced; a team that approves changes records the request
        // (unless it checks them automatically: work_state_check_type 1), else the state is the one GET_INFO
        // returns next
        server.on("POST", "/courier/courier/updateState", request -> {
            JSONObject check = home(server).getJSONObject("state_check");
            String state = request.param("state", "");
            if (!state.equals("0") && !state.equals("-1")) return error(201, "状态错误");
            if (check.getIntValue("need_attendance") == 1 && !"1".equals(request.param("force_check"))
                    && distance(request.param("tag", ""), home(server).getString("attendance_tag")) > ATTENDANCE_RANGE) {
                return error(214, "您未在规定地点进行操作");
            }
            if (check.getIntValue("allow_courier_state") == 1 || user(server).getIntValue("work_state_check_type") == 1) {
                user(server).put("state", state);
                return ok(null);
            }
            JSONObject application = new JSONObject(true);
            application.put("state", state);
            application.put("reason", request.param("reason", ""));
            application.put("photo_list", request.param("photo_list", ""));
            home(server).getJSONArray("state_applications").add(application);
            return reply(200, "已提交申请", null);
        });
        // GET_ROUTE_PATH (order_ids): the selected orders as stops, nearest first from the courier's place
        server.on("POST", "/courier/dispatch/getRoutePlan", request -> {
            String[] ids = request.param("order_ids", "").split(",");
            if (ids.length > 5) return error(201, "订单数量不能超过5个");
            List<JSONObject> left = new ArrayList<>();
            for (String id : ids) {
                JSONObject order = findOrder(server.area("orders"), id);
                if (order == null) return error(201, "订单不存在：" + id);
                left.add(order);
            }
            JSONArray stops = new JSONArray();
            String from = user(server).getString("tag");
            while (!left.isEmpty()) {
                JSONObject next = left.get(0);
                for (JSONObject order : left) {
                    if (distance(from, order.getString("customer_tag")) < distance(from, next.getString("customer_tag"))) next = order;
                }
                left.remove(next);
                JSONObject stop = new JSONObject(true);
                stop.put("order_id", next.getString("order_id"));
                stop.put("address", next.getString("customer_address"));
                stop.put("customer_tag", next.getString("customer_tag"));
                stops.add(stop);
                from = next.getString("customer_tag");
            }
            return ok(stops);
        });

        // the hints and polls of the home page, from the courier's data
        // CHECK_COURIER_GPS_STATE: normal while the courier's positions come in (UPLOAD_TAG) or none are asked for
        server.on("GET", "/courier/Gps/checkCourierGpsState", request -> {
            JSONArray track = server.area("services").getJSONArray("track");
            boolean uploadOn = !"-1".equals(user(server).getString("courier_position_upload"));
            boolean recent = !track.isEmpty()
                    && System.currentTimeMillis() - track.getJSONObject(track.size() - 1).getLongValue("time") < GPS_RECENT;
            JSONObject data = new JSONObject(true);
            data.put("tag_state", !uploadOn || recent ? 0 : 1);
            data.put("tag_remind", !uploadOn || recent ? "" : "实时位置未上传");
            data.put("is_upload_on", uploadOn ? "1" : "-1");
            return ok(data);
        });
        server.on("GET", "/courier/CourierInsure/getHdInsurePayStatus", request -> {
            String payUrl = home(server).getJSONObject("insurance").getString("pay_url");
            if (payUrl == null || payUrl.isEmpty()) return error(204, "无待支付保单");
            JSONObject data = new JSONObject();
            data.put("pay_url", server.url(payUrl));
            return ok(data);
        });
        server.on("GET", "/courier/overNotify/getFailNotifyNum", request -> {
            JSONObject data = new JSONObject();
            data.put("fail_num", String.valueOf(home(server).getJSONArray("fail_notices").size()));
            return ok(data);
        });
        // CHECK_USER_WAIT_ORDER_STATUS: what the courier must do before taking orders
        server.on("GET", "/Courier/CourierInsure/getCourierInsureJob", request -> {
            JSONObject insurance = home(server).getJSONObject("insurance");
            JSONArray jobs = new JSONArray();
            if (needDeposit(server)) {
                jobs.add(job("1", "缴纳保证金", "接单前请先缴纳保证金"));
            }
            if (!insurance.getBooleanValue("authorized")) jobs.add(job("2", "保险认证", "请先完成保险实名认证"));
            if (!insurance.getBooleanValue("bought")) jobs.add(job("3", "购买保险", "请先购买今日的保障计划"));
            return ok(jobs);
        });
        server.on("GET", "/courier/courier/getAuthInfo", request -> {
            JSONObject auth = (JSONObject) user(server).getJSONObject("real_name_auth").clone();
            int status = auth.getIntValue("auth_status");
            auth.put("desc", status == 1 ? "已完成实名认证" : status == 0 ? "实名认证审核中，请耐心等待" : "请尽快完成实名认证，以免影响接单");
            JSONObject data = new JSONObject();
            data.put("real_name_auth", auth);
            return ok(data);
        });
        server.on("GET", "/courier/insuer/checkCourierInsureFail", request -> {
            JSONObject insurance = home(server).getJSONObject("insurance");
            JSONObject data = new JSONObject(true);
            data.put("fail_insure", insurance.getString("fail_insure"));
            data.put("desc", insurance.getString("fail_desc"));
            return ok(data);
        });
        server.on("GET", "/courier/courier/getAppRuleIds", request -> {
            JSONObject data = new JSONObject();
            data.put("ruleId", home(server).getJSONArray("rule_ids"));
            return ok(data);
        });
        server.on("GET", "/courier/orderWarning/warningStat", request -> {
            JSONObject data = new JSONObject();
            data.put("count", home(server).getJSONArray("fail_notices").size());
            return ok(data);
        });
        server.on("POST", "/api/courier/getNoReadNoticeCount", request -> {
            JSONObject data = new JSONObject(true);
            int unread = 0;
            for (Object notice : server.area("orders").getJSONArray("notices")) {
                if (!"1".equals(((JSONObject) notice).getString("status"))) unread++;
            }
            data.put("count", String.valueOf(unread));
            data.put("chat_count", String.valueOf(home(server).getIntValue("unread_chats")));
            return ok(data);
        });
        // GET_PRE_ORDER: the day's insurance is ordered; its pay page stays unpaid until paid
        server.on("GET", "/courier/insuer/preOrder", request -> {
            home(server).getJSONObject("insurance").put("pay_url", "/h5/insurance/pay");
            JSONObject data = new JSONObject();
            data.put("pay_url", server.url("/h5/insurance/pay"));
            return ok(data);
        });
        // the insurance's pay page: a plain page, the payment stays unpaid
        server.onOpen("GET", "/h5/insurance/pay", request -> StubServer.page("保障计划支付", "今日保障计划待支付，支付暂不可用。"));
        // BUY_INSURE_DISMISS: the courier declined; the insurance pop is not offered again
        server.on("GET", "/courier/CourierInsure/setInsureRemark", request -> {
            user(server).put("insure_remark", "1");
            return ok(null);
        });
        server.on("GET", "/api/Partner/getModule", request -> {
            JSONObject data = new JSONObject();
            data.put("partner_master", home(server).getIntValue("partner_master"));
            return ok(data);
        });
        // GET_ONLINE_STAGE_CHECK (after a delivery, with the online rule of type 2): the courier's online stage ends,
        // so the state is to change to rest, once a working courier has no order left in hand
        server.on("GET", "/courier/courier/getOnlineStageCheck", request -> {
            JSONObject data = new JSONObject(true);
            data.put("need_change", "0".equals(user(server).getString("state")) && OrderEndpoints.inHand(server).isEmpty() ? 1 : 0);
            data.put("state", "-1");
            return ok(data);
        });
        // UPDATE_ONLINE_STAGE_STATE (state): the courier's new state
        server.on("POST", "/courier/courier/updateOnlineStageState", request -> {
            String state = request.param("state", "");
            if (!state.equals("0") && !state.equals("-1")) return error(201, "状态错误");
            user(server).put("state", state);
            return reply(200, state.equals("0") ? "已进入接单状态" : "本阶段订单已完成，已进入休息状态", null);
        });
        server.on("GET", "/courier/courier/getBlackApps", request -> ok(home(server).getString("black_apps")));
        server.on("POST", "/api/common/saveDeviceInfo", request -> {
            home(server).put("device", new JSONObject(new java.util.LinkedHashMap<>(request.params)));
            return ok(null);
        });
        server.on("GET", "/api/common/getCanaryInfo", request -> {
            JSONObject gray = (JSONObject) home(server).getJSONObject("gray").clone();
            if (gray.getString("url") != null && !gray.getString("url").isEmpty()) gray.put("url", server.url(gray.getString("url")));
            return ok(gray);
        });

        // the cooperation teams: the current one is the courier's team
        server.on("GET", "/api/teamCourier/getRelateTeams", request -> {
            JSONArray teams = new JSONArray();
            String current = user(server).getJSONObject("team").getString("team_id");
            for (Object item : home(server).getJSONArray("relate_teams")) {
                JSONObject team = (JSONObject) ((JSONObject) item).clone();
                team.put("selected", team.getString("team_id").equals(current) ? "1" : "0");
                teams.add(team);
            }
            return ok(teams);
        });
        server.on("GET", "/courier/courier/getTeamJoinAppeals", request -> ok(home(server).getJSONArray("join_appeals")));
        server.on("POST", "/api/teamCourier/selectTeam", request -> {
            JSONObject team = relateTeam(server, request.param("team_id"));
            if (team == null) return error(201, "未与该团队合作");
            JSONObject userTeam = user(server).getJSONObject("team");
            userTeam.put("team_id", team.getString("team_id"));
            userTeam.put("team_name", team.getString("team_name"));
            userTeam.put("contact_tel", team.getString("tel"));
            userTeam.put("team_contact_tel", team.getString("tel"));
            user(server).put("team_id", team.getString("team_id"));
            return ok(null);
        });
        server.on("POST", "/api/teamCourier/cancelCourierRelateTeam", request -> {
            JSONObject team = relateTeam(server, request.param("team_id"));
            if (team == null) return error(201, "未与该团队合作");
            if (team.getString("team_id").equals(user(server).getJSONObject("team").getString("team_id"))) {
                return error(201, "不能解除当前服务团队，请先切换团队");
            }
            home(server).getJSONArray("relate_teams").remove(team);
            return ok(null);
        });
    }

    private static JSONObject home(StubServer server) {
        return server.area("home");
    }

    private static JSONObject user(StubServer server) {
        return server.area("base").getJSONObject("user");
    }

    /** A deposit is to be paid: the team asks for one (GET_DEPOSIT's open_deposit) and none is paid. */
    private static boolean needDeposit(StubServer server) {
        JSONObject deposit = server.area("money").getJSONObject("deposit");
        return deposit.getIntValue("open_deposit") == 1 && deposit.getIntValue("paid_deposit") <= 0;
    }

    private static JSONObject job(String type, String title, String desc) {
        JSONObject job = new JSONObject(true);
        job.put("type", type);
        job.put("title", title);
        job.put("desc", desc);
        return job;
    }

    private static JSONObject relateTeam(StubServer server, String teamId) {
        for (Object item : home(server).getJSONArray("relate_teams")) {
            if (((JSONObject) item).getString("team_id").equals(teamId)) return (JSONObject) item;
        }
        return null;
    }

    /** The order with that id anywhere in the orders' state. */
    private static JSONObject findOrder(Object node, String orderId) {
        if (node instanceof JSONObject) {
            JSONObject json = (JSONObject) node;
            if (orderId.equals(json.getString("order_id"))) return json;
            for (Object value : json.values()) {
                JSONObject found = findOrder(value, orderId);
                if (found != null) return found;
            }
        } else if (node instanceof JSONArray) {
            for (Object value : (JSONArray) node) {
                JSONObject found = findOrder(value, orderId);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Metres between two "lng,lat" tags; a tag that is not one is infinitely far. */
    static double distance(String a, String b) {
        try {
            String[] p = a.split(","), q = b.split(",");
            double lng1 = Math.toRadians(Double.parseDouble(p[0])), lat1 = Math.toRadians(Double.parseDouble(p[1]));
            double lng2 = Math.toRadians(Double.parseDouble(q[0])), lat2 = Math.toRadians(Double.parseDouble(q[1]));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return Double.POSITIVE_INFINITY;
        }
    }
}
