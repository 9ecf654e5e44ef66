// Stand-in for the cash server (not the real one): the objects it keeps in memory, as JSON trees, one list per
// store ("v2/shops", "v1/cashFlows" ...), and the filters, sorting and ids of the FilteredRequest calls.
// Fields whose name starts with "_" are the stand-in's own (filter keys of report rows, shopId/clusterId of
// dictionary objects): they are filtered on but never sent.
package su.obvaza.stubs.cashserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.IntNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Pattern;

class Store {
    static final ObjectMapper JSON = new ObjectMapper();
    /** Id field per store (without "v2/"), from the clients' model classes; every other store uses "id". */
    static final Map<String, String> ID_FIELDS = new HashMap<>();
    static {
        for (String pair : ("actionPanelItems=code,actionPanels=code,agentTmcs=categoryId,agents=code,agerestricts=alcoholpercent,"
                + "aspectSchemes=aspectSchemeCode,cards=idcard,cashierResponses=cashierResponseId,catalogAttributes=catalogId,"
                + "catalogs=catalogid,clients=idclient,cmActions=cmActionCode,cmEvents=eventName,consultants=code,countries=code,"
                + "depts=code,extendedUserRoles=name,hotKeys=hotKeyCode,kbKeys=pk,medicines=code,menuItems=menuItemCode,"
                + "menus=menuCode,mols=code,payforbiddances=pk,picklists=code,pricess=pk,puppetReportStatusInfos=nodeId,"
                + "remainBarcodes=barcode,remainDraftBeers=markingCode,remaintmcs=pk,suppliers=code,timeRestricts=timeRestrictId,"
                + "tmcCatalogs=pk,tmcGroups=groupcode,tmcKitItems=pk,tmcKits=barcode,tmcScaleGroups=tmcScaleGroupCode,tmcScales=pk,"
                + "tmcSuppliers=pk,tmcs=bcode,tprices=pk,translations=pk,treeMenuItems=pk,unitss=code,userRoles=name,users=login,"
                + "valuts=code,vats=code,tasks=index,puppetClassInfos=puppetClass.id,properties/sms=key,properties/ssh=key,properties/pricechecker=key").split(",")) {
            ID_FIELDS.put(pair.split("=")[0], pair.split("=")[1]);
        }
    }
    /** The network tree ("v2/treeObjects") is a view over these stores, each object cut down to the TreeObject fields. */
    static final Map<String, String> TREE = new LinkedHashMap<>();
    static {
        for (String pair : ("middleServers=MIDDLESERVER,shops=SHOP,cashes=CASH,virtualCashes=VIRTUALCASH,scales=SCALE,"
                + "priceCheckers=PRICECHECKER,pricePrinters=PRICEPRINTER,categories=CATEGORY").split(",")) {
            TREE.put("v2/" + pair.split("=")[0], pair.split("=")[1]);
        }
    }
    static final List<String> TREE_FIELDS = List.of("id", "name", "code", "parentId", "treeObjectType", "state", "clusterId", "cashserverId");

    final Map<String, List<ObjectNode>> stores = new ConcurrentHashMap<>();
    /** The seed file: systemMode, systemInfo, filterAliases (filter key -> field, or "field>=" / "field<=" for a bound) and the stores. */
    final ObjectNode data;
    final AtomicInteger counter = new AtomicInteger(1000);

    Store(ObjectNode data) {
        this.data = data;
        data.path("stores").fields().forEachRemaining(e -> e.getValue().forEach(o -> list(e.getKey()).add((ObjectNode) o)));
    }

    List<ObjectNode> list(String store) {
        if (!store.equals("v2/treeObjects")) {
            return stores.computeIfAbsent(store, k -> new CopyOnWriteArrayList<>());
        }
        List<ObjectNode> tree = new ArrayList<>();
        TREE.forEach((name, type) -> list(name).forEach(o -> {
            ObjectNode t = JSON.createObjectNode();
            TREE_FIELDS.forEach(f -> { if (o.has(f)) t.set(f, o.get(f)); });
            if (o.has("tags")) t.set("_tags", o.get("tags")); // kept apart (not sent): findUsed?field=tagIds
            for (String f : List.of("categories", "locality", "structuralTags", "configTagsGroup")) if (o.has(f)) t.set("_" + f, o.get(f)); // findUsed, tree filters
            if (!t.has("treeObjectType")) t.put("treeObjectType", type);
            tree.add(t);
        }));
        return tree;
    }

    static String idField(String store) {
        return ID_FIELDS.getOrDefault(store.replaceFirst("^v2/", ""), "id");
    }

    static JsonNode id(ObjectNode o, String store) {
        return at(o, idField(store));
    }

    static boolean sameId(JsonNode a, JsonNode b) {
        if (a == null || b == null || a.isNull() || b.isNull()) return false;
        return a.isContainerNode() || b.isContainerNode() ? a.equals(b) : a.asText().equals(b.asText());
    }

    /** Gives a new object an id when it has none (a number, unique over all stores, so tree ids never clash; written as
     *  text for an "id" field, which the clients' models type as String). */
    void newId(ObjectNode o, String store) {
        String f = idField(store);
        if (!f.equals("pk") && (at(o, f) == null || at(o, f).asText().isEmpty())) {
            int max = stores.values().stream().flatMap(List::stream).map(x -> at(x, f))
                    .filter(x -> x != null && x.asText().matches("\\d{1,9}")).mapToInt(JsonNode::asInt).max().orElse(0);
            ObjectNode parent = f.contains(".") ? o.with(f.substring(0, f.indexOf('.'))) : o;
            int id = counter.updateAndGet(c -> Math.max(c, max) + 1);
            parent.set(f.substring(f.indexOf('.') + 1), f.equals("id") || f.endsWith(".id") ? TextNode.valueOf(String.valueOf(id)) : IntNode.valueOf(id));
        }
    }

    /** The value at a dotted path, or null when absent. */
    static JsonNode at(JsonNode o, String path) {
        for (String p : path.split("\\.")) {
            o = o == null ? null : o.get(p);
        }
        return o == null || o.isNull() ? null : o;
    }

    /** A copy without the stand-in's own "_" fields. */
    static ObjectNode out(ObjectNode o) {
        ObjectNode c = o.deepCopy();
        o.fieldNames().forEachRemaining(f -> { if (f.startsWith("_")) c.remove(f); });
        return c;
    }

    /** The FilteredRequest's filters and sort; a key no object carries (alias or "_" field included) is not a filter here. */
    List<ObjectNode> filter(List<ObjectNode> all, JsonNode request) {
        List<ObjectNode> out = new ArrayList<>(all);
        JsonNode filters = request == null ? null : request.get("filter");
        for (Iterator<Map.Entry<String, JsonNode>> it = filters == null ? null : filters.fields(); it != null && it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            String bound = data.path("filterAliases").path(e.getKey()).asText("");
            String f = bound.replaceFirst("[<>]=$", "");
            if (bound.matches(".+[<>]=") && all.stream().anyMatch(o -> at(o, f) != null)) { // alias "field>=" / "field<=": the value bounds the field
                JsonNode limit = e.getValue().has("values") ? e.getValue().path("values").path(0) : e.getValue();
                out.removeIf(o -> at(o, f) == null || (bound.endsWith(">=") ? 1 : -1) * compareValue(at(o, f), limit) < 0);
                continue;
            }
            String field = resolve(all, e.getKey());
            if (field != null) out.removeIf(o -> !matches(at(o, field), e.getValue()));
        }
        JsonNode sort = request == null ? null : request.get("sort");
        Comparator<ObjectNode> order = null;
        for (JsonNode s : sort == null ? JSON.createArrayNode() : sort) {
            String field = s.path("property").asText();
            Comparator<ObjectNode> c = (a, b) -> compare(at(a, field), at(b, field));
            c = "DESC".equalsIgnoreCase(s.path("direction").asText()) ? c.reversed() : c;
            order = order == null ? c : order.thenComparing(c);
        }
        if (order != null) out.sort(order);
        return out;
    }

    String resolve(List<ObjectNode> all, String key) {
        String alias = data.path("filterAliases").path(key).asText(key);
        for (String f : new String[] {key, "_" + key, alias, "_" + alias}) {
            if (all.stream().anyMatch(o -> at(o, f) != null)) return f;
        }
        return null;
    }

    /** One filter: StringFilter/SimpleMapFilter (values), BooleanFilter (checked), CollectionSizeFilter (size),
     *  DateFilter/LongFilter/DoubleFilter (from, to); or a plain value or list, as the report pages send. */
    static boolean matches(JsonNode v, JsonNode cond) {
        if (cond == null || cond.isNull()) return true;
        if (cond.isArray()) return cond.size() == 0 || any(cond, c -> eq(v, c));
        if (!cond.isObject()) return eq(v, cond);
        boolean r;
        if (cond.has("values")) {
            if (cond.get("values").size() == 0) return true;
            boolean regex = cond.path("useRegex").asBoolean();
            r = any(cond.get("values"), c -> regex ? regex(v, c.asText()) : eq(v, c));
        } else if (cond.has("checked")) {
            r = v != null && v.asBoolean() == cond.get("checked").asBoolean();
        } else if (cond.has("size")) {
            int n = v == null ? 0 : v.size(), c = Long.compare(n, cond.get("size").asLong());
            String op = cond.path("compareOperation").asText("EQ");
            r = op.startsWith("G") ? (c > 0 || op.endsWith("E") && c == 0) : op.startsWith("L") ? (c < 0 || op.endsWith("E") && c == 0) : c == 0;
        } else if (cond.has("from") || cond.has("to")) {
            r = v != null && (!cond.has("from") || compareValue(v, cond.get("from")) >= 0) && (!cond.has("to") || compareValue(v, cond.get("to")) <= 0);
        } else {
            return true;
        }
        return cond.path("exclude").asBoolean() != r;
    }

    static boolean any(JsonNode list, Predicate<JsonNode> p) {
        for (JsonNode n : list) if (p.test(n)) return true;
        return false;
    }

    /** Equal as text; a list field matches by any element, an object field by its id or by the entries of a SimpleMap. */
    static boolean eq(JsonNode v, JsonNode c) {
        if (v == null) return c == null || c.isNull();
        if (v.isArray()) return any(v, x -> eq(x, c));
        if (c.isObject()) {
            JsonNode want = c.path("value").isObject() ? c.get("value") : c, have = v.path("value").isObject() ? v.get("value") : v;
            List<String> names = new ArrayList<>();
            want.fieldNames().forEachRemaining(names::add);
            return names.stream().allMatch(n -> have.has(n) && have.get(n).asText().equals(want.get(n).asText()));
        }
        return v.isObject() ? v.has("id") && v.get("id").asText().equals(c.asText()) : v.asText().equals(c.asText());
    }

    static boolean regex(JsonNode v, String p) {
        if (v == null) return false;
        if (v.isArray()) return any(v, x -> regex(x, p));
        try {
            return Pattern.compile(p, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(v.isValueNode() ? v.asText() : v.toString()).find();
        } catch (RuntimeException e) {
            return v.asText().contains(p);
        }
    }

    /** Some value anywhere in the object (nested too), or a key of a map in it (e.g. params: {paramId: value}), equals one of the values. */
    static boolean refers(JsonNode o, List<String> values) {
        if (o == null) return false;
        if (o.isValueNode()) return values.contains(o.asText());
        for (JsonNode n : o) if (refers(n, values)) return true;
        for (Iterator<String> k = o.fieldNames(); k.hasNext(); ) if (values.contains(k.next())) return true;
        return false;
    }

    static int compare(JsonNode a, JsonNode b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : 1) : -1;
        return compareValue(a, b);
    }

    /** Numbers as numbers, dates as instants, anything else as text. */
    static int compareValue(JsonNode a, JsonNode b) {
        if (a.isNumber() && (b.isNumber() || b.asText().matches("-?\\d+(\\.\\d+)?"))) return Double.compare(a.asDouble(), b.asDouble());
        Instant x = instant(a), y = instant(b);
        return x != null && y != null ? x.compareTo(y) : a.asText().compareTo(b.asText());
    }

    static Instant instant(JsonNode n) {
        if (n.isNumber()) {
            return Instant.ofEpochMilli(Math.abs(n.asDouble()) < 1e11 ? (long) (n.asDouble() * 1000) : n.asLong());
        }
        String s = n.asText();
        try {
            return OffsetDateTime.parse(s).toInstant();
        } catch (RuntimeException e1) {
            try {
                return OffsetDateTime.parse(s, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).toInstant();
            } catch (RuntimeException e2) {
                try {
                    return LocalDateTime.parse(s).atZone(ZoneId.systemDefault()).toInstant();
                } catch (RuntimeException e3) {
                    try {
                        return LocalDate.parse(s).atStartOfDay(ZoneId.systemDefault()).toInstant();
                    } catch (RuntimeException e4) {
                        return null;
                    }
                }
            }
        }
    }

    /** The offset/size (or limit) page of a list; no size, or size 0, means all. */
    static <T> List<T> page(List<T> all, String offset, String size) {
        int from = offset == null ? 0 : Math.min(all.size(), Integer.parseInt(offset));
        int n = size == null || size.equals("0") ? Integer.MAX_VALUE : Integer.parseInt(size);
        return all.subList(from, (int) Math.min(all.size(), (long) from + n));
    }

    static String text(JsonNode n) {
        return n == null ? "" : n.isValueNode() ? n.asText() : n.toString();
    }
}
