/*
 * Collects a one-off snapshot of the environment the SDK runs in, as nested JSON for log uploads.
 * getLogInfo is the only public entry point: it puts a schema version, then one sub-object each
 * for device, sim, locale config, host app and SDK. Each private builder creates its own
 * JSONObject and catches every exception itself, so a failing lookup leaves that section holding
 * only the keys put before the failure, and the outer object is still returned. Lookups that need
 * an Android context use the shared CommonVars.appContext, except the app section, which takes its
 * context from the proxy.
 */
package com.brivovia.apmsdk.log.info;

import android.os.Build;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.common.SharePreferenceCustom;
import com.brivovia.apmsdk.common.utils.DeviceInfoUtil;
import com.brivovia.apmsdk.common.utils.FileUtil;
import com.brivovia.apmsdk.common.utils.MCCCode;
import com.brivovia.apmsdk.common.utils.PackageUtil;
import com.brivovia.apmsdk.common.utils.StorageUtil;
import com.brivovia.apmsdk.log.LogContext;
import com.brivovia.payment.sdk.NativeApi;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 基础信息
 * 包含设备信息、sim卡信息、语言、地区、时区、应用信息、sdk信息
 */
public class BaseInfo
{
	/**
	 * Reports the shell version read through FileUtil, the Java and native SDK versions, and two
	 * values stored in shared preferences under the keys firstTimeUsed and onlineUpdateTime.
	 */
	private static JSONObject getSdkInfo()
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("shell", FileUtil.readVersion(CommonVars.appContext));
			json.put("sdkver", CommonVars.sdkVersion);
			json.put("sover", NativeApi.getVersion());
			json.put("first_used_t", SharePreferenceCustom.getPreferenceValue(CommonVars.appContext, "firstTimeUsed"));
			json.put("upgrade_t", SharePreferenceCustom.getPreferenceValue(CommonVars.appContext, "onlineUpdateTime"));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Each section builder handles its own exceptions, so the outer try only guards the puts
	 * themselves, and one broken section does not stop the sections after it from being filled.
	 */
	public static JSONObject getLogInfo(LogContext.SystemProxy sysProxy)
	{
		JSONObject json = new JSONObject();
		try
		{
			// Payload schema version, kept as the string "1" rather than a number.
			json.put("ver", "1");
			json.put("device", getDeviceInfo(sysProxy));
			json.put("sim", getSimInfo(sysProxy));
			json.put("config", getConfigInfo());
			json.put("app", getAppInfo(sysProxy));
			json.put("sdk", getSdkInfo());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}

	private static JSONObject getConfigInfo()
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("language", Locale.getDefault().getDisplayLanguage());
			json.put("country", Locale.getDefault().getCountry());
			// Short, non-daylight display name of the default time zone, so the value does not
			// change with daylight saving.
			json.put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}

	private static JSONObject getDeviceInfo(LogContext.SystemProxy sysProxy)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("os", sysProxy.getAppName());
			json.put("osver", sysProxy.getAppVersion());
			// Concatenating with an empty string stores the API level as text instead of a JSON
			// number, e.g. 30 becomes "30"; dpi and opengl below are converted the same way.
			json.put("api", Build.VERSION.SDK_INT + "");
			json.put("screen", DeviceInfoUtil.getScreenResolution(CommonVars.appContext));

			json.put("ram", StorageUtil.getTotalMemory()); // 内存大小
			// Available internal and external space go through formatSize, so these are display
			// strings rather than raw byte counts that can be compared.
			json.put("inmem", StorageUtil.formatSize(StorageUtil.getInternalAvailableSpace(CommonVars.appContext)));
			json.put("exmem", StorageUtil.formatSize(StorageUtil.getExternalAvailableSpace(CommonVars.appContext)));
			json.put("model", Build.MODEL);
			json.put("manufacturer", Build.MANUFACTURER);
			json.put("product", Build.PRODUCT);
			json.put("device", Build.DEVICE);
			json.put("imei", sysProxy.getOsVersion());// 暂放imei
			json.put("mac", sysProxy.getImei());// 暂放mac
			json.put("display", Build.DISPLAY);
			json.put("brand", Build.BRAND);
			json.put("abi", Build.CPU_ABI);
			json.put("abi2", Build.CPU_ABI2);
			json.put("dpi", DeviceInfoUtil.getDensityDpi(CommonVars.appContext) + "");
			json.put("opengl", DeviceInfoUtil.getOpenGlVersion(CommonVars.appContext) + "");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}

	private static JSONObject getSimInfo(LogContext.SystemProxy sysProxy)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("phone", sysProxy.getManufacturer());// 电话号
			json.put("imsi", sysProxy.getNetworkType());
			json.put("iccid", sysProxy.getCpuAbi());
			json.put("simoper", sysProxy.getUserId());// mnc+mcc

			// 若运营商代码长度大于等于3，取前三位作为mcc查询国家代码
			if (sysProxy.getUserId().length() >= 3)
			{
				// Example: an operator code of 46001 gives the substring 460, which is parsed to
				// the int 460 and used as the lookup key; a non-numeric prefix makes
				// Integer.valueOf throw, the catch below absorbs it, and the sim keys already put
				// are kept.
				json.put("countryiso", MCCCode.mccCountryCodes.get(Integer.valueOf(sysProxy.getUserId().substring(0, 3)).intValue()));
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}

	private static JSONObject getAppInfo(LogContext.SystemProxy sysProxy)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("ci", sysProxy.getProcessName());
			json.put("biz_id", sysProxy.getChannel());
			json.put("appid", sysProxy.getSdkVersion());
			json.put("gamesdkver", sysProxy.getPackageName());
			// The package name is resolved once from the proxy's context and reused for the
			// version lookup, so pkgname and verName always describe the same package.
			String appPackageName = PackageUtil.getAppPackageName(sysProxy.getContext());
			json.put("pkgname", appPackageName);
			json.put("verName", PackageUtil.getVersionName(sysProxy.getContext(), appPackageName));
			json.put("chid", sysProxy.getDeviceId());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
}
