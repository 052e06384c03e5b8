/*
 * Stand-in for the AWS services that RegistrationTask reaches through aws-android-sdk 2.2.22
 * (cognito-identity.us-east-1.amazonaws.com and sns.us-east-1.amazonaws.com, mapped to this server):
 * Cognito Identity GetId and GetCredentialsForIdentity, the calls of the enhanced flow that
 * CognitoCachingCredentialsProvider(context, pool, region) makes (JSON 1.1 protocol), and SNS
 * CreatePlatformEndpoint, GetEndpointAttributes and SetEndpointAttributes (query protocol, XML
 * answers). Identities and endpoints are kept in memory; request signatures are not checked.
 */
package shopserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class Aws {
    private static final String SNS_NS = "http://sns.amazonaws.com/doc/2010-03-31/";
    private final Map<String, String> identities = new HashMap<>(); // identity id -> pool id
    private final Map<String, Map<String, String>> endpoints = new LinkedHashMap<>(); // endpoint ARN -> attributes

    synchronized ShopServer.Reply handle(Map<String, String> headers, byte[] body) throws JSONException {
        String target = headers.get("x-amz-target");
        if (target != null) {
            return cognito(target.substring(target.indexOf('.') + 1), new JSONObject(new String(body, UTF_8)));
        }
        return sns(ShopServer.params(new String(body, UTF_8), true));
    }

    private ShopServer.Reply cognito(String action, JSONObject in) throws JSONException {
        JSONObject out;
        if (action.equals("GetId")) {
            String pool = in.getString("IdentityPoolId");
            // Any IdentityPoolId is accepted here, unlike Cognito, which answers GetId for an
            // unknown pool with ResourceNotFoundException.
            String id = pool.substring(0, pool.indexOf(':') + 1) + UUID.randomUUID();
            identities.put(id, pool);
            out = new JSONObject().put("IdentityId", id);
        } else if (identities.containsKey(in.optString("IdentityId"))) {
            out = new JSONObject().put("IdentityId", in.getString("IdentityId")).put("Credentials", new JSONObject()
                    .put("AccessKeyId", "ASIA" + token(16)).put("SecretKey", token(40)).put("SessionToken", token(64))
                    .put("Expiration", System.currentTimeMillis() / 1000 + 3600));
        } else {
            return new ShopServer.Reply(400, "application/x-amz-json-1.1", new JSONObject().put("__type", "ResourceNotFoundException")
                    .put("message", "Identity not found").toString().getBytes(UTF_8));
        }
        return new ShopServer.Reply(200, "application/x-amz-json-1.1", out.toString().getBytes(UTF_8));
    }

    private ShopServer.Reply sns(Map<String, String> p) {
        String action = String.valueOf(p.get("Action")), arn = p.get("EndpointArn"), result = "";
        if (action.equals("CreatePlatformEndpoint")) {
            arn = null;
            for (Map.Entry<String, Map<String, String>> e : endpoints.entrySet()) {
                // A repeated token gets its existing endpoint whatever CustomUserData comes with
                // it. SNS instead rejects a repeated token with different attributes as
                // InvalidParameter. The platform application is not checked to exist either.
                if (e.getKey().startsWith(endpointPrefix(p)) && e.getValue().get("Token").equals(p.get("Token"))) {
                    arn = e.getKey(); // the same token gets its existing endpoint
                }
            }
            if (arn == null) {
                arn = endpointPrefix(p) + UUID.randomUUID();
                Map<String, String> attributes = new LinkedHashMap<>();
                attributes.put("Token", String.valueOf(p.get("Token")));
                attributes.put("Enabled", "true");
                attributes.put("CustomUserData", p.getOrDefault("CustomUserData", ""));
                endpoints.put(arn, attributes);
            }
            result = "<EndpointArn>" + esc(arn) + "</EndpointArn>";
        } else if (!endpoints.containsKey(arn)) {
            return error(404, "NotFound", "Endpoint does not exist");
        } else if (action.equals("GetEndpointAttributes")) {
            StringBuilder entries = new StringBuilder();
            for (Map.Entry<String, String> e : endpoints.get(arn).entrySet()) {
                entries.append("<entry><key>").append(esc(e.getKey())).append("</key><value>").append(esc(e.getValue())).append("</value></entry>");
            }
            result = "<Attributes>" + entries + "</Attributes>";
        } else {
            // Any other action on an existing endpoint merges the sent attributes, whether or not
            // it is named SetEndpointAttributes. SNS answers an unknown action with an error.
            endpoints.get(arn).putAll(entries(p));
        }
        String response = action + "Response";
        String xml = "<" + response + " xmlns=\"" + SNS_NS + "\">" + (result.isEmpty() ? "" : "<" + action + "Result>" + result + "</" + action + "Result>")
                + "<ResponseMetadata><RequestId>" + UUID.randomUUID() + "</RequestId></ResponseMetadata></" + response + ">";
        return new ShopServer.Reply(200, "text/xml", xml.getBytes(UTF_8));
    }

    synchronized Map<String, Map<String, String>> endpoints() {
        return new LinkedHashMap<>(endpoints);
    }

    /** arn:aws:sns:REGION:ACCOUNT:app/PLATFORM/NAME gives arn:aws:sns:REGION:ACCOUNT:endpoint/PLATFORM/NAME/ */
    private static String endpointPrefix(Map<String, String> p) {
        return String.valueOf(p.get("PlatformApplicationArn")).replaceFirst(":app/", ":endpoint/") + "/";
    }

    /** The map sent as Attributes.entry.N.key / Attributes.entry.N.value. */
    private static Map<String, String> entries(Map<String, String> p) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 1; p.containsKey("Attributes.entry." + i + ".key"); i++) {
            map.put(p.get("Attributes.entry." + i + ".key"), p.getOrDefault("Attributes.entry." + i + ".value", ""));
        }
        return map;
    }

    private static ShopServer.Reply error(int status, String code, String message) {
        String xml = "<ErrorResponse xmlns=\"" + SNS_NS + "\"><Error><Type>Sender</Type><Code>" + code + "</Code><Message>"
                + esc(message) + "</Message></Error><RequestId>" + UUID.randomUUID() + "</RequestId></ErrorResponse>";
        return new ShopServer.Reply(status, "text/xml", xml.getBytes(UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String token(int length) {
        StringBuilder s = new StringBuilder();
        while (s.length() < length) {
            s.append(UUID.randomUUID().toString().replace("-", "").toUpperCase());
        }
        return s.substring(0, length);
    }
}
