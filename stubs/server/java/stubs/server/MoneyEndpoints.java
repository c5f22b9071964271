// Stand-in server (see StubServer): the endpoints of balance, funds, deposit, bank card, level records.
// State: data.json "money" {withdraw_type, apply_withdraw_type, courier_withdraw_type, balance, bank_card (null = none
// bound), areas (the tree of NEW_GET_AREA_INFO_HuiFu), capital (funds records, newest first), deposit, deposit_logs,
// level_records}; a delivery adds the order's pay to capital and balance.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubs.server.StubServer.error;
import static stubs.server.StubServer.ok;

final class MoneyEndpoints {
    /** Rows per page of the paged lists. */
    static final int PAGE_SIZE = 10;
    /** The 证件类型 BindBankCardActivity offers (cert_type is the index of the one picked: 0 身份证). */
    private static final List<String> CERT_TYPES = Arrays.asList("0");
    /** The bank-card fields that BIND_BANK_CARD must carry. */
    private static final String[] CARD_FIELDS = {"account_name", "cert_type", "cert_no", "validite_start_time",
            "validite_end_time", "card_user_name", "card_no", "card_province", "card_city", "tel"};

    private MoneyEndpoints() {
    }

    static void register(StubServer server) {
        // GET_WITHDRAW_TYPE: the team's withdraw method; bind = 1 once a receiving account is bound
        server.on("GET", "/courier/AccountConfig/getWithdrawType", request -> {
            JSONObject money = server.area("money");
            JSONObject data = new JSONObject();
            data.put("withdraw_type", money.getString("withdraw_type"));
            data.put("apply_withdraw_type", money.getString("apply_withdraw_type"));
            data.put("bind", money.get("bank_card") == null ? 0 : 1);
            return ok(data);
        });
        // GET_BALANCE: balance, withdrawable and in-withdrawal amounts, whether applying is allowed
        server.on("GET", "/courier/account/getBalance", request -> ok(server.area("money").getJSONObject("balance")));
        // GET_COURIER_CONF: the courier's withdraw setting ("" = the team has not opened self-service withdrawal)
        server.on("GET", "/courier/accountConfig/getCourierConf", request -> {
            JSONObject data = new JSONObject();
            data.put("courier_withdraw_type", server.area("money").getString("courier_withdraw_type"));
            return ok(data);
        });
        // GET_CAPITAL_LIST (page, type, start_time, end_time): the funds records of that type within the dates, paged
        server.on("GET", "/courier/account/getCapitalList", request -> {
            String type = request.param("type", "");
            Date start = time(request.param("start_time", ""));
            Date end = time(request.param("end_time", ""));
            JSONArray found = new JSONArray();
            for (Object item : server.area("money").getJSONArray("capital")) {
                JSONObject row = (JSONObject) item;
                Date at = time(row.getString("create_time"));
                if ((type.isEmpty() || type.equals(row.getString("type")))
                        && (start == null || !at.before(start)) && (end == null || !at.after(end))) {
                    found.add(row);
                }
            }
            return ok(page(found, request.param("page", "1")));
        });
        // NEW_GET_AREA_INFO_HuiFu: provinces with their cities, for the bank's region
        server.on("GET", "/api/area/getAreaTreeHuifu", request -> ok(server.area("money").getJSONArray("areas")));
        // GET_BANK_CARD_INFO: the bound card, null when none is bound
        server.on("GET", "/courier/accountConfig/getBindBankInfo", request -> ok(server.area("money").get("bank_card")));
        // BIND_BANK_CARD (the CertificationInfo fields): binds the card; the region names come from the area tree
        server.on("POST", "/courier/accountConfig/bindBank", request -> {
            JSONObject card = new JSONObject(true);
            for (String field : CARD_FIELDS) {
                if (request.param(field, "").isEmpty()) return error(201, "请完善银行卡信息");
                card.put(field, request.param(field));
            }
            if (!CERT_TYPES.contains(card.getString("cert_type"))) return error(201, "请选择证件类型");
            for (Object item : server.area("money").getJSONArray("areas")) {
                JSONObject province = (JSONObject) item;
                if (!province.getString("id").equals(card.getString("card_province"))) continue;
                card.put("card_province_name", province.getString("name"));
                for (Object child : province.getJSONArray("children")) {
                    JSONObject city = (JSONObject) child;
                    if (city.getString("id").equals(card.getString("card_city"))) card.put("card_city_name", city.getString("name"));
                }
            }
            if (card.getString("card_city_name") == null) return error(201, "开户地区有误");
            server.area("money").put("bank_card", card);
            return StubServer.reply(200, "您的银行卡已绑定成功", null);
        });
        // GET_DEPOSIT: paid amount, whether a deposit is required, the amount to pay
        server.on("GET", "/courier/deposit/getDeposit", request -> {
            JSONObject deposit = server.area("money").getJSONObject("deposit");
            JSONObject data = new JSONObject();
            for (String key : new String[]{"paid_deposit", "open_deposit", "deposit"}) data.put(key, deposit.get(key));
            return ok(data);
        });
        // GET_DEPOSIT_DESC: the deposit agreement
        server.on("GET", "/courier/deposit/getDepositDesc", request -> {
            JSONObject data = new JSONObject();
            data.put("deposit_desc", server.area("money").getJSONObject("deposit").getString("deposit_desc"));
            return ok(data);
        });
        // LIST_DEPOSIT_LOGS: the deposit's payments and refunds
        server.on("GET", "/courier/deposit/listDepositLogs", request -> ok(server.area("money").getJSONArray("deposit_logs")));
        // GET_CYCLE_STAT_DATA (page): the past level cycles, paged, under data.list
        server.on("GET", "/courier/CourierLevel/getCycleStatData", request -> {
            JSONObject data = new JSONObject();
            data.put("list", page(server.area("money").getJSONArray("level_records"), request.param("page", "1")));
            return ok(data);
        });
    }

    /** A delivered order's pay: a funds record of delivery income (type 1), added to the courier's balance. */
    static void income(StubServer server, JSONObject order) {
        BigDecimal pay = order.getBigDecimal("pay") == null ? BigDecimal.ZERO : order.getBigDecimal("pay");
        JSONObject balance = server.area("money").getJSONObject("balance");
        String after = balance.getBigDecimal("balance").add(pay).setScale(2, RoundingMode.HALF_UP).toPlainString();
        balance.put("balance", after);
        JSONObject record = new JSONObject(true);
        record.put("type", "1");
        record.put("title", "配送收入");
        record.put("money", pay);
        record.put("balance", after);
        record.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        record.put("trade_no", order.getString("trade_no"));
        server.area("money").getJSONArray("capital").add(0, record);
    }

    /** Page n (from 1) of the rows. */
    static JSONArray page(JSONArray rows, String n) {
        int from = (Integer.parseInt(n) - 1) * PAGE_SIZE;
        return new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size())));
    }

    /** A time as the app sends it ("2024-3-5 00:00:00", unpadded) or the records hold it ("2024-12-20 18:30:00"); null when empty. */
    static Date time(String text) throws ParseException {
        return text.isEmpty() ? null : new SimpleDateFormat("y-M-d H:m:s").parse(text);
    }
}
