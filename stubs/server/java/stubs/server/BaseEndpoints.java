// Stand-in server (see StubServer): the shared endpoints — sign-in, the courier's info, the agreements.
// State: data.json "base" {password, tokens, user (the courier's User), agreements (each with its page's text)}.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static stubs.server.StubServer.error;
import static stubs.server.StubServer.ok;

final class BaseEndpoints {
    private BaseEndpoints() {
    }

    static void register(StubServer server) {
        // LOGIN (tel, password): a seeded courier's phone and password get a new token and the courier;
        // a phone of several teams is sent to pick the team's login name first (code 202)
        server.onOpen("POST", "/courier/courier/login", request -> {
            if (StartEndpoints.hasSeveralTeams(server, request.param("tel", ""))) {
                return error(202, "该手机号已加入多个团队，请选择团队的登录账号");
            }
            if (!server.as(request.param("tel", "")) || !server.area("base").getString("password").equals(request.param("password"))) {
                return error(201, "账号或密码错误");
            }
            JSONObject base = server.area("base");
            if (base.getBooleanValue("cancelled")) return error(201, "账号已注销");
            JSONObject data = new JSONObject();
            data.put("token", server.newToken());
            data.put("user", base.getJSONObject("user"));
            return ok(data);
        });
        // GET_INFO: the courier
        server.on("GET", "/courier/courier/getInfo", request -> ok(server.area("base").getJSONObject("user")));
        // GET_AGREEMENTS (type, ...): the agreements of that type, each with the absolute URL of its page
        server.onOpen("GET", "/api/TeamAgreement/getAgreements", request -> {
            JSONArray data = new JSONArray();
            for (Object item : server.area("base").getJSONArray("agreements")) {
                JSONObject agreement = (JSONObject) ((JSONObject) item).clone();
                if (agreement.getString("type").equals(request.param("type", agreement.getString("type")))) {
                    agreement.put("url", server.url(agreement.getString("url")));
                    data.add(agreement);
                }
            }
            return ok(data);
        });
        // the agreements' pages (each at its url): their text
        for (Object item : server.area("base").getJSONArray("agreements")) {
            JSONObject agreement = (JSONObject) item;
            server.onOpen("GET", agreement.getString("url"),
                    request -> StubServer.page(agreement.getString("title"), agreement.getString("content")));
        }
    }
}
