// Stand-in server (see StubServer): the endpoints of the splash, sign-in steps and version check. State: data.json "start"
// {version (the update offered: versionCode, description), teams (phone -> the teams it belongs to)}.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import static stubs.server.StubServer.ok;

final class StartEndpoints {
    private StartEndpoints() {
    }

    static void register(StubServer server) {
        // R.string.url_updata: the latest version, with the URL of its package
        server.onOpen("GET", "/app/version.json", request -> {
            JSONObject version = (JSONObject) server.area("start").getJSONObject("version").clone();
            version.put("downUrl", server.url("/app/distributor.apk"));
            return ok(version);
        });
        // the package of the latest version (a placeholder file: nothing installs it here)
        server.onOpen("GET", "/app/distributor.apk",
                request -> "distributor.apk of the server stand-in".getBytes(StandardCharsets.UTF_8));
        // CHECK_MULTI_TEAM (tel): the teams of a phone, each with the login name that signs in to it
        server.onOpen("GET", "/courier/courier/checkMultiTeam", request -> {
            JSONArray teams = server.area("start").getJSONObject("teams").getJSONArray(request.param("tel", ""));
            return ok(teams == null ? new JSONArray() : teams);
        });
    }

    /** The teams of a phone that belongs to several (LOGIN refuses it with code 202). */
    static boolean hasSeveralTeams(StubServer server, String tel) {
        JSONArray teams = server.area("start").getJSONObject("teams").getJSONArray(tel);
        return teams != null && teams.size() > 1;
    }
}
