// Stand-in server (see StubServer): the endpoints of the courier's profile and file, the region tree, the address
// search, uploads, appeals, the account's cancellation, the push settings and the agreement pages.
// State: data.json "account" {areas, places, file, appeals, push_config, statements, uploads (name -> the file
// uploaded), pictures (the names of the seed's pictures)}; the profile is the courier of "base", a cancelled account
// is marked there; the cancellation's conditions come from the courier's orders and balance.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import static stubs.server.StubServer.error;
import static stubs.server.StubServer.ok;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    /** The profile fields UPDATE_COURIER saves. */
    private static final String[] PROFILE = {"user_name", "sex", "tel", "province", "city", "area", "photo", "address", "tag"};

    static void register(StubServer server) {
        // NEW_GET_AREA_INFO: the province / city / district tree
        server.on("GET", "/api/area/getAreaTree", request -> ok(server.area("account").getJSONArray("areas")));
        // SEARCH_ADDRESS_CITY: the cities of the region tree {id, name}; SEARCH_ADDRESS (keywords, city: its id): the
        // seeded places of that city whose name or address holds the keywords
        server.on("GET", "/courier/courier/getCityList", request -> {
            JSONArray cities = new JSONArray();
            for (Object province : server.area("account").getJSONArray("areas")) {
                for (Object city : ((JSONObject) province).getJSONArray("children")) {
                    JSONObject item = new JSONObject();
                    item.put("id", ((JSONObject) city).getString("id"));
                    item.put("name", ((JSONObject) city).getString("name"));
                    cities.add(item);
                }
            }
            return ok(cities);
        });
        server.on("GET", "/api/map/getAddressTips", request -> {
            String keywords = request.param("keywords", "");
            JSONArray data = new JSONArray();
            for (Object item : server.area("account").getJSONArray("places")) {
                JSONObject place = (JSONObject) item;
                if (place.getString("city").equals(request.param("city"))
                        && (place.getString("name").contains(keywords) || place.getString("address").contains(keywords))) data.add(place);
            }
            return ok(data);
        });
        // UPDATE_COURIER: the profile fields sent are kept on the courier (GET_INFO returns them)
        server.on("POST", "/api/courier/updateCourier", request -> {
            JSONObject user = server.area("base").getJSONObject("user");
            for (String key : PROFILE) {
                if (request.param(key) != null) user.put(key, request.param(key));
            }
            return ok(null);
        });
        // UPLOAD_IMG (multipart: type, file): the file is kept and served at data.url
        server.on("POST", "/api/tool/uploadImg", request -> {
            byte[] file = request.file("file");
            if (file == null) return error(201, "请选择图片");
            int count = 0;
            for (JSONObject account : server.areas("account")) count += account.getJSONObject("uploads").size();
            String name = request.param("type", "img") + "_" + (count + 1) + ".jpg";
            server.area("account").getJSONObject("uploads").put(name, file);
            JSONObject data = new JSONObject();
            data.put("url", server.url("/uploads?name=" + name));
            return ok(data);
        });
        // the files uploaded (by any courier), and the pictures of the seed as placeholders
        server.onOpen("GET", "/uploads", request -> {
            String name = request.param("name", "");
            for (JSONObject account : server.areas("account")) {
                if (account.getJSONObject("uploads").containsKey(name)) return account.getJSONObject("uploads").get(name);
            }
            return server.area("account").getJSONArray("pictures").contains(name) ? StubServer.placeholderPng() : error(404, "no file");
        });
        // GET_COURIER_FILE / INSERT_COURIER_FILE (content: [{id, field_value, ...}]): the file's fields by id
        server.on("GET", "/courier/courier/getCourierFile", request -> {
            JSONObject file = (JSONObject) server.area("account").getJSONObject("file").clone();
            JSONArray list = new JSONArray();
            for (Object field : file.getJSONArray("list")) {
                JSONObject copy = (JSONObject) ((JSONObject) field).clone();
                if ("2".equals(copy.getString("type"))) copy.put("field_value", urls(server, copy.getString("field_value")));
                list.add(copy);
            }
            file.put("list", list);
            return ok(file);
        });
        server.on("POST", "/courier/courier/insertCourierFile", request -> {
            JSONObject file = server.area("account").getJSONObject("file");
            if ("2".equals(file.getString("attestation"))) return error(201, "已认证，无法修改");
            for (Object sent : JSON.parseArray(request.param("content", "[]"))) {
                for (Object field : file.getJSONArray("list")) {
                    if (((JSONObject) field).getString("id").equals(((JSONObject) sent).getString("id"))) {
                        ((JSONObject) field).put("field_value", ((JSONObject) sent).getString("field_value"));
                    }
                }
            }
            return ok(null);
        });
        // LIST_APPEAL (state) / GET_APPEAL_INFO (log_id)
        server.on("GET", "/Courier/CourierRewardPunish/listAppeals", request -> {
            JSONArray data = new JSONArray();
            for (Object appeal : server.area("account").getJSONArray("appeals")) {
                if (((JSONObject) appeal).getString("state").equals(request.param("state"))) data.add(withUrls(server, appeal));
            }
            return ok(data);
        });
        server.on("GET", "/Courier/CourierRewardPunish/getAppealInfo", request -> {
            for (Object appeal : server.area("account").getJSONArray("appeals")) {
                if (((JSONObject) appeal).getString("log_id").equals(request.param("log_id"))) return ok(withUrls(server, appeal));
            }
            return error(201, "申诉记录不存在");
        });
        // CHECK_COURIER_CANCEL: the conditions, from the courier's orders and balance; CANCEL_ACCOUNT: only when all
        // are met, then the account is gone
        server.on("GET", "/courier/courier/checkCourierCancel", request -> ok(cancelConditions(server)));
        server.on("POST", "/Courier/Courier/cancelCourierAccount", request -> {
            for (Object condition : cancelConditions(server)) {
                if (!((JSONObject) condition).getBooleanValue("theConditionsAreMet")) {
                    return error(201, "未满足注销条件：" + ((JSONObject) condition).getString("conditions"));
                }
            }
            server.area("base").put("cancelled", true);
            server.area("base").getJSONArray("tokens").clear();
            return ok(null);
        });
        // GET_COURIER_PUSH_CONFIG / SET_COURIER_PUSH_CONFIG (the same keys)
        server.on("GET", "/courier/push/getCourierPushConfig", request -> ok(server.area("account").getJSONObject("push_config")));
        server.on("POST", "/courier/push/setCourierPushConfig", request -> {
            JSONObject config = server.area("account").getJSONObject("push_config");
            for (String key : config.keySet()) {
                if (request.param(key) != null) config.put(key, request.param(key));
            }
            return ok(null);
        });
        // GET_ONE_AGREEMENTS (type): the agreement's page
        server.onOpen("GET", "/home/index/statement", request -> {
            JSONObject statement = server.area("account").getJSONObject("statements").getJSONObject(request.param("type", ""));
            if (statement == null) return error(404, "no agreement");
            return StubServer.page(statement.getString("title"), statement.getString("content"));
        });
    }

    /** The conditions of cancelling the account: no order left unfinished, no balance left. */
    private static JSONArray cancelConditions(StubServer server) {
        boolean noOrder = OrderEndpoints.inHand(server).isEmpty();
        boolean noBalance = server.area("money").getJSONObject("balance").getBigDecimal("balance").compareTo(BigDecimal.ZERO) == 0;
        JSONArray conditions = new JSONArray();
        conditions.add(new JSONObject(true).fluentPut("conditions", "账号内无未完成的订单").fluentPut("theConditionsAreMet", noOrder));
        conditions.add(new JSONObject(true).fluentPut("conditions", "账户余额已全部提现").fluentPut("theConditionsAreMet", noBalance));
        return conditions;
    }

    /** A comma list of pictures with the server's own paths made absolute. */
    private static String urls(StubServer server, String list) {
        StringBuilder sb = new StringBuilder();
        for (String url : list.split(",")) {
            if (url.isEmpty()) continue;
            sb.append(sb.length() == 0 ? "" : ",").append(url.startsWith("/") ? server.url(url) : url);
        }
        return sb.toString();
    }

    private static JSONObject withUrls(StubServer server, Object appeal) {
        JSONObject copy = (JSONObject) ((JSONObject) appeal).clone();
        copy.put("backup_img", urls(server, copy.getString("backup_img")));
        copy.put("refuseImg", urls(server, copy.getString("refuseImg")));
        return copy;
    }
}
