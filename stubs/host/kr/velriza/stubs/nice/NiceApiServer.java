// Stand-in for the NICE HTTP API that kr.velriza.rider.app.network.PelroRiaAPI.NApi calls (OAuth token, token revoke,
// crypto token, name check): a plain server on loopback. It reads the Authorization header PelroRiaHeaderInterceptor
// sends, issues and revokes access tokens, and answers a data header and body; a bad header gets HTTP 401.
package kr.velriza.stubs.nice;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class NiceApiServer implements Closeable {
    private final HttpServer server;
    private final String clientId;
    private final String clientSecret;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    /** Accepts OAuth requests signed "clientId:clientSecret" and API calls signed "token:seconds:clientId". */
    public NiceApiServer(String clientId, String clientSecret) throws IOException {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/digital/pelroria/", this::handle);
        server.start();
    }

    /** For PelroRiaAPI.Factory.API_BASE_URL. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        String[] basic = basic(exchange.getRequestHeaders().getFirst("Authorization"));
        boolean api = basic.length == 3 && tokens.contains(basic[0]) && basic[2].equals(clientId)
                && basic[1].matches("\\d+");

        Map<String, Object> body = new HashMap<>();
        int status = 200;
        if (path.endsWith("/oauth/oauth/token")) {
            if (basic.length == 2 && basic[0].equals(clientId) && basic[1].equals(clientSecret)
                    && "client_credentials".equals(form.get("grant_type"))) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                body.put("access_token", token);
                body.put("token_type", "bearer");
                body.put("expires_in", 1576800000);
                body.put("scope", form.get("scope"));
            } else {
                status = 401;
            }
        } else if (!api) {
            status = 401;
        } else if (path.endsWith("/oauth/oauth/revokeById")) {
            body.put("result", tokens.remove(basic[0]));
        } else if (exchange.getRequestHeaders().getFirst("ProductID") == null) {
            status = 401;
        } else if (path.endsWith("/common/crypto/token")) {
            body.put("rsp_cd", "P000");
            body.put("result_cd", "0000");
            body.put("site_code", clientId);
            body.put("token_version_id", UUID.randomUUID().toString().replace("-", ""));
            body.put("token_val", UUID.randomUUID().toString().replace("-", ""));
            body.put("period", 3600);
        } else if (path.endsWith("/name/national/check")) {
            // The name check answers this same result for every call and never reads the form,
            // whereas the real service's answer depends on the name and number sent.
            body.put("rsp_cd", "P000");
            body.put("result_cd", "1");
        } else {
            status = 404;
        }

        Map<String, Object> header = new HashMap<>();
        header.put("GW_RSLT_CD", status == 200 ? "1200" : String.valueOf(status));
        header.put("GW_RSLT_MSG", status == 200 ? "OK" : "rejected");
        header.put("TRAN_ID", UUID.randomUUID().toString());
        Map<String, Object> resp = new HashMap<>();
        resp.put("dataHeader", header);
        resp.put("dataBody", body);
        byte[] out = new Gson().toJson(resp).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    /** The "Basic" credentials split at ":", or none. */
    private static String[] basic(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) return new String[0];
        try {
            return new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":");
        } catch (IllegalArgumentException e) {
            return new String[0];
        }
    }
}
