/*
 * Keeps a singleton with the campaign source that logEvent adds to events as "campaign". connect
 * opens an Install Referrer connection with a ReferrerStateListener. That listener calls
 * compareReferrers, which stores the Play referrer when none was stored from the broadcast, and
 * then logCampaignReferrer, which parses the stored referrer and logs a "campaign_referrer" event.
 * The static helpers give the listener access to the tracker's methods and client.
 */
package app.analytics;

import android.content.Context;
import android.util.Log;

import app.AppGlobals;

import app.util.ParamMap;
import app.util.Prefs;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

public class CampaignTracker {

    /**
     * Starts as "NA". logCampaignReferrer then sets it to a utm_source value, the whole referrer
     * string, or "others".
     */
    public String campaignSource;
    public ParamMap campaignParams;
    public InstallReferrerClient referrerClient;

    public static CampaignTracker instance = null;

    public static void compareReferrersFor(CampaignTracker tracker) {
        tracker.compareReferrers();
    }

    public static InstallReferrerClient getReferrerClient(CampaignTracker tracker) {
        return tracker.referrerClient;
    }

    public static void logReferrerFor(CampaignTracker tracker) {
        tracker.logCampaignReferrer();
    }

    public CampaignTracker() {
        campaignSource = "NA";
        this.campaignParams = null;
    }

    /**
     * Drops the singleton and connects a new instance; the old instance's referrer client is not
     * ended here.
     */
    public static void reset() {
        instance = null;
        getInstance().connect();
    }

    public final void connect() {
        campaignParams = new ParamMap();
        referrerClient  = InstallReferrerClient.newBuilder((Context) AppGlobals.context).build();
        referrerClient.startConnection(new ReferrerStateListener(this));
    }

    public static CampaignTracker getInstance() {
        if (instance == null) {
            instance = new CampaignTracker();
        }
        return instance;
    }


    /**
     * Parses the stored referrer as "&"-separated name=value pairs. For example,
     * "utm_source=ads&utm_medium=cpc" sets campaignSource to "ads" and logs utm_source, utm_medium
     * and referrerUrl.
     */
    public final void logCampaignReferrer() {

        try {
            String campaignData = Prefs.getString("campaignReferrer", null);

            ParamMap params2 = new ParamMap();
            if (campaignData != null && !campaignData.isEmpty()) {

                String[] pairs = campaignData.split("&");
                if (pairs.length > 0) {


                    for (String pair: pairs) {

                        String[] param_equals_value = pair.split("=");

                        // A pair without exactly one "=" sets campaignSource to the whole referrer
                        // string. For "a=b=c", the split gives 3 parts, so it is treated this way.
                        // Pairs are handled in order, so with "x&utm_source=a" the source ends as
                        // "a", while with "utm_source=a&x" it ends as the whole string.
                        if (param_equals_value.length == 2) {
                            String name = param_equals_value[0];
                            String value = param_equals_value[1];

                            if (name != null && value != null) {
                                int index = -1;

                                switch (name) {
                                    case "utm_source":
                                        index = 0;
                                        break;
                                    case "utm_medium":
                                        index = 1;
                                        break;
                                    case "utm_term":
                                        index = 2;
                                        break;
                                    case "utm_campaign":
                                        index = 3;
                                        break;
                                }

                                // Every pair reaches params2 through the put below whatever the
                                // index is; the only extra effect here is that utm_source sets
                                // campaignSource.
                                switch (index) {
                                    case 0:
                                        this.campaignSource = value;
                                        params2.put(name, value);
                                    case 1:
                                    case 2:
                                    case 3:
                                        params2.put(name, value);
                                        break;
                                }

                                params2.put(name, value);
                            }
                        }
                        else  {
                            this.campaignSource = campaignData;
                        }
                    }

                    params2.put("referrerUrl", campaignData);
                }

            }
            else {
                //Push as not found
                params2.put("utm_source", "others");
                params2.put("utm_campaign", "others");
                params2.put("utm_medium", "others");
                params2.put("utm_term", "others");
                params2.put("referrerUrl", "null");
                // With no stored referrer, each utm field reports "others" and referrerUrl is the
                // text "null".
                this.campaignSource = "others";
            }
            Log.e("CampaignReceiver", "Campaign_Referrer_Logged");
            // logEvent adds "campaign" from the campaignSource just set, as long as params2 holds
            // at most 7 entries.
            AnalyticsManager.logEvent("campaign_referrer", params2, false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a connected referrerClient. The Play referrer is written to Prefs only when no
     * broadcast referrer is stored; a mismatch is logged but changes nothing.
     */
    public final void compareReferrers() {
        try {

            ReferrerDetails details = referrerClient.getInstallReferrer();
            String playReferrer = details.getInstallReferrer();
            if(playReferrer != null) {
                String receiverReferrer = Prefs.getString("campaignReferrer", null);
                if (receiverReferrer != null && !receiverReferrer.isEmpty()) {
                    if (playReferrer.equalsIgnoreCase(receiverReferrer)) {
                        Log.e("CampaignReceiver", " Both Utilities successful");
                    } else {
                        Log.e("CampaignReceiver", " Utility 1 : " + receiverReferrer);
                        Log.e("CampaignReceiver", " Utility 2 : " + playReferrer);
                    }
                } else {

                    Prefs.putString("campaignReferrer", playReferrer);
                    Log.e("CampaignReceiver", "Utility 1 failed but playReferrer succeeded with campaign_data " + playReferrer);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }



}
