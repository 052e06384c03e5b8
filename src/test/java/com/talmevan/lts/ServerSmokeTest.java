package com.talmevan.lts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.talmevan.lts.api.HttpClient;
import com.talmevan.lts.api.ServerApi;
import com.talmevan.lts.util.ContextUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The stand-in servers answer the app's own calls on the hosts its code names. */
public class ServerSmokeTest extends AppTest {

    @Test
    public void answersTheAppOnItsHosts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // https://shop.example through ServerApi: the login's cookie carries the session to the cart
        assertEquals(1, ServerApi.login(context, DEALER, DEALER_PWD).get("state"));
        assertNotNull(ContextUtil.appVersion);
        assertEquals(1, ServerApi.addCartItem(context, "2").get("state"));
        assertEquals(1, ((JSONObject) ServerApi.getCartItems(context).get("object")).getInt("items_qty"));

        // http://mobile.shop.example through HttpClient: the seed's two orders
        final String[] body = new String[1];
        HttpClient.request(com.b.a.c.b.d.GET, "http://mobile.shop.example/api2/orders/list?customeremail=" + DEALER
                + "&pageindex=1&pagesize=10&customerid=101&orderstatus=", null, new d() {
                    @Override
                    public void a(h response) {
                        body[0] = (String) response.a;
                    }

                    @Override
                    public void a(b error, String msg) {
                        body[0] = msg;
                    }
                });
        waitFor(() -> body[0] != null);
        assertEquals(2, new JSONObject(body[0]).getJSONArray("data").length());

        // the AWS hosts (Cognito, SNS) through the push registration
        RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class).get();
        String arn = new RegistrationTask(service, context)
                .registerEndpoint(context.getString(R.string.aws_platform_application), "token-1", DEALER);
        assertTrue(arn, arn.startsWith("arn:aws:sns:us-east-1:123456789012:endpoint/GCM/lts/"));
    }
}
