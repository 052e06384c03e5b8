/*
 * Stand-in for the shop's web API (/api2/...), the server that ServerApi and HttpClient talk to.
 * Customers, sessions, carts and orders live in memory, start from seed.json and are changed by
 * the requests; answers carry the keys and types the app's parsers read. Served by ShopServer.
 */
package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Shop {
    static final String COOKIE = "frontend";
    private static final String MEDIA = "https://shop.example/media/";
    private static final String[] KB = {"GENERAL", "IP SYSTEMS", "ANALOG SYSTEMS", "GLOSSARY OF DEFINITION"};

    final JSONObject seed;
    private final Map<String, JSONObject> customers = new LinkedHashMap<>(); // by customer_id
    private final Map<String, String> sessions = new HashMap<>(); // session id -> customer_id
    private final Map<String, JSONObject> products = new LinkedHashMap<>(); // by id
    private final Map<String, JSONArray> carts = new HashMap<>(); // customer_id -> [{item_id, product_id, qty}]
    private final List<JSONObject> orders = new ArrayList<>(); // in the shape orders/list sends
    private int nextCustomer = 1000, nextItem = 1000, nextOrder = 0;

    Shop(JSONObject seed) throws JSONException {
        this.seed = seed;
        JSONArray a = seed.getJSONArray("customers");
        for (int i = 0; i < a.length(); i++) {
            customers.put(a.getJSONObject(i).getString("customer_id"), a.getJSONObject(i));
        }
        a = seed.getJSONArray("products");
        for (int i = 0; i < a.length(); i++) {
            products.put(a.getJSONObject(i).getString("id"), a.getJSONObject(i));
        }
        a = seed.getJSONArray("orders");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            JSONArray lines = new JSONArray();
            for (int j = 0; j < o.getJSONArray("lines").length(); j++) {
                JSONArray l = o.getJSONArray("lines").getJSONArray(j);
                lines.put(new JSONObject().put("product_id", l.getString(0)).put("qty", l.getInt(1)));
            }
            order(customers.get(o.getString("customer")), lines, o.getString("status"), o.getString("created"));
        }
    }

    /** Answers one /api2 call: route is the path after /api2/ in lower case, sid the session cookie or null. */
    synchronized Object api(String route, Map<String, String> p, String sid) throws JSONException {
        switch (route) {
            case "customers/login": return login(p.get("email"), p.get("password"));
            case "customers/register1": return register(p);
            case "customers/getcountry": return ok(new JSONArray().put(seed.getJSONArray("countries")));
            case "customers/getoffice": return ok(new JSONArray().put(seed.getJSONObject("offices")));
            case "categories": return categories();
            case "products/listadvanced":
            case "products/listadvanced2":
                return list((JSONObject) json(p.get("params")));
            case "products/info": return info(products.get(p.get("id")));
            case "products/filterright": return filter(p.get("categoryid"), p.get("attributecode"));
            case "promotions": return promotions();
            case "config": return config();
            case "config/article": return article(p.get("article_id"));
            case "catelog": return seed.getJSONObject("catalog");
        }
        if (!route.matches("(customers|carts|orders)/.*")) {
            return null;
        }
        JSONObject c = customer(p, sid);
        if (c == null) {
            return state(-1, "Please log in");
        }
        String id = c.getString("customer_id");
        switch (route) {
            case "customers/info": return ok(new JSONArray().put(customerInfo(c)));
            case "customers/update1": return update(c, (JSONObject) json(p.get("data")));
            case "customers/updatepwd":
                if (!c.getString("password").equals(p.get("oldpassword"))) {
                    return state(2, "Your current password is not correct");
                }
                c.put("password", p.get("newpassword")).put("updatedat", now());
                return state(1, "The password has been changed");
            case "customers/logout":
                if (sid == null) {
                    sessions.values().removeIf(id::equals);
                } else {
                    sessions.remove(sid);
                }
                return state(1, "You have been logged out");
            case "carts/getitems": return ok(new JSONArray().put(cart(id)));
            case "carts/additem": return addItem(id, products.get(p.get("productid")));
            case "carts/updateid": return updateQty(id, p.get("itemid"), Integer.parseInt(p.get("qty")));
            case "carts/removeitem": return removeItems(id, json(p.get("items")));
            case "carts/removeall":
                carts.remove(id);
                return state(1, "The cart has been emptied");
            case "carts/createorder2": return createOrder(c, json(p.get("product_id")), json(p.get("product_qty")));
            case "orders/list": return orderList(id, p);
            case "orders/listcount":
                int n = 0;
                for (JSONObject o : orders) {
                    if (o.getString("CustomerId").equals(id) && !o.getString("Status").equals("complete")) {
                        n++;
                    }
                }
                return ok(new JSONArray().put(new JSONObject().put("OrderCount", n)));
        }
        return null;
    }

    /** The customer of a live session cookie; without a cookie, the one named by customerid or customeremail. */
    private JSONObject customer(Map<String, String> p, String sid) {
        if (sid != null) {
            return customers.get(sessions.get(sid));
        }
        JSONObject c = customers.get(p.get("customerid"));
        return c != null ? c : byEmail(p.get("customeremail"));
    }

    private JSONObject byEmail(String email) {
        for (JSONObject c : customers.values()) {
            if (c.optString("email").equalsIgnoreCase(email)) {
                return c;
            }
        }
        return null;
    }

    private JSONObject login(String email, String password) throws JSONException {
        JSONObject c = byEmail(email);
        if (c == null || !c.getString("password").equals(password)) {
            return state(0, "Invalid login or password").put("data", new JSONArray());
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, c.getString("customer_id"));
        return state(1, "Login successful").put("data", new JSONArray().put(new JSONObject()
                .put("session_id", sid).put("customerid", c.getString("customer_id"))
                .put("email", c.getString("email")).put("group", c.getString("group"))));
    }

    private JSONObject register(Map<String, String> p) throws JSONException {
        String email = p.get("email"), password = p.get("password");
        if (byEmail(email) != null) {
            return state(0, "There is already an account with this email address");
        }
        String id = String.valueOf(++nextCustomer);
        JSONObject c = new JSONObject().put("customer_id", id).put("email", email).put("password", password)
                .put("group", "1").put("firstname", p.get("firstname")).put("lastname", p.get("lastname"))
                .put("phone", p.get("phone")).put("fax", "").put("taxID", p.get("federal"))
                .put("company", p.get("company")).put("street", new JSONArray().put(p.get("address")))
                .put("city", p.get("city")).put("state", p.get("state")).put("country", p.get("country"))
                .put("zipcode", p.get("zipcode")).put("office", p.get("office"))
                .put("createdat", now()).put("updatedat", now());
        customers.put(id, c);
        return state(1, "Thank you for registering")
                .put("data", new JSONObject().put("customerid", id).put("email", email).put("group", 1));
    }

    private static JSONObject customerInfo(JSONObject c) throws JSONException {
        JSONObject info = new JSONObject(c.toString());
        info.remove("password");
        return info.put("name", c.optString("firstname") + " " + c.optString("lastname"));
    }

    private JSONObject update(JSONObject c, JSONObject d) throws JSONException {
        c.put("firstname", d.optString("firstname")).put("lastname", d.optString("lastname"))
                .put("phone", d.optString("telephone")).put("street", d.optJSONArray("street"))
                .put("zipcode", d.optString("postcode")).put("city", d.optString("city"))
                .put("country", d.optString("country")).put("updatedat", now());
        return state(1, "The account information has been saved");
    }

    private JSONArray categories() throws JSONException {
        JSONArray src = seed.getJSONArray("categories"), out = new JSONArray();
        for (int i = 0; i < src.length(); i++) {
            JSONObject cat = new JSONObject(src.getJSONObject(i).toString());
            StringBuilder children = new StringBuilder();
            for (int j = 0; j < src.length(); j++) {
                if (src.getJSONObject(j).getInt("parent_id") == Integer.parseInt(cat.getString("entity_id"))) {
                    children.append(children.length() > 0 ? "," : "").append(src.getJSONObject(j).getString("entity_id"));
                }
            }
            out.put(cat.put("children_ids", children.toString()));
        }
        return out;
    }

    /** Products matching filters.categoryid and filters.searchvalue, sorted by orderby, one 0-based page. */
    private JSONObject list(JSONObject params) throws JSONException {
        JSONObject filters = params.optJSONObject("filters"), orderBy = params.optJSONObject("orderby");
        String cat = filters.optString("categoryid"), search = filters.optString("searchvalue").toLowerCase();
        if (!cat.isEmpty() && !seed.getJSONArray("categories").toString().contains("\"entity_id\":\"" + cat + "\"")) {
            return state(0, "Category not found");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : products.values()) {
            String text = (p.getString("name") + " " + p.getString("model")).toLowerCase();
            if ((cat.isEmpty() || p.getJSONArray("cat").toString().contains("\"" + cat + "\""))
                    && text.contains(search)) {
                found.add(p);
            }
        }
        String field = orderBy.optString("field", "created_at").equals("created_at") ? "created" : orderBy.optString("field");
        boolean asc = "asc".equalsIgnoreCase(orderBy.optString("pattern"));
        found.sort((a, b) -> (asc ? 1 : -1) * (field.equals("price") ? Double.compare(a.optDouble(field), b.optDouble(field))
                : a.optString(field).compareTo(b.optString(field))));
        int size = params.getInt("pagesize"), from = params.getInt("pageindex") * size;
        JSONArray data = new JSONArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, found.size()); i++) {
            JSONObject p = found.get(i);
            data.put(common(p, new JSONObject().put("product_id", p.getString("id"))
                    .put("productName", p.getString("name")).put("qty", p.getString("qty"))
                    .put("set", "1").put("type", "simple").put("background", MEDIA + "background/" + p.getString("id") + ".png")));
        }
        return ok(data);
    }

    private static JSONObject common(JSONObject p, JSONObject o) throws JSONException {
        String img = MEDIA + "product/" + p.getString("id");
        return o.put("model", p.getString("model")).put("status", p.getInt("qty") > 0 ? "1" : "0")
                .put("availability", p.getInt("qty") > 0 ? "1" : "0").put("price", p.getString("price"))
                .put("special_price", p.getString("special")).put("image", img + ".png")
                .put("smallimage", img + "_small.png").put("Thumbnailimage", img + "_thumb.png");
    }

    private static double price(JSONObject p) throws JSONException {
        double special = Double.parseDouble(p.getString("special"));
        return special > 0 ? special : Double.parseDouble(p.getString("price"));
    }

    private static JSONObject info(JSONObject p) throws JSONException {
        if (p == null) {
            return state(0, "Product not found").put("data", new JSONArray());
        }
        String id = p.getString("id"), name = p.getString("name");
        JSONArray images = new JSONArray()
                .put(new JSONObject().put("id", "1").put("url", MEDIA + "product/" + id + ".png"))
                .put(new JSONObject().put("id", "2").put("url", MEDIA + "product/" + id + "_2.png"));
        return ok(new JSONArray().put(common(p, new JSONObject().put("product_id", id).put("productName", name)
                .put("qty", p.getInt("qty")).put("set", "1").put("type", "simple")
                .put("shortdescription", name + " (" + p.getString("model") + ")")
                .put("description", "<p>" + name + ", model " + p.getString("model") + ".</p>")
                .put("specifications", "<table><tr><td>Model</td><td>" + p.getString("model") + "</td></tr></table>")
                .put("product_url", "https://shop.example/product/" + id + ".html")
                .put("attachments", new JSONArray()).put("images", images))));
    }

    private JSONObject filter(String category, String attribute) throws JSONException {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject p : products.values()) {
            if (p.getJSONArray("cat").toString().contains("\"" + category + "\"") && p.has(String.valueOf(attribute))) {
                counts.merge(p.getString(attribute), 1, Integer::sum);
            }
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            data.put(new JSONObject().put(e.getKey(), e.getValue()));
        }
        return ok(data);
    }

    private JSONObject promotions() throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject p : products.values()) {
            if (p.optBoolean("promo")) {
                data.put(common(p, new JSONObject().put("id", p.getString("id")).put("name", p.getString("name"))
                        .put("qty", p.getInt("qty")).put("categoryids", p.getJSONArray("cat").join(",").replace("\"", ""))));
            }
        }
        return ok(data);
    }

    private JSONObject config() throws JSONException {
        JSONObject out = new JSONObject(seed.getJSONObject("config").toString()), kb = new JSONObject();
        for (String group : KB) {
            kb.put(group, new JSONArray());
        }
        JSONArray articles = seed.getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            JSONObject a = articles.getJSONObject(i);
            kb.getJSONArray(a.getString("category")).put(new JSONObject()
                    .put("article_id", a.getString("article_id")).put("article_name", a.getString("article_name")));
        }
        return out.put("Knowledge Base", kb);
    }

    private JSONObject article(String id) throws JSONException {
        JSONArray articles = seed.getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            JSONObject a = new JSONObject(articles.getJSONObject(i).toString());
            if (a.getString("article_id").equals(id)) {
                a.remove("category");
                return ok(new JSONArray().put(a));
            }
        }
        return state(0, "Article not found").put("data", new JSONArray());
    }

    private JSONArray lines(String customer) {
        return carts.computeIfAbsent(customer, k -> new JSONArray());
    }

    private JSONObject cart(String customer) throws JSONException {
        JSONArray items = new JSONArray(), lines = lines(customer);
        int qty = 0;
        double total = 0;
        for (int i = 0; i < lines.length(); i++) {
            JSONObject l = lines.getJSONObject(i), p = products.get(l.getString("product_id"));
            qty += l.getInt("qty");
            total += price(p) * l.getInt("qty");
            items.put(new JSONObject().put("item_id", l.getString("item_id")).put("product_id", p.getString("id"))
                    .put("product_name", p.getString("name")).put("product_qty", l.getInt("qty"))
                    .put("product_price", String.format("%.2f", price(p))).put("product_model", p.getString("model"))
                    .put("product_image", MEDIA + "product/" + p.getString("id") + ".png"));
        }
        return new JSONObject().put("cart_id", customer).put("store_id", "1").put("items_count", lines.length())
                .put("items_qty", qty).put("total", Math.round(total * 100) / 100.0).put("items", items);
    }

    private JSONObject addItem(String customer, JSONObject p) throws JSONException {
        if (p == null) {
            return state(0, "Product not found");
        }
        JSONArray lines = lines(customer);
        for (int i = 0; i < lines.length(); i++) {
            JSONObject l = lines.getJSONObject(i);
            if (l.getString("product_id").equals(p.getString("id"))) {
                l.put("qty", l.getInt("qty") + 1);
                return state(1, p.getString("name") + " was added to your shopping cart");
            }
        }
        lines.put(new JSONObject().put("item_id", String.valueOf(++nextItem)).put("product_id", p.getString("id")).put("qty", 1));
        return state(1, p.getString("name") + " was added to your shopping cart");
    }

    private JSONObject updateQty(String customer, String itemId, int qty) throws JSONException {
        JSONArray lines = lines(customer);
        for (int i = 0; i < lines.length(); i++) {
            if (lines.getJSONObject(i).getString("item_id").equals(itemId)) {
                lines.getJSONObject(i).put("qty", qty);
                return state(1, "");
            }
        }
        return state(0, "Cart item not found");
    }

    /** Removes the lines named by cart item id, else by model. */
    private JSONObject removeItems(String customer, Object items) throws JSONException {
        JSONArray keys = (JSONArray) items;
        for (int k = 0; k < keys.length(); k++) {
            JSONObject line = line(customer, keys.getString(k));
            if (line != null) {
                remove(customer, line);
            }
        }
        return state(1, "");
    }

    private JSONObject line(String customer, String key) throws JSONException {
        JSONArray lines = lines(customer);
        for (String field : new String[]{"item_id", "model"}) {
            for (int i = 0; i < lines.length(); i++) {
                JSONObject l = lines.getJSONObject(i);
                String value = field.equals("model") ? products.get(l.getString("product_id")).getString("model") : l.getString(field);
                if (value.equals(key)) {
                    return l;
                }
            }
        }
        return null;
    }

    private void remove(String customer, JSONObject line) {
        JSONArray lines = lines(customer), kept = new JSONArray();
        for (int i = 0; i < lines.length(); i++) {
            if (lines.opt(i) != line) {
                kept.put(lines.opt(i));
            }
        }
        carts.put(customer, kept);
    }

    /** Orders the named cart lines (cart item ids, or product ids) with the given quantities and takes them out of the cart. */
    private JSONObject createOrder(JSONObject c, Object ids, Object qtys) throws JSONException {
        String customer = c.getString("customer_id");
        JSONArray idArr = ids instanceof JSONArray ? (JSONArray) ids : new JSONArray().put(ids);
        JSONArray qtyArr = qtys instanceof JSONArray ? (JSONArray) qtys : new JSONArray().put(qtys);
        JSONArray ordered = new JSONArray();
        for (int i = 0; i < idArr.length(); i++) {
            JSONObject l = line(customer, idArr.getString(i));
            String productId = l != null ? l.getString("product_id") : products.containsKey(idArr.getString(i)) ? idArr.getString(i) : null;
            if (productId != null) {
                ordered.put(new JSONObject().put("product_id", productId).put("qty", Integer.parseInt(qtyArr.getString(i))));
                if (l != null) {
                    remove(customer, l);
                }
            }
        }
        if (ordered.length() == 0) {
            return state(0, "There are no items to order");
        }
        return state(1, "Order #" + order(c, ordered, "pending", now()).getString("IncrementId") + " has been created");
    }

    private JSONObject order(JSONObject c, JSONArray lines, String status, String date) throws JSONException {
        JSONArray items = new JSONArray();
        int count = 0;
        for (int i = 0; i < lines.length(); i++) {
            JSONObject p = products.get(lines.getJSONObject(i).getString("product_id"));
            int qty = lines.getJSONObject(i).getInt("qty");
            count += qty;
            items.put(new JSONObject().put("ProductId", p.getString("id")).put("ProductName", p.getString("name"))
                    .put("model", p.getString("model")).put("Price", String.format("%.4f", price(p)))
                    .put("Qty", String.format("%.4f", (double) qty)).put("RowTotal", String.format("%.4f", price(p) * qty))
                    .put("images", new JSONArray().put(new JSONObject().put("id", "1").put("url", MEDIA + "product/" + p.getString("id") + ".png"))));
        }
        nextOrder++;
        JSONObject o = new JSONObject().put("OrderId", String.valueOf(nextOrder))
                .put("IncrementId", String.valueOf(100000000 + nextOrder))
                .put("State", status.equals("pending") ? "new" : status.equals("payment") ? "processing" : "complete")
                .put("Status", status).put("CreatedAt", date).put("UpdatedAt", date).put("TotalItemCount", String.valueOf(count))
                .put("CustomerId", c.getString("customer_id")).put("CustomerEmail", c.getString("email"))
                .put("CustomerName", c.optString("firstname") + " " + c.optString("lastname")).put("items", items);
        orders.add(o);
        return o;
    }

    /** The customer's orders with the given orderstatus ("" = all), newest first, one 1-based page. */
    private JSONObject orderList(String customer, Map<String, String> p) throws JSONException {
        String status = p.get("orderstatus");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : orders) {
            if (o.getString("CustomerId").equals(customer) && (status.isEmpty() || o.getString("Status").equals(status))) {
                found.add(0, o);
            }
        }
        int size = Integer.parseInt(p.get("pagesize")), from = (Integer.parseInt(p.get("pageindex")) - 1) * size;
        JSONArray data = new JSONArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, found.size()); i++) {
            data.put(found.get(i));
        }
        return ok(data);
    }

    /** A JSON value sent as text; some values arrive URL-encoded once more, so they are decoded until they parse. */
    static Object json(String value) throws JSONException {
        String v = value;
        while (v.startsWith("%")) {
            v = ShopServer.unescape(v);
        }
        if (v.startsWith("{")) {
            return new JSONObject(v);
        }
        return v.startsWith("[") ? new JSONArray(v) : v;
    }

    static JSONObject state(int state, String message) throws JSONException {
        return new JSONObject().put("state", state).put("message", message);
    }

    static JSONObject ok(Object data) throws JSONException {
        return state(1, "").put("data", data);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
