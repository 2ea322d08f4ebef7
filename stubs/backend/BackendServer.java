package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, every /ws/*.php that RetrofitInterface calls, which can't be had
 * here. It listens on 127.0.0.1:443 (https only, key target/server.p12 made by the build)
 * whatever the host or path in front of /ws/, keeps users, sign-in codes, referrals,
 * profiles and recharges in memory, and reads the catalogue (services, sliders, version,
 * operators, plans, contact) from catalogue.json beside this file, or the file named by the
 * pakhi.catalogue property. The sign-in code is written to standard output in place of an SMS.
 * Paths under /images/ answer a plain solid placeholder PNG. The services named in the
 * pakhi.garbled property answer a page that isn't JSON, as a server in trouble does.
 */
public final class BackendServer {

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] SECRET = new byte[32];

    private static final Map<String, String[]> codes = new HashMap<>();
    private static final Map<String, Map<String, String>> usersByPhone = new HashMap<>();
    private static final Map<String, Map<String, String>> usersById = new HashMap<>();
    private static final List<Map<String, String>> recharges = new ArrayList<>();

    private BackendServer() {
    }

    /** Starts the listener once per JVM (Robolectric loads this class again in each sandbox). */
    public static synchronized void start() throws Exception {
        if (System.getProperty("pakhi.backend") != null) return;
        RANDOM.nextBytes(SECRET);

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/server.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", BackendServer::handle);
        https.start();

        System.setProperty("pakhi.backend", "up");
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        try {
            if (path.contains("/images/")) {
                body = placeholder(path);
                ex.getResponseHeaders().add("Content-Type", "image/png");
            } else if (System.getProperty("pakhi.garbled", "").contains(path.substring(path.lastIndexOf('/') + 1))) {
                body = "<b>Warning</b>: the service is down".getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().add("Content-Type", "text/html");
            } else {
                Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                body = GSON.toJson(answer(path.substring(path.lastIndexOf('/') + 1), form)).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().add("Content-Type", "application/json");
            }
            ex.sendResponseHeaders(200, body.length);
        } catch (Exception e) {
            e.printStackTrace();
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
        }
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static synchronized Map<String, Object> answer(String service, Map<String, String> f) throws Exception {
        JsonObject catalogue = catalogue();
        String type = f.getOrDefault("type", "");
        Map<String, String> user;
        Map<String, Object> reply;
        switch (service) {
            case "signup_trymlm.php": {
                String phone = f.getOrDefault("phone", "");
                if (phone.isEmpty()) {
                    reply = refuse("Enter a valid mobile number");
                    reply.put("user", reply.get("message"));
                    return reply;
                }
                String code = String.format("%04d", RANDOM.nextInt(10000));
                codes.put(phone, new String[]{code, f.getOrDefault("reference_code", "")});
                System.out.println("code for " + phone + ": " + code);
                return ok("OTP sent");
            }
            case "signup_try_checkmlm.php": {
                String phone = f.getOrDefault("phone", "");
                String[] sent = codes.get(phone);
                if (sent == null || !sent[0].equals(f.get("otp"))) return refuse("Wrong OTP");
                codes.remove(phone);
                user = usersByPhone.get(phone);
                if (user == null) {
                    user = new HashMap<>();
                    user.put("user_id", String.valueOf(1001 + usersById.size()));
                    user.put("phone", phone);
                    user.put("own_code", "REF" + user.get("user_id"));
                    user.put("info_added", "0");
                    String ref = sent[1].isEmpty() ? f.getOrDefault("reference_code", "") : sent[1];
                    for (Map<String, String> other : usersById.values()) {
                        if (other.get("own_code").equals(ref)) user.put("referred_by", ref);
                    }
                    usersByPhone.put(phone, user);
                    usersById.put(user.get("user_id"), user);
                }
                Map<String, String> detail = new LinkedHashMap<>();
                for (String key : new String[]{"user_id", "phone", "info_added", "own_code"}) detail.put(key, user.get(key));
                reply = ok("OTP verified");
                reply.put("user", List.of(detail));
                return reply;
            }
            case "n_update_cus_info.php":
                user = usersById.get(f.get("uid"));
                if (user == null) return refuse("Unknown user");
                for (String key : new String[]{"name", "email", "city"}) user.put(key, f.getOrDefault(key, ""));
                user.put("info_added", "1");
                return ok("Profile saved");
            case "n_view_cus_info.php":
                user = usersById.get(f.get("cus_uid"));
                if (user == null) return refuse("Unknown user");
                reply = ok("Profile");
                for (String key : new String[]{"name", "email", "city"}) reply.put(key, user.getOrDefault(key, ""));
                return reply;
            case "refer_list.php": {
                user = usersById.get(f.get("uid"));
                if (user == null) return refuse("Unknown user");
                List<Map<String, String>> referred = new ArrayList<>();
                for (Map<String, String> other : usersById.values()) {
                    if (user.get("own_code").equals(other.get("referred_by"))) {
                        referred.add(Map.of("mobile", other.get("phone"), "dmid", other.get("user_id")));
                    }
                }
                reply = ok("Referred users");
                reply.put("total_refer", String.valueOf(referred.size()));
                reply.put("list", referred);
                return reply;
            }
            case "seller_slider_images.php": {
                user = usersById.get(f.get("uid"));
                reply = ok("Sliders");
                JsonArray sliders = catalogue.getAsJsonArray("sliders");
                for (int i = 0; i < sliders.size(); i++) reply.put("android_slider_" + (i + 1), sliders.get(i).getAsString());
                reply.put("own_code", user == null ? "" : user.get("own_code"));
                reply.put("version", catalogue.get("version").getAsString());
                return reply;
            }
            case "tour_image_list.php":
                return list("Services", catalogue.getAsJsonArray("services"), "");
            case "n_operator_list.php":
                return list("Select your operator", catalogue.getAsJsonArray("operators"), type);
            case "n_recharge_plans_list.php":
                return list("Plans", catalogue.getAsJsonArray("plans"), type);
            case "contactus.php":
                reply = ok("Contact");
                reply.put("user", List.of(catalogue.get("contact")));
                return reply;
            case "payment_type.php":
                reply = ok("Payment type");
                reply.put("type", catalogue.get("payment_type").getAsString());
                return reply;
            case "cash_free_hash.php": {
                String order = f.getOrDefault("oid", "");
                String amount = f.getOrDefault("order_amount", "");
                if (order.isEmpty() || amount.isEmpty()) return refuse("Order id and amount are needed");
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
                reply = ok("Token");
                reply.put("cftoken", Base64.getEncoder().encodeToString(mac.doFinal((order + ":" + amount).getBytes(StandardCharsets.UTF_8))));
                return reply;
            }
            case "n_payment_request.php": {
                user = usersById.get(f.get("userid"));
                if (user == null) return refuse("Unknown user");
                if (!"success".equals(f.get("paymentstatus")) || f.getOrDefault("transactionid", "").isEmpty()) {
                    return refuse("Payment not made");
                }
                Map<String, String> recharge = new HashMap<>();
                for (String key : new String[]{"userid", "planname", "planamount", "rechargeamount", "rechargemonth",
                        "transactionid", "oname", "type", "dthcustomerid"}) {
                    recharge.put(key, f.getOrDefault(key, ""));
                }
                recharge.put("cmobile", f.getOrDefault("mobile", ""));
                recharge.put("mobile", f.getOrDefault("mobile", ""));
                recharge.put("ruid", String.valueOf(recharges.size() + 1));
                recharge.put("unic_id", Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE));
                recharge.put("date", today());
                recharge.put("dorechargedate", today());
                recharge.put("pagerunstatus", "pending");
                recharge.put("STATUSMSG", "Pending");
                recharges.add(recharge);
                reply = ok("Payment recorded");
                reply.put("ruid", recharge.get("ruid"));
                reply.put("unic_id", recharge.get("unic_id"));
                return reply;
            }
            case "n_test_recharge.php": {
                Map<String, String> recharge = recharge(f);
                if (recharge == null || !recharge.get("unic_id").equals(f.get("unic_id"))) return refuse("Recharge not found");
                if (!"pending".equals(recharge.get("pagerunstatus"))) return refuse("Recharge already done");
                if (!recharge.get("oname").equals(f.get("oname"))) return refuse("Operator " + f.get("oname") + " is not the recharge's");
                recharge.put("pagerunstatus", "success");
                recharge.put("STATUSMSG", "Success");
                recharge.put("TRNID", "TRN" + recharge.get("ruid") + recharge.get("unic_id"));
                recharge.put("OPRID", "OPR" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE));
                recharge.put("dorechargedate", today());
                return ok("Recharge of \u20B9" + recharge.get("rechargeamount") + " for " + recharge.get("mobile") + " done");
            }
            case "n_recharge_done_history.php": {
                List<Map<String, String>> mine = new ArrayList<>();
                for (Map<String, String> recharge : recharges) {
                    if (recharge.get("userid").equals(f.get("userid"))) mine.add(0, recharge);
                }
                reply = ok("Recharge history");
                reply.put("list", mine);
                return reply;
            }
            case "n_recharge_history_by_ruid.php": {
                Map<String, String> recharge = recharge(f);
                if (recharge == null) return refuse("Recharge not found");
                reply = ok("Recharge details");
                reply.put("list", List.of(recharge));
                return reply;
            }
            default:
                return refuse("Unknown service " + service);
        }
    }

    /** The user's recharge with the request's ruid, or null. */
    private static Map<String, String> recharge(Map<String, String> f) {
        for (Map<String, String> recharge : recharges) {
            if (recharge.get("ruid").equals(f.get("ruid")) && recharge.get("userid").equals(f.get("userid"))) return recharge;
        }
        return null;
    }

    /** The catalogue entries of the given type, or all of them when type is empty. */
    private static Map<String, Object> list(String message, JsonArray entries, String type) {
        JsonArray chosen = new JsonArray();
        for (JsonElement entry : entries) {
            if (type.isEmpty() || type.equals(entry.getAsJsonObject().get("type").getAsString())) chosen.add(entry);
        }
        if (chosen.size() == 0) return refuse("Nothing found for " + type);
        Map<String, Object> reply = ok(message);
        reply.put("list", chosen);
        return reply;
    }

    private static JsonObject catalogue() throws IOException {
        try (Reader in = new FileReader(System.getProperty("pakhi.catalogue", "stubs/backend/catalogue.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static Map<String, Object> ok(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "1");
        reply.put("message", message);
        return reply;
    }

    private static Map<String, Object> refuse(String message) {
        Map<String, Object> reply = ok(message);
        reply.put("status", "0");
        return reply;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
