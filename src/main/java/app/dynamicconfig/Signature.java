package app.dynamicconfig;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.AppGlobals;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The signature of the installed app: the MD5 of its signing certificate (of the given package, or of the game when
 * null), sent with the server requests so that the server can tell a genuine build; "" when it cannot be read.
 */
public class Signature {

    public static String compute(String packageName) {
        try {
            Context context = (Context) AppGlobals.context;
            String name = packageName != null ? packageName : context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(name, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) return "";
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(info.signatures[0].toByteArray());
            return String.format("%32s", new BigInteger(1, hash).toString(16)).replace(' ', '0');
        } catch (Exception e) {
            return "";
        }
    }
}
