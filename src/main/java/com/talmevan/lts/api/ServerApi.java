/*
 * Client for a shop backend reached over HTTPS at shop.example. Each endpoint method
 * percent-encodes its arguments into a query and calls httpGet; login instead posts a form body.
 * Most methods then parse the JSON reply's "state" and "message" into a raw Map, and some also
 * cache fields in PrefsUtil or rebuild tables through LocalDataDao. The shared state is
 * ContextUtil.sessionCookie: login sets it from a Set-Cookie header that matches the session_id in
 * the body, and httpGet sends it with every later request. For calls flagged as logged in, httpGet
 * first runs autoLogin when no cookie is held. Cart, order and account calls read the customer id
 * or email from PrefsUtil, so login, getCustomerInfo or registerCustomer must have stored them
 * first. Failures are caught and printed, so callers get null, an empty map or a partial map
 * rather than an exception.
 */
package com.talmevan.lts.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talmevan.lts.database.LocalDataDao;
import com.talmevan.lts.model.Article;
import com.talmevan.lts.model.Attachment;
import com.talmevan.lts.model.Category;
import com.talmevan.lts.model.Contact;
import com.talmevan.lts.model.KeyValuePair;
import com.talmevan.lts.model.KnowledgeArticle;
import com.talmevan.lts.model.ProductDetailInfo;
import com.talmevan.lts.model.ProductImage;
import com.talmevan.lts.model.Promotion;
import com.talmevan.lts.model.SlidingImage;
import com.talmevan.lts.model.Video;
import com.talmevan.lts.util.ContextUtil;
import com.talmevan.lts.util.PrefsUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP util.
 */

public class ServerApi {
    /**
     * Log tag shared by every Log call in this class.
     */
    private static String TAG = "HttpUtil";

    /** Percent-encodes a query value, so that '&', '=', '+' and '%' in it reach the server as typed. */
    static String encode(Object value) {
        // URLEncoder does HTML form encoding, which turns a space into '+'. The replace rewrites
        // that as %20. A '+' typed in the input has already become %2B, so only spaces are
        // affected. Example: "a b&c+d" encodes to "a+b%26c%2Bd", which becomes "a%20b%26c%2Bd".
        // String.valueOf turns a null argument into the text "null" and a JSONObject into its JSON
        // text.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to run. Wrapping the
            // checked exception lets callers use encode without a try block.
            throw new IllegalStateException(e);
        }
    }

    /** The query's values must come encoded (see encode). */
    public static String httpGet(Context context, String path, String query, Boolean logged) {
        // The five-argument URI constructor quotes illegal characters in the path only. The query
        // is appended afterwards as raw text, because it is already percent-encoded and passing it
        // through URI would encode each '%' again (for example "a%20b" would turn into "a%2520b").
        // openConnection does not contact the server yet.
        URLConnection connection;
        try {
            URI uri = new URI("https", "shop.example", path, null, null);
            connection = new URL(query == null ? uri.toString() : uri + "?" + query).openConnection();
        } catch (URISyntaxException | IOException e) {
            e.printStackTrace();
            // The query may carry passwords, so only the path is logged
            Log.e(TAG, String.format("Malformed query, path: %s", path));
            // Callers treat a null result like a failed request.
            return null;
        }

        // getPath drops the query string, so encoded values such as passwords stay out of this log
        // line.
        Log.d(TAG, "Query URL: " + connection.getURL().getPath());
        // Log in first if the request needs a session and none is held
        if (ContextUtil.sessionCookie == null && logged) {
            autoLogin(context);
        }
        // This is checked again because autoLogin may have just set the cookie. If login failed,
        // the request goes out without a Cookie header.
        if (ContextUtil.sessionCookie != null) {
            connection.addRequestProperty("Cookie", ContextUtil.sessionCookie);
        }

        InputStream urlInputStream = null;
        StringBuilder result = null;
        try {
            // getInputStream performs the request. For an HTTP connection, an error status such as
            // 404 or 500 makes it throw, which the catch below turns into a null result.
            urlInputStream = connection.getInputStream();
            if (urlInputStream != null) {
                // The reader uses the platform default charset, which is UTF-8 on Android.
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        urlInputStream));
                result = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    // readLine strips line endings, so '\n' is added back after each line. The
                    // JSON parsers in the callers ignore the trailing newline.
                    result.append(line).append('\n');
                }
                in.close();

                Log.d(TAG, "Query result: " + result.toString());
                return result.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Serialises the filter object to JSON text and sends it as the single encoded value of
     * "params". For example, {"a":1} is sent as params=%7B%22a%22%3A1%7D. The raw body, or null,
     * is returned without being parsed, so the caller must read it.
     */
    public static String listAdvancedProducts(Context context,JSONObject params){
        return httpGet(context,"/api2/products/listadvanced",String.format("params=%s",encode(params)),true);
    }


    public static Map getCustomerInfo(Context context, String customerId) {
        // Builds the lookup query. The returned map holds state and message and, when state is 1,
        // customer_id and name. Any JSONException empties it.
        String query = String.format("customerid=%s", encode(customerId));
        Map retval = new HashMap();
        String result = httpGet(context, "/api2/customers/info", query, true);
        if (result != null) {
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject res = new JSONObject(result);
                    // getInt and getString throw JSONException when the key is missing or has the
                    // wrong type. The catch at the end then clears the map.
                    int state = res.getInt("state");
                    String message = res.getString("message");
                    retval.put("state", state);
                    retval.put("message", message);
                    if (state == 1) {
                        JSONArray arr = res.getJSONArray("data");
                        // Only the first element of the data array is read.
                        JSONObject jsonObj = arr.getJSONObject(0);
                        // The four required profile fields are written first. A
                        // NullPointerException raised while storing them is rethrown as
                        // JSONException, so the map is emptied as for any other parse failure.
                        // Preferences already written before a failure stay written, even though
                        // the returned map is cleared.
                        try {
                            PrefsUtil.setCustomerId(context,jsonObj.getString("customer_id"));
                            PrefsUtil.setName(context,jsonObj.getString("name"));
                            PrefsUtil.setEmail(context,jsonObj.getString("email"));
                            PrefsUtil.setPhone(context,jsonObj.getString("phone"));
                        }catch (NullPointerException e){
                            throw new JSONException("Required fields cannot be null");
                        }

                        // Each optional field is written only when it is present and not JSON
                        // null. An absent field leaves the value cached from an earlier session
                        // unchanged.
                        if(jsonObj.has("firstname") && !jsonObj.isNull("firstname")){
                            PrefsUtil.setFirstName(context,jsonObj.getString("firstname"));
                        }
                        if(jsonObj.has("lastname") && !jsonObj.isNull("lastname")){
                            PrefsUtil.setLastName(context,jsonObj.getString("lastname"));
                        }
                        if(jsonObj.has("fax") && !jsonObj.isNull("fax")){
                            PrefsUtil.setFax(context,jsonObj.getString("fax"));
                        }
                        if(jsonObj.has("taxID") && !jsonObj.isNull("taxID")){
                            PrefsUtil.setTaxId(context,jsonObj.getString("taxID"));
                        }
                        if(jsonObj.has("company") && !jsonObj.isNull("company")){
                            PrefsUtil.setCompany(context,jsonObj.getString("company"));
                        }
                        if(jsonObj.has("street") && !jsonObj.isNull("street")){
                            JSONArray streetArr = jsonObj.getJSONArray("street");
                            // Cached street lines depend on the array length. With one entry only
                            // street1 is set and street2 keeps its old value. With two entries
                            // both are set. With zero or three or more entries, neither is
                            // touched. Example: ["12 Main St"] sets street1 to "12 Main St".
                            switch(streetArr.length()){
                                case 1:
                                    PrefsUtil.setStreet1(context,streetArr.getString(0));
                                    break;
                                case 2:
                                    PrefsUtil.setStreet2(context,streetArr.getString(1));
                                    PrefsUtil.setStreet1(context,streetArr.getString(0));
                                    break;
                                default:
                                    break;
                            }
                        }
                        if(jsonObj.has("city") && !jsonObj.isNull("city")){
                            PrefsUtil.setCity(context,jsonObj.getString("city"));
                        }
                        // This "state" is the address field inside the customer object, not the
                        // top-level integer status read above.
                        if(jsonObj.has("state") && !jsonObj.isNull("state")){
                            PrefsUtil.setState(context,jsonObj.getString("state"));
                        }
                        if(jsonObj.has("country") && !jsonObj.isNull("country")){
                            PrefsUtil.setCountry(context,jsonObj.getString("country"));
                        }
                        if(jsonObj.has("zipcode") && !jsonObj.isNull("zipcode")){
                            PrefsUtil.setZipcode(context,jsonObj.getString("zipcode"));
                        }
                        if(jsonObj.has("group") && !jsonObj.isNull("group")){
                            PrefsUtil.setGroup(context,jsonObj.getString("group"));
                        }
                        if(jsonObj.has("createdat") && !jsonObj.isNull("createdat")){
                            PrefsUtil.setCreatedAt(context,jsonObj.getString("createdat"));
                        }
                        if(jsonObj.has("updatedat") && !jsonObj.isNull("updatedat")){
                            PrefsUtil.setUpdatedAt(context,jsonObj.getString("updatedat"));
                        }

                        // These keys exist only when state is 1, so callers must check state
                        // before reading them.
                        retval.put("customer_id", jsonObj.getString("customer_id"));
                        retval.put("name", jsonObj.getString("name"));
                    }
                }
            } catch (JSONException e) {
                // Only JSONException is caught here. Any other runtime exception from the
                // PrefsUtil calls reaches the caller.
                retval.clear();
            }
        }
        return retval;
    }

    public static Map updateCartQty(Context context, String itemId, int qty) {
        // qty is an int formatted with %d, so it needs no encoding; for example, -1 becomes "-1".
        // The customer id comes from preferences cached by a previous login or profile lookup.
        String query = String.format("itemid=%s&customerid=%s&qty=%d", encode(itemId),
                encode(PrefsUtil.getCustomerId(context)),qty);
        Map retval = new HashMap();
        // On success the map holds state and message. A null or empty body, or a parse failure,
        // leaves it empty, so callers must handle a missing state.
        String result = httpGet(context, "/api2/carts/updateid", query, true);
        if (result != null) {
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject res = new JSONObject(result);
                    int state = res.getInt("state");
                    String message = res.getString("message");

                    retval.put("state", state);
                    retval.put("message", message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retval;
    }


    /**
     * Logs in and keeps the session cookie for later requests.
     */
    public static Map login(Context context,String username, String password) {
        // result starts empty so that a failed request skips the parsing below and returns an
        // empty map.
        String result = "";
        // session_id stays null unless the reply has state 1, and then no cookie can match it
        // below.
        String session_id = null;
        String query = String.format("email=%s&password=%s", encode(username), encode(password));
        Map retval = new HashMap();
        URL url;
        URLConnection connection;
        try {
            // login does not use httpGet, because it needs a POST body and has to read the
            // response headers from the same connection after the body is parsed.
            URI uri = new URI("https", "shop.example", "/api2/customers/login", null, null);
            url = uri.toURL();
            connection = url.openConnection();
        } catch (URISyntaxException | IOException e) {
            e.printStackTrace();
            // A malformed URL returns null here, while network or parse failures return a map.
            // Callers must handle both.
            return null;
        } try {
            // The credentials go in a form body, so they stay out of the URL and the logs that keep it
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // With doOutput set, an HTTP connection sends the request as POST when the output
            // stream is opened.
            OutputStream out = connection.getOutputStream();
            // The encoded query is plain ASCII, so its UTF-8 bytes are the form body exactly as
            // built.
            out.write(query.getBytes("UTF-8"));
            out.close();
            // Any exception while sending or reading leaves result empty, which skips the parsing
            // block.
            InputStream urlInputStream = connection.getInputStream();
            if (urlInputStream == null)
                return null;

            BufferedReader in = new BufferedReader(new InputStreamReader(
                    urlInputStream));
            StringBuilder resultBuilder = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                resultBuilder.append(line).append('\n');
            }
            in.close();
            result = resultBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject res = new JSONObject(result);
                int state = res.getInt("state");
                String message = res.getString("message");

                retval.put("state",state);
                retval.put("message",message);

                // On success the four account fields are cached and copied into the map. If any of
                // them is missing, the getString throws and the catch at the end keeps only state
                // and message. Fields read before the failing one are not cached, because all four
                // preference writes come after the reads.
                if (state == 1) {
                    JSONArray arr = res.getJSONArray("data");
                    JSONObject jsonObj = arr.getJSONObject(0);

                    session_id = jsonObj.getString("session_id");
                    String customerid = jsonObj.getString("customerid");
                    String email = jsonObj.getString("email");
                    String group = jsonObj.getString("group");

                    PrefsUtil.setSessionId(context,session_id);
                    PrefsUtil.setCustomerId(context,customerid);
                    PrefsUtil.setEmail(context,email);
                    PrefsUtil.setGroup(context,group);

                    retval.put("session_id",session_id);
                    retval.put("customerid",customerid);
                    retval.put("email",email);
                    retval.put("group",group);
                }

                // The cookies are scanned whatever the state, but one can match only when
                // session_id was set above.
                List<String> cookies = connection.getHeaderFields().get("Set-Cookie");
                for (String cookie : cookies) {
                    //Split the first cookie part into name and value
                    String[] name_value = cookie.split("; ")[0].split("=", 2);
                    String cookieName = name_value[0];
                    String cookieValue = name_value[1];
                    // Only the cookie's name is logged.
                    Log.d(TAG, "Cookie: " + cookieName);

                    // The cookie kept is the one whose value equals the session_id returned in the
                    // body. With no match, ContextUtil.sessionCookie keeps whatever value it held
                    // before.
                    if (session_id != null && session_id.equals(cookieValue)) {
                        // This global is sent as the Cookie header by every later httpGet call.
                        ContextUtil.sessionCookie = cookieName + "=" + cookieValue;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retval;
    }

    public static Map updateCustomer(Context context, String customerId, String firstname,
                                     String lastname, String phone, String street1, String street2,
                                     String zipcode, String city, String country) {

        // Builds the profile update as a JSON object that is sent as one encoded "data" value. The
        // phone goes under "telephone" and the postcode under "postcode". The country goes under
        // both "country" and "country_id". Both street lines are always placed in the array, in
        // order.
        JSONObject data = new JSONObject();
        try {
            data.put("customerid", customerId);
            data.put("firstname", firstname);
            data.put("lastname", lastname);
            data.put("telephone", phone);
            JSONArray street = new JSONArray();
            street.put(street1);
            street.put(street2);
            data.put("street", street);
            data.put("postcode", zipcode);
            data.put("city", city);
            data.put("country", country);
            data.put("country_id", country);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The customer id is sent twice: once as its own parameter and once inside the data
        // object.
        String query = String.format("customerid=%s&data=%s", encode(customerId), encode(data));
        Map retval = new HashMap();
        String result = httpGet(context, "/api2/customers/update1", query, true);
        if (result != null) {
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject res = new JSONObject(result);
                    int state = res.getInt("state");
                    String message = res.getString("message");

                    retval.put("message",message);
                    retval.put("state",state);

                    // Only when the server reports success are the address fields cached, taken
                    // from this method's own arguments rather than from the reply. The first name,
                    // last name and phone are sent but not cached here.
                    if(state == 1){
                        PrefsUtil.setStreet1(context,street1);
                        PrefsUtil.setStreet2(context,street2);
                        PrefsUtil.setZipcode(context,zipcode);
                        PrefsUtil.setCountry(context,country);
                        PrefsUtil.setCity(context,city);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retval;
    }

    public static Map registerCustomer(Context context,String email,String firstName, String lastName, String phone, String password,
                                       String company, String address, String city, String state, String country,
                                       String zipcode, String federal, String office) {
        // Each of the thirteen values is encoded separately and paired with its key in the same
        // order as the format string.
        String query = String.format("email=%s&firstname=%s&lastname=%s&phone=%s&password=%s&company=%s" +
                "&address=%s&city=%s&state=%s&country=%s&zipcode=%s&federal=%s&office=%s", encode(email), encode(firstName), encode(lastName), encode(phone), encode(password),
                encode(company), encode(address), encode(city), encode(state), encode(country), encode(zipcode), encode(federal), encode(office));
        Map retval = new HashMap();
        // logged is false, so no autoLogin runs before registering, though a session cookie
        // already held is still sent.
        String result = httpGet(context, "/api2/customers/register1", query, false);
        if (result != null) {
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject res = new JSONObject(result);
                    // Named state_ because a local named state would clash with the state
                    // parameter, which is the address field.
                    int state_ = res.getInt("state");
                    String message = res.getString("message");

                    retval.put("state", state_);
                    retval.put("message", message);
                    if(state_ == 1) {
                        // Here "data" is an object, not the one-element array that other endpoints
                        // return.
                        JSONObject data = res.getJSONObject("data");
                        String customerId = data.getString("customerid");
                        String cusEmail = data.getString("email");
                        int group = data.getInt("group");

                        // Everything except the three server values is cached from the method's
                        // arguments. Fax, created and updated dates are set to empty, which
                        // replaces any value stored for an earlier account. The email is written
                        // twice: the server's cusEmail written later wins over the typed one. The
                        // group arrives as an int and is cached as text.
                        PrefsUtil.setFirstName(context,firstName);
                        PrefsUtil.setLastName(context,lastName);
                        PrefsUtil.setEmail(context,email);
                        PrefsUtil.setStreet1(context,address);
                        PrefsUtil.setZipcode(context,zipcode);
                        PrefsUtil.setCountry(context,country);
                        PrefsUtil.setCompany(context,company);
                        PrefsUtil.setPhone(context,phone);
                        PrefsUtil.setFax(context,"");
                        PrefsUtil.setTaxId(context,federal);
                        PrefsUtil.setCity(context,city);
                        PrefsUtil.setState(context,state);
                        PrefsUtil.setCreatedAt(context,"");
                        PrefsUtil.setUpdatedAt(context,"");
                        PrefsUtil.setCustomerId(context,customerId);
                        PrefsUtil.setEmail(context,cusEmail);
                        PrefsUtil.setGroup(context,"" + group);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retval;
    }

    public static void autoLogin(Context context){
        // Runs only when a sign-in account is stored, logging in with the stored password. The map
        // that login returns is ignored; its effect comes through the session cookie and the
        // cached preferences.
        if(!PrefsUtil.getSignAccount(context).isEmpty()){
            login(context,PrefsUtil.getSignAccount(context),PrefsUtil.getSignPwd(context));
        }
    }

    public static Map getCountries(Context context) {
        Map retval = new HashMap();
        // This is a public lookup, so logged is false and no query is sent.
        String result = httpGet(context, "/api2/customers/getcountry",null, false);
        if (result != null) {
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject res = new JSONObject(result);
                    int state = res.getInt("state");
                    String message = res.getString("message");
                    // The message is stored whatever the state, but state and list are added only
                    // on success. A failed lookup therefore yields a map with a message and no
                    // state.
                    retval.put("message",message);
                    if(state == 1){
                        JSONArray arr = res.getJSONArray("data");
                        // The country names are the first element of data, which is itself an
                        // array of strings.
                        JSONArray countryArr = arr.getJSONArray(0);
                        List<String> list = new ArrayList<>();
                        int length = countryArr.length();
                        for(int i = 0; i < length; i++){
                            list.add(countryArr.getString(i));
                        }
                        retval.put("list",list);
                        retval.put("state",state);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retval;
    }


    public static Map getProductDetail(Context context, String prodId){
        // The result is not null-checked, because TextUtils.isEmpty treats null as empty and skips
        // parsing.
        String query = String.format("id=%s", encode(prodId));
        String result = httpGet(context, "/api2/products/info",query, true);
        Map retval = new HashMap();
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject res = new JSONObject(result);
                int state = res.getInt("state");
                String message = res.getString("message");
                // Every listed product field is required. A missing one throws before state and
                // message are stored, so a partial reply returns an empty map rather than a state
                // without detail.
                if(state == 1){
                    JSONArray arr = res.getJSONArray("data");
                    JSONObject obj = arr.getJSONObject(0);
                    String productId = obj.getString("product_id");
                    String productName = obj.getString("productName");
                    String model = obj.getString("model");
                    String status = obj.getString("status");
                    int qty = obj.getInt("qty");
                    String availability = obj.getString("availability");
                    String price = obj.getString("price");
                    String pSet = obj.getString("set");
                    String pType = obj.getString("type");
                    String image = obj.getString("image");
                    String smallImage = obj.getString("smallimage");
                    String thumbNail = obj.getString("Thumbnailimage");
                    String shortDes = obj.getString("shortdescription");
                    String description = obj.getString("description");
                    String specification = obj.getString("specifications");
                    String specialPrice = obj.getString("special_price");
                    String productUrl = obj.getString("product_url");

                    //Parse attachments
                    JSONArray tutorialArr = obj.getJSONArray("attachments");
                    List<Attachment> listAttachment = new ArrayList<>();
                    for(int i = 0; i < tutorialArr.length(); i++){
                        JSONObject tutorialObj = tutorialArr.getJSONObject(i);
                        String fileId = tutorialObj.getString("file_id");
                        String fileUrl = tutorialObj.getString("file_url");
                        String fileName = tutorialObj.getString("file_name");
                        String url = tutorialObj.getString("url");
                        Attachment attach = new Attachment(fileId,productId,fileUrl,fileName,url);
                        listAttachment.add(attach);
                    }

                    //Parse images
                    List<ProductImage> listImages = new ArrayList<>();
                    // Each image needs both an id and a url. Images are kept in array order.
                    JSONArray imgArr = obj.getJSONArray("images");
                    for(int i = 0; i < imgArr.length(); i++){
                        JSONObject imgObj = imgArr.getJSONObject(i);
                        String imgId = imgObj.getString("id");
                        String imgUrl = imgObj.getString("url");
                        ProductImage image_ = new ProductImage(imgId,imgUrl);
                        listImages.add(image_);
                    }
                    // The constructor's argument order differs from the order in which the fields
                    // are read above (for example, shortDes comes before description), so match
                    // each position to the ProductDetailInfo constructor when editing.
                    ProductDetailInfo prod = new ProductDetailInfo(productId,productName,shortDes,description,
                            model,status,qty,availability,price,pSet,pType,
                            image,smallImage,thumbNail,listImages,specification,listAttachment,specialPrice,productUrl);
                    retval.put("detail",prod);
                }
                // state and message are added after detail, so a map with state 1 always also
                // holds detail.
                retval.put("state",state);
                retval.put("message",message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retval;
    }


    public static Map createOrder(Context context, String productId, String qty) {
        // The quantity is passed as a String and encoded like the other values. The customer id is
        // read from cached preferences.
        String query = String.format("customerid=%s&product_id=%s&product_qty=%s", encode(PrefsUtil.getCustomerId(context)), encode(productId), encode(qty));
        Map retval = new HashMap();
        String result = httpGet(context, "/api2/carts/createorder2", query, true);
        if (result != null) {
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject res = new JSONObject(result);
                    int state = res.getInt("state");
                    String message = res.getString("message");

                    retval.put("state", state);
                    retval.put("message", message);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return retval;
    }


    public static Map getOffices(Context context) {
        Map retval = new HashMap();
        String result = httpGet(context, "/api2/customers/getoffice",null, false);
        if (result != null) {
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject res = new JSONObject(result);
                    int state = res.getInt("state");
                    String message = res.getString("message");
                    retval.put("message",message);
                    // On success each key of the first data object becomes one KeyValuePair, in
                    // the order keys() yields them. Each value is read with getString.
                    if(state == 1){
                        JSONArray arr = res.getJSONArray("data");
                        JSONObject data = arr.getJSONObject(0);
                        List<KeyValuePair> dataList = new ArrayList<>();
                        Iterator<String> keys = data.keys();
                        while(keys.hasNext() ) {
                            String key = keys.next();
                            KeyValuePair pair = new KeyValuePair(key,data.getString(key));
                            dataList.add(pair);
                        }
                        retval.put("list",dataList);
                        retval.put("state",state);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retval;
    }

    public static Map addCartItem(Context context,String productId) {
        // Adds the product to the cart of the customer whose id is cached in preferences. The
        // reply's state and message are returned.
        String query = String.format("productid=%s&customerid=%s",encode(productId), encode(PrefsUtil.getCustomerId(context)));
        Map retval = new HashMap();
        String result = httpGet(context, "/api2/carts/additem",query, true);
        if (result != null) {
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject res = new JSONObject(result);
                    int state = res.getInt("state");
                    String message = res.getString("message");
                    retval.put("state", state);
                    retval.put("message", message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retval;
    }


    public static Map updatePassword(Context context,String oldPwd,String newPwd){
        // The customer id comes from preferences, and both passwords are encoded as separate
        // values. On a null or unparsable reply the map stays empty.
        String query = String.format("customerid=%s&oldpassword=%s&newpassword=%s",encode(PrefsUtil.getCustomerId(context)),encode(oldPwd),encode(newPwd));
        Map retval = new HashMap();
        String result = httpGet(context,"/api2/customers/updatepwd",query,true);
        if(result != null){
            try{
                if(!TextUtils.isEmpty(result)){
                    JSONObject res = new JSONObject(result);
                    retval.put("state",res.getInt("state"));
                    retval.put("message",res.getString("message"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return retval;
    }

    public static List getFilterAttributes(Context context, String categoryId, String attributeCode) {
        String query = String.format("categoryid=%s&attributecode=%s",encode(categoryId),encode(attributeCode));
        List attList = new ArrayList();
        String result = httpGet(context, "/api2/products/filterRight", query, false);
        if (result != null) {
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject res = new JSONObject(result);
                    int state = res.getInt("state");
                    // The message is read and then discarded, but getString still throws if it is
                    // absent, so a reply without a message yields an empty list.
                    res.getString("message");
                    if(state == 1){
                        JSONArray dataArr = res.getJSONArray("data");
                        for(int i = 0; i < dataArr.length(); i++){
                            JSONObject newObj = dataArr.getJSONObject(i);
                            // Each entry is the object's JSON text with its outer braces stripped
                            // and then trimmed. Example: {"red":"12"} becomes "red":"12", quotes
                            // included.
                            attList.add(newObj.toString().substring(1,newObj.toString().length() - 1).trim());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return attList;
    }





    public static Map syncCategories(Context context) {
        Map retval = new HashMap();
        String result = httpGet(context,"/api2/categories",null,false);
        if(result != null){
            try {
                if(!TextUtils.isEmpty(result)){
                    // This endpoint returns a bare JSON array with no state or message wrapper.
                    JSONArray arr = new JSONArray(result);
                    // Cached categories are cleared only when the reply has at least one entry, so
                    // an empty array keeps the old ones. A parse failure part way through leaves a
                    // partly rebuilt table and no "success" key.
                    if(arr.length() > 0){
                        LocalDataDao.clearCategories(context);
                    }
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject catObj = arr.getJSONObject(i);
                        String catName, categoryId, mobile = "";

                        // The test on the JSON text maps a JSON null name to an empty string.
                        if(catObj.toString().contains("name\":null")){
                            catName = "";
                        }else{
                            catName = catObj.getString("name");
                        }
                        categoryId = catObj.getString("entity_id");
                        // parent_id must parse as an int, or the loop stops here.
                        int parentId = catObj.getInt("parent_id");
                        if(catObj.toString().contains("mobile\":null")){
                            mobile = "";
                        }else{
                            mobile = catObj.getString("mobile");
                        }
                        String childrenIds = catObj.getString("children_ids");
                        Category category = new Category(catName, categoryId, parentId, mobile, childrenIds);
                        LocalDataDao.saveCategory(context, category);
                    }
                    // "success" is set only after every category has been saved, so callers should
                    // treat its absence as failure.
                    retval.put("success",true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retval;
    }



    public static Map removeCartItems(Context context, String itemIds){
        // All item ids travel as one encoded "items" value; their separator is whatever the caller
        // put in the string.
        String query = String.format("customerid=%s&items=%s",encode(PrefsUtil.getCustomerId(context)),encode(itemIds));
        Map retval = new HashMap();

        String result = httpGet(context,"/api2/carts/removeitem",query,true);
        if(result != null){
            try{
                if(!TextUtils.isEmpty(result)){
                    JSONObject res = new JSONObject(result);
                    int state = res.getInt("state");
                    String message = res.getString("message");
                    retval.put("state",state);
                    retval.put("message",message);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return retval;
    }

    public static Map syncConfig(Context context){
        String result = "";
        Map retval = new HashMap();

        result = httpGet(context,"/api2/config",null,false);

        if(result != null){
            try{
                if(!TextUtils.isEmpty(result)){
                    // This reply has no state wrapper. Sections are applied in order: sliding
                    // images, icons, contacts, videos, knowledge base. An exception at any step
                    // stops the later ones, leaves the earlier ones applied and omits "success".
                    JSONObject res = new JSONObject(result);
                    JSONObject imagesObj = res.getJSONObject("images");
                    JSONObject slidingObj = imagesObj.getJSONObject("sliding");

                    //Update the sliding images
                    LocalDataDao.clearSlidingImages(context);

                    // Each of the six keys is looked for as a substring of the object's text, and
                    // any that is found is inserted, in order from 1 to 6.
                    if(slidingObj.toString().contains("sliding_image1")){
                        String img1Url = slidingObj.getString("sliding_image1");
                        SlidingImage slImg = new SlidingImage(img1Url);
                        LocalDataDao.insertSlidingImage(context,slImg);
                    }
                    if(slidingObj.toString().contains("sliding_image2")){
                        String img1Url = slidingObj.getString("sliding_image2");
                        SlidingImage slImg = new SlidingImage(img1Url);
                        LocalDataDao.insertSlidingImage(context,slImg);
                    }
                    if(slidingObj.toString().contains("sliding_image3")){
                        String img1Url = slidingObj.getString("sliding_image3");
                        SlidingImage slImg = new SlidingImage(img1Url);
                        LocalDataDao.insertSlidingImage(context,slImg);
                    }
                    if(slidingObj.toString().contains("sliding_image4")){
                        String img1Url = slidingObj.getString("sliding_image4");
                        SlidingImage slImg = new SlidingImage(img1Url);
                        LocalDataDao.insertSlidingImage(context,slImg);
                    }
                    if(slidingObj.toString().contains("sliding_image5")){
                        String img1Url = slidingObj.getString("sliding_image5");
                        SlidingImage slImg = new SlidingImage(img1Url);
                        LocalDataDao.insertSlidingImage(context,slImg);
                    }
                    if(slidingObj.toString().contains("sliding_image6")){
                        String img1Url = slidingObj.getString("sliding_image6");
                        SlidingImage slImg = new SlidingImage(img1Url);
                        LocalDataDao.insertSlidingImage(context,slImg);
                    }



                    // Both icons are required; if either is missing, contacts, videos and the
                    // knowledge base are all skipped.
                    String newProductIcon = imagesObj.getString("whats_new_icon");
                    String promoProductIcon = imagesObj.getString("promotions_icon");

                    PrefsUtil.setWhatsNewIcon(context,newProductIcon);
                    PrefsUtil.setPromotionIcon(context,promoProductIcon);

                    //Parse contacts
                    if(!res.isNull("contacts")){
                        JSONArray contactArr = res.getJSONArray("contacts");
                        if(contactArr.length() > 0){
                            LocalDataDao.clearContacts(context);
                        }
                        for(int i = 0; i < contactArr.length(); i++){
                            JSONObject obj2 = contactArr.getJSONObject(i);
                            String office = obj2.getString("office");
                            String addr1 = obj2.getString("addr1");
                            String addr2 = obj2.getString("addr2");
                            // toll_free and note are optional and default to empty; every other
                            // contact field is required.
                            String tollfree = "";
                            if(obj2.has("toll_free")){
                                tollfree = obj2.getString("toll_free");
                            }
                            String tel = obj2.getString("tel");
                            String fax = obj2.getString("fax");
                            String email = obj2.getString("email");
                            String hours = obj2.getString("hours");
                            String note = "";
                            if(obj2.has("note")){
                                note = obj2.getString("note");
                            }
                            Contact contact = new Contact(office,addr1,addr2,tollfree,tel,fax,email,hours,note);
                            LocalDataDao.saveContact(context,contact);
                        }
                    }

                    //Parse videos
                    if(!res.isNull("videos")){
                        JSONArray videoArr = res.getJSONArray("videos");
                        // Videos follow the same rule as contacts: cached videos are replaced only
                        // when the new array is not empty.
                        if(videoArr.length() > 0){
                            LocalDataDao.clearVideos(context);
                        }
                        for(int i = 0; i < videoArr.length(); i++){
                            JSONObject videoObj = videoArr.getJSONObject(i);
                            String videoType = videoObj.getString("type");
                            String videoUrl = videoObj.getString("url");
                            String imgUrl = videoObj.getString("image");

                            Video vid = new Video(videoType,videoUrl,imgUrl);
                            LocalDataDao.saveVideo(context,vid);
                        }
                    }

                    //Parse knowledge base
                    JSONObject kbObj = res.getJSONObject("Knowledge Base");
                    JSONArray genArr = kbObj.getJSONArray("GENERAL");
                    JSONArray ipArr = kbObj.getJSONArray("IP SYSTEMS");
                    JSONArray anaArr = kbObj.getJSONArray("ANALOG SYSTEMS");
                    JSONArray defArr = kbObj.getJSONArray("GLOSSARY OF DEFINITION");
                    LocalDataDao.clearKnowledgeItems(context);

                    // Each article is stored with the category key of the array it came from. The
                    // four loops differ only in that array and its label.
                    for(int i = 0; i < genArr.length(); i++){
                        JSONObject kbObj2 = genArr.getJSONObject(i);
                        String articleId = kbObj2.getString("article_id");
                        String articleName = kbObj2.getString("article_name");

                        KnowledgeArticle article = new KnowledgeArticle(articleId,articleName,"GENERAL");
                        LocalDataDao.insertKnowledgeArticle(context,article);
                    }

                    for(int i = 0; i < ipArr.length(); i++){
                        JSONObject kbObj2 = ipArr.getJSONObject(i);
                        String articleId = kbObj2.getString("article_id");
                        String articleName = kbObj2.getString("article_name");

                        KnowledgeArticle article = new KnowledgeArticle(articleId,articleName,"IP SYSTEMS");
                        LocalDataDao.insertKnowledgeArticle(context,article);
                    }


                    for(int i = 0; i < anaArr.length(); i++){
                        JSONObject kbObj2 = anaArr.getJSONObject(i);
                        String articleId = kbObj2.getString("article_id");
                        String articleName = kbObj2.getString("article_name");

                        KnowledgeArticle article = new KnowledgeArticle(articleId,articleName,"ANALOG SYSTEMS");
                        LocalDataDao.insertKnowledgeArticle(context,article);
                    }

                    for(int i = 0; i < defArr.length(); i++){
                        JSONObject kbObj2 = defArr.getJSONObject(i);
                        String articleId = kbObj2.getString("article_id");
                        String articleName = kbObj2.getString("article_name");

                        KnowledgeArticle article = new KnowledgeArticle(articleId,articleName,"GLOSSARY OF DEFINITION");
                        LocalDataDao.insertKnowledgeArticle(context,article);
                    }


                    retval.put("success",true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return retval;
    }


    public static Map getArticle(Context context,String articleId){
        // The query is built by concatenation, with the id encoded as in the other methods.
        String query = "article_id=" + encode(articleId);
        Map retval = new HashMap();
        String result = httpGet(context,"/api2/config/article",query,true);

        if(result != null){
            JSONObject res;
            int state;
            try{
                // The envelope is parsed first: an empty body, or one without state or message,
                // returns an empty map.
                if(TextUtils.isEmpty(result)){
                    return retval;
                }
                res = new JSONObject(result);
                state = res.getInt("state");
                res.getString("message");
            }catch (Exception e){
                e.printStackTrace();
                return retval;
            }
            try{
                // The data is read whatever the state. state is stored only together with an
                // article, so a map that holds "state" also holds "article".
                JSONArray arr = res.getJSONArray("data");
                JSONObject obj = arr.getJSONObject(0);

                Article article = new Article();
                article.articleId = obj.getString("article_id");
                article.articleName = obj.getString("article_name");
                article.articleDate = obj.getString("article_date");
                article.articleContent = obj.getString("article_content");

                retval.put("state",state);
                retval.put("article",article);
            }catch (Exception e){
                // No usable article data; an empty result is returned
            }
        }
        return retval;
    }

    public static Map getCatalogVersion(Context context){
        Map retval = new HashMap();
        // The reply is a bare object with four required fields; a null result is treated as empty
        // by TextUtils.isEmpty.
        String result = httpGet(context,"/api2/catelog",null,false);

        try{
            if(!TextUtils.isEmpty(result)){
                JSONObject res = new JSONObject(result);
                String version1 = res.getString("version1");
                String url1 = res.getString("url1");
                String version2 = res.getString("version2");
                String url2 = res.getString("url2");

                retval.put("version1",version1);
                retval.put("url1",url1);
                retval.put("version2",version2);
                retval.put("url2",url2);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return retval;
    }

    public static Map getCartItems(Context context){
        // The cart's customer id comes from cached preferences.
        String query = String.format("customerid=%s",encode(PrefsUtil.getCustomerId(context)));
        Map retVal = new HashMap();

        String result = httpGet(context,"/api2/carts/getItems",query,true);

        if(result != null){
            try{
                if(!TextUtils.isEmpty(result)){
                    JSONObject res = new JSONObject(result);
                    int state = res.getInt("state");
                    String message = res.getString("message");
                    if(state == 1){
                        JSONArray arr = res.getJSONArray("data");
                        JSONObject prodObj = arr.getJSONObject(0);
                        // The first data element is returned as the raw JSONObject for the caller
                        // to read. Only JSONException is caught in this method.
                        retVal.put("object",prodObj);
                    }
                    retVal.put("state",state);
                    retVal.put("message",message);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return retVal;
    }

    public static Map clearCart(Context context){
        // Asks the server to empty this customer's cart. The map holds state and message, or is
        // empty on failure.
        String query = String.format("customerid=%s",encode(PrefsUtil.getCustomerId(context)));
        Map retVal = new HashMap();

        String result = httpGet(context,"/api2/carts/removeAll",query,true);
        if(result != null){
            try{
                if(!TextUtils.isEmpty(result)){
                    JSONObject res = new JSONObject(result);
                    int state = res.getInt("state");
                    String message = res.getString("message");
                    retVal.put("state",state);
                    retVal.put("message",message);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return retVal;
    }

    public static Map refreshCartCount(Context context){
        String query = String.format("customerid=%s",encode(PrefsUtil.getCustomerId(context)));
        Map retval = new HashMap();
        // The item count is read from the same kind of cart listing as getCartItems, but only the
        // count is kept.
        String result = httpGet(context,"/api2/carts/getitems",query,true);
        if(result != null){
            try{
                if(!TextUtils.isEmpty(result)){
                    JSONObject res = new JSONObject(result);
                    int state = res.getInt("state");
                    String message = res.getString("message");
                    if(state == 1){
                        try{
                            JSONArray arr = res.getJSONArray("data");
                            JSONObject prodObj = arr.getJSONObject(0);
                            // Updates the global cart count that other code reads. When the count
                            // cannot be read, the inner catch keeps the old value while state and
                            // message are still returned.
                            ContextUtil.cartCount = prodObj.getInt("items_qty");
                        }catch (Exception e){
                            // Count stays unchanged when the response has none
                        }
                    }
                    retval.put("state",state);
                    retval.put("message",message);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return retval;
    }

    public static Map getOrderCount(Context context){
        // Orders are looked up by the cached email, not by the customer id.
        String query = String.format("customeremail=%s",encode(PrefsUtil.getEmail(context)));
        Map retval = new HashMap();
        String result = httpGet(context,"/api2/orders/listcount",query,true);
        if(result != null){
            try{
                if(!TextUtils.isEmpty(result)){
                    JSONObject res = new JSONObject(result);
                    int state = res.getInt("state");

                    if(state == 1){
                        try{
                            JSONArray arr = res.getJSONArray("data");
                            JSONObject obj = arr.getJSONObject(0);
                            // The global order count and the map's state are set only when the
                            // count was parsed. The message is never returned, so an empty map
                            // means no count was read.
                            ContextUtil.orderCount = obj.getInt("OrderCount");
                            retval.put("state",state);
                        }catch (Exception e){
                            // Count stays unchanged when the response has none
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return retval;
    }

    public static Map logout(Context context){
        String query = String.format("customerid=%s",encode(PrefsUtil.getCustomerId(context)));
        Map retval = new HashMap();
        // Returns the server's state and message only.
        String result = httpGet(context,"/api2/customers/logout",query,true);
        if(result != null){
            try{
                if(!TextUtils.isEmpty(result)){
                    JSONObject res = new JSONObject(result);
                    retval.put("state",res.getInt("state"));
                    retval.put("message",res.getString("message"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return retval;
    }

    public static Map getPromotions(Context context){
        String result = "";
        Map retval = new HashMap();
        result = httpGet(context,"/api2/promotions",null,true);

        if(result != null){
            try{
                if(!TextUtils.isEmpty(result)){
                    JSONObject res = new JSONObject(result);
                    int state = res.getInt("state");
                    String message = res.getString("message");
                    // The list is created even when state is not 1, so a parsed reply always
                    // carries an "allPromotion" entry, which may be empty.
                    List<Promotion> allPromotion = new ArrayList<>();
                    if(state == 1){
                        JSONArray arr = res.getJSONArray("data");
                        for(int i = 0; i < arr.length(); i++){
                            JSONObject obj = arr.getJSONObject(i);
                            String id = obj.getString("id");
                            String name = obj.getString("name");
                            String model = obj.getString("model");
                            String status = obj.getString("status");
                            String availability = obj.getString("availability");
                            // Every promotion field is required, and qty must parse as an int. A
                            // bad entry aborts the loop before any key is stored, so the whole map
                            // comes back empty.
                            int qty = obj.getInt("qty");
                            String price = obj.getString("price");
                            String specialPrice = obj.getString("special_price");
                            String cats = obj.getString("categoryids");
                            String image = obj.getString("image");
                            String smallImage = obj.getString("smallimage");
                            String thumbnailImage = obj.getString("Thumbnailimage");

                            Promotion dto = new Promotion(id,name,model,status,availability,qty,
                                    price,specialPrice,cats,image,smallImage,thumbnailImage);
                            allPromotion.add(dto);
                        }
                    }
                    retval.put("state",state);
                    retval.put("message",message);
                    retval.put("allPromotion",allPromotion);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return retval;
    }
}
