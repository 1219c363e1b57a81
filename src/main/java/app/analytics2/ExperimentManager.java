/*
 * Applies remote experiment settings to the app, reading values either from a remote-config
 * provider or from an Android Bundle. Each key's prefix selects the handling: logging an analytics
 * event, collecting post parameters or user properties, storing a string value (optionally with
 * arithmetic, conditions, session and time limits), or queuing an in-app message. Per-key apply
 * counts live in Prefs under the stripped key, while string values live in the app preferences.
 * Keys applied in a pass are recorded so the next pass can delete values whose keys have
 * disappeared. Call setDefaultGameViewId2 with a nonzero id, then initialize, before processing
 * any keys.
 */
package app.analytics2;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.InAppMessage;
import app.analytics.AnalyticsManager;
import remoteconfig.FlurryConfigHelper;
import remoteconfig.RemoteConfigHelper;
import app.iap.IapProduct;
import app.iap.IapProducts;
import app.tools.Log2;
import app.util.ParamMap;
import app.util.Prefs;
import app.util.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExperimentManager {
	/**
	 * Chooses which config helper processSourceExtras reads each key's value from.
	 */
	public enum ExperimentSource {flurry,firebase}
	
	/**
	 * In-app messages that passed their body, session-count and condition checks, in the order
	 * their keys were processed.
	 */
	public static ArrayList<InAppMessage> pendingMessages;
	/**
	 * Id strings taken from iap_ values and idsToCheck fields; only processSourceExtras adds to
	 * this set.
	 */
	public static Set<String> trackedIds;
	public static int defaultGameViewId; 	//the prefered default game view for in game message popups
	
	public static ParamMap postParams; 		//parameters taken from postParam_ keys
	public static ParamMap userProps;		//user properties whose value is marked with str_
	public static ParamMap stringProps;
	/**
	 * Loaded once in initialize from the comma-joined "remoteKeys" pref; an empty pref yields a
	 * one-element array holding an empty string.
	 */
	public static String[] remoteKeys;		//Remote config keys we processed. Used to track and remove stale cached keys
	
	
	/**
	 * Resets all shared collections, so any messages or parameters gathered earlier are dropped;
	 * must run before either process method, which write into these collections.
	 */
	public static void initialize(){
		if(defaultGameViewId==0){
			throw new IllegalStateException("Default Game View ID not Set..call setDefaultGameViewId(int) before init in AndroidLauncher");
		}
		trackedIds = new HashSet<>();
		postParams = new ParamMap();
		pendingMessages = new ArrayList<>();
		userProps = new ParamMap();
		stringProps = new ParamMap();
		remoteKeys = Prefs.getString("remoteKeys","").split(",");
	}
   
    /**
     * Later checks overwrite earlier ones, so two-character operators win over their
     * single-character parts: ">=5" matches "=", ">" and ">=" and returns ">=". A "!" anywhere
     * wins over everything, and a string with none of these returns "", meaning plain equality.
     */
    public static String comparisonOperator(String filterString){
    	String operator ="";
    	
    	if (filterString.contains("="))
    		operator="=";
    	
    	if (filterString.contains(">"))
    		operator=">";
    	
    	if (filterString.contains("<"))
    		operator="<";
    	
    	if (filterString.contains(">="))
    		operator=">=";
    	
    	if (filterString.contains("<="))
    		operator="<=";
    	
    	if (filterString.contains("~"))
    		operator="~";
    	
    	if (filterString.contains("!"))
    		operator="!";
    	
    	return operator;
    }
	
    /**
     * Reads the apply count stored as a string in Prefs under the stripped key; a missing entry
     * counts as 0, and a non-numeric entry throws NumberFormatException.
     */
    public static int getCount(String key){
    	int count = 0;
    	count =  Integer.parseInt(Prefs.getString( key, 0+""));
    	return count;
    }
	
	/**
	 * Removes every listed prefix wherever it occurs, not only at the start, and for keys and
	 * values alike: "str_json_coins" becomes "coins".
	 */
	public static String stripPrefixes(String value){
		value = value.replace("str_", "");
    	value = value.replace("msg_", "");
    	value = value.replace("userProp_", "");
    	value = value.replace("postParam_", "");
    	value = value.replace("json_", "");
    	value = value.replace("iap_", "");
    	value = value.replace("log_", "");  
    	return value;
	}
	
	/**
	 * Key prefixes are tested with startsWith, so each key takes one branch; any exception outside
	 * the inner try blocks ends the loop and skips the remaining keys.
	 */
	public static void processSourceExtras( final Set<String> keys, final ExperimentSource source){
		try {
			// Runs before any recordApplied call, because it deletes the "remoteKeys" pref that
			// recordApplied rebuilds during this pass.
			clearStaleKeys(keys);
			// savePref holds experiment values; appPrefs is only used as a fallback lookup inside
			// checkConditions.
			SharedPreferences savePref = Utility.getAppPrefs(true);
			SharedPreferences appPrefs = Utility.getExtensionPrefs();
			
			Iterator<String> it = keys.iterator();

			while(it.hasNext()){
				String key = it.next();
				Object value = null;
				
				switch (source){
				case firebase:
					value = RemoteConfigHelper.getString(key);
					break;
				case flurry:
					value = FlurryConfigHelper.getString(key);
					break;
				}
				
				if(value != null){
					Log2.log("Key = " + key + "Value = "+ value.toString());
					String valueString = value.toString();
					// saveKey names both the stored value and its apply count.
					String saveKey = stripPrefixes(key);
					valueString = stripPrefixes(valueString);
					
					if(key.startsWith("log_")){
						//log_ keys log an analytics event with the params from the JSON value
						try {
							ParamMap params = new ParamMap();
							// Every entry of the JSON object is read with getString and becomes an
							// event parameter; a non-object value makes the constructor throw and
							// the event is skipped.
							JSONObject jo = new JSONObject(valueString);
							
							Iterator<String> i = jo.keys();
							while( i.hasNext()){
								String holder = i.next();
								String val = jo.getString(holder);
								params.put(holder, val);
							}
							
							Log2.log("eventName = "+"ri_"+ saveKey);
							Log2.log("Params = " + params.map.toString());
							
							AnalyticsManager.logEvent("ri_"+ saveKey, params, false);
						}
						catch(Exception ex){
							System.out.println("Failed to log Event from experiment..");
							ex.printStackTrace();
						}
					}
					//post parameter
					if(key.startsWith("postParam_"))
						postParams.put(key.replace("postParam_", ""), valueString);
					
					// user Property or traking property
					if(key.startsWith("userProp_"))	{
						// Tests the raw value, since valueString has already had "str_" stripped.
						if(value.toString().contains("str_")){
							userProps.put(saveKey, valueString);
						}
						else{
							AnalyticsManager.setProperty(saveKey, valueString);
						}
					}
					
					//string
					if(key.startsWith("str_")){
						String experimentString = null;
						boolean checked = true;
						// Defaults used when the JSON form omits a field: the expiry time, one
						// session, and "NA" for the id list and default value.
						long expireOn = 1924885800000L;
						int maxSessions =1;
						String idToTest = "NA";
						String defaultVal = "NA";
						
						if(key.contains("json_")){
							JSONObject jo = null;
							try {
								jo = new JSONObject(valueString);
								
								// A missing "value" field throws, leaving experimentString null so
								// nothing is stored for this key.
								experimentString = jo.getString("value");
								if( jo.has("max_sessions"))
									maxSessions = jo.getInt("max_sessions");
								
								if(jo.has("expire_on_time"))
									expireOn = jo.getLong("expire_on_time");
								
								if(jo.has("default_value"))
									defaultVal = jo.getString("default_value");
								if(jo.has("idsToCheck")){
									idToTest = jo.getString("idsToCheck");
									trackedIds.add(idToTest);
								}
								try {
									if(jo.has("conditions"))
										checked = checkConditions(savePref, appPrefs, jo);
								} catch (Exception ex) {
									Log2.log("Failed to Parse conditions..");
									ex.printStackTrace();
									// A condition that cannot be evaluated leaves checked as true
									// but nulls the value, so the key is skipped at the null check
									// rather than by the condition check.
									experimentString = null;
								}
							} catch (Exception ex) {
								Log2.log("Failed To parse JSON storage value");
								experimentString = null;
							}
						}
						//IAP
						else if(key.contains("iap_")){
							try {
								// Expects "value,ids": "500,com.a,com.b" gives value "500" and ids
								// "com.a,com.b"; without a comma indexOf returns -1, substring
								// throws, and the value is dropped.
								int split = valueString.indexOf(",");
								experimentString = valueString.substring(0, split);
								idToTest = valueString.substring(split+1, valueString.length());
								trackedIds.add(idToTest);
							} catch (Exception ex) {
								experimentString = null;
								ex.printStackTrace();
							}
						}
						else{
							//string eval
							try {
								// Expects "default,value": "10,+5" sets default "10" and value
								// "+5"; fields after the second are ignored, and a value without a
								// comma throws and is dropped.
								String[] json = valueString.split(",");
								defaultVal = json[0];
								experimentString = json[1];
							} catch (Exception ex) {
								experimentString = null;
								ex.printStackTrace();
							}
						}
						
						// skip an IAP value that was changed without being applied here, or failed conditions
						if((key.contains("iap_") && getCount(saveKey)==0 && !savePref.getString(saveKey, defaultVal).equalsIgnoreCase(defaultVal)) || !checked)
							continue;
						
						if(experimentString!=null){
							// Increments the apply count before the session check below, so the
							// check sees the count including this pass: with max_sessions 1 the
							// first pass stores (count 1 <= 1) and the second does not (count 2).
							recordApplied(key, saveKey);
							
							SharedPreferences.Editor edit = savePref.edit();
							boolean beforeTime = System.currentTimeMillis() <= expireOn;
							
							// The count comparison is inclusive, unlike the message branch, which
							// uses strict less-than.
							if(getCount(saveKey) <= maxSessions &&  beforeTime){
								try{
									// The operator is applied to the currently stored value, or
									// the default when none is stored: stored "100" with "+50"
									// stores "150", and with "*2" stores "200". A leading minus
									// sign is read as subtraction, so "-5" subtracts 5.
									String op = arithmeticOperator(experimentString);
									String currentVal = savePref.getString(saveKey, defaultVal);
									// Removes every occurrence of the operator character, not just
									// the first.
									String filterVal = experimentString.replace(op, "");
									
									switch (op){
									case "+":
										experimentString = (Integer.parseInt(currentVal)+ Integer.parseInt(filterVal)) +"";
										break;	                 
									case "-":
										experimentString = (Integer.parseInt(currentVal) - Integer.parseInt(filterVal)) +"";
										break;
										
									case "":
										break;
										
									case "*":
										experimentString =( Integer.parseInt(currentVal) * Integer.parseInt(filterVal)) +"";
										break;
									case "/":
										experimentString = (Integer.parseInt(currentVal) / Integer.parseInt(filterVal)) +"";
										break;
									case "%":
										experimentString = (Integer.parseInt(currentVal) % Integer.parseInt(filterVal)) +"";
										break;
									}
									
								}catch(Exception ex){
									// On a parse failure or division by zero experimentString
									// keeps its unmodified text, which is then stored as is.
									Log2.log("ERROR WHEN APPLYING OPERATOR");
								}
								edit.putString(saveKey, experimentString);
								edit.apply();
							}
							
							else if(key.contains("iap_")){	
								//remove the stored IAP value when none of the products has purchases
								try{
									if(!idToTest.equalsIgnoreCase("NA")){
										// Removal requires a non-null product array in which every
										// product's purchases field is null; a null array leaves
										// the value in place.
										IapProduct[] products = IapProducts.getProductInfo(idToTest.split(","));
										
										if(products!=null){
											boolean expired = true;
											for(int i =0; i<products.length; i++)
												if(products[i].purchases != null)
													expired = false;
											if(expired){
												edit.remove(saveKey);
												edit.apply();	 									 
											}
										}
									}
								}catch (Exception ex){
									ex.printStackTrace();
									Log2.log("Failed To Revoke IAP");
								}
							}
						}
					}	                	
					
					//IN APP MESSAGES - In game 'Popup like' notifications/messages
					if(key.startsWith("msg_")){
						
						InAppMessage message;
						boolean checked = true;
						
						// In the JSON form, title falls back to saveKey (also when the title is
						// the text "null"), body stays null unless given, and viewID overrides the
						// default view.
						if(key.contains("json_")){
							try{
								JSONObject jo = new JSONObject(valueString);
								// read keys: title, body, buttons, viewID, min_launch_count,
								// max_launch_count, expire_on_time, max_sessions, conditions
								String title = saveKey;
								int gameViewId = defaultGameViewId;
								
								if(jo.has("title"))
									if (!jo.getString("title").equalsIgnoreCase("null"))
										title= jo.getString("title");
								String body = null;
								JSONArray buttons = null;
								
								if(jo.has("body"))
									body= jo.getString("body");
								if(jo.has("buttons"))
									buttons = jo.getJSONArray("buttons");
								if(jo.has("viewID"))
									gameViewId = jo.getInt("viewID");
								
								message = new InAppMessage(title,body,buttons, getCount(saveKey),gameViewId);
								
								if(jo.has("min_launch_count"))
									message.minLaunchCount = jo.getInt("min_launch_count");
								
								if(jo.has("max_launch_count"))
									message.maxLaunchCount = jo.getInt("max_launch_count");
								
								if(jo.has("expire_on_time"))
									message.expireOnTime =jo.getLong("expire_on_time");
								
								if(jo.has("max_sessions"))
									message.maxSessions = jo.getInt("max_sessions");
								
								// An exception here lands in the outer catch and drops the message
								// entirely.
								if(jo.has("conditions"))
									checked = checkConditions(savePref, appPrefs, jo);
								
							}catch (Exception ex){
								Log2.log("Failed To parse JSON message");
								ex.printStackTrace();
								message = null;
							}
						}
						else{
							// The plain form uses saveKey as title and the stripped value as body,
							// with no buttons and the default view.
							message =  new InAppMessage(saveKey, valueString,null,getCount(saveKey), defaultGameViewId);
						}
						
						if(message != null){
							String body = message.body;	 
							// The count is read before recordApplied increments it, so with
							// maxSessions 3 the message is queued while the stored count is 0, 1
							// or 2.
							if(body!=null && getCount(saveKey) < message.maxSessions && checked){
								recordApplied(key, saveKey);
								
								pendingMessages.add(message);
							}
						}
					}	                            			   
				}
			}
		}catch (Exception ex){
			Log2.log("ERROR accessing Intent Extras");
            ex.printStackTrace();
		}
	}
	/**
	 * Same handling as processSourceExtras, but values come from the Bundle, there is no log_
	 * branch, and ids are never added to trackedIds.
	 */
	public static void processBundleExtras( final Set<String> keys, final Bundle from){
		try {
			clearStaleKeys(keys);
			SharedPreferences savePref = Utility.getAppPrefs(true);
			SharedPreferences appPrefs = Utility.getExtensionPrefs();
			
			Iterator<String> it = keys.iterator();
			
			while(it.hasNext()){
				String key = it.next();
				Object value = null;
				
				// Keys missing from the Bundle give null and are skipped.
				value = from.get(key);
				
				if(value != null){
					Log2.log("Key = " + key + "Value = "+ value.toString());
					String valueString = value.toString();
					String saveKey = stripPrefixes(key);
					valueString = stripPrefixes(valueString);
					
					//post parameter
					if(key.startsWith("postParam_"))
						postParams.put(key.replace("postParam_", ""), valueString);
					
					// user Property or tracking property
					if(key.startsWith("userProp_"))	{
						if(value.toString().contains("str_")){
							userProps.put(saveKey, valueString);
						}
						else{
							AnalyticsManager.setProperty(saveKey, valueString);
						}
					}
					
					//string
					if(key.startsWith("str_")){
						String experimentString = null;
						boolean checked = true;
						String defaultVal = "NA";
						String idToTest = "NA";
						long expireOn = 1924885800000L;
						int maxSessions =1;
						
						if(key.contains("json_")){
							JSONObject jo = null;
							try {
								jo = new JSONObject(valueString);
								
								experimentString = jo.getString("value");
								if(jo.has("max_sessions"))
									maxSessions = jo.getInt("max_sessions");
								
								if(jo.has("expire_on_time"))
									expireOn = jo.getLong("expire_on_time");
								
								if(jo.has("default_value"))
									defaultVal = jo.getString("default_value");
								if(jo.has("idsToCheck")){
									idToTest = jo.getString("idsToCheck");
								}
								try {
									if(jo.has("conditions"))
										checked = checkConditions(savePref, appPrefs, jo);
								} catch (Exception ex) {
									Log2.log("Failed to Parse conditions..");
									ex.printStackTrace();
									experimentString = null;
								}
							} catch (Exception ex) {
								Log2.log("Failed To parse JSON storage value");
								experimentString = null;
							}
						}
						//IAP
						else if(key.contains("iap_")){
							try {
								int split = valueString.indexOf(",");
								experimentString = valueString.substring(0, split);
								idToTest = valueString.substring(split+1, valueString.length());
							} catch (Exception ex) {
								experimentString = null;
								ex.printStackTrace();
							}
						}
						else{
							//string eval
							try {
								String[] json = valueString.split(",");
								defaultVal = json[0];
								experimentString = json[1];
							} catch (Exception ex) {
								experimentString = null;
								ex.printStackTrace();
							}
						}
						
						// skip an IAP value that was changed without being applied here, or failed conditions
						if((key.contains("iap_") && getCount(saveKey)==0 && !savePref.getString(saveKey, defaultVal).equalsIgnoreCase(defaultVal)) || !checked)
							continue;
						
						if( experimentString!=null ){
							recordApplied(key, saveKey);
							SharedPreferences.Editor edit = savePref.edit();
							boolean beforeTime = System.currentTimeMillis() <= expireOn;
							
							if(getCount(saveKey) <= maxSessions && beforeTime){
								try{
									String op = arithmeticOperator(experimentString);
									String currentVal = savePref.getString(saveKey, defaultVal);
									String filterVal = experimentString.replace(op, "");
									switch (op){
									
									case "+":
										experimentString = (Integer.parseInt(currentVal)+ Integer.parseInt(filterVal)) +"";
										break;	                 
									case "-":
										experimentString = (Integer.parseInt(currentVal) - Integer.parseInt(filterVal)) +"";
										break;
									case "":
										break;
										
									case "*":
										experimentString = (Integer.parseInt(currentVal) * Integer.parseInt(filterVal)) +"";
										break;
									case "/":
										experimentString = (Integer.parseInt(currentVal) / Integer.parseInt(filterVal)) +"";
										break;
									case "%":
										experimentString = (Integer.parseInt(currentVal) % Integer.parseInt(filterVal)) +"";
										break;
									}	               		
								}catch(Exception ex){
									Log2.log("ERROR WHEN APPLYING OPERATOR");
								}
								edit.putString(saveKey, experimentString);
								edit.apply();
							}
							
							else if(key.contains("iap_")){
								//remove the stored IAP value when none of the products has purchases
								try{
									if(!idToTest.equalsIgnoreCase("NA")){
										IapProduct[] products = IapProducts.getProductInfo(idToTest.split(","));
										if(products!=null){
											boolean expired = true;
											for(int i =0; i<products.length; i++)
												if(products[i].purchases != null)
													expired = false;
											if(expired){
												edit.remove(saveKey);
												edit.apply();	 									 
											}
										}
									}
								}catch (Exception ex){
									ex.printStackTrace();
									Log2.log("Failed To Revoke IAP");
								}
							}
						}
					}
					
					//IN APP MESSAGES
					if(key.startsWith("msg_")){
						
						InAppMessage message;
						boolean checked = true;
						
						if(key.contains("json_")){
							try{
								JSONObject jo = new JSONObject(valueString);
								// read keys: title, body, buttons, viewID, min_launch_count,
								// max_launch_count, expire_on_time, max_sessions, conditions
								String title = saveKey;
								int gameViewId = defaultGameViewId;
								
								if(jo.has("title"))
									if (!jo.getString("title").equalsIgnoreCase("null"))
										title= jo.getString("title");
								String body = null;
								JSONArray buttons = null;
								
								if(jo.has("body"))
									body= jo.getString("body");
								if(jo.has("buttons"))
									buttons = jo.getJSONArray("buttons");
								if(jo.has("viewID"))
									gameViewId = jo.getInt("viewID");
								
								message = new InAppMessage(title,body,buttons, getCount(saveKey),gameViewId);
								
								if(jo.has("min_launch_count"))
									message.minLaunchCount = jo.getInt("min_launch_count");
								
								if(jo.has("max_launch_count"))
									message.maxLaunchCount = jo.getInt("max_launch_count");
								
								if(jo.has("expire_on_time"))
									message.expireOnTime =jo.getLong("expire_on_time");
								
								if(jo.has("max_sessions"))
									message.maxSessions = jo.getInt("max_sessions");
								
								if(jo.has("conditions"))
									checked = checkConditions(savePref, appPrefs, jo);
								
							}catch (Exception ex){
								Log2.log("Failed To parse JSON message");
								ex.printStackTrace();
								message = null;
							}
						}
						else{
							message =  new InAppMessage(saveKey, valueString,null,getCount(saveKey), defaultGameViewId);
						}
						
						if(message != null){
							String body = message.body;	 
							if(body!=null && getCount(saveKey) < message.maxSessions && checked){
								recordApplied(key, saveKey);
								pendingMessages.add(message);
							}
						}
					}	                            			   
				}
			}
		}catch (Exception ex){
			Log2.log("ERROR accessing Intent Extras");
            ex.printStackTrace();
		}
	}
	
	/**
	 * Evaluates the "conditions" array as OR of ANDs: each array element is an object whose
	 * entries must all pass, and the first passing element returns true. Example
	 * {"level":">=5","country":"US"} passes when the looked-up level parses to at least 5 and
	 * country equals "US" ignoring case. An empty array returns false; an empty object passes. A
	 * non-integer value under a numeric operator throws NumberFormatException to the caller.
	 */
	public static boolean checkConditions( SharedPreferences savePref, SharedPreferences appPrefs, JSONObject jo) throws JSONException{
    	boolean[] result = null;
		
		String key;
		String compareVal = "NA";
		String currentVal = "NA";
		String op = "NA";
		
		JSONArray conditionList = jo.getJSONArray("conditions"); 
		 result = new boolean[conditionList.length()];
		
		for(int i=0; i<result.length; i++){
			result[i] = true;
			Iterator<String> iterate = conditionList.getJSONObject(i).keys();
			JSONObject conditionz = conditionList.getJSONObject(i);
			
			while(iterate.hasNext()){
				
				key = iterate.next();
				compareVal = conditionz.getString(key);
				// Looks the key up in savePref first, then appPrefs, then Utility.getParamValue.
				currentVal = savePref.getString(key, appPrefs.getString(key, Utility.getParamValue(key)));
				
				op = comparisonOperator(compareVal);
				// Strips the operator from the expected value, so ">=5" compares against "5".
				compareVal = compareVal.replace(op, "");
				
				switch (op){
				
		    	case ">":
		    		result[i] = result[i] && ( Integer.parseInt( currentVal) > Integer.parseInt( compareVal) );
		    		break;
		    	case ">=":
		    		result[i] = result[i] &&( Integer.parseInt( currentVal) >= Integer.parseInt( compareVal ));
		    		break;
		    	case "<":
		    		result[i] = result[i] && ( Integer.parseInt( currentVal) < Integer.parseInt( compareVal ));
		    		break;
		    	case "<=":
		    		result[i] = result[i] && ( Integer.parseInt( currentVal) <= Integer.parseInt( compareVal) );
		    		break;
		    	case "=":
		    		result[i] = result[i] && ( Integer.parseInt( currentVal) == Integer.parseInt( compareVal ));
		    		break;
		    	
		    	case "":
		    		// No operator means case-insensitive string equality.
		    		result[i] = result[i] && ( currentVal.equalsIgnoreCase(compareVal) );
		    		break;
		    	
		    	case "~":
		    		// "~" is a case-sensitive substring test on the current value.
		    		result[i] = result[i] && ( currentVal.contains(compareVal) );
		    		break;
		    	
		    	case "!":
		    		result[i] = result[i] && !( currentVal.equalsIgnoreCase(compareVal) );
		    		break;
				}		    		
			}
			
			if(result[i])
				return true;
		}
		return false;
	}
    
    /**
     * Compares the keys recorded by previous passes with the current key set; each dropped key
     * loses both its apply count in Prefs and its stored value. The static array is the one loaded
     * by initialize and is not refreshed here.
     */
    public static void clearStaleKeys(final Set<String> remoteKeys2){
    	
    	if(remoteKeys!=null && remoteKeys.length > 0)
    		for(String key : remoteKeys )
    			if(!remoteKeys2.contains(key)){
    				Prefs.remove(stripPrefixes(key));
    				Utility.getAppPrefs(true).edit().remove(stripPrefixes(key)).apply();
    			}
    	
    	// Clears the recorded list so only keys applied in the current pass get written back by
    	// recordApplied.
    	Prefs.remove("remoteKeys");
    }
    
    /**
     * Appends the raw key to the comma-separated "remoteKeys" pref, repeating it if the key is
     * applied again, and bumps the count that getCount reads: from "2" to "3".
     */
    public static void recordApplied(final String key, final String saveKey ){
		String newRemoteKey = Prefs.getString("remoteKeys","") + key +",";	 
		 Prefs.putString("remoteKeys", newRemoteKey);
		 
		 int count = getCount(saveKey) + 1;
		 
		 Prefs.putString(saveKey, (count+""));		
	}
    
    /**
     * Later checks overwrite earlier ones, so "%" wins over "/", which wins over "*", "-" and "+";
     * "" means the value is stored without arithmetic.
     */
    public static String arithmeticOperator(String filterString){
    	String operator ="";
    	
    	if (filterString.contains("+"))
    		operator="+";
    	
    	if (filterString.contains("-"))
    		operator="-";
    	
    	if (filterString.contains("*"))
    		operator="*";
    	
    	if (filterString.contains("/"))
    		operator="/";
    	
    	if (filterString.contains("%"))
    		operator="%";
    	
    	return operator;
    }
    
    /**
     * Must be given a nonzero id before initialize, which throws while this is still 0.
     */
    public static void setDefaultGameViewId2(int gameViewId){
        defaultGameViewId=gameViewId;
    }
    
}
