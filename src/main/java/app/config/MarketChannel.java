/*
 * Maps each distribution channel to a private lookup key and resolves that key through the
 * MainThreadExecutor singleton's parameter store whenever a caller asks. Callers never see the key
 * itself, only the value the store holds for it.
 */
package app.config;

import core.MainThreadExecutor;

/**
 * 渠道标识
 */
public enum MarketChannel {
    C9APP("a69e96e214948b42144dd212b6f30aa5"),
    GP("28805a7619125e7bb5859674acdb7173"),
    MiGP("4daf2d7c6c8436a55cc00aa6d0733e66"),
    /**
     * GP_MI holds the same key as MiGP, so getParamValue returns the same value for both
     * constants.
     */
    GP_MI("4daf2d7c6c8436a55cc00aa6d0733e66"),
    GP_LITE("573194cbc60e8944f5976582f3e6f565"),
    GP_TP("757236406558cba2525d9223d384eef1"),
    GP_ADMOB("fcb551c018fe5f297b0ba84b7feaea83"),
    GP_MAX("f50410c1e38cc5758e67208db43b45d4"),
    OPPO("43ffb4e44713adac3c0158780e1f5f5a"),
    OPPO_INDIA("88d8b2bde72401517ae893c25babcfb1"),
    CHANNEL_MI("74b34a4915a2d0fd69ed3cc4976aa297"),
    MI_NEW("e42030b1b8a9b7bc36a7484765e97878"),
    MI_AndroidGo("43d734d71a7288783729bef1094b73d7"),
    MiStore("32572dd95674d95448a6caadfc495414"),
    SANSUNG("d84dca75ec890038d98c27f750b1211c"),
    HUAWEI("e233047c1e3d46b4d9731f1ce958b18a"),
    IRONSOURCE("09412542db655f973da7b15c43071011"),
    TapTap("12016239dd58ac3eb1c97eab93fd28d3"),
    BI_HP("8246fa6c2ed4eca9457eddb02f4889ce"),
    BI_MI("dcefddf69e6df305478441759c6b2ea4"),
    TCL_MAX("3140c109c5df2eb5b2268c25382ac023"),
    TCLPad("a2a122c20ef0bbd3f0fc71aecf8d5d7f"),
    WhitePackage("327a407acc7fef8d6f9ddf8fd4a5d8b8"),
    ;

    private final String paramHash;

    MarketChannel(String paramHash) {
        this.paramHash = paramHash;
    }

    /**
     * Calls getParam on every invocation and caches nothing, unlike the ParamKeys fields, which
     * are read once and then fixed.
     */
    public String getParamValue() {
        return MainThreadExecutor.getInstance().getParam(paramHash);
    }
}
