// Stand-in server (see StubServer): the endpoints of the mine page and of the order settings.
// State: data.json "mine" {mode (the courier's current mode, set by OPEN_OTHER_MODE)}; the settings are fields of
// the courier (base.user), so GET_INFO returns what was saved; today's figures come from the courier's finished
// orders (orders.list) and funds (money.capital, money.balance).
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubs.server.StubServer.error;
import static stubs.server.StubServer.ok;

final class MineEndpoints {
    /** SET_COURIER_CONFIG: each setting it takes with its allowed values. */
    private static final String[][] COURIER_CONFIG = {
            {"group_order", "0", "1", "2", "3"},
            {"courier_order", "0", "1", "2", "3", "4", "5"},
            {"open_chat_func", "0", "1"},
            {"is_show_order_note", "0", "1"}};

    private MineEndpoints() {
    }

    static void register(StubServer server) {
        // GET_TODAY_MONEY_STAT: today's finished orders of the courier, today's delivery income, the balance and the
        // balance with what is being withdrawn
        server.on("GET", "/courier/courier/getTodayMoneyStat", request -> {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            String courier = server.area("base").getJSONObject("user").getString("courier_id");
            int count = 0;
            for (Object item : server.area("orders").getJSONArray("list")) {
                JSONObject order = (JSONObject) item;
                if (courier.equals(order.getString("courier_id")) && Arrays.asList("6", "10").contains(order.getString("status"))
                        && String.valueOf(order.getString("over_times_str")).startsWith(today)) count++;
            }
            BigDecimal money = BigDecimal.ZERO;
            for (Object item : server.area("money").getJSONArray("capital")) {
                JSONObject row = (JSONObject) item;
                if ("1".equals(row.getString("type")) && row.getString("create_time").startsWith(today)) money = money.add(row.getBigDecimal("money"));
            }
            JSONObject balance = server.area("money").getJSONObject("balance");
            JSONObject data = new JSONObject(true);
            data.put("count", count);
            data.put("money", money);
            data.put("balance", balance.getBigDecimal("balance"));
            data.put("total_balance", balance.getBigDecimal("balance").add(balance.getBigDecimal("withdraw")));
            return ok(data);
        });
        // OPEN_OTHER_MODE (mode 0 抢派, 1 中转, 5 校园配送): only for a courier the mode change is open to
        server.on("POST", "/api/courier/openOtherMode", request -> {
            if (server.area("base").getJSONObject("user").getIntValue("open_other_mode") != 1) return error(201, "未开通其他模式");
            if (!Arrays.asList("0", "1", "5").contains(request.param("mode", ""))) return error(201, "模式不存在");
            server.area("mine").put("mode", Integer.parseInt(request.param("mode")));
            return ok(null);
        });
        // SET_COURIER_CONFIG (one of group_order, courier_order, open_chat_func, is_show_order_note)
        server.on("POST", "/courier/courier/setCourierConfig", request -> {
            for (String[] config : COURIER_CONFIG) {
                String value = request.param(config[0]);
                if (value == null) continue;
                List<String> allowed = Arrays.asList(config).subList(1, config.length);
                if (!allowed.contains(value)) return error(201, "设置项不正确");
                server.area("base").getJSONObject("user").put(config[0], config[0].endsWith("_order") ? value : Integer.valueOf(value));
                return ok(null);
            }
            return error(201, "设置项不正确");
        });
        // SET_REFRESH_GROUP_ORDER (hand_refresh_group_order 0/1) and SAVE_CODE_RECEIPT (scan_collect_order_type 1/2)
        setting(server, "/courier/courier/setRefreshGroupOrder", "hand_refresh_group_order", "0", "1");
        setting(server, "/courier/courier/setScanCollectOrderType", "scan_collect_order_type", "1", "2");
    }

    /** A POST that saves one int field of the courier, among the allowed values. */
    private static void setting(StubServer server, String path, String field, String... allowed) {
        server.on("POST", path, request -> {
            if (!Arrays.asList(allowed).contains(request.param(field, ""))) return error(201, "设置项不正确");
            server.area("base").getJSONObject("user").put(field, Integer.valueOf(request.param(field)));
            return ok(null);
        });
    }
}
