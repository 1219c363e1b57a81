/*
 * Builds a static lookup table from three-digit mobile country codes to two-letter ISO 3166
 * country codes. The table is filled once when the class is initialized and is exposed through a
 * public field. Lookups go through SparseArray.get, which returns the country string for a key
 * that was put and null for any other key. Several codes map to the same country. One code is put
 * twice, and the later value wins.
 */
package com.brivovia.apmsdk.common.utils;

import android.util.SparseArray;

/**
 * 获取移动国家代码
 *
 */
public class MCCCode {

    /**
     * Java runs static initializers in textual order, so this null assignment runs before the
     * static block below fills the table; moving the block above this declaration would let the
     * null run last and discard every entry. The JVM completes class initialization before any
     * thread can use the class, so other threads see the filled table. Because the field is public
     * and not final, any code can still replace or edit it afterwards.
     */
    public static SparseArray<String> mccCountryCodes = null;

    static {
        // SparseArray keeps its int keys in sorted arrays and finds them by binary search, so the
        // order of the put calls does not affect lookups. A put that lands in the middle of the
        // arrays shifts the later entries, and that cost is paid once during class loading.
        mccCountryCodes = new SparseArray<>();
        mccCountryCodes.put(412, "AF");//412## Afghanistan (AF)
        mccCountryCodes.put(276, "AL");//276## Albania (AL)
        mccCountryCodes.put(603, "DZ");//603## Algeria (DZ)
        mccCountryCodes.put(544, "AS");//544## American Samoa (AS)
        mccCountryCodes.put(213, "AD");//213## Andorra (AD)
        mccCountryCodes.put(631, "AO");//631## Angola (AO)
        mccCountryCodes.put(365, "AI");//365## Anguilla (AI)
        mccCountryCodes.put(344, "AG");//344## Antigua and Barbuda (AG)
        mccCountryCodes.put(722, "AR");//722## Argentine Republic (AR)
        mccCountryCodes.put(283, "AM");//283## Armenia (AM)
        mccCountryCodes.put(363, "AW");//363## Aruba (AW)
        mccCountryCodes.put(505, "AU");//505## Australia (AU)
        mccCountryCodes.put(232, "AT");//232## Austria (AT)
        mccCountryCodes.put(400, "AZ");//400## Azerbaijani Republic (AZ)
        mccCountryCodes.put(364, "BS");//364## Bahamas, Commonwealth of the	(BS)
        mccCountryCodes.put(426, "BH");//426## Bahrain, Kingdom of (BH)
        mccCountryCodes.put(470, "BD");//470## Bangladesh (People's Republic of) (BD)
        mccCountryCodes.put(342, "BB");//342## Barbados (BB)
        mccCountryCodes.put(257, "BY");//257## Belarus (BY)
        mccCountryCodes.put(206, "BE");//206## Belgium (BE)
        mccCountryCodes.put(702, "BZ");//702## Belize (BZ)
        // From here on the entries carry no trailing comment; each one still pairs a country code
        // with the ISO 3166 alpha-2 code of its country.
        mccCountryCodes.put(616, "BJ");
        mccCountryCodes.put(350, "BM");
        mccCountryCodes.put(402, "BT");
        mccCountryCodes.put(736, "BO");
        mccCountryCodes.put(218, "BA");
        mccCountryCodes.put(652, "BW");
        mccCountryCodes.put(724, "BR");
        // Keys are codes, not positions, so a gap such as 349 between 348 and 350 simply holds
        // nothing and looks up as null.
        mccCountryCodes.put(348, "VG");
        mccCountryCodes.put(528, "BN");
        mccCountryCodes.put(284, "BG");
        mccCountryCodes.put(613, "BF");
        mccCountryCodes.put(642, "BI");
        mccCountryCodes.put(456, "KH");
        mccCountryCodes.put(624, "CM");
        mccCountryCodes.put(302, "CA");
        mccCountryCodes.put(625, "CV");
        mccCountryCodes.put(346, "KY");
        mccCountryCodes.put(623, "CF");
        mccCountryCodes.put(622, "TD");
        mccCountryCodes.put(730, "CL");
        // Codes 460 and 461 both map to CN, so get(460) and get(461) return the same string, and a
        // search by value would find more than one key.
        mccCountryCodes.put(460, "CN");
        mccCountryCodes.put(461, "CN");
        mccCountryCodes.put(732, "CO");
        mccCountryCodes.put(654, "KM");
        mccCountryCodes.put(629, "CG");
        mccCountryCodes.put(548, "CK");
        mccCountryCodes.put(712, "CR");
        mccCountryCodes.put(612, "CI");
        mccCountryCodes.put(219, "HR");
        mccCountryCodes.put(368, "CU");
        mccCountryCodes.put(362, "CW");
        mccCountryCodes.put(280, "CY");
        mccCountryCodes.put(230, "CZ");
        mccCountryCodes.put(630, "CD");
        mccCountryCodes.put(238, "DK");
        mccCountryCodes.put(638, "DJ");
        mccCountryCodes.put(366, "DM");
        mccCountryCodes.put(370, "DO");
        mccCountryCodes.put(514, "TL");
        mccCountryCodes.put(740, "EC");
        mccCountryCodes.put(602, "EG");
        mccCountryCodes.put(706, "SV");
        mccCountryCodes.put(627, "GQ");
        mccCountryCodes.put(657, "ER");
        mccCountryCodes.put(248, "EE");
        mccCountryCodes.put(636, "ET");
        mccCountryCodes.put(750, "FK");
        mccCountryCodes.put(288, "FO");
        mccCountryCodes.put(542, "FJ");
        mccCountryCodes.put(244, "FI");
        mccCountryCodes.put(208, "FR");
        mccCountryCodes.put(742, "GF");
        mccCountryCodes.put(547, "PF");
        mccCountryCodes.put(628, "GA");
        mccCountryCodes.put(607, "GM");
        mccCountryCodes.put(282, "GE");
        mccCountryCodes.put(262, "DE");
        mccCountryCodes.put(620, "GH");
        mccCountryCodes.put(266, "GI");
        mccCountryCodes.put(202, "GR");
        mccCountryCodes.put(290, "GL");
        mccCountryCodes.put(352, "GD");
        // Code 340 is put here with GP and again later with MQ; SparseArray.put replaces the value
        // of an existing key, so after the block runs get(340) returns MQ.
        mccCountryCodes.put(340, "GP");
        mccCountryCodes.put(535, "GU");
        mccCountryCodes.put(704, "GT");
        mccCountryCodes.put(611, "GN");
        mccCountryCodes.put(632, "GW");
        mccCountryCodes.put(738, "GY");
        mccCountryCodes.put(372, "HT");
        mccCountryCodes.put(708, "HN");
        mccCountryCodes.put(454, "HK");
        mccCountryCodes.put(216, "HU");
        mccCountryCodes.put(274, "IS");
        // Codes 404, 405 and 406 are three consecutive keys that all yield IN.
        mccCountryCodes.put(404, "IN");
        mccCountryCodes.put(405, "IN");
        mccCountryCodes.put(406, "IN");
        mccCountryCodes.put(510, "ID");
        mccCountryCodes.put(432, "IR");
        mccCountryCodes.put(418, "IQ");
        mccCountryCodes.put(272, "IE");
        mccCountryCodes.put(425, "IL");
        mccCountryCodes.put(222, "IT");
        mccCountryCodes.put(338, "JM");
        // 441 is put before 440; the sorted storage makes this order irrelevant, and both keys
        // return JP.
        mccCountryCodes.put(441, "JP");
        mccCountryCodes.put(440, "JP");
        mccCountryCodes.put(416, "JO");
        mccCountryCodes.put(401, "KZ");
        mccCountryCodes.put(639, "KE");
        mccCountryCodes.put(545, "KI");
        mccCountryCodes.put(467, "KP");
        mccCountryCodes.put(450, "KR");
        mccCountryCodes.put(419, "KW");
        mccCountryCodes.put(437, "KG");
        mccCountryCodes.put(457, "LA");
        mccCountryCodes.put(247, "LV");
        mccCountryCodes.put(415, "LB");
        mccCountryCodes.put(651, "LS");
        mccCountryCodes.put(618, "LR");
        mccCountryCodes.put(606, "LY");
        mccCountryCodes.put(295, "LI");
        mccCountryCodes.put(246, "LT");
        mccCountryCodes.put(270, "LU");
        mccCountryCodes.put(455, "MO");
        mccCountryCodes.put(294, "MK");
        mccCountryCodes.put(646, "MG");
        mccCountryCodes.put(650, "MW");
        mccCountryCodes.put(502, "MY");
        mccCountryCodes.put(472, "MV");
        mccCountryCodes.put(610, "ML");
        mccCountryCodes.put(278, "MT");
        mccCountryCodes.put(551, "MH");
        // This is the second put for key 340, so it overwrites the earlier GP value; get(340)
        // yields MQ and size() counts 340 once.
        mccCountryCodes.put(340, "MQ");
        mccCountryCodes.put(609, "MR");
        mccCountryCodes.put(617, "MU");
        mccCountryCodes.put(334, "MX");
        mccCountryCodes.put(550, "FM");
        mccCountryCodes.put(259, "MD");
        mccCountryCodes.put(212, "MC");
        mccCountryCodes.put(428, "MN");
        mccCountryCodes.put(297, "ME");
        mccCountryCodes.put(354, "MS");
        mccCountryCodes.put(604, "MA");
        mccCountryCodes.put(643, "MZ");
        mccCountryCodes.put(414, "MM");
        mccCountryCodes.put(649, "NA");
        mccCountryCodes.put(536, "NR");
        mccCountryCodes.put(429, "NP");
        mccCountryCodes.put(204, "NL");
        mccCountryCodes.put(546, "NC");
        mccCountryCodes.put(530, "NZ");
        mccCountryCodes.put(710, "NI");
        mccCountryCodes.put(614, "NE");
        mccCountryCodes.put(621, "NG");
        mccCountryCodes.put(555, "NU");
        mccCountryCodes.put(534, "MP");
        mccCountryCodes.put(242, "NO");
        mccCountryCodes.put(422, "OM");
        mccCountryCodes.put(410, "PK");
        mccCountryCodes.put(552, "PW");
        mccCountryCodes.put(714, "PA");
        mccCountryCodes.put(537, "PG");
        mccCountryCodes.put(744, "PY");
        mccCountryCodes.put(716, "PE");
        mccCountryCodes.put(515, "PH");
        mccCountryCodes.put(260, "PL");
        mccCountryCodes.put(268, "PT");
        mccCountryCodes.put(330, "PR");
        mccCountryCodes.put(427, "QA");
        mccCountryCodes.put(647, "RE");
        mccCountryCodes.put(226, "RO");
        mccCountryCodes.put(250, "RU");
        mccCountryCodes.put(635, "RW");
        mccCountryCodes.put(356, "KN");
        mccCountryCodes.put(358, "LC");
        mccCountryCodes.put(308, "PM");
        mccCountryCodes.put(360, "VC");
        mccCountryCodes.put(549, "WS");
        mccCountryCodes.put(292, "SM");
        mccCountryCodes.put(626, "ST");
        mccCountryCodes.put(420, "SA");
        mccCountryCodes.put(608, "SN");
        mccCountryCodes.put(220, "RS");
        mccCountryCodes.put(633, "SC");
        mccCountryCodes.put(619, "SL");
        mccCountryCodes.put(525, "SG");
        mccCountryCodes.put(231, "SK");
        mccCountryCodes.put(293, "SI");
        mccCountryCodes.put(540, "SB");
        mccCountryCodes.put(637, "SO");
        mccCountryCodes.put(655, "ZA");
        mccCountryCodes.put(214, "ES");
        mccCountryCodes.put(413, "LK");
        mccCountryCodes.put(634, "SD");
        mccCountryCodes.put(746, "SR");
        mccCountryCodes.put(653, "SZ");
        mccCountryCodes.put(240, "SE");
        mccCountryCodes.put(228, "CH");
        mccCountryCodes.put(417, "SY");
        mccCountryCodes.put(466, "TW");
        mccCountryCodes.put(436, "TJ");
        mccCountryCodes.put(640, "TZ");
        mccCountryCodes.put(520, "TH");
        mccCountryCodes.put(615, "TG");
        mccCountryCodes.put(539, "TO");
        mccCountryCodes.put(374, "TT");
        mccCountryCodes.put(605, "TN");
        mccCountryCodes.put(286, "TR");
        mccCountryCodes.put(438, "TM");
        mccCountryCodes.put(376, "TC");
        mccCountryCodes.put(641, "UG");
        mccCountryCodes.put(255, "UA");
        // Three separate keys, 424, 430 and 431, all map to AE, so the table holds fewer distinct
        // values than keys.
        mccCountryCodes.put(424, "AE");
        mccCountryCodes.put(430, "AE");
        mccCountryCodes.put(431, "AE");
        // 235 is inserted before 234; both return GB regardless of insertion order.
        mccCountryCodes.put(235, "GB");
        mccCountryCodes.put(234, "GB");
        // The seven consecutive codes 310 through 316 all return US, the longest run of keys
        // sharing one value in this table.
        mccCountryCodes.put(310, "US");
        mccCountryCodes.put(311, "US");
        mccCountryCodes.put(312, "US");
        mccCountryCodes.put(313, "US");
        mccCountryCodes.put(314, "US");
        mccCountryCodes.put(315, "US");
        mccCountryCodes.put(316, "US");
        mccCountryCodes.put(332, "VI");
        mccCountryCodes.put(748, "UY");
        mccCountryCodes.put(434, "UZ");
        mccCountryCodes.put(541, "VU");
        mccCountryCodes.put(225, "VA");
        mccCountryCodes.put(734, "VE");
        mccCountryCodes.put(452, "VN");
        mccCountryCodes.put(543, "WF");
        mccCountryCodes.put(421, "YE");
        mccCountryCodes.put(645, "ZM");
        // This is the last entry. Any code not put above makes get return null, while get(mcc,
        // fallback) returns the supplied default instead.
        mccCountryCodes.put(648, "ZW");
    }
}
