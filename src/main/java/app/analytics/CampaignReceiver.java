/*
 * Receives the install broadcast and stores its "referrer" extra, trimmed, under
 * "campaignReferrer" in private SharedPreferences; CampaignTracker later looks for a value under
 * that name. The intent is then handed to CampaignDataReceiver whether or not a referrer was
 * found.
 */
package app.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import vendor.campaign.CampaignDataReceiver;

public class CampaignReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("CampaignReceiver", "RECEIVED BROADCAST");
        Bundle extras = null;
        try {
            extras = intent.getExtras();
        }
        catch (Exception e) {
            e.printStackTrace();
        }


        if (extras != null) {
            String campaignData = extras.getString("referrer");
            if (campaignData != null && !campaignData.isEmpty()) {
                campaignData = campaignData.trim();
                Log.e("CampaignReceiver", "Campaign data  " + campaignData);

                try {
                    // apply() writes asynchronously, so a read made straight afterwards may not
                    // see the value on disk yet.
                    SharedPreferences.Editor editor = context.getSharedPreferences("com.taltavik.extension", Context.MODE_PRIVATE).edit();
                    editor.putString("campaignReferrer", campaignData);
                    editor.apply();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // This runs even when the intent has no extras or an empty referrer.
        CampaignDataReceiver receiver = new CampaignDataReceiver();
        receiver.onReceive(context, intent);
    }
}
