package com.evberia.adsdk;

public final class R {
    public static final class anim {
    }

    public static final class array {
    }

    public static final class attr {
    }

    public static final class bool {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
        public static final int ad_flurry_badge = 2131230813;
        public static final int ad_flurry_badge_small = 2131230814;
        public static final int ad_privacy_icon = 2131230815;
        public static final int ad_placeholder = 2131230867;
        public static final int e = 2131230868;
        public static final int f = 2131230869;
        public static final int g = 2131230870;
        public static final int h = 2131230871;
        public static final int i = 2131230872;
    }

    public static final class id {
        public static final int ad_choice = 2131296276;
        public static final int ad_line = 2131296397;
        public static final int ad_privacy_icon = 2131296398;
        public static final int ad_badge_icon = 2131296399;
        public static final int ad_network_icon = 2131296400;
        public static final int ad_in_app_icon = 2131296404;
        public static final int g = 2131296405;
        public static final int ad_banner_content = 2131296430;
        public static final int ad_content = 2131296434;
        public static final int ad_body = 2131296448;
        public static final int ad_icon = 2131296449;
        public static final int ad_image = 2131296450;
        public static final int ad_banner_privacy_icon = 2131296451;
        public static final int ad_banner_text = 2131296452;
        public static final int ad_banner_promote = 2131296453;
        public static final int ad_headline = 2131296454;
        public static final int ad_call_to_action = 2131296455;
        public static final int ad_admob_view = 2131296468;
        public static final int ad_in_app_call_to_action = 2131296614;
        public static final int ad_in_app_body = 2131296615;
        public static final int ad_in_app_promote = 2131296616;
        public static final int ad_in_app_headline = 2131296617;
        public static final int ad_admob_stub = 2131296626;
    }

    public static final class integer {
    }

    public static final class layout {
        public static final int ad_admob_content_call_end = 2131427364;
        public static final int ad_admob_content_in_app = 2131427365;
        public static final int ad_admob_app_install_call_end = 2131427366;
        public static final int ad_admob_app_install_in_app = 2131427367;
        public static final int ad_native_in_app = 2131427389;
        public static final int ad_admob_content_call_end_full = 2131427415;
        public static final int ad_admob_app_install_call_end_full = 2131427416;
        public static final int ad_native_call_end = 2131427452;
        public static final int ad_native_call_end_full = 2131427453;
    }

    public static final class menu {
    }

    public static final class string {
        public static final int ad_default_call_to_action = 2131689514;
        public static final int prefKeyAdMobTestDevice = 2131689740;
        public static final int prefKeyMockLocation = 2131689741;
        public static final int prefKeyTestConfig = 2131689742;
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int[] attrSetA = new int[]{2130968624, 2130968625, 2130968626, 2130968679, 2130968680,
                2130968681, 2130968682, 2130968683, 2130968684, 2130968691, 2130968703, 2130968704, 2130968717,
                2130968741, 2130968742, 2130968746, 2130968747, 2130968748, 2130968774, 2130968780, 2130968858,
                2130968870, 2130968906, 2130968925, 2130968926, 2130968974, 2130968977, 2130969025, 2130969035};
        public static final int[] attrSetB = new int[]{16842931};
        public static final int[] attrSetC = new int[]{16843071};
        public static final int[] attrSetD = new int[]{2130968624, 2130968625, 2130968659, 2130968741, 2130968977,
                2130969035};
        public static final int[] attrSetE = new int[]{2130968723, 2130968775};
        public static final int[] attrSetF = new int[]{2130968610, 2130968611, 2130968612};
        public static final int[] attrSetG = new int[]{16842994, 2130968648, 2130968849, 2130968850, 2130968867,
                2130968957, 2130968959};
        public static final int[] attrSetH = new int[]{16843033, 2130968965};
        public static final int[] attrSetI = new int[]{16843074, 2130969022, 2130969023, 2130969024};
        public static final int[] attrSetJ = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
                16843667};
        public static final int[] attrSetK = new int[]{16842804, 2130969006};
        public static final int[] attrSetL = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578,
                2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586,
                2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595,
                2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
                2130968604, 2130968605, 2130968606, 2130968609, 2130968614, 2130968615, 2130968616, 2130968617,
                2130968623, 2130968639, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130968650,
                2130968651, 2130968655, 2130968656, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669,
                2130968670, 2130968671, 2130968672, 2130968674, 2130968686, 2130968699, 2130968700, 2130968705,
                2130968707, 2130968710, 2130968711, 2130968713, 2130968714, 2130968716, 2130968746, 2130968773,
                2130968847, 2130968848, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856,
                2130968857, 2130968880, 2130968881, 2130968882, 2130968905, 2130968907, 2130968929, 2130968930,
                2130968931, 2130968932, 2130968945, 2130968948, 2130968950, 2130968951, 2130968962, 2130968963,
                2130968986, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013,
                2130969014, 2130969016, 2130969037, 2130969038, 2130969048, 2130969049, 2130969050, 2130969051,
                2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057};
        public static final int[] attrSetM = new int[]{2130968619};
        public static final int[] attrSetN = new int[]{16843173, 16843551, 2130968620};
        public static final int[] attrSetO = new int[]{16843015, 2130968652, 2130968653};
        public static final int[] attrSetP = new int[]{2130968621, 2130968622, 2130968629, 2130968664, 2130968708,
                2130968738, 2130968961, 2130969018};
        public static final int[] attrSetQ = new int[]{2130968754, 2130968756, 2130968762, 2130968763, 2130968767,
                2130968768, 2130968769};
        public static final int[] attrSetR = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968704,
                2130968706, 2130968864, 2130968954};
        public static final int[] attrSetS = new int[]{16842931, 16842996, 16842997, 16843137};
        public static final int[] attrSetT = new int[]{16843436, 16843437};
        public static final int[] attrSetU = new int[]{2130968657, 2130968771, 2130968772};
        public static final int[] attrSetV = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        public static final int[] attrSetW = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
                16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607,
                2130968608, 2130968953};
        public static final int[] attrSetY = new int[]{16843126, 16843465, 2130968875};
        public static final int[] attrSetZ = new int[]{2130968967};
        public static final int[] attrSetUpperA = new int[]{16842948, 16842993, 2130968786, 2130968934, 2130968960,
                2130968966};
        public static final int[] attrSetUpperB = new int[]{16842970, 16843039, 16843296, 16843364, 2130968658,
                2130968677, 2130968692, 2130968739, 2130968750, 2130968785, 2130968927, 2130968928, 2130968943,
                2130968944, 2130968973, 2130968978, 2130969046};
        public static final int[] attrSetUpperC = new int[]{2130968649, 2130968673, 2130968940};
        public static final int[] attrSetUpperD = new int[]{16842930, 16843126, 16843131, 16843362, 2130968906};
        public static final int[] attrSetUpperE = new int[]{16843044, 16843045, 16843074, 2130968956, 2130968964,
                2130968982, 2130968983, 2130968987, 2130969019, 2130969020, 2130969021, 2130969039, 2130969040,
                2130969041};
        public static final int[] attrSetUpperF = new int[]{16842901, 16842902, 16842903, 16842904, 16842906,
                16843105, 16843106, 16843107, 16843108, 2130969006};
        public static final int[] attrSetUpperG = new int[]{16842927, 16843072, 2130968647, 2130968660, 2130968661,
                2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968858, 2130968859,
                2130968861, 2130968868, 2130968869, 2130968906, 2130968974, 2130968975, 2130968976, 2130969025,
                2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034};
        public static final int[] attrSetUpperH = new int[]{16842752, 16842970, 2130968877, 2130968878, 2130969017};
        public static final int[] attrSetUpperI = new int[]{16842964, 2130968627, 2130968628};
        public static final int[] attrSetUpperJ = new int[]{16842960, 16842994, 16842995};
        public static final int[] attrSetUpperK = new int[]{2130968752, 2130968765};
        public static final int[] attrSetUpperL = new int[]{2130968751, 2130968753, 2130968755, 2130968757,
                2130968758, 2130968759, 2130968760, 2130968761, 2130968764, 2130968766, 2130968770};
        public static final int[] attrSetX = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
                16843057, 2130968923, 2130968972};
    }
}
