// Stand-in server (see StubServer): the endpoints of the background services: position upload, push.
// State: data.json "services" {track (the positions uploaded with their time in ms, oldest first)}; the push alias is made from the courier's id.
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import static stubs.server.StubServer.ok;

final class ServiceEndpoints {
    private ServiceEndpoints() {
    }

    static void register(StubServer server) {
        // UPLOAD_TAG (longitude, latitude, device_id, network_offline): kept in the courier's track with its time
        server.on("POST", "/courier/gps/uploadTag", request -> {
            JSONObject position = new JSONObject(true);
            for (String name : new String[]{"longitude", "latitude", "device_id", "network_offline"}) {
                position.put(name, request.param(name));
            }
            position.put("time", System.currentTimeMillis());
            synchronized (server) {
                server.area("services").getJSONArray("track").add(position);
            }
            return ok(null);
        });
        // GET_COURIER_ALIAS_TOPIC: the push alias of the courier (data = the alias)
        server.on("GET", "/api/Subscribe/getCourierAliasTopic",
                request -> ok("courier_" + server.area("base").getJSONObject("user").getString("courier_id")));
    }
}
