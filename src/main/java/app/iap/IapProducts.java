/*
 * Wraps a BillingHelper in static, blocking calls for product lookup, purchase, consumption and
 * server-side verification. initialize creates the helper and starts setup; SetupFinishedListener
 * later sets initialized, which waitForSetup polls before other work. A purchase launches the
 * billing flow, then polls purchaseFinished, which onPurchaseFinished sets after storing
 * responseCode and lastPurchase; these statics are shared, so only one purchase is tracked at a
 * time. Raw billing codes reach callers as 101–105 through mapResponseCode.
 */
package app.iap;

import android.app.Activity;
import android.content.Intent;

import app.AppGlobals;
import app.PackLifecycle;
import app.analytics.AnalyticsManager;
import app.iap.billing.BillingHelper;
import app.iap.billing.BillingResult;
import app.iap.billing.Inventory;
import app.iap.billing.Purchase;
import app.iap.billing.SkuDetails;
import app.ui.dialog.AlertDialogs;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.popup.WaitDialog;
import app.tools.Log2;
import app.util.ParamMap;
import app.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IapProducts implements PackLifecycle, BillingHelper.OnPurchaseFinishedListener{
	public static BillingHelper billingHelper;

	public static Activity activity;
	/**
	 * Raw billing response of the latest callback; set to -1 before a purchase starts and to 105
	 * when consumePurchase begins.
	 */
	public static int responseCode;
	public static boolean purchaseFinished;
	public static IapProducts instance;
	/**
	 * Cleared by logPurchase and set by the first onPurchaseFinished after it, so the finished
	 * event is logged at most once per logged purchase.
	 */
	public static boolean purchaseLogged;
	/**
	 * Purchase from the latest callback, later given the server's test flag; verifyPurchase and
	 * clearPendingPurchase both dereference it, so it must be non-null when they run.
	 */
	public static Purchase lastPurchase;

	/**
	 * Set by SetupFinishedListener once setup reports back, whether it succeeded or failed.
	 */
	public static boolean initialized;
    public static boolean resumeHandled;
    public static boolean dialogShown;
   	public static LoadingDialog progressDialog;

	public static BillingHelper getBillingHelper(){
		return billingHelper;
	}

	public static IapProducts getInstance(){
		if(instance==null){
			instance = new IapProducts();
		}
		return instance;
	}
	
	public static int getResultCode() {
		Log2.logDebug("IAP getReponseCode, ActualResponse = " + responseCode);
		return mapResponseCode(responseCode);
	}

	public static void initialize() {
		Log2.logDebug("IAP init");
		initialized = false;
	    resumeHandled = false;
        dialogShown=false;
        
		// This registration happens before the key check, so an instance receives lifecycle calls
		// even when billing setup is skipped.
		AppGlobals.lifecycleListeners.add(new IapProducts());;

		try {
			if(AppGlobals.config.get("iap_publickey") == null) {
				Log2.logDebug("iap_publickey NOT FOUND !!!");
				// Without a key, no helper is created and initialized stays false.
				return;				
			}

			Log2.logDebug("init IAP");
			// The global context must be an Activity; otherwise the cast throws and the catch
			// below only logs it.
			activity = (Activity) AppGlobals.context; 
			
			String publicKey =  (String)AppGlobals.config.get("iap_publickey");
			
			billingHelper = new BillingHelper(activity, publicKey);	            
			SetupFinishedListener setupListener = new SetupFinishedListener();
			billingHelper.startSetup(setupListener);

			AppGlobals.lifecycleListeners.add(getInstance());

	    } catch (Exception e) {
	    	e.printStackTrace();
			Utility.logError("IAP->init", e);
	    }
	}
	
	/**
	 * Checks lastPurchase with the game server behind a wait dialog. Returns false when offline or
	 * when the server's answer lacks a valid flag, and true on a valid answer, on a null response
	 * and when the response cannot be parsed.
	 */
	public static boolean verifyPurchase(){
		WaitDialog dialog = new WaitDialog(0);
		
		dialog.setMessage("Please wait...");
		dialog.setVisible(true);
		
		if (!Utility.isNetworkConnected()) {
			AlertDialogs.show(-1, "Error", "Please check your internet connection", new String [] { "OK" }, null, null);
			dialog.setVisible(false);
            dialog.dismiss();
            return false;
        }
		
		Log2.logDebug("Utility.java >>> Verifying purchase");
		
		String DEVELOPER_PAYLOAD = lastPurchase.getDeveloperPayload();
		// An empty or missing payload is replaced by the advertising id before it is sent.
		if(DEVELOPER_PAYLOAD == null || DEVELOPER_PAYLOAD.equals(""))
			DEVELOPER_PAYLOAD = Utility.getAdvertisingId();
		
		String url = AppGlobals.server + "/iap/validate_iap/validate.php";
		
		String data = Utility.toQueryString(Utility.buildPostParams(false))+
				"&app_id=" + lastPurchase.getPackageName() + "&product_id=" + lastPurchase.getProductId()+
				"&purchase_id=" + lastPurchase.getToken() + "&developer_payload=" + DEVELOPER_PAYLOAD +
				"&item_type=" + lastPurchase.getItemType() +  "&appVersion=" + Utility.getAppVersionCode(); 		
		
		String result = Utility.sendRequest(url, data, "POST");
		
		dialog.setVisible(false);
		dialog.dismiss();
		
		if(result != null){
			try{
				JSONObject r = new JSONObject(result);
				// JSONObject.get returns the stored object, so this matches only when the server
				// sends the string "1"; a numeric 1 would be an Integer and fall through to false.
				if(r.get("is_valid_purchase").equals("1")){
					try{
						if(r.has("is_test_purchase")){
							// The server's test flag is copied onto the purchase, where
							// startPurchase uses it to decide whether the pending purchase is
							// cleared and its payment event logged.
							lastPurchase.testPurchase = r.getBoolean("is_test_purchase");
						}
					} catch(Exception e){
						e.printStackTrace();
					}
					Log2.logDebug("Verifying purchase successful");
					
					//log event when purchase has been verified
					if(r.has("log_data")){
						try{
							AnalyticsManager.logEventsFromJson(r.getJSONObject("log_data"));
						} catch(Exception e){
							e.printStackTrace();
						}
					}
					return true;
			
				}
			} catch(Exception e){
				 e.printStackTrace();
				 return true;
			}
			

			Log2.logDebug("Verifying purchase failed");
			return false;
		}
		return true;
	}
	
	/**
	 * Returns one IapProduct per requested id, in the same order, with purchase details attached
	 * when the inventory holds a purchase for that id; any exception in the query or the loop
	 * makes the whole call return null.
	 */
	public static IapProduct[] getProductInfo(String[] productIds) {
		Log2.logDebug("IAP getProductInfoById");

		waitForSetup();

		int k=0;
		try {
			List<String> productIdsList = new ArrayList<String>();
			
			for(int i=0; i<productIds.length; i++) {
				productIdsList.add(productIds[i]);
			}
			Inventory products = billingHelper.queryInventory(true, productIdsList);
			
			IapProduct []IAproducts =new IapProduct[productIds.length];
			
			SkuDetails product;
			String bundleId;
			String name;
			String description;
			String price;
			String currencyCode;
			String type;
			while (k < productIds.length) {
				
				product = products.getSkuDetails(productIds[k]);
				System.out.println("IAP CACHING>>>   product iad: " + product);
				bundleId = product.getSku();
				price = product.getPrice();
				currencyCode = product.getCurrencyCode();
				description = product.getDescription();
				name = product.getTitle();
				
				type = product.getType();
				
				Purchase purchase = products.getPurchase(productIds[k]);
				PurchaseInfo purchaseInfo = null;
			    if (purchase != null) {
			    	purchaseInfo = new PurchaseInfo(purchase.getOrderId(), purchase.getProductId(),
			    		purchase.getPurchaseTime(), purchase.getPurchaseState(), purchase.getDeveloperPayload(), purchase.getToken(), purchase.getOriginalJson(), purchase, purchase.getItemType(), false);
			    }
			    
				System.out.println("IAP CACHING>>> making array : " + bundleId);
				IAproducts[k]= new IapProduct(name, bundleId, description, price, currencyCode, purchaseInfo, type);				
				System.out.println("IAP CACHING>>> DONE : " + bundleId);
				k++;
			}
				return IAproducts;
		} catch (Throwable x) {
			x.printStackTrace();
			Utility.logError("IAP->getProductInfoById", x);
		}
		return null;
	}
	
	@Override
	public void onDestroy(Object activity) {
		try{
			// The helper is nulled after disposal, so later billing calls in this class find no
			// helper until initialize runs again.
			if (billingHelper != null) billingHelper.dispose();
		    billingHelper = null;
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	

	/**
	 * Blocks until setup is done, records the attempt in analytics and runs a one-time ("inapp")
	 * purchase; an analytics failure does not stop the purchase.
	 */
	public static PurchaseInfo purchaseProduct(String strBundleId, String gamePayload) {
		Log2.logDebug("IAP purchaseProduct");
		
		waitForSetup();
		try{
			logPurchase(strBundleId);
		} catch (Exception e){
			e.printStackTrace();
		}
		return startPurchase(strBundleId, gamePayload, "inapp");
	}
	
	
	public static void logPurchase(String productId) {
		purchaseLogged = false;
		ParamMap params = new ParamMap();
		
		params.put("productID", productId);
		AnalyticsManager.logEvent("ri_iap_purchase", params, false);
	}
	
	/**
	 * Resets the shared state, launches the flow for "inapp" or "subs" with request code 100,
	 * waits for the callback, verifies with the server and shows the outcome. Purchase info is
	 * returned only after successful verification; otherwise null.
	 */
	public static PurchaseInfo startPurchase(String strBundleId, String gamePayload, String purchaseType) {
		try{
			purchaseFinished = false;
			responseCode=-1;
        	lastPurchase=null;
		    if(purchaseType.equals("inapp"))
				billingHelper.launchPurchaseFlow(activity, strBundleId, "inapp", 100, getInstance(), gamePayload);
		    else if(purchaseType.equals("subs"))
				billingHelper.launchSubscriptionPurchaseFlow(activity, strBundleId, 100, getInstance(), gamePayload);
        	
            // Polls once per second until onPurchaseFinished sets the flag; the calling thread
            // stays blocked for the whole flow.
            while(!purchaseFinished) {
            	Utility.sleep(1000);
        	}
            
            boolean pi_purchase_already_made = false;
            //103: the user already owns this item
            if(lastPurchase == null && getResultCode() == 103){
            	//look up the existing purchase of this item
            	IapProduct[] products = getProductInfo(new String[]{strBundleId});
            	if( products != null){
	            	lastPurchase = (Purchase) products[0].purchases.purchase;
	            	pi_purchase_already_made = true;
            	}
            }
            
      
            // Example: a cancelled flow gives raw 1, mapped to 102, so the cancelled alert is
            // shown; any other missing purchase shows the generic failure alert.
            if(lastPurchase==null) {
            	if(getResultCode()==102)
            		AlertDialogs.show(9999, "Failed","Purchase cancelled.", new String [] { "Ok" }, null, null);
            	else
            	AlertDialogs.show(9999, "Failed","Purchase Failed, if this is an error, please contact us at support@game-studio.example", new String [] {"Ok"}, null, null);
                
            	return null;  
            } else {
            	//Purchase made try to verify it
            	if(verifyPurchase()){
            		if(pi_purchase_already_made) {
            			clearPendingPurchase(false);
            			AlertDialogs.show(9999, "Success","You have already purchased this item.", new String [] {"Ok"}, null, null);
            		}
            		else{
            			if(!lastPurchase.testPurchase)
            				clearPendingPurchase(true); //clear pending purchase only when purchase is verified and NOT test purchase
                        AlertDialogs.show(9999, "Success","Purchase Successful, Thank you!", new String [] {"Ok"}, null, null);
            		}
            		
            			           		
            		return new PurchaseInfo(lastPurchase.getOrderId(), lastPurchase.getProductId(),
                                    		   lastPurchase.getPurchaseTime(), lastPurchase.getPurchaseState(), lastPurchase.getDeveloperPayload(), lastPurchase.getToken(), lastPurchase.getOriginalJson(), lastPurchase,
                                    		   lastPurchase.getItemType(), lastPurchase.testPurchase);
            	} else {
            		AlertDialogs.show(9999, "Failed","Purchase Failed, if this is an error, please contact us at support@game-studio.example", new String [] {"Ok"}, null, null);
            	}
            }
            
            responseCode=-1;
            return null;
            
            
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logError("IAP->purchaseProduct", e);
		}

		return null;
	}
	
	
	/**
	 * Removes lastPurchase's entry, keyed by order id, from the helper's pending map; when
	 * isSuccessful is true the stored list of code, Intent and ParamMap is first passed to the
	 * payment event logger. Nothing happens if the helper, map or entry is missing.
	 */
	public static void clearPendingPurchase(boolean isSuccessful){
		if(IapProducts.billingHelper!= null && IapProducts.billingHelper.pendingPurchases != null && IapProducts.billingHelper.pendingPurchases.containsKey(lastPurchase.getOrderId())){
		    if(isSuccessful){
		    	ArrayList s = (ArrayList) IapProducts.billingHelper.pendingPurchases.get(lastPurchase.getOrderId());
		    	if(s != null){
		    		AnalyticsManager.logPaymentEvent((Integer)s.get(0), (Intent) s.get(1), (ParamMap) s.get(2));
		    	}
		    }
		
		    IapProducts.billingHelper.pendingPurchases.remove(lastPurchase.getOrderId());
		}
	}
	
	

	/**
	 * Consumes by purchase token and returns the mapped code; res starts at 6 so an exception
	 * yields 105, while a raw 0 gives 101 and a raw 8 gives 104.
	 */
	public static int consumePurchase(PurchaseInfo info) {

		int r, res = 6;
		Log2.logDebug("IAP consume " + info.productId);
		
		waitForSetup();
		
		responseCode = 105;

		
		try {
			String pname = activity.getApplicationContext().getPackageName();
			String ptoken = info.purchaseToken;
			r = billingHelper.service.consumePurchase(3, pname, ptoken);
			
			if (r != 0) {
				Log2.logDebug("Error consuming consuming purchase " + info);
			} else {
				Log2.logDebug("Successfully consumed purchase: " + info);
			}

			res = r;
			

		} catch (Exception nnn) {
			nnn.printStackTrace();
			Utility.logError("IAP->consume", nnn);
		}

		return mapResponseCode(res);
	}

	
	/**
	 * Translates raw billing responses to this class's codes; anything not listed, such as 3 or
	 * -1, becomes 105.
	 */
	public static int mapResponseCode(int res) {
		switch (res) {
		case 7:
			res = 103; // already purchased
			break;
		case 1:
			res = 102; // user cancel
			break;
		case 0:
			res = 101; // ok
			break;
		case 8:
			res = 104;
			break;
		default:
			res = 105; // error;
		}
		return res;		
	}
	
	@Override
	public void onResume(Object args) {		
		// On a resume not yet handled, an existing progress dialog is hidden and dismissed and
		// dialogShown is set; resumeHandled is cleared on every resume.
		if(!resumeHandled && progressDialog != null){
	        	progressDialog.setVisible(false);
	        	progressDialog.dismiss();
	        	dialogShown=true;
		}
        
		resumeHandled = false;
	}	


	/**
	 * Blocks the calling thread in one-second steps until setup has reported back, then clears
	 * dialogShown.
	 */
	public static void waitForSetup() {
		if(!initialized) {
			Log2.logDebug("IAP not initialized, waiting...");
		}

		while(!initialized)
			Utility.sleep(1000);

		dialogShown=false;
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Object daata) {
		try {
			Log2.logDebug("IAP onActivityResult " + requestCode);
			
			Intent data = (Intent)daata;
			// Every request code is forwarded to the helper; any throwable, including a null
			// helper after onDestroy, is only printed.
			billingHelper.handleActivityResult(requestCode, resultCode, data);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}


	@Override
	public void onPurchaseFinished(BillingResult result, Purchase purchase) {
		try{
			//purchase can be null
			responseCode = result.getResponse();
			// Code and purchase are stored before the flag is set, because startPurchase reads
			// both as soon as it sees purchaseFinished true.
			lastPurchase = purchase;
	
			purchaseFinished = true;
			Log2.logDebug("<<IAP Debug>> onIapPurchaseFinished ResponseCode = " + responseCode+" Purchase = "+lastPurchase );
			
			// purchaseLogged is set even when purchase is null, so a null result uses up the
			// single finished event without logging one.
			if(!purchaseLogged){
				purchaseLogged = true;
				ParamMap pm = new ParamMap();
				if(purchase != null){
					pm.put("productID", purchase.getProductId());
					pm.put("purchaseStatus", Integer.valueOf(purchase.getPurchaseState()));
					AnalyticsManager.logEvent("ri_iap_purchase_finished", pm, false);
				}
			}
		} catch (Exception ex) {
			Log2.logDebug("IAP_DEBUG: onIabPurchaseFinished " + ex);
			ex.printStackTrace();
		}
	}


	@Override
	public void onPause(Object activity) {
		
	
	}

	@Override
	public void onCreate(Object activity) {
		
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
		
	}

}
