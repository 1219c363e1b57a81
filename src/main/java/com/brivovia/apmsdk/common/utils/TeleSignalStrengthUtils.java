package com.brivovia.apmsdk.common.utils;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.brivovia.apmsdk.common.CommonVars;

/**
 * 获取手机信号强度, 定义phone indicator
 *
 */


public class TeleSignalStrengthUtils {

    /**
     * Holds the last level, 0 to 4, from the listener below. It stays 0 until the first callback
     * arrives.
     */
    public static int signalLevel;

    public static int getSignalLevel() {
        return signalLevel;
    }

    private static final PhoneStateListener signalStrengthListener = new PhoneStateListener() {
        @Override
        public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
            signalLevel = computeSignalLevel(signalStrength);
        }
    };

    /**
     * Returns 0 to 4. The thresholds in each ladder are checked from strongest down, and the first
     * match wins.
     */
    public static int computeSignalLevel(SignalStrength signalStrength) {
        /* Create signalLevel variable to set signal level*/
        int signalLevel;

        if (signalStrength.isGsm()) {

            /* If the network type is LTE assigned 4 else 0 */
            boolean isLte = false;
            // Reads the network type through CommonVars.appContext, so that context must already
            // be set when a callback arrives.
            if (NetWorkInfoUtil.getNetworkTypeName(CommonVars.appContext).equalsIgnoreCase("LTE")) {
                isLte = true;
            }

            /* Assign the LTE indicator to the signalLevel if true else 0*/
            signalLevel = (isLte ? 4 : 0);

            // On LTE the GSM strength is never read, so an LTE network always reports 4 whatever
            // its real strength.
            if (signalLevel == 0) {

                /* Call the getGsmSignalStrength method of SignalStrength class to get the numeric value of signal*/
                int gsmSignalStrength = signalStrength.getGsmSignalStrength();
                // The GSM value is 0 to 31, with 99 meaning unknown. Example: 10 falls in 8 to 11
                // and gives 3.
                if (gsmSignalStrength <= 2 || gsmSignalStrength == 99) {
                    /* If gsmSignalStrength is at most 2 or equal to 99 (unknown) then there is no signal */
                    signalLevel = 0;
                } else if (gsmSignalStrength >= 12) {
                    /* 12 and above: excellent signal */
                    signalLevel = 4;
                } else if (gsmSignalStrength >= 8) {
                    /* 8 to 11: good signal */
                    signalLevel = 3;
                } else if (gsmSignalStrength >= 5) {
                    /* 5 to 7: fair signal */
                    signalLevel = 2;
                } else {
                    /* 3 to 4: poor signal */
                    signalLevel = 1;
                }
            }
        } else {
            /* If the network is not GSM then execute the following code*/

            /* Call the getCdmaDbm method of SignalStrength class to get the cdmaDbm signal value*/
            int cdmaDbm = signalStrength.getCdmaDbm();

            /* Call the getCdmaEcio method of SignalStrength class to get the cdmaEcio signal value*/
            int cdmaEcio = signalStrength.getCdmaEcio();

            /* Level from cdmaDbm: >= -75 is 4, >= -85 is 3, >= -95 is 2, >= -100 is 1, otherwise 0 */
            int cdmaLevel;
            if (cdmaDbm >= -75) {
                cdmaLevel = 4;
            } else if (cdmaDbm >= -85) {
                cdmaLevel = 3;
            } else if (cdmaDbm >= -95) {
                cdmaLevel = 2;
            } else if (cdmaDbm >= -100) {
                cdmaLevel = 1;
            } else {
                cdmaLevel = 0;
            }

            /* Level from cdmaEcio: >= -90 is 4, >= -110 is 3, >= -130 is 2, >= -150 is 1, otherwise 0 */
            int cdmaLevel2;
            // The CDMA level is the weaker of the two readings. Example: dBm -80 gives 3 and Ecio
            // -140 gives 1, so the level is 1.
            if (cdmaEcio >= -90) {
                cdmaLevel2 = 4;
            } else if (cdmaEcio >= -110) {
                cdmaLevel2 = 3;
            } else if (cdmaEcio >= -130) {
                cdmaLevel2 = 2;
            } else if (cdmaEcio >= -150) {
                cdmaLevel2 = 1;
            } else {
                cdmaLevel2 = 0;
            }

            /* The CDMA level is the lower of the two */
            signalLevel = Math.min(cdmaLevel, cdmaLevel2);

            /* Call the getEvdoDbm method of SignalStrength class to get the evdoDbm signal value*/
            int evdoDbm = signalStrength.getEvdoDbm();

            /* Call the getEvdoSnr method of SignalStrength class to get the evdoSnr signal value*/
            int evdoSnr = signalStrength.getEvdoSnr();

            /* Level from evdoDbm: >= -65 is 4, >= -75 is 3, >= -90 is 2, >= -105 is 1, otherwise 0 */
            int evdoLevel;
            // The final value is the lower of the CDMA and EVDO levels, unless one is 0, in which
            // case the other wins. Example: CDMA 3 and EVDO 2 give 2; CDMA 0 and EVDO 2 give 2;
            // CDMA 1 and EVDO 3 give 1.
            if (evdoDbm >= -65) {
                evdoLevel = 4;
            } else if (evdoDbm >= -75) {
                evdoLevel = 3;
            } else if (evdoDbm >= -90) {
                evdoLevel = 2;
            } else if (evdoDbm >= -105) {
                evdoLevel = 1;
            } else {
                evdoLevel = 0;
            }

            /* Level from evdoSnr: >= 7 is 4, >= 5 is 3, >= 3 is 2, > 0 is 1, otherwise 0 */
            int evdoLevel2;
            if (evdoSnr >= 7) {
                evdoLevel2 = 4;
            } else if (evdoSnr >= 5) {
                evdoLevel2 = 3;
            } else if (evdoSnr >= 3) {
                evdoLevel2 = 2;
            } else if (evdoSnr > 0) {
                evdoLevel2 = 1;
            } else {
                evdoLevel2 = 0;
            }

            /* The EVDO level is the lower of the two */
            int dBmLevel = Math.min(evdoLevel, evdoLevel2);

            /* If the EVDO level is greater than 0 */
            if (dBmLevel != 0) {

                /* Use the EVDO level if the CDMA level is 0 or not lower than it */
                signalLevel = (signalLevel == 0 || signalLevel >= dBmLevel ? dBmLevel : signalLevel);
            }
        }
        /* Return the integer signalLevel representing the custom signal level of the connected phone network */
        return signalLevel;
    }

}
