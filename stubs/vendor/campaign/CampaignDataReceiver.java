// Stand-in for an analytics vendor's install-referrer receiver (vendor.campaign): the referrer is not sent anywhere, only logged.
package vendor.campaign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignDataReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("CampaignDataReceiver", "referrer " + (intent != null ? intent.getStringExtra("referrer") : null));
    }
}
