// Stand-in for the cash server (not the real one): a small Spring Boot program on loopback that serves the REST calls
// of the Control Center and the Report app from what it keeps in memory (Store), seeded from a JSON file.
// Every call it serves is one line of routes.txt: "VERB pattern action store [filters] [open] shape".
//   pattern: path segments, "{v}" = path variable; "?k=v&…" at its end = only calls carrying these parameters;
//   action: what happens to the store (read, find, used, get, unique, add, addAll, update, multi, delete, remove,
//           set, copy (adds the seed's "defaults/<store>" objects), day (adds a closed operation day with a CashState per cash of the ?storeId), menu (the cash menu tree, see menu()), panel (update of a touch panel: its new buttons get codes), log, data, echo, me, login, pwd, prop, ports (vpos port range), page (keyset page of ?cursor, ?limit, ?next), abac (the shops of an access rule's attributes), "-" for nothing; puppet environments, see Puppet: pending,
//           depends, propagate, validate);
//   store:  the store's name ({p} filled from the path or query, "@" = dictionary data kept apart by ?shopId/&clusterId);
//   filters: field=param, field>=param, field<=param (text compare on the param's length), ~param (anywhere in the
//           object), field:=param (assignment on add/update/set; ":[]" = an empty list where none is; "#" = the field's
//           next number in the store; "a.b" = field b of the object a); param = query or path variable, ".f" = field of the body, "." = the body (a list: its elements), ":now" = the time of the call,
//           ":a,b" = these values, "*" = not empty;
//   open:   no Basic authorisation needed;
//   shape:  how the answer looks (list, first, last, none, count, int, bool, exists, true, unique, id, file, fieldmap,
//           .f, =f, $f, map:k[:v], next:f, dates:f, in:f, each:f (a list of {f: object}), a JSON literal), "a|b" = b when nothing was found;
//           group:f[:d] = [{status, count}] per value of f (objects without f counted as d, left out without d),
//           since:f = the same per time range of the date f (TODAY, WEEK, MONTH, THREE_MONTH, HALF_YEAR; NEVER: no date),
//           bi = count and sum of sumGain of the documents, in total and per shop (_storeId).
package su.obvaza.stubs.cashserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.UriUtils;

import javax.servlet.http.HttpServletRequest;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;
import static su.obvaza.stubs.cashserver.Store.JSON;

@SpringBootApplication
@RestController
public class CashServerStandIn {
    private static final Logger log = LoggerFactory.getLogger(CashServerStandIn.class);
    private static final MediaType JSON_TYPE = new MediaType("application", "json", UTF_8);
    private static final MediaType TEXT_TYPE = new MediaType("text", "plain", UTF_8);
    private static final Pattern FILTER = Pattern.compile("([\\w.]*)(:=|>=|<=|=)(.+)");

    private final Store store;
    private final Puppet puppet;
    private final List<Route> routes = new ArrayList<>();
    private final int passwordDays;

    public static void main(String[] args) {
        SpringApplication.run(CashServerStandIn.class, args);
    }

    public CashServerStandIn(@Value("${cs.data}") String data, @Value("${cs.password-days:0}") int passwordDays) throws IOException {
        this.passwordDays = passwordDays;
        try (InputStream in = data.startsWith("classpath:") ? getClass().getResourceAsStream("/" + data.substring(10)) : Files.newInputStream(Path.of(data));
             InputStream table = getClass().getResourceAsStream("/routes.txt")) {
            store = new Store((ObjectNode) JSON.readTree(in));
            puppet = new Puppet(store);
            for (String line : new String(table.readAllBytes(), UTF_8).split("\n")) {
                if (!line.isBlank() && !line.startsWith("#")) routes.add(new Route(line.trim()));
            }
        }
        log.info("Cash server stand-in: {} routes, data from {}", routes.size(), data);
    }

    /** One line of routes.txt. */
    static class Route {
        final String verb, action, store, line, query;
        final String[] pattern;
        final List<String[]> filters = new ArrayList<>();
        boolean partition, open;
        String shape = "none";

        Route(String line) {
            this.line = line;
            String[] t = line.split("\\s+");
            verb = t[0];
            pattern = t[1].split("\\?")[0].split("/");
            query = t[1].contains("?") ? t[1].substring(t[1].indexOf('?') + 1) : null;
            action = t[2];
            partition = t[3].endsWith("@");
            store = t[3].equals("-") ? null : t[3].replace("@", "");
            for (int i = 4; i < t.length; i++) {
                Matcher m = FILTER.matcher(t[i]);
                if ("{[\"".indexOf(t[i].charAt(0)) >= 0) {
                    shape = line.substring(line.indexOf(t[i], line.indexOf(t[3]) + t[3].length()));
                    break;
                } else if (t[i].equals("open")) {
                    open = true;
                } else if (t[i].startsWith("~")) {
                    filters.add(new String[] {null, "~", t[i].substring(1)});
                } else if (m.matches()) {
                    filters.add(new String[] {m.group(1), m.group(2), m.group(3)});
                } else {
                    shape = t[i];
                }
            }
        }

        Map<String, String> match(String method, String[] path) {
            if (!verb.equals(method) || path.length != pattern.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (pattern[i].startsWith("{")) vars.put(pattern[i].substring(1, pattern[i].length() - 1), path[i]);
                else if (!pattern[i].equals(path[i])) return null;
            }
            return vars;
        }
    }

    /** One request: its variables, parameters, body and user. */
    class Call {
        final HttpServletRequest req;
        final Route route;
        final Map<String, String> vars;
        final String path, body, store;
        String user;

        Call(HttpServletRequest req, Route route, Map<String, String> vars, String path, String body) {
            this.req = req;
            this.route = route;
            this.vars = vars;
            this.path = path;
            this.body = body;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(route.store == null ? "" : route.store);
            this.store = route.store == null ? null : m.replaceAll(r -> Matcher.quoteReplacement(String.valueOf(q(r.group(1)))));
        }

        JsonNode json() {
            if (body == null || body.isBlank()) return null;
            try {
                return JSON.readTree(body);
            } catch (IOException e) {
                return TextNode.valueOf(body.trim());
            }
        }

        String q(String name) {
            List<String> v = param(name);
            return v == null ? null : v.get(0);
        }

        List<String> param(String name) {
            if (name.startsWith(":")) return Arrays.asList(name.substring(1).split(","));
            if (name.startsWith(".")) {
                JsonNode v = json() == null ? null : name.length() == 1 ? json() : Store.at(json(), name.substring(1));
                if (v != null && v.isArray()) { List<String> all = new ArrayList<>(); v.forEach(x -> all.add(Store.text(x))); return all; } // a list body: its elements
                return v == null ? null : List.of(Store.text(v));
            }
            if (vars.containsKey(name)) return List.of(vars.get(name));
            String[] v = req.getParameterValues(name);
            return v == null ? null : Arrays.asList(v);
        }

        /** The object in the store's part for ?shopId/&clusterId (dictionary data), when the route keeps parts apart. */
        boolean inPart(ObjectNode o) {
            if (!route.partition) return true;
            for (String p : new String[] {"shopId", "clusterId"}) {
                if (q(p) != null && o.has("_" + p) && !o.get("_" + p).asText().equals(q(p))) return false;
            }
            return true;
        }

        boolean passes(ObjectNode o) {
            for (String[] f : route.filters) {
                List<String> values = f[2].equals("*") ? List.of() : param(f[2]);
                if (f[1].equals(":=") || values == null) continue;
                JsonNode v = f[0] == null ? null : Store.at(o, f[0]);
                boolean ok;
                switch (f[1]) {
                    case "~": ok = Store.refers(o, values); break;
                    case ">=": ok = v != null && cut(v, values.get(0)).compareTo(values.get(0)) >= 0; break;
                    case "<=": ok = v != null && cut(v, values.get(0)).compareTo(values.get(0)) <= 0; break;
                    default: ok = f[2].equals("*") ? v != null && !Store.text(v).isEmpty() : values.stream().anyMatch(x -> Store.eq(v, TextNode.valueOf(x)));
                }
                if (!ok) return false;
            }
            return true;
        }

        void assign(ObjectNode o) {
            for (String[] f : route.filters) {
                String v = f[2].equals("#") ? String.valueOf(CashServerStandIn.this.store.list(store).stream().mapToInt(x -> x.path(f[0]).asInt()).max().orElse(0) + 1) : q(f[2]);
                if (f[1].equals(":=") && v != null) {
                    ObjectNode t = f[0].contains(".") ? o.with(f[0].substring(0, f[0].indexOf('.'))) : o; // "a.b": field b of the object a
                    String k = f[0].substring(f[0].indexOf('.') + 1);
                    if (v.equals("[]")) { if (!t.hasNonNull(k)) t.putArray(k); } // a list the server never leaves null
                    else if (v.equals("now")) t.put(k, now()); // the time of the call
                    else if (v.matches("-?\\d{1,9}")) t.put(k, Integer.parseInt(v));
                    else t.put(k, v);
                }
            }
        }
    }

    /** Now, written as the data file and the clients' @JsonFormat write dates. */
    static String now() {
        return OffsetDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
    }

    static String cut(JsonNode v, String p) {
        String s = Store.text(v);
        return s.substring(0, Math.min(s.length(), p.length()));
    }

    /** A refusal with an HTTP status, answered as the error JSON the clients show. */
    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    @RequestMapping("/**")
    public ResponseEntity<String> serve(HttpServletRequest req, @RequestBody(required = false) String body) {
        String path = UriUtils.decode(req.getRequestURI().substring(req.getContextPath().length()), UTF_8).replaceFirst("^/", "");
        for (Route r : routes) {
            Map<String, String> vars = r.match(req.getMethod(), path.split("/"));
            if (vars == null || r.query != null && !Arrays.stream(r.query.split("&"))
                    .allMatch(kv -> kv.substring(kv.indexOf('=') + 1).equals(req.getParameter(kv.substring(0, kv.indexOf('=')))))) continue;
            Call c = new Call(req, r, vars, path, body);
            ResponseEntity<String> out;
            try {
                if (!r.open) c.user = authorise(req);
                out = shape(c, asServerGives(c, act(c)));
            } catch (Failure f) {
                out = error(f.status, f.getMessage(), path);
            }
            audit(c, out);
            return out;
        }
        log.warn("Not served: {} {}", req.getMethod(), path);
        return error(404, "The cash server stand-in does not serve " + req.getMethod() + " " + path, path);
    }

    /** Every call of a user and every sign-in goes into the audit log ("v2/audits", the newest last), but reads of the log. */
    private void audit(Call c, ResponseEntity<String> out) {
        boolean login = c.route.action.equals("login");
        String user = login && c.json() != null ? c.json().path("login").asText() : c.user, a = c.route.action;
        if (user == null || c.path.startsWith("v2/audits")) return;
        String action = login ? "LOGIN" : a.equals("get") ? "GET" : a.startsWith("add") ? "ADD" : a.equals("update") ? "UPDATE" : a.equals("multi") ? "MULTI_UPDATE"
                : a.equals("delete") || a.equals("remove") ? "DELETE" : c.route.shape.equals("count") ? "COUNT" : a.equals("find") || a.equals("read") ? "FIND" : "OTHER";
        String now = now(), sent = login ? null : c.body, got = out.getBody();
        ObjectNode e = JSON.createObjectNode().put("login", user).put("requestDate", now).put("responseDate", now).put("method", c.req.getMethod())
                .put("path", c.path).put("clientAddr", Objects.requireNonNullElse(c.req.getHeader("remoteAddress"), c.req.getRemoteAddr()))
                .put("requestBody", sent).put("requestBodyLength", sent == null ? 0 : sent.length()).put("responseBody", got)
                .put("responseBodyLength", got == null ? 0 : got.length()).put("responseStatus", out.getStatusCodeValue());
        e.putArray("requestAction").add(action);
        store.newId(e, "v2/audits");
        store.list("v2/audits").add(e);
    }

    private ResponseEntity<String> error(int status, String message, String path) {
        ObjectNode e = JSON.createObjectNode().put("errorClassName", "CashServerStandIn").put("url", path).put("message", message);
        return ResponseEntity.status(status).contentType(JSON_TYPE).body(e.toString());
    }

    private ObjectNode user(String login) {
        return store.list("v2/users").stream().filter(u -> login.equals(u.path("login").asText())).findFirst().orElse(null);
    }

    /** Objects as the server gives them: users with their rights (below), access rules with the shops they give. */
    private List<ObjectNode> asServerGives(Call c, List<ObjectNode> res) {
        if ("v2/users".equals(c.store)) return res.stream().map(this::asServerGives).collect(Collectors.toList());
        if (!"v2/attributeBasedAccessControls".equals(c.store)) return res;
        return res.stream().map(this::withShops).collect(Collectors.toList());
    }

    /** An access rule with the shops it gives (listAccessObject). */
    private ObjectNode withShops(ObjectNode r) {
        ObjectNode o = r.deepCopy();
        ArrayNode ids = o.putArray("listAccessObject");
        store.list("v2/shops").stream().filter(shop -> inRule(shop, r.get("attributes"))).forEach(shop -> ids.add(shop.path("id")));
        return o;
    }

    /** A shop an access rule's attributes give: SHOP_ID, REGION / LOCALITY of the shop's locality (an empty list gives all). */
    private static boolean inRule(ObjectNode shop, JsonNode attributes) {
        for (String[] a : new String[][] {{"SHOP_ID", "id"}, {"REGION", "locality.regionId"}, {"LOCALITY", "locality.id"}}) {
            JsonNode want = attributes == null ? null : attributes.get(a[0]);
            if (want != null && want.size() > 0 && !Store.any(want, w -> Store.eq(Store.at(shop, a[1]), w))) return false;
        }
        return true;
    }

    /** A user as the server gives it: its role lists present (empty when none), every right of the catalogue (seed
     *  "userRights", not granted), its own rights and the granted rights of its roles over them. */
    private ObjectNode asServerGives(ObjectNode u) {
        ObjectNode o = u.deepCopy(), rights = store.data.path("userRights").deepCopy();
        for (String[] f : new String[][] {{"userRoles", "v2/userRoles"}, {"extendedUserRoles", "v2/extendedUserRoles"}, {"rulesAccessControl", "v2/attributeBasedAccessControls"}}) {
            ArrayNode now = JSON.createArrayNode(); // the roles and rules as they are now
            o.path(f[0]).forEach(r -> {
                ObjectNode found = store.list(f[1]).stream().filter(x -> Store.sameId(Store.id(x, f[1]), Store.id((ObjectNode) r, f[1]))).findFirst().orElse((ObjectNode) r);
                now.add(f[1].equals("v2/attributeBasedAccessControls") ? withShops(found) : found); // rules as the rule endpoint gives them
            });
            o.set(f[0], now);
        }
        o.path("userRights").fields().forEachRemaining(e -> rights.with(e.getKey()).setAll((ObjectNode) e.getValue()));
        o.set("userRights", rights);
        for (JsonNode role : o.get("userRoles")) {
            role.path("userRights").fields().forEachRemaining(e -> { if (e.getValue().path("value").asBoolean()) rights.with(e.getKey()).setAll((ObjectNode) e.getValue()); });
        }
        return o;
    }

    /** Every call but the open ones carries Basic authorisation of a known, unblocked user. */
    private String authorise(HttpServletRequest req) {
        String h = req.getHeader("Authorization");
        if (h != null && h.startsWith("Basic ")) {
            String[] lp = new String(Base64.getDecoder().decode(h.substring(6).trim()), UTF_8).split(":", 2);
            ObjectNode u = user(lp[0]);
            if (u != null && lp.length == 2 && lp[1].equals(u.path("password").asText()) && !u.path("isBlocked").asBoolean()) return lp[0];
        }
        throw new Failure(401, "Basic authorisation of a known user is needed");
    }

    private List<ObjectNode> read(Call c) {
        if (Store.TREE.containsKey(c.store) && !List.of("v2/shops", "v2/categories").contains(c.store)) { // endpoints: their messages in the queue
            Map<String, Long> queued = store.list("v2/queue").stream().collect(Collectors.groupingBy(m -> m.path("_objectId").asText(), Collectors.counting()));
            store.list(c.store).forEach(o -> o.put("countMessagesInQueue", queued.getOrDefault(o.path("id").asText(), 0L)));
        }
        return store.list(c.store).stream().filter(c::inPart).filter(c::passes).collect(Collectors.toList());
    }

    private List<ObjectNode> withId(Call c, JsonNode id) {
        return read(c).stream().filter(o -> Store.sameId(Store.id(o, c.store), id)).collect(Collectors.toList());
    }

    private ObjectNode add(Call c, JsonNode body) {
        ObjectNode o = body instanceof ObjectNode ? (ObjectNode) body : JSON.createObjectNode();
        c.assign(o);
        for (String p : new String[] {"shopId", "clusterId"}) {
            if (c.route.partition && c.q(p) != null) o.put("_" + p, c.q(p));
        }
        store.newId(o, c.store);
        JsonNode id = Store.id(o, c.store);
        store.list(c.store).removeIf(x -> Store.sameId(Store.id(x, c.store), id) && c.inPart(x));
        store.list(c.store).add(o);
        puppet.changed(c.store, o, "NEW");
        return o;
    }

    /** Copies the named ?fields (all of the patch when none are named) into the object; replace drops the others (but the id). */
    private void apply(Call c, ObjectNode o, JsonNode patch, boolean replace) {
        List<String> fields = c.param("fields");
        if (fields != null) {
            fields.forEach(f -> { if (patch.has(f)) o.set(f, patch.get(f)); else o.remove(f); });
            return;
        }
        if (replace) {
            List<String> hidden = new ArrayList<>();
            o.fieldNames().forEachRemaining(f -> { if (f.startsWith("_") || f.equals(Store.idField(c.store))) hidden.add(f); });
            o.retain(hidden);
        }
        o.setAll((ObjectNode) patch);
    }

    private List<ObjectNode> act(Call c) {
        JsonNode b = c.json();
        switch (c.route.action) {
            case "read":
                return read(c);
            case "find":
                return store.filter(read(c), b);
            case "used": {
                String field = c.q("field") == null ? null : Objects.requireNonNullElse(store.resolve(read(c), c.q("field")), c.q("field"));
                List<String> value = c.param("value");
                return read(c).stream().filter(o -> value == null || Store.refers(field == null ? o : Store.at(o, field), value)).collect(Collectors.toList());
            }
            case "page": { // newest first: the ?limit after (?next=true) or before the ?cursor id
                List<ObjectNode> all = store.filter(read(c), b);
                Collections.reverse(all);
                int at = c.q("cursor") == null ? -1 : all.stream().map(o -> Store.text(Store.id(o, c.store))).collect(Collectors.toList()).indexOf(c.q("cursor"));
                int limit = Integer.parseInt(c.q("limit")), from = "false".equals(c.q("next")) ? Math.max(0, at - limit) : at + 1;
                return all.subList(Math.min(from, all.size()), Math.min(all.size(), "false".equals(c.q("next")) ? Math.max(at, 0) : from + limit));
            }
            case "ports": // a vpos port range is enough with a port for every virtual cash
                return Integer.parseInt(c.q("portRangeEnd")) - Integer.parseInt(c.q("portRangeStart")) + 1 >= store.list("v2/virtualCashes").size()
                        ? List.of(JSON.createObjectNode()) : List.of();
            case "abac":
                return read(c).stream().filter(o -> inRule(o, b)).collect(Collectors.toList());
            case "get":
                return withId(c, b);
            case "unique": { // among the objects not marked deleted, within the environment of the object sent where it names one
                String field = c.q("field"), value = c.q("value");
                JsonNode id = b == null ? null : Store.id((ObjectNode) b, c.store), env = b == null ? null : Store.at(b, "environmentId");
                return field == null || value == null ? List.of() : read(c).stream()
                        .filter(o -> !o.path("deleted").asBoolean() && (env == null || Store.eq(Store.at(o, "environmentId"), env)))
                        .filter(o -> Store.eq(Store.at(o, field), TextNode.valueOf(value)) && !Store.sameId(Store.id(o, c.store), id)).collect(Collectors.toList());
            }
            case "add":
                return List.of(add(c, b));
            case "addAll": {
                List<ObjectNode> added = new ArrayList<>();
                if (b != null) b.forEach(o -> added.add(add(c, o)));
                return added;
            }
            case "update": {
                List<ObjectNode> found = withId(c, b.get("id"));
                found.forEach(o -> { apply(c, o, b.get("object"), true); c.assign(o); puppet.changed(c.store, o, "CHANGED"); });
                return found;
            }
            case "multi": {
                List<String> ids = c.param("ids") != null ? c.param("ids") : c.param("numbers");
                List<ObjectNode> found = read(c).stream().filter(o -> ids != null && ids.contains(Store.text(Store.id(o, c.store)))).collect(Collectors.toList());
                found.forEach(o -> apply(c, o, b, false));
                return found;
            }
            case "delete": {
                List<ObjectNode> found = withId(c, b);
                store.list(c.store).removeAll(found);
                found.forEach(o -> puppet.changed(c.store, o, "DELETED"));
                return found;
            }
            case "day": { // the day as the server closes it: one CashState per cash of the shop, closed with the day, no errors
                ObjectNode day = add(c, b);
                ArrayNode states = day.putArray("cashStates");
                store.list("v2/cashes").stream().filter(x -> x.path("parentId").asText().equals(c.q("storeId"))).forEach(x -> states.addObject()
                        .put("id", String.valueOf(store.counter.incrementAndGet())).put("cashId", x.path("id").asText()).put("closedDate", day.path("closedDate").asText()).putArray("errors"));
                return List.of(day);
            }
            case "menu":
                return menu(c, b);
            case "panel": {
                List<ObjectNode> found = withId(c, b.get("id"));
                found.forEach(o -> {
                    apply(c, o, b.get("object"), true);
                    o.path("actionPanelItems").forEach(i -> {
                        if (!i.hasNonNull("code")) ((ObjectNode) i).put("code", store.counter.incrementAndGet()).put("actionPanelCode", o.path("code").asInt());
                    });
                });
                return found;
            }
            case "copy": {
                List<ObjectNode> added = new ArrayList<>();
                store.list("defaults/" + c.store).forEach(o -> added.add(add(c, o.deepCopy())));
                return added;
            }
            case "remove": {
                List<ObjectNode> found = read(c);
                store.list(c.store).removeAll(found);
                return found;
            }
            case "set": {
                List<ObjectNode> found = read(c);
                found.forEach(c::assign);
                return found;
            }
            case "log":
                return record(c);
            case "data":
                return store.data.get(c.store) instanceof ObjectNode ? List.of((ObjectNode) store.data.get(c.store)) : List.of();
            case "echo": {
                List<ObjectNode> out = new ArrayList<>();
                if (b != null) (b.isArray() ? b : JSON.createArrayNode().add(b)).forEach(o -> { if (o.isObject()) out.add((ObjectNode) o); });
                return out;
            }
            case "me":
                return c.user == null ? List.of() : List.of(user(c.user));
            case "login":
                return List.of(login(b));
            case "pwd": {
                ObjectNode u = user(String.valueOf(c.q("login")));
                if (u == null || !u.path("password").asText().equals(c.q("password"))) throw new Failure(401, "Wrong login or password");
                u.put("password", c.q("newPassword")).put("passwordExpiring", false).put("lastPasswordChange", now());
                return List.of(u);
            }
            case "prop":
                return List.of(property(b == null ? "" : b.asText(), String.valueOf(c.q("targetClass"))));
            case "pending":
                return puppet.pending(c.q("environmentId"));
            case "depends":
                return puppet.dependencies(c.q("environmentId"), b);
            case "propagate":
                puppet.propagate(c.q("environmentId"), b, c.q("snapshotName"), c.q("snapshotDescription"));
                return record(c);
            case "validate":
                return List.of(Puppet.validate(c.q("body")));
            default:
                return List.of();
        }
    }

    /** POST v2/login: the user for the right password; 401 wrong, 423 blocked, 412 password older than cs.password-days. */
    private ObjectNode login(JsonNode b) {
        ObjectNode u = b == null ? null : user(b.path("login").asText());
        if (u == null || !b.path("password").asText().equals(u.path("password").asText())) throw new Failure(401, "Wrong login or password");
        if (u.path("isBlocked").asBoolean()) throw new Failure(423, "The user is blocked");
        Instant changed = u.has("lastPasswordChange") ? Store.instant(u.get("lastPasswordChange")) : null;
        if (passwordDays > 0 && changed != null && changed.plus(Duration.ofDays(passwordDays)).isBefore(Instant.now())) {
            throw new Failure(412, "The password has expired");
        }
        return u;
    }

    /** POST v2/properties/getPropertyValue: the server property's value as the JSON type of targetClass. */
    private ObjectNode property(String name, String targetClass) {
        JsonNode v = store.list("v2/properties").stream().filter(p -> name.equals(p.path("id").asText()) || name.equals(p.path("key").asText()))
                .map(p -> p.get("value")).filter(x -> x != null && !x.isNull()).findFirst().orElse(null);
        ObjectNode answer = JSON.createObjectNode();
        if (v == null) return answer.putNull("value");
        switch (targetClass) {
            case "BOOLEAN": return answer.put("value", v.asBoolean());
            case "INTEGER": return answer.put("value", v.asInt());
            case "DOUBLE": return answer.put("value", v.asDouble());
            default: return answer.put("value", Store.text(v));
        }
    }

    /** The cash menu tree (TreeMenuItem): new items get their codes and pk, a find/count with a "pk" filter gives the
     *  items placed in that menu (else the root menus), up/down swap an item's order with its neighbour's. */
    private List<ObjectNode> menu(Call c, JsonNode b) {
        String call = c.route.pattern[c.route.pattern.length - 1];
        if (call.equals("add")) {
            ObjectNode o = (ObjectNode) b, pk = o.with("pk").with("value");
            boolean action = "ACTION".equals(o.path("menuType").asText());
            if (!action && !o.path("menu").hasNonNull("menuCode")) o.with("menu").put("menuCode", String.valueOf(store.counter.incrementAndGet()));
            if (!action && !o.path("cmAction").hasNonNull("cmActionCode")) o.with("cmAction").put("cmActionCode", store.counter.incrementAndGet());
            if (o.path("menuItem").isObject() && !o.path("menuItem").hasNonNull("menuItemCode")) {
                o.with("menuItem").put("menuItemCode", String.valueOf(store.counter.incrementAndGet()));
            }
            if (!o.hasNonNull("order")) {
                o.put("order", menuLevel(c, o.path("menuItem").path("menuCode").asText(null)).size() + 1);
                if (o.path("menuItem").isObject()) o.with("menuItem").put("menuItemOrder", o.get("order").asInt());
            }
            if (action) pk.put("menuItemCode", o.path("menuItem").path("menuItemCode").asText());
            else pk.put("menuCode", o.path("menu").path("menuCode").asText());
            pk.put("cmActionCode", o.path("cmAction").path("cmActionCode").asText());
            return List.of(add(c, o));
        }
        JsonNode parent = b == null ? null : b.path("filter").path("pk").path("values").path(0);
        if (!call.endsWith("MenuItem")) return menuLevel(c, parent == null || parent.isMissingNode() ? null : parent.asText());
        ObjectNode item = read(c).stream().filter(x -> x.path("menuItem").path("menuItemCode").asText().equals(c.q("menuItemCode"))).findFirst().orElse(null);
        List<ObjectNode> level = item == null ? List.of() : menuLevel(c, item.path("menuItem").path("menuCode").asText());
        int j = level.indexOf(item) + (call.startsWith("up") ? -1 : 1);
        if (item == null || j < 0 || j >= level.size()) return List.of();
        JsonNode order = item.get("order");
        for (ObjectNode[] pair : new ObjectNode[][] {{item, level.get(j)}, {level.get(j), null}}) {
            pair[0].set("order", pair[1] == null ? order : pair[1].get("order"));
            if (pair[0].path("menuItem").isObject()) pair[0].with("menuItem").set("menuItemOrder", pair[0].get("order"));
        }
        return List.of(item);
    }

    /** The items placed in the menu with this code (the root menus for null), in their order. */
    private List<ObjectNode> menuLevel(Call c, String menuCode) {
        return read(c).stream().filter(x -> menuCode == null ? "MENU".equals(x.path("menuType").asText()) : menuCode.equals(x.path("menuItem").path("menuCode").asText()))
                .sorted(java.util.Comparator.comparingInt(x -> x.path("order").asInt())).collect(Collectors.toList());
    }

    /** An action is kept as a LogRecord per object it names (shown in the node's log), in the route's store. */
    private List<ObjectNode> record(Call c) {
        List<String> ids = new ArrayList<>();
        c.vars.forEach((k, v) -> { if (k.toLowerCase().matches(".*ids?")) ids.add(v); });
        c.req.getParameterMap().keySet().forEach(k -> { if (k.toLowerCase().matches(".*ids?")) ids.addAll(c.param(k)); });
        if (c.json() instanceof ObjectNode) c.json().fields().forEachRemaining(e -> { if (e.getKey().toLowerCase().matches(".*ids?") && e.getValue().isValueNode()) ids.add(e.getValue().asText()); }); // ids in the body
        if (ids.isEmpty()) ids.add(null);
        String query = c.req.getQueryString(), message = c.req.getMethod() + " " + c.path + (query == null ? "" : "?" + UriUtils.decode(query, UTF_8))
                + (c.body == null ? "" : " " + c.body) + (c.user == null ? "" : " (" + c.user + ")");
        List<ObjectNode> records = new ArrayList<>();
        for (String id : ids) {
            ObjectNode r = JSON.createObjectNode().put("objectId", id).put("date", now()).put("level", "INFO")
                    .put("type", c.route.pattern[c.route.pattern.length - 1]).put("formattedMessage", message);
            if (id == null) r.remove("objectId");
            records.add(r);
            store.list(c.store == null ? "v2/logRecords" : c.store).add(r);
        }
        return records;
    }

    private ResponseEntity<String> shape(Call c, List<ObjectNode> res) {
        String s = c.route.shape;
        if (s.indexOf('|') > 0) s = res.isEmpty() ? s.substring(s.indexOf('|') + 1) : s.substring(0, s.indexOf('|'));
        ObjectNode first = res.isEmpty() ? null : res.get(0), value = JSON.createObjectNode();
        String arg = s.contains(":") ? s.substring(s.indexOf(':') + 1) : s.substring(Math.min(1, s.length()));
        switch (s.startsWith("{") || s.startsWith("[") || s.startsWith("\"") ? "literal" : s.replaceAll("^([.=$]|\\w+:).*$", "$1")) {
            case "literal": return json(s);
            case "list": return json(array(Store.page(res, c.q("offset"), c.q("size") != null ? c.q("size") : c.q("limit"))).toString());
            case "first": return json(first == null ? "{}" : Store.out(first).toString());
            case "last": return json(res.isEmpty() ? "{}" : Store.out(res.get(res.size() - 1)).toString());
            case "none": return ResponseEntity.noContent().build();
            case "count": return json(value.put("value", res.size()).toString());
            case "int": return text(String.valueOf(res.size()));
            case "bool": return text(String.valueOf(!res.isEmpty()));
            case "exists": return json(value.put("value", !res.isEmpty()).toString());
            case "true": return json(value.put("value", true).toString());
            case "unique": return json(value.put("value", res.isEmpty()).toString());
            case "id": return json(value.put("value", first == null ? null : Store.text(Store.id(first, c.store))).toString());
            case "file": return json(value.put("file", Base64.getEncoder().encodeToString(csv(res).getBytes(UTF_8))).toString());
            case "fieldmap": {
                ArrayNode a = JSON.createArrayNode();
                Store.page(res, c.q("offset"), c.q("size")).forEach(o -> a.addObject().<ObjectNode>set("key", Store.id(o, c.store)).set("value", Store.at(o, String.valueOf(c.q("field")))));
                return json(a.toString());
            }
            case ".": return first == null || first.get(arg) == null ? ResponseEntity.noContent().build() : json(first.get(arg).toString());
            case "=": return json(value.set("value", first == null ? null : first.get(arg)).toString());
            case "$": return text(first == null ? "" : Store.text(first.get(arg)));
            case "map:": {
                String[] kv = arg.split(":");
                res.forEach(o -> value.set(Store.text(o.get(kv[0])), kv.length > 1 ? o.get(kv[1]) : Store.out(o)));
                return json(value.toString());
            }
            case "next:": return json(value.put("value", res.stream().mapToInt(o -> o.path(arg).asInt()).max().orElse(0) + 1).toString());
            case "dates:": {
                Set<String> dates = new TreeSet<>();
                res.forEach(o -> { if (o.get(arg) != null) dates.add(cut(o.get(arg), "yyyy-MM-dd")); });
                ArrayNode a = JSON.createArrayNode();
                dates.forEach(a::add);
                return json(a.toString());
            }
            case "in:": return json(value.set(arg, array(res)).toString());
            case "each:": {
                ArrayNode a = JSON.createArrayNode();
                res.forEach(o -> a.addObject().set(arg, Store.out(o)));
                return json(a.toString());
            }
            case "group:": {
                String[] fd = arg.split(":");
                Map<String, Integer> counts = new LinkedHashMap<>();
                res.forEach(o -> { JsonNode v = Store.at(o, fd[0]); if (v != null || fd.length > 1) counts.merge(v == null ? fd[1] : Store.text(v), 1, Integer::sum); });
                ArrayNode a = JSON.createArrayNode();
                counts.forEach((k, n) -> a.addObject().put("status", k).put("count", n));
                return json(a.toString());
            }
            case "since:": {
                ZonedDateTime now = ZonedDateTime.now();
                Map<String, Instant> from = new LinkedHashMap<>();
                from.put("TODAY", now.truncatedTo(ChronoUnit.DAYS).toInstant());
                from.put("WEEK", now.minusWeeks(1).toInstant());
                from.put("MONTH", now.minusMonths(1).toInstant());
                from.put("THREE_MONTH", now.minusMonths(3).toInstant());
                from.put("HALF_YEAR", now.minusMonths(6).toInstant());
                ArrayNode a = JSON.createArrayNode();
                from.forEach((k, f) -> a.addObject().put("status", k).put("count", res.stream()
                        .map(o -> Store.at(o, arg) == null ? null : Store.instant(Store.at(o, arg))).filter(d -> d != null && !d.isBefore(f)).count()));
                a.addObject().put("status", "NEVER").put("count", res.stream().filter(o -> Store.at(o, arg) == null).count());
                return json(a.toString());
            }
            case "bi": {
                Map<String, ObjectNode> shops = new LinkedHashMap<>();
                BigDecimal total = BigDecimal.ZERO;
                for (ObjectNode o : res) {
                    BigDecimal sum = o.path("sumGain").decimalValue();
                    total = total.add(sum);
                    ObjectNode shop = shops.computeIfAbsent(o.path("_storeId").asText(), id -> JSON.createObjectNode().put("id", id)
                            .put("shopcode", o.path("shopcode").asText()).put("sumGain", BigDecimal.ZERO).put("countDocument", 0));
                    shop.put("sumGain", shop.get("sumGain").decimalValue().add(sum)).put("countDocument", shop.get("countDocument").asInt() + 1);
                }
                value.put("countDocument", res.size()).put("sumGain", total)
                        .put("averageDocumentSum", res.isEmpty() ? BigDecimal.ZERO : total.divide(BigDecimal.valueOf(res.size()), 2, java.math.RoundingMode.HALF_UP))
                        .putArray("shopData").addAll(shops.values());
                return json(value.toString());
            }
            default: throw new Failure(500, "Unknown shape in routes.txt: " + c.route.line);
        }
    }

    private static ArrayNode array(List<ObjectNode> list) {
        ArrayNode a = JSON.createArrayNode();
        list.forEach(o -> a.add(Store.out(o)));
        return a;
    }

    private static String csv(List<ObjectNode> rows) {
        Set<String> columns = new LinkedHashSet<>();
        rows.forEach(o -> Store.out(o).fieldNames().forEachRemaining(columns::add));
        StringBuilder sb = new StringBuilder(String.join(";", columns)).append('\n');
        rows.forEach(o -> sb.append(columns.stream().map(f -> Store.text(o.get(f)).replace(';', ',')).collect(Collectors.joining(";"))).append('\n'));
        return sb.toString();
    }

    private static ResponseEntity<String> json(String body) {
        return ResponseEntity.ok().contentType(JSON_TYPE).body(body);
    }

    private static ResponseEntity<String> text(String body) {
        return ResponseEntity.ok().contentType(TEXT_TYPE).body(body);
    }
}
