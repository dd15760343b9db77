// Stand-in for the app's API server, used for tests and local runs.
// In-memory state (users, swipes, reports, events, event purchases, files) seeded from seed.json;
// every reply is computed from that state.
package apiserver;

import apiserver.ApiServer.Part;
import apiserver.ApiServer.Req;
import com.google.gson.*;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.Period;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import javax.imageio.ImageIO;

class Api {
    static final String UPLOADS = "http://api-server.example/uploads/";
    /** Keys kept on a user but never sent back. */
    static final Set<String> PRIVATE = Set.of("password", "AuthToken", "xmpp_password", "images");
    static final List<String> EDITABLE = List.of("fname", "lname", "email", "dob", "about", "gender", "education",
            "profession", "religion", "height", "kids", "kids_wish", "ethnicity", "que_id", "que_ans", "gender_pref",
            "min_age_pref", "max_age_pref", "min_dist_pref", "max_dist_pref", "religion_pref", "ethnicity_pref",
            "date_pref", "location_lat", "location_long");
    static final String[] DEFAULTS = {"fname", "", "lname", "", "email", "", "profile_image", "", "fb_id", "",
            "dob", "", "about", "", "gender", "", "education", "", "profession", "", "religion", "0", "height", "",
            "kids", "0", "kids_wish", "0", "gender_pref", "female", "max_age_pref", "60", "min_age_pref", "18",
            "max_dist_pref", "100", "min_dist_pref", "0", "ethnicity", "0", "que_id", "0", "que_ans", "",
            "enableAdd", "1", "ethnicity_pref", "0", "religion_pref", "0", "date_pref", "1,2,3,4", "premium", "0",
            "coins", "50", "monthly_coins", "0", "duration", "0", "video", "", "online", "0", "is_deleted", "0"};
    static final Set<String> PUBLIC = Set.of("signup", "login", "fblogin", "fbphotos", "instaphotos");

    final Path seedPath;
    JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** from user id -> (to user id -> "like" | "dislike" | "superlike") */
    final Map<String, Map<String, String>> swipes = new HashMap<>();
    /** "userId|date" -> likes sent that day */
    final Map<String, Integer> likesPerDay = new HashMap<>();
    final Map<String, Set<String>> reports = new HashMap<>();
    final List<JsonObject> events = new ArrayList<>();
    final Set<String> eventPurchases = new HashSet<>(); // "userId|eventId"
    final Map<String, byte[]> files = new HashMap<>();
    boolean billingPaid;
    int nextId;

    final Map<String, BiFunction<JsonObject, Req, JsonObject>> routes = Map.ofEntries(
            Map.entry("userfilter", this::userfilter), Map.entry("sendnotification", this::sendnotification),
            Map.entry("user_like", this::userLike), Map.entry("packageInfo", this::packageInfo),
            Map.entry("coinsTransfer", this::coinsTransfer), Map.entry("checkspeedate", this::checkspeedate),
            Map.entry("purchespeedate", this::purchespeedate), Map.entry("user_on_off", this::userOnOff),
            Map.entry("signup", this::signup), Map.entry("login", this::login), Map.entry("fblogin", this::fblogin),
            Map.entry("getprofile", this::getprofile), Map.entry("updateprofile", this::updateprofile),
            Map.entry("uploadimage", this::uploadimage), Map.entry("uploadfile", this::uploadfile),
            Map.entry("deleteaccount", this::deleteaccount), Map.entry("report", this::report),
            Map.entry("matches", this::matches), Map.entry("payment", this::payment),
            Map.entry("fbphotos", (me, r) -> photos("facebook", "fb_id", r.get("fb_id"))),
            Map.entry("instaphotos", (me, r) -> photos("instagram", "insta_id", r.get("insta_id"))));

    Api(Path seedPath) {
        this.seedPath = seedPath;
    }

    /** (Re)loads the seed: users, events, generated photo and video files; registers XMPP accounts. */
    void reset() throws Exception {
        seed = new Gson().fromJson(Files.readString(seedPath), JsonObject.class);
        users.clear(); swipes.clear(); likesPerDay.clear(); reports.clear(); events.clear();
        eventPurchases.clear(); files.clear();
        billingPaid = false;
        nextId = 1;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            String id = s(u, "id");
            nextId = Math.max(nextId, num(id, 0) + 1);
            for (int i = 1; i <= num(s(u, "images"), 1); i++) setImage(u, i, seedFile("u" + id + "-" + i + ".png"));
            u.addProperty("video", seedFile("u" + id + ".mp4"));
            if (!u.has("xmpp_password")) u.addProperty("xmpp_password", "xmpp-" + id);
            u.addProperty("AuthToken", "token-" + id); // fixed, so tests may skip logging in
            addUser(u);
        }
        for (String acc : List.of("facebook", "instagram"))
            for (JsonElement e : seed.getAsJsonArray(acc)) {
                JsonObject a = e.getAsJsonObject();
                JsonArray urls = new JsonArray();
                for (int i = 1; i <= num(s(a, "photos"), 0); i++) urls.add(seedFile(acc + "-" + i + "-" + s(a, acc.equals("facebook") ? "fb_id" : "insta_id") + ".png"));
                a.add("urls", urls);
            }
        for (JsonElement e : seed.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject().deepCopy();
            ev.addProperty("image", seedFile("event" + s(ev, "id") + ".png"));
            for (String k : List.of("created_date", "modified_date")) if (!ev.has(k)) ev.addProperty(k, "2026-01-01 10:00:00");
            if (!ev.has("status")) ev.addProperty("status", "1");
            events.add(ev);
        }
        ApiServer.log("seed loaded: " + users.size() + " users, " + events.size() + " events");
    }

    /** Creates a generated file (PNG image, or a tiny MP4 header for .mp4) and returns its URL. */
    String seedFile(String name) {
        if (name.endsWith(".mp4")) {
            files.put(name, new byte[] {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'});
        } else {
            BufferedImage im = new BufferedImage(96, 128, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = im.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.5f, 0.9f));
            g.fillRect(0, 0, 96, 128);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try { ImageIO.write(im, "png", out); } catch (Exception e) { throw new IllegalStateException(e); }
            files.put(name, out.toByteArray());
        }
        return UPLOADS + name;
    }

    /** Fills defaults, XMPP account and token, registers the XMPP account and stores the user. */
    JsonObject addUser(JsonObject u) {
        JsonObject point = seed.getAsJsonObject("default_point");
        if (!u.has("location_lat")) u.addProperty("location_lat", s(point, "lat"));
        if (!u.has("location_long")) u.addProperty("location_long", s(point, "lng"));
        for (int i = 0; i < DEFAULTS.length; i += 2) if (!u.has(DEFAULTS[i])) u.addProperty(DEFAULTS[i], DEFAULTS[i + 1]);
        String id = s(u, "id");
        if (!u.has("ejuser")) u.addProperty("ejuser", (initial(u, "fname") + initial(u, "lname")).toLowerCase() + id);
        if (!u.has("subscribed_date")) u.add("subscribed_date", JsonNull.INSTANCE);
        if (!u.has("gallary")) u.add("gallary", new JsonObject());
        if (!u.has("xmpp_password")) u.addProperty("xmpp_password", token().substring(0, 12));
        // The app's XMPP name of a user: its ejuser name and the app's postfix (Constant.XMPP_USERNAME_POSTFIX).
        u.addProperty("xmpp_user_name", s(u, "ejuser") + "_cupid");
        if (!u.has("AuthToken")) u.addProperty("AuthToken", token());
        users.put(id, u);
        registerXmpp(s(u, "xmpp_user_name"), s(u, "xmpp_password"));
        return u;
    }

    JsonObject newUser(Req r, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(nextId++));
        u.addProperty("video", seedFile("u" + s(u, "id") + ".mp4")); // a generated profile video, as seeded users have
        for (String k : List.of("fname", "lname", "email", "gender", "dob", "fb_id")) u.addProperty(k, r.get(k));
        u.addProperty("password", password);
        String g = r.get("gender").toLowerCase(Locale.ROOT);
        u.addProperty("gender_pref", g.equals("female") ? "male" : "female");
        return addUser(u);
    }

    static void registerXmpp(String name, String password) {
        String cfg = ApiServer.env("PROSODY_CFG", "stubs/prosody/prosody.cfg.lua");
        try {
            Process p = new ProcessBuilder("prosodyctl", "--config", cfg, "register", name, "localhost", password)
                    .redirectErrorStream(true).start();
            p.getOutputStream().close(); // no input: never wait for a typed password
            String out = new String(p.getInputStream().readAllBytes()).trim();
            if (!p.waitFor(30, TimeUnit.SECONDS)) p.destroy();
            else if (p.exitValue() != 0) ApiServer.log("prosodyctl register " + name + " failed: " + out);
        } catch (Exception e) {
            ApiServer.log("prosodyctl register " + name + " failed: " + e);
        }
    }

    // ---- dispatch ----

    JsonObject call(String name, Req r) {
        BiFunction<JsonObject, Req, JsonObject> route = routes.get(name);
        if (route == null) return null;
        JsonObject me = null;
        if (!PUBLIC.contains(name) || !r.get("id").isEmpty() && !r.get("AuthToken").isEmpty()) {
            me = live(r.get("id"));
            if (me == null || !s(me, "AuthToken").equals(r.get("AuthToken"))) return err("Invalid token");
        }
        return route.apply(me, r);
    }

    JsonObject test(String name, Req r) {
        if (name.equals("billing")) {
            billingPaid = r.get("paid").equals("1");
            return ok(billingPaid ? "Billing set to paid" : "Billing set to unpaid");
        }
        return null;
    }

    // ---- first-commit calls ----

    JsonObject userfilter(JsonObject me, Req r) {
        if (dbl(r.get("location_lat")) != null && dbl(r.get("location_long")) != null) {
            me.addProperty("location_lat", r.get("location_lat"));
            me.addProperty("location_long", r.get("location_long"));
        }
        double lat = dnum(s(me, "location_lat")), lng = dnum(s(me, "location_long"));
        Map<String, String> mine = swipes.getOrDefault(s(me, "id"), Map.of());
        Set<String> reported = reports.getOrDefault(s(me, "id"), Set.of());
        String genderPref = s(me, "gender_pref").toLowerCase(Locale.ROOT);
        JsonArray body = new JsonArray();
        for (JsonObject u : users.values()) {
            if (body.size() == 5) break;
            String id = s(u, "id");
            if (u == me || deleted(u) || mine.containsKey(id) || reported.contains(id)) continue;
            if (!genderPref.equals("both") && !genderPref.isEmpty() && !genderPref.equalsIgnoreCase(s(u, "gender"))) continue;
            int age = age(u);
            if (age < num(s(me, "min_age_pref"), 18) || age > num(s(me, "max_age_pref"), 200)) continue;
            double d = km(lat, lng, u);
            if (d < num(s(me, "min_dist_pref"), 0) || d > num(s(me, "max_dist_pref"), 100000)) continue;
            if (!prefMatches(s(me, "religion_pref"), s(u, "religion")) || !prefMatches(s(me, "ethnicity_pref"), s(u, "ethnicity"))) continue;
            body.add(row(u, lat, lng));
        }
        return put(body.size() == 0 ? err("No match found") : ok("Users profile"), "body", body);
    }

    JsonObject sendnotification(JsonObject me, Req r) {
        JsonObject other = live(r.get("receive_user_id"));
        if (other == null || other == me) return gone();
        boolean like = r.get("status").equals("1");
        if (like && !premium(me)) {
            String key = s(me, "id") + "|" + LocalDate.now();
            int used = likesPerDay.getOrDefault(key, 0);
            int free = seed.has("free_likes_per_day") ? seed.get("free_likes_per_day").getAsInt() : 20;
            if (used >= free) return put(err("You have used all your free likes for today"), "error_code", "502");
            likesPerDay.put(key, used + 1);
        }
        return swipe(me, other, like ? "like" : "dislike");
    }

    JsonObject userLike(JsonObject me, Req r) {
        JsonObject other = live(r.get("receive_user_id"));
        return other == null || other == me ? gone() : swipe(me, other, "superlike");
    }

    static JsonObject gone() {
        return put(err("This user is no longer available"), "error_code", "501");
    }

    JsonObject swipe(JsonObject me, JsonObject other, String kind) {
        swipes.computeIfAbsent(s(me, "id"), k -> new HashMap<>()).put(s(other, "id"), kind);
        boolean match = !kind.equals("dislike") && likes(other, me);
        JsonObject o = ok(match ? "It's a match!" : kind.equals("dislike") ? "Disliked" : kind.equals("like") ? "Liked" : "Superliked");
        return put(o, "is_match", match ? "1" : "0");
    }

    JsonObject packageInfo(JsonObject me, Req r) {
        return put(ok("Package info"), "loginUserDetails", row(me));
    }

    JsonObject coinsTransfer(JsonObject me, Req r) {
        int n = num(r.get("coins"), -1);
        if (n <= 0) return err("Invalid coins");
        int coins = num(s(me, "coins"), 0);
        if (r.get("type").equals("add")) {
            me.addProperty("coins", String.valueOf(coins + n));
            me.addProperty("monthly_coins", String.valueOf(num(s(me, "monthly_coins"), 0) + n));
            return put(ok(n + " coins added"), "coins", s(me, "coins"));
        }
        if (!r.get("type").equals("deduct")) return err("Unknown type");
        if (coins < n) return err("You don't have enough coins");
        me.addProperty("coins", String.valueOf(coins - n));
        subscribe(me, r.get("duration"));
        JsonObject o = put(ok("Package activated"), "coins", s(me, "coins"));
        return put(put(o, "subscribed_date", s(me, "subscribed_date")), "duration", s(me, "duration"));
    }

    JsonObject checkspeedate(JsonObject me, Req r) {
        boolean posted = dbl(r.get("latitude")) != null && dbl(r.get("longitude")) != null;
        double lat = posted ? dnum(r.get("latitude")) : dnum(s(me, "location_lat"));
        double lng = posted ? dnum(r.get("longitude")) : dnum(s(me, "location_long"));
        JsonArray body = new JsonArray();
        for (JsonObject ev : events) {
            double d = haversine(lat, lng, dnum(s(ev, "latitude")), dnum(s(ev, "longitude")));
            if (d > num(s(ev, "radius"), 0)) continue;
            JsonObject e = ev.deepCopy();
            e.addProperty("distance", km2(d));
            e.addProperty("purchase_status", eventPurchases.contains(s(me, "id") + "|" + s(ev, "id")) ? "1" : "0");
            body.add(e);
        }
        return put(body.size() == 0 ? err("No speed dating events near you") : ok("Speed dating events"), "body", body);
    }

    JsonObject purchespeedate(JsonObject me, Req r) {
        JsonObject ev = events.stream().filter(e -> s(e, "id").equals(r.get("speedid"))).findFirst().orElse(null);
        if (ev == null) return err("Event not found");
        String key = s(me, "id") + "|" + s(ev, "id");
        JsonObject o;
        if (eventPurchases.contains(key)) {
            o = ok("Event already purchased");
        } else {
            int price = num(s(ev, "coin"), 0), coins = num(s(me, "coins"), 0);
            if (coins < price) return err("You don't have enough coins");
            me.addProperty("coins", String.valueOf(coins - price));
            eventPurchases.add(key);
            o = ok("Event purchased");
        }
        JsonArray body = new JsonArray();
        body.add(row(me));
        return put(o, "body", body);
    }

    JsonObject userOnOff(JsonObject me, Req r) {
        me.addProperty("online", r.get("status").equals("1") ? "1" : "0");
        return ok("Status updated");
    }

    // ---- new calls ----

    JsonObject signup(JsonObject me, Req r) {
        for (String k : List.of("fname", "lname", "email", "password"))
            if (r.get(k).isEmpty()) return err("Please enter " + k);
        if (!r.get("email").contains("@")) return err("Invalid email");
        if (byEmail(r.get("email")) != null) return err("Email already registered");
        if (!r.get("dob").isEmpty() && parseDate(r.get("dob")) == null) return err("Invalid date of birth");
        return authBody(newUser(r, r.get("password")), "Signed up");
    }

    JsonObject login(JsonObject me, Req r) {
        JsonObject u = byEmail(r.get("email"));
        if (u == null || r.get("password").isEmpty() || !s(u, "password").equals(r.get("password")))
            return err("Invalid email or password");
        return authBody(u, "Logged in");
    }

    JsonObject fblogin(JsonObject me, Req r) {
        if (r.get("fb_id").isEmpty()) return err("Missing fb_id");
        JsonObject u = users.values().stream().filter(x -> !deleted(x) && s(x, "fb_id").equals(r.get("fb_id")))
                .findFirst().orElse(null);
        if (u == null && !r.get("email").isEmpty() && (u = byEmail(r.get("email"))) != null) u.addProperty("fb_id", r.get("fb_id"));
        if (u == null) u = newUser(r, token());
        return authBody(u, "Logged in");
    }

    JsonObject getprofile(JsonObject me, Req r) {
        JsonObject u = r.get("user_id").isEmpty() ? me : live(r.get("user_id"));
        if (u == null) return err("User not found");
        return put(ok("Profile"), "body", row(u, dnum(s(me, "location_lat")), dnum(s(me, "location_long"))));
    }

    JsonObject updateprofile(JsonObject me, Req r) {
        JsonObject other = r.p.containsKey("email") ? byEmail(r.get("email")) : null;
        if (other != null && other != me) return err("Email already registered");
        if (r.p.containsKey("dob") && parseDate(r.get("dob")) == null) return err("Invalid date of birth");
        for (String k : EDITABLE) if (r.p.containsKey(k)) me.addProperty(k, r.get(k));
        return put(ok("Profile updated"), "body", row(me));
    }

    JsonObject uploadimage(JsonObject me, Req r) {
        int slot = num(r.get("slot"), 0);
        if (slot < 1 || slot > 6) return err("Invalid slot");
        Part part = r.files.get("image");
        if (part == null || part.data().length == 0) return err("No image");
        String url = store(part);
        setImage(me, slot, url);
        return put(put(ok("Image uploaded"), "body", row(me)), "url", url);
    }

    JsonObject uploadfile(JsonObject me, Req r) {
        Part part = r.files.get("file");
        if (part == null) return err("No file");
        return put(ok("File uploaded"), "url", store(part));
    }

    JsonObject deleteaccount(JsonObject me, Req r) {
        me.addProperty("is_deleted", "1");
        return ok("Account deleted");
    }

    JsonObject report(JsonObject me, Req r) {
        JsonObject other = live(r.get("report_user_id"));
        if (other == null || other == me) return err("User not found");
        reports.computeIfAbsent(s(me, "id"), k -> new HashSet<>()).add(s(other, "id"));
        ApiServer.log("report " + s(me, "id") + " -> " + s(other, "id") + ": " + r.get("reason"));
        return ok("User reported");
    }

    JsonObject matches(JsonObject me, Req r) {
        JsonArray body = new JsonArray();
        double lat = dnum(s(me, "location_lat")), lng = dnum(s(me, "location_long"));
        for (JsonObject u : users.values())
            if (u != me && !deleted(u) && likes(me, u) && likes(u, me)) body.add(row(u, lat, lng));
        return put(ok(body.size() == 0 ? "No matches yet" : "Matches"), "body", body);
    }

    JsonObject payment(JsonObject me, Req r) {
        if (!billingPaid) return err("Payment not completed");
        if (num(r.get("duration"), 0) <= 0) return err("Invalid duration");
        subscribe(me, r.get("duration"));
        ApiServer.log("payment by " + s(me, "id") + ": " + r.get("method") + " " + r.get("amount"));
        JsonObject o = put(ok("Payment successful"), "duration", s(me, "duration"));
        return put(o, "subscribed_date", s(me, "subscribed_date"));
    }

    JsonObject photos(String kind, String key, String id) {
        for (JsonElement e : seed.getAsJsonArray(kind)) {
            JsonObject a = e.getAsJsonObject();
            if (!id.isEmpty() && s(a, key).equals(id)) return put(ok("Photos"), "body", a.get("urls").deepCopy());
        }
        return err("Unknown account");
    }

    // ---- helpers ----

    JsonObject authBody(JsonObject u, String message) {
        JsonObject body = row(u);
        body.addProperty("AuthToken", s(u, "AuthToken"));
        body.addProperty("xmpp_password", s(u, "xmpp_password"));
        return put(ok(message), "body", body);
    }

    /** The public row of a user; distance from (lat, lng). */
    JsonObject row(JsonObject u, double lat, double lng) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet())
            if (!PRIVATE.contains(e.getKey())) o.add(e.getKey(), e.getValue().deepCopy());
        o.addProperty("age", age(u));
        o.addProperty("distance", km2(km(lat, lng, u)));
        o.addProperty("mutual_friend", 0);
        o.addProperty("no_of_images", u.getAsJsonObject("gallary").size());
        return o;
    }

    JsonObject row(JsonObject u) {
        return row(u, dnum(s(u, "location_lat")), dnum(s(u, "location_long")));
    }

    void setImage(JsonObject u, int slot, String url) {
        TreeMap<Integer, String> sorted = new TreeMap<>();
        if (u.has("gallary"))
            for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("gallary").entrySet())
                sorted.put(num(e.getKey().substring(3), 0), e.getValue().getAsString());
        sorted.put(slot, url);
        JsonObject g = new JsonObject();
        sorted.forEach((k, v) -> g.addProperty("img" + k, v));
        u.add("gallary", g);
        u.addProperty("profile_image", sorted.firstEntry().getValue());
    }

    String store(Part part) {
        String fn = part.filename(), ext = fn.lastIndexOf('.') >= 0 ? fn.substring(fn.lastIndexOf('.')) : "";
        String name = token().substring(0, 16) + ext.replaceAll("[^A-Za-z0-9.]", "");
        files.put(name, part.data());
        return UPLOADS + name;
    }

    void subscribe(JsonObject u, String days) {
        u.addProperty("subscribed_date", String.valueOf(System.currentTimeMillis() / 1000));
        u.addProperty("duration", String.valueOf(Math.max(0, num(days, 0))));
    }

    boolean premium(JsonObject u) {
        long since = (long) dnum(s(u, "subscribed_date"));
        return s(u, "premium").equals("1") || since + num(s(u, "duration"), 0) * 86400L > System.currentTimeMillis() / 1000;
    }

    boolean likes(JsonObject from, JsonObject to) {
        String k = swipes.getOrDefault(s(from, "id"), Map.of()).get(s(to, "id"));
        return "like".equals(k) || "superlike".equals(k);
    }

    JsonObject live(String id) {
        JsonObject u = users.get(id);
        return u == null || deleted(u) ? null : u;
    }

    JsonObject byEmail(String email) {
        return users.values().stream().filter(u -> !deleted(u) && s(u, "email").equalsIgnoreCase(email.trim()))
                .findFirst().orElse(null);
    }

    static boolean deleted(JsonObject u) {
        return s(u, "is_deleted").equals("1");
    }

    static boolean prefMatches(String pref, String value) {
        return pref.isEmpty() || pref.equals("0") || List.of(pref.split("\\s*,\\s*")).contains(value);
    }

    static int age(JsonObject u) {
        LocalDate dob = parseDate(s(u, "dob"));
        return dob == null ? 0 : Period.between(dob, LocalDate.now()).getYears();
    }

    static LocalDate parseDate(String s) {
        try { return LocalDate.parse(s); } catch (Exception e) { return null; }
    }

    static double km(double lat, double lng, JsonObject u) {
        Double la = dnum(s(u, "location_lat")), lo = dnum(s(u, "location_long"));
        return la == null || lo == null ? 0 : haversine(lat, lng, la, lo);
    }

    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String km2(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return def; }
    }

    static Double dbl(String s) {
        try { return Double.valueOf(s.trim()); } catch (Exception e) { return null; }
    }

    static double dnum(String s) {
        Double d = dbl(s);
        return d == null ? 0 : d;
    }

    static String initial(JsonObject u, String k) {
        return s(u, k).isEmpty() ? "" : s(u, k).substring(0, 1).toUpperCase(Locale.ROOT);
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject err(String message) {
        JsonObject o = ok(message);
        o.addProperty("error", true);
        return o;
    }

    /** Adds a string or JSON value to o and returns o. */
    static JsonObject put(JsonObject o, String k, Object v) {
        if (v instanceof JsonElement e) o.add(k, e);
        else o.addProperty(k, (String) v);
        return o;
    }
}
