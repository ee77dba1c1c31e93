/*
 * Gathers parameter values that the rest of the program reads as named constants, each fetched
 * from the MainThreadExecutor singleton's store through lookupParam when the class is first
 * initialized. The first block is keyed by 32-hex-digit strings and the later groups by readable
 * names, but both go through the same lookup. The store must therefore be ready before any field
 * here is first touched. Every field is final, so whatever getParam returns at initialization is
 * kept for the life of the loaded class, while MarketChannel asks again on each call.
 */
package app.config;

import core.MainThreadExecutor;

/**
 * Declared abstract so it cannot be instantiated directly; every member is static, so the class
 * serves only as a holder of values.
 */
public abstract class ParamKeys {

    // Resolves a value from the shared parameter store by its key
    protected static String lookupParam(String key) {
        // Goes through getInstance on each call, so every initializer below reaches the same
        // store. Java runs static field initializers in declaration order, and a static method may
        // be called from them wherever it is declared. If getParam throws here, initialization of
        // the whole class fails with ExceptionInInitializerError, and any later use of ParamKeys
        // throws NoClassDefFoundError instead of retrying.
        return MainThreadExecutor.getInstance().getParam(key);
    }

    /**
     * These 124 values are keyed by opaque hex strings and named only by position. The number in a
     * field name reflects declaration order and nothing about what the value holds, so a new entry
     * needs its own field and key; there is no array or map to extend.
     */
    public static final String configValue1 = lookupParam("1a1886cf67d41fe312a2650f1259a542");
    /**
     * The initializers are method calls, so these fields are not compile-time constants. Other
     * classes read them at runtime instead of inlining the value, and they cannot be used as
     * switch case labels or in annotations.
     */
    public static final String configValue2 = lookupParam("8eb5df8a8efd5aa1a7159d924e9b3451");
    public static final String configValue3 = lookupParam("92fa733609996bb18f18651b68afb56f");
    public static final String configValue4 = lookupParam("9eeadc6077f3d3446b1af81b92b37388");
    public static final String configValue5 = lookupParam("c8034223bca0db5a0f327cc1c9334f81");
    public static final String configValue6 = lookupParam("5e7c83d980770ff347b9a31796ac76dd");
    public static final String configValue7 = lookupParam("d778f9fa6e447f7e0595d299127b78fd");
    public static final String configValue8 = lookupParam("fd76dc9dd892d8482de481540d942ae0");
    public static final String configValue9 = lookupParam("06b58d15640cce0a6ebf0e5eb44a753a");
    public static final String configValue10 = lookupParam("7d377050cd69c4b751b0a2eef536643e");
    public static final String configValue11 = lookupParam("aa85d571e2ba333df4e7a88815122f0d");
    public static final String configValue12 = lookupParam("a63e08874423e37d87514199cb627c8c");
    public static final String configValue13 = lookupParam("002221b54100ba3a1211df2551bf186f");
    public static final String configValue14 = lookupParam("497c4f40801c2242c1abda49f2afb6c1");
    public static final String configValue15 = lookupParam("7c0a818fba4107a3bd53aa8fa0686398");
    public static final String configValue16 = lookupParam("1390977d6d2a3fc367ceadd360bed8d8");
    public static final String configValue17 = lookupParam("17cd97eb6a0e30bfa12c3c7cc091b1bb");
    public static final String configValue18 = lookupParam("293da5cbc6b343d48aa9eedef8df34c6");
    public static final String configValue19 = lookupParam("4f2d29c04608d07eba32ba24ddca6b1a");
    public static final String configValue20 = lookupParam("6d3994ac06627f3e7746bffda033c119");
    public static final String configValue21 = lookupParam("2ea62b11f48cfd47a539df59c055e9ec");
    public static final String configValue22 = lookupParam("c05a447e90dbda466f0220b82a7d3992");
    public static final String configValue23 = lookupParam("004698d9da28180ed598e96352f3a64f");
    public static final String configValue24 = lookupParam("dc09006ec142148d175dfdfc70851b94");
    public static final String configValue25 = lookupParam("b2ec0638b5e7f57bff5fa1898a45a3ed");
    public static final String configValue26 = lookupParam("1621d1a6f50a46c7c56336fa972847b2");
    public static final String configValue27 = lookupParam("9a8651df63cabf767b3b387695cca801");
    public static final String configValue28 = lookupParam("439801da266612907716cafc86213cc1");
    public static final String configValue29 = lookupParam("439aaeffe057f52a3ca6a41ba8e77d2f");
    public static final String configValue30 = lookupParam("80e85877814b67c58df8be8a15f90465");
    public static final String configValue31 = lookupParam("219d52f7ed565f2e6f47e4c2cc8a1873");
    public static final String configValue32 = lookupParam("5ddfc46f5c8a68c93ca798cf6ade08d2");
    public static final String configValue33 = lookupParam("1732fe3cca109c754b424b2267adf404");
    public static final String configValue34 = lookupParam("5e9f65c27320e186f0c08b51c845e93a");
    public static final String configValue35 = lookupParam("9c22886f292b1d012bf9ec714b6a870f");
    public static final String configValue36 = lookupParam("041b6691eb3ac7baa2ee0700474ea315");
    /**
     * Whatever getParam returns, null included, is stored unchanged; no field in this class checks
     * or defaults its result.
     */
    public static final String configValue37 = lookupParam("10f9ae8dc71f81e1d1c3491e2e31ef36");
    public static final String configValue38 = lookupParam("b164c0cbeba15e2a01c3030b94547f21");
    public static final String configValue39 = lookupParam("a05009cf1058ea4c477fcb2c827a7634");
    public static final String configValue40 = lookupParam("8e0f6827b2c7cc867a51e4369b61494f");
    public static final String configValue41 = lookupParam("b6f24307fb855618694464f6a12c5a65");
    public static final String configValue42 = lookupParam("162d610b0ef78f212885836874ff6094");
    public static final String configValue43 = lookupParam("331a883f7716a461fa1a9f9d89fd4a02");
    public static final String configValue44 = lookupParam("d1603595b15cb2b1ba5482f3adb4eae2");
    public static final String configValue45 = lookupParam("1ef029a9fd8f127311ea1b1f2fe68564");
    public static final String configValue46 = lookupParam("23280908170302417ca508702653aba3");
    public static final String configValue47 = lookupParam("481e9fa9d209e63965cb2f272e20f1fc");
    public static final String configValue48 = lookupParam("9848264f95774237b122e3b813818a47");
    public static final String configValue49 = lookupParam("c5a08cde268cc3a3e2adc67dd37eda63");
    public static final String configValue50 = lookupParam("45dd3114c59c679f2195533f5080d8ba");
    public static final String configValue51 = lookupParam("9ee7738eeda04b034e339bf4d6b4856f");
    public static final String configValue52 = lookupParam("e8d0ece4f365e52c7607dcb41991d255");
    public static final String configValue53 = lookupParam("e340e186b5da6c3e0813ac2bf56e99d4");
    public static final String configValue54 = lookupParam("d83443446de3890588704f8211ded0e9");
    public static final String configValue55 = lookupParam("9affd965779809acf28c322819a54703");
    public static final String configValue56 = lookupParam("b453511ac9a09267d2d4e2371d68318d");
    public static final String configValue57 = lookupParam("20080078821051800da3ea7039440d41");
    public static final String configValue58 = lookupParam("098d8e827963b39e62185d6c64dd3e1a");
    public static final String configValue59 = lookupParam("67eee8c71bf51a0d488cb129d79c472a");
    public static final String configValue60 = lookupParam("d0cea249cc021fc3dc2043571aab7b42");
    public static final String configValue61 = lookupParam("ef7ccecc0683ce04319891ae5936a0bb");
    /**
     * If the store's entry for a key changes after this class is initialized, the field keeps the
     * earlier value, because final static fields are assigned exactly once.
     */
    public static final String configValue62 = lookupParam("5565c2c29e78fd782d4faad4e804f4c9");
    public static final String configValue63 = lookupParam("34b27512d606e07c519236aea5fdfe69");
    public static final String configValue64 = lookupParam("151640dc3c2a352d8eff2322e22e89e2");
    public static final String configValue65 = lookupParam("803177216c4ad13d3c72f37503eff13f");
    public static final String configValue66 = lookupParam("11b2374998e5c75e2cb0642d618022f6");
    public static final String configValue67 = lookupParam("6829c6b9a0c358a204fbc0530927faf8");
    public static final String configValue68 = lookupParam("40f78b7bfebcfd48a535cd7a7611ecec");
    public static final String configValue69 = lookupParam("02e5e2118fee94fb55ea5c21b22791a1");
    public static final String configValue70 = lookupParam("392aa6138dd7535ba465c699fa9d7370");
    public static final String configValue71 = lookupParam("1fad5f72aee2dc6dcc4965f27b552167");
    public static final String configValue72 = lookupParam("800a1fb66d873fccf9aa22f2c3dabc3e");
    public static final String configValue73 = lookupParam("39fa98b386d5d2450a366145ba97e9eb");
    public static final String configValue74 = lookupParam("0d657ac9df61a9b48d3c4063b72bea74");
    public static final String configValue75 = lookupParam("eddb19f169eaf35ef3d6e2485d24fc15");
    public static final String configValue76 = lookupParam("cb9994aa1403e856a557b09eb5abb639");
    public static final String configValue77 = lookupParam("11e94dd10f4033907fc076da50523abb");
    public static final String configValue78 = lookupParam("80754333485cb21ee2dd6b5a20674436");
    public static final String configValue79 = lookupParam("8c7c73077b72f4abdf7e2c4013c7ec66");
    public static final String configValue80 = lookupParam("3913f1f2e1d06cbfc3e6a973e7732695");
    public static final String configValue81 = lookupParam("a29c0c7754539bbe64aa5b35816c8fd4");
    public static final String configValue82 = lookupParam("8214b1c6b1493ba9b0457d8f14d59244");
    public static final String configValue83 = lookupParam("e14a3e288b343cccb3a16a1037032c14");
    public static final String configValue84 = lookupParam("375b177e4f98a048b266b18a673d83d0");
    public static final String configValue85 = lookupParam("9fa7e40b3ef0e75c871ed79839ec86e5");
    public static final String configValue86 = lookupParam("628a00ed3a59d1215f1fb82ae55319fc");
    public static final String configValue87 = lookupParam("6c44edcb2e1d29f4e580b56bcad93ccd");
    public static final String configValue88 = lookupParam("36ac1c6495781bf61d68a18596b412fb");
    public static final String configValue89 = lookupParam("f26c80cfec4a86b5ce5e49aeb7edefea");
    public static final String configValue90 = lookupParam("74d2e6a799923167ef4b8cd81ff6b8b3");
    public static final String configValue91 = lookupParam("79ca969ecb07663ea1b71e8367a73f14");
    public static final String configValue92 = lookupParam("3f439f85a49facf181aad799e2e08a66");
    public static final String configValue93 = lookupParam("e4526c18cfc0297e4821399cc208b1ab");
    public static final String configValue94 = lookupParam("444e3aaca74a5eede4b8f9554c8fca62");
    public static final String configValue95 = lookupParam("8ae78f02dcbf08e3b585b957710fc700");
    public static final String configValue96 = lookupParam("f724651570769066127e3b4a74888d57");
    public static final String configValue97 = lookupParam("b3b2a4c8f075d2259f6ef1a3fec5102d");
    public static final String configValue98 = lookupParam("142eb8a0cb32df608fdf3063aeda4e2c");
    public static final String configValue99 = lookupParam("faaa653d3149f1040beaf44a5d9efe14");
    public static final String configValue100 = lookupParam("ae7d2b3ef48c8933193c62c01cebb338");
    public static final String configValue101 = lookupParam("a741777cfd6aae4052acdc114b87b7a7");
    public static final String configValue102 = lookupParam("b8989eadcacf64ea4e4dccdf48d8d1bc");
    public static final String configValue103 = lookupParam("31a8acc03714e6cf9b5db59f2898e23a");
    public static final String configValue104 = lookupParam("f8edf30e06034baeb35aaccd8133afde");
    public static final String configValue105 = lookupParam("f907ad06cf670027ff823a7ab9e8cd5e");
    public static final String configValue106 = lookupParam("539a2a7f2e626dac8ee6fe7653ebac0c");
    public static final String configValue107 = lookupParam("598d4ff056b5a860531e9ea3a87f8da4");
    public static final String configValue108 = lookupParam("03a6a37985b300cf9497895ca3ec8746");
    public static final String configValue109 = lookupParam("c8b04d36ab54df6d2d4fd61bdf4a929f");
    public static final String configValue110 = lookupParam("a228a30c918ae8f502632f18bd190506");
    public static final String configValue111 = lookupParam("12d409f8568201d72bc42ab2ef54bf9e");
    public static final String configValue112 = lookupParam("2363b891385be3e956a1eb85a60f7f4a");
    public static final String configValue113 = lookupParam("27b218fd10f5930d8e5b1917d2dc28b9");
    public static final String configValue114 = lookupParam("a454d7f9882324b5c1332171193e70a8");
    public static final String configValue115 = lookupParam("cffee7aaefc671ad40699685fa378dd1");
    public static final String configValue116 = lookupParam("3d7970fd4f064408fe5213067e52311c");
    public static final String configValue117 = lookupParam("b88994229114832a4000aa8bb8a74be4");
    public static final String configValue118 = lookupParam("706b21d075da83a2cd0e3423efb7eef8");
    public static final String configValue119 = lookupParam("1b830c7b2e0eddb45431dc56621bd5d5");
    public static final String configValue120 = lookupParam("77a19f17ab3c6f1bc2fbf183a766e023");
    public static final String configValue121 = lookupParam("4d96418eb10462d02fd5f04d2122fa9d");
    public static final String configValue122 = lookupParam("b1b06393c5b4e8475e57cc38531162ef");
    public static final String configValue123 = lookupParam("b489a29db2ad71b8242a923c327767da");
    /**
     * Last hex-keyed value; 124 lookups have run in order by the time this line completes.
     */
    public static final String configValue124 = lookupParam("547d4ac35924283ba58bb778772e9f58");

    // The game's event and link keys
    public static final String TRACK_TYPE_KEY = lookupParam("track_type");
    /**
     * From here on the readable keys are passed to lookupParam literally, so each field holds the
     * store's entry for that string, not the string itself. Comparing an incoming name against the
     * literal "event_name" would therefore test the wrong thing; compare against this field
     * instead.
     */
    public static final String EVENT_NAME_KEY = lookupParam("event_name");
    public static final String FORWARD_FLAG_KEY = lookupParam("forward_flag");
    /**
     * Like its neighbours, this is a separate lookup, and nothing here ties its value to the
     * tracking or forward-flag keys above.
     */
    public static final String SUCCESS_EVENT = lookupParam("success_event");
    /**
     * The primary and secondary link types come from two distinct keys and can hold different
     * values; this class does not relate them.
     */
    public static final String LINK_TYPE_PRIMARY = lookupParam("link_primary");
    public static final String LINK_TYPE_SECONDARY = lookupParam("link_secondary");

    // The keys of the pay events
    public static final String PRODUCT_ID = lookupParam("product_id");
    /**
     * Product and account values are fixed at class initialization, like every other field, so
     * they cannot follow store changes made afterwards.
     */
    public static final String ACCOUNT_ID = lookupParam("account_id");

    // The remote config keys and the analytics names
    public static final String adObjectKeySuffix = lookupParam("_ad_object");
    /**
     * The two fields named as suffixes differ from the rest only in that their lookup keys start
     * with an underscore; the value is whatever the store holds under that exact string,
     * underscore included.
     */
    public static final String revenueConfigKeySuffix = lookupParam("_revenue_config");
    /**
     * The excluded and extra-excluded values come from two separate keys; nothing in this class
     * combines or orders them.
     */
    public static final String excludedKey = lookupParam("rc_excluded");
    public static final String excludedExtraKey = lookupParam("rc_excluded_extra");
    public static final String starFavorSplashKey = lookupParam("star_favor_splash");
    public static final String appLuckKey = lookupParam("app_luck");
    public static final String maxConfigKey = lookupParam("max_config");
    public static final String morePayConfigKey = lookupParam("more_pay_config");
    /**
     * The plain revenue event and the threshold event below are separate entries, so changing one
     * in the store has no effect on the other.
     */
    public static final String adRevenueEvent = lookupParam("ad_revenue");
    /**
     * Its key is passed with this exact spelling, mixed case and numeric tail, as the only link to
     * the stored entry.
     */
    public static final String adRevenueThresholdEvent = lookupParam("Total_Ads_Revenue_001");
    /**
     * The accumulated and summed revenue keys are distinct lookups even though their names are
     * close; callers must pick the field that matches the entry they mean.
     */
    public static final String adRevenueAccumulatedKey = lookupParam("total_ads_revenue");
    public static final String adRevenueKey = lookupParam("ad_revenue_sum");
    /**
     * Read once, like every value here, at class initialization.
     */
    public static final String ECPM_TOKEN = lookupParam("ecpm");
    /**
     * FCM_EVENT_KEY and FCM_EVENT_VALUE are two independent fields looked up from different keys,
     * so each holds only what the store has for its own key.
     */
    public static final String FCM_EVENT_KEY = lookupParam("fcm_action");
    public static final String FCM_EVENT_VALUE = lookupParam("fcm_received");

    // The keys of an ad type's config section and of the ad messages' bundles
    public static final String PARAM_LIST = lookupParam("param_list");
    /**
     * These config-section and bundle keys are lookups too, so a bundle or config entry must be
     * read using the field's value, not the literal key written here.
     */
    public static final String AUTO_INIT = lookupParam("auto_init");
    public static final String LOADING_TIMING = lookupParam("loading_timing");
    public static final String MAP_KEY = lookupParam("map_key");
    /**
     * Last of the ad-message bundle keys; each is resolved when the class initializes, in the
     * order shown.
     */
    public static final String ACTION_NAME = lookupParam("action_name");

    // The keys of Play Core: the update mode (3 = off), the flexible update, the store page events
    public static final String UPDATE_TYPE_KEY = lookupParam("update_type");
    /**
     * The flexible-update key is looked up separately from the update-mode key above, so the two
     * values are not derived from each other.
     */
    public static final String UPDATE_FLEXIBLE = lookupParam("update_flexible");
    /**
     * The success and failure events for opening the store page come from separate keys and may
     * hold different values.
     */
    public static final String OPEN_STORE_SUCCESS = lookupParam("open_store_success");
    public static final String OPEN_STORE_FAILED = lookupParam("open_store_failed");

    // The host of the Flat install postback (this machine in the shipped config)
    public static final String flatPostbackHost = lookupParam("flat_postback_host");
}
