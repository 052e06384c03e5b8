/*
 * Creates or refreshes an Amazon SNS mobile endpoint for a push token off the main thread and
 * remembers its ARN in default shared preferences. doInBackground expects three strings: the
 * platform application ARN, the token and the user data. registerEndpoint reuses a stored ARN and
 * re-syncs its attributes when they differ. It creates a new endpoint when none is stored or when
 * SNS reports the stored one gone. onPostExecute then saves the result on the main thread; a null
 * result leaves the previously stored ARN in place.
 */
package com.talmevan.lts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.NotFoundException;
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest;

import java.util.HashMap;
import java.util.Map;

public class RegistrationTask extends AsyncTask<String, Void, String> {

    /**
     * Supplies the application context and the Cognito pool string used to build the credentials.
     */
    final RegistrationIntentService service;
    Context context;

    public RegistrationTask(RegistrationIntentService service, Context context) {
        this.service = service;
        this.context = context;
    }

    protected String registerEndpoint(String... params) {
        // With fewer than three params, the method returns null before any network call, so
        // saveEndpointArn keeps the old ARN.
        if (params.length < 3) { // platformApplicationArn, token, customUserData
            return null;
        }
        String platformApplicationArn = params[0];
        String token = params[1];
        // customUserData is dereferenced in the comparison below when an ARN is stored. If it is
        // null there, the exception is caught by the outer handler and the method returns null.
        String customUserData = params[2];

        String endpointArn = null;
        try {
            // Cognito credentials for the pool named in resources, fixed to region US_EAST_1.
            CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                    service.getApplicationContext(),
                    service.getString(R.string.aws_cognito_pool),
                    Regions.US_EAST_1
            );

            AmazonSNSClient client = new AmazonSNSClient(credentialsProvider);

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String key = context.getString(R.string.aws_endpoint_arn);
            // The ARN saved by an earlier run, or null on the first run.
            endpointArn = sp.getString(key, null);

            if (endpointArn != null) { // check if already registered
                GetEndpointAttributesRequest attributeRequest = new GetEndpointAttributesRequest();
                attributeRequest.setEndpointArn(endpointArn);
                try {
                    Map<String, String> attributes = client.getEndpointAttributes(attributeRequest).getAttributes();
                    // Any difference in token, enabled state or user data, a missing attribute
                    // too, triggers one update that rewrites all three.
                    if (!token.equals(attributes.get("Token")) ||
                            !"true".equalsIgnoreCase(attributes.get("Enabled")) ||
                            !customUserData.equalsIgnoreCase(attributes.get("CustomUserData"))) {
                        Map<String, String> endpointUpdate = new HashMap<String, String>();
                        endpointUpdate.put("Token", token);
                        endpointUpdate.put("Enabled", "true");
                        endpointUpdate.put("CustomUserData", customUserData);
                        SetEndpointAttributesRequest updateRequest = new SetEndpointAttributesRequest();
                        updateRequest.setEndpointArn(endpointArn);
                        updateRequest.setAttributes(endpointUpdate);
                        client.setEndpointAttributes(updateRequest);
                    }
                }
                catch (NotFoundException e) {
                    Log.i("RegIntentService", "Endpoint was deleted by SNS");
                    // Clearing the ARN sends control into the create branch below, which registers
                    // a new endpoint with the same token.
                    endpointArn = null;
                }
            }

            if (endpointArn == null) { // create endpoint arn
                CreatePlatformEndpointRequest request = new CreatePlatformEndpointRequest();
                request.setCustomUserData(customUserData);
                request.setToken(token);
                request.setPlatformApplicationArn(platformApplicationArn);
                client.setRegion(Region.getRegion(Regions.US_EAST_1));

                CreatePlatformEndpointResult result = client.createPlatformEndpoint(request);
                endpointArn = result.getEndpointArn();

                // set attributes on endpoint
                Map<String, String> attributes = new HashMap<String, String>();
                attributes.put("Enabled", "true");
                attributes.put("CustomUserData", customUserData);
                SetEndpointAttributesRequest attributeRequest = new SetEndpointAttributesRequest();
                attributeRequest.setEndpointArn(endpointArn);
                attributeRequest.setAttributes(attributes);
                client.setEndpointAttributes(attributeRequest);

                Log.v("RegIntentService", "Endpoint ARN: " + result.toString());
            }
        } catch (Exception e) {
            Log.e("RegIntentService", "Error while registering to SNS");
            // Any failure, such as a network or credentials error, yields null, so nothing is
            // saved for this run.
            endpointArn = null;

        }
        return endpointArn;
    }

    protected void saveEndpointArn(String endPointArn) {
        // A null ARN is skipped, so a failed run never erases the one already stored.
        if (endPointArn != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            sp.edit().putString(context.getString(R.string.aws_endpoint_arn), endPointArn).apply();
        }
        Log.i("RegIntentService", "Finish GCM/SNS Registration");
    }

    @Override
    protected String doInBackground(String... params) {
        return registerEndpoint(params);
    }

    @Override
    protected void onPostExecute(String endpointArn) {
        saveEndpointArn(endpointArn);
    }
}
