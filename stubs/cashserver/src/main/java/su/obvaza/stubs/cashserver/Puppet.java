// Stand-in for the cash server (not the real one): what it does around the puppet objects (their ids are text, as the
// clients' models have them). A class's parameters are
// kept apart too (v2/puppetParams); each environment notes what was added, changed or deleted in it (deleting only
// marks an object deleted); spreading takes those objects to the environment of the next order, with a snapshot.
package su.obvaza.stubs.cashserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static su.obvaza.stubs.cashserver.Store.JSON;

class Puppet {
    /** The store of each kind of puppet object. */
    static final Map<String, String> STORES = Map.of("CLASS", "v2/puppetClassInfos", "PARAM", "v2/puppetParams",
            "GLOBAL_PARAM", "v2/puppetGlobalParams", "CONFIG_TAG", "v2/configTags", "CONFIG_TAGS_GROUP", "v2/configTagsGroups",
            "FACT_CONFIG", "v2/puppetFactConfigs");
    static final String[] STATES = {"new", "changed", "deleted", "propagated"};
    static final List<String> FIELDS = List.of("id", "name", "clusterId", "code", "environmentId", "nodeType", "deleted", "description");

    private final Store store;

    Puppet(Store store) {
        this.store = store;
    }

    /** The puppet object itself (a class info keeps it under puppetClass). */
    static ObjectNode object(ObjectNode o) {
        return o.get("puppetClass") instanceof ObjectNode ? (ObjectNode) o.get("puppetClass") : o;
    }

    static String type(String storeName) {
        return STORES.entrySet().stream().filter(e -> e.getValue().equals(storeName)).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    /** After an add, update or delete in a puppet store (state NEW, CHANGED, DELETED). */
    void changed(String storeName, ObjectNode o, String state) {
        String type = type(storeName);
        if (type == null || type.equals("PARAM")) return;
        ObjectNode po = object(o);
        po.put("id", Store.text(po.get("id")));
        if (!po.hasNonNull("code")) po.put("code", UUID.randomUUID().toString()); // the same in every environment
        po.put("deleted", state.equals("DELETED") || po.path("deleted").asBoolean());
        if (!po.hasNonNull("environmentId")) { // a new object without one belongs to the development environment (order 0)
            store.list("v2/environments").stream().filter(e -> e.path("nodeType").equals(po.get("nodeType")) && e.path("order").asInt() == 0)
                    .findFirst().ifPresent(e -> po.set("environmentId", e.get("id")));
        }
        if (state.equals("DELETED")) {
            store.list(storeName).add(o);
        }
        if (type.equals("FACT_CONFIG") && !po.hasNonNull("system")) po.put("system", false);
        if (type.equals("CLASS") && !po.hasNonNull("parentClassId")) po.set("parentClassId", po.get("id")); // an etalon class is its own parent
        if (type.equals("CLASS")) params(o);
        ObjectNode env = environment(po.path("environmentId").asText());
        if (env == null) return;
        String id = Store.text(po.get("id"));
        ObjectNode fresh = env.with("newPuppetObjectIds");
        env.with("propagatedPuppetObjectIds").remove(id);
        if (state.equals("NEW") || fresh.has(id) && state.equals("CHANGED")) fresh.put(id, type);
        else if (state.equals("CHANGED")) env.with("changedPuppetObjectIds").put(id, type);
        else if (fresh.remove(id) == null) {
            env.with("changedPuppetObjectIds").remove(id);
            env.with("deletedPuppetObjectIds").put(id, type);
        }
    }

    /** A class's parameters go to v2/puppetParams, each with an id and the class's id, environment and node type. */
    private void params(ObjectNode info) {
        ObjectNode c = object(info);
        store.list("v2/puppetParams").removeIf(x -> Store.sameId(x.get("puppetClassId"), c.get("id")));
        for (JsonNode p : info.path("puppetParams")) {
            ObjectNode param = (ObjectNode) p;
            store.newId(param, "v2/puppetParams");
            param.put("id", Store.text(param.get("id"))).put("puppetClassId", Store.text(c.get("id"))).put("deleted", c.path("deleted").asBoolean());
            for (String f : new String[] {"environmentId", "nodeType"}) param.set(f, c.get(f));
            store.list("v2/puppetParams").add(param);
        }
    }

    ObjectNode environment(String id) {
        return store.list("v2/environments").stream().filter(e -> e.path("id").asText().equals(id)).findFirst().orElse(null);
    }

    ObjectNode find(String type, String id) {
        String s = STORES.get(type);
        return s == null ? null : store.list(s).stream().filter(o -> Store.text(Store.id(o, s)).equals(id)).findFirst().orElse(null);
    }

    /** GET v2/puppetPropogateObjects/{environmentId}: what the environment holds to spread on. */
    List<ObjectNode> pending(String envId) {
        List<ObjectNode> out = new ArrayList<>();
        ObjectNode env = environment(envId);
        for (String state : STATES) {
            (env == null ? JSON.createObjectNode() : env.path(state + "PuppetObjectIds")).fields().forEachRemaining(e -> {
                ObjectNode o = find(e.getValue().asText(), e.getKey()), po = JSON.createObjectNode();
                if (o == null) return;
                FIELDS.forEach(f -> { if (object(o).has(f)) po.set(f, object(o).get(f)); });
                out.add(JSON.createObjectNode().put("type", e.getValue().asText())
                        .put("state", state.equals("propagated") ? "PROPOGATED" : state.toUpperCase()).set("puppetObject", po));
            });
        }
        return out;
    }

    /** POST v2/puppetPropogateObjects/{environmentId}/findDependencies: the waiting objects the chosen ones refer to. */
    List<ObjectNode> dependencies(String envId, JsonNode chosen) {
        Set<String> seen = new HashSet<>();
        chosen.fieldNames().forEachRemaining(seen::add);
        List<ObjectNode> out = new ArrayList<>(), all = pending(envId);
        for (boolean grown = true; grown; ) {
            grown = false;
            for (ObjectNode p : all) {
                String id = Store.text(p.at("/puppetObject/id"));
                for (ObjectNode q : all) {
                    String qid = Store.text(q.at("/puppetObject/id"));
                    ObjectNode o = seen.contains(qid) && !seen.contains(id) ? find(q.path("type").asText(), qid) : null;
                    if (o != null && o.toString().contains("\"" + id + "\"")) {
                        seen.add(id);
                        out.add(p);
                        grown = true;
                    }
                }
            }
        }
        return out;
    }

    /** POST v2/puppetPropogateObjects/{environmentId}: the chosen waiting objects (all when none is chosen) go to the next environment. */
    void propagate(String envId, JsonNode chosen, String snapshotName, String snapshotDescription) {
        ObjectNode from = environment(envId), to = from == null ? null : store.list("v2/environments").stream()
                .filter(e -> e.path("nodeType").equals(from.get("nodeType")) && e.path("order").asInt() == from.path("order").asInt() + 1)
                .findFirst().orElse(null);
        if (to == null) throw new CashServerStandIn.Failure(400, "No environment after " + envId);
        List<ObjectNode> copies = new ArrayList<>();
        for (ObjectNode p : pending(envId)) {
            String id = Store.text(p.at("/puppetObject/id")), type = p.path("type").asText(), s = STORES.get(type);
            if (chosen != null && chosen.size() > 0 && !chosen.has(id)) continue;
            ObjectNode copy = find(type, id).deepCopy(), old = counterpart(type, object(copy).path("code").asText(), to);
            object(copy).put("environmentId", to.path("id").asText()).set("id", old == null ? null : object(old).get("id"));
            copy.path("puppetParams").forEach(x -> ((ObjectNode) x).remove("id"));
            if (old != null) store.list(s).remove(old);
            store.newId(copy, s);
            object(copy).put("id", Store.text(object(copy).get("id")));
            store.list(s).add(copy);
            if (copy.has("puppetClass")) params(copy);
            copies.add(copy);
            for (String state : STATES) from.with(state + "PuppetObjectIds").remove(id);
            to.with("propagatedPuppetObjectIds").put(Store.text(object(copy).get("id")), type);
        }
        // references of the copies point to the objects of the same code in the next environment
        for (ObjectNode copy : copies) {
            String text = copy.toString();
            for (String type : STORES.keySet()) {
                for (ObjectNode o : new ArrayList<>(store.list(STORES.get(type)))) {
                    ObjectNode there = object(o).path("environmentId").asText().equals(envId) ? counterpart(type, object(o).path("code").asText(), to) : null;
                    if (there != null) text = text.replace("\"" + Store.text(object(o).get("id")) + "\"", "\"" + Store.text(object(there).get("id")) + "\"");
                }
            }
            try {
                ObjectNode fixed = (ObjectNode) JSON.readTree(text);
                copy.removeAll().setAll(fixed);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if (copy.has("puppetClass")) params(copy);
        }
        if (snapshotName != null && !snapshotName.isBlank()) {
            ObjectNode snapshot = JSON.createObjectNode().put("name", snapshotName).put("description", snapshotDescription)
                    .put("date", OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")));
            snapshot.putObject("_environment").put("id", to.path("id").asText()).set("order", to.get("order"));
            store.newId(snapshot, "v2/environmentSnapshots");
            snapshot.put("id", Store.text(snapshot.get("id")));
            store.list("v2/environmentSnapshots").add(snapshot);
        }
    }

    /** The object of that kind and code in the environment. */
    private ObjectNode counterpart(String type, String code, ObjectNode env) {
        return store.list(STORES.get(type)).stream().filter(o -> object(o).path("code").asText().equals(code)
                && object(o).path("environmentId").asText().equals(env.path("id").asText())).findFirst().orElse(null);
    }

    /** POST v2/puppetClassInfos/validate: a class body whose brackets do not pair up is refused, as puppet would. */
    static ObjectNode validate(String body) {
        StringBuilder open = new StringBuilder();
        String message = "";
        for (char ch : (body == null ? "" : body).toCharArray()) {
            if ("({[".indexOf(ch) >= 0) open.append(ch);
            else if (")}]".indexOf(ch) >= 0 && (open.length() == 0 || "({[".indexOf(open.charAt(open.length() - 1)) != ")}]".indexOf(ch))) {
                message = "Error: Syntax error at '" + ch + "'";
                break;
            } else if (")}]".indexOf(ch) >= 0) open.setLength(open.length() - 1);
        }
        if (message.isEmpty() && open.length() > 0) message = "Error: Syntax error at end of input, '" + open.charAt(open.length() - 1) + "' is not closed";
        return JSON.createObjectNode().put("message", message);
    }
}
