package app.config;

/**
 * Each constant carries an explicit code, so reordering or inserting constants keeps existing
 * codes, unlike ordinal().
 */
public enum AdResultCode {

    /**
     * Code: x01
     */
    CALL_SUCCESS(0x01),
    /**
     * Code: x02
     */
    CALL_FAILED(0x02),
    /**
     * Code: x03
     * Call:广告被确定
     */
    CALL_SURE(0x03),
    /**
     * Code: x04
     * Call:广告被取消
     */
    CALL_CANCEL(0x04),
    /**
     * Code: x05
     */
    CALL_GO(0x05),

    /**
     * Code: x06
     * Call:获取广告失败
     */
    CALL_LOAD_FAILED(0x06),

    /**
     * Code: x07
     * Call:errors
     */
    CALL_ERROR(0x07),

    /**
     * Code: x08
     * Call:广告展示
     */
    CALL_AD_SHOW(0x08),

    /**
     * Code: x09
     * Call:广告点击
     */
    CALL_AD_CLICK(0x09),

    /**
     * Code: x0a
     */
    CALL_AD_LOADED(0x0a),

    /**
     * Code: x0b
     */
    CALL_START(0x0b),

    /**
     * Code: x0c
     */
    CALL_UPDATE(0x0c),

    /**
     * Code: x0d
     * Call:广告被无效
     */
    CALL_INVALID(0x0d),

    /**
     * Code: x0e
     * Call:广告被跳过
     */
    CALL_SKIPPED(0x0e),

    /**
     * Code: x0f
     * Call:广告被关闭
     */
    CALL_CLOSE(0x0f),

    /**
     * Code: x10
     * Call:请求展示adview
     */
    CALL_REQUEST_SHOW(0x10),

    /**
     * Code: x11
     */
    CALL_Revenue(0x11),

    /**
     * Code: x12
     */
    CALL_AD_IMPRESSION(0x12),

    /**
     * Code: x13
     * Call:广告开始加载
     */
    CALL_AD_START_LOAD(0x13),

    /**
     * Code: x14
     */
    CALL_AD_COMPLETED(0x14),

    /**
     * Code: x15
     * Call:广告显示失败
     */
    CALL_AD_DISPLAY_FAILED(0x15),

    /**
     * Code: x16
     * Call:广告显示成功
     */
    CALL_AD_SHOWED(0x16),

    /**
     * 内购已经购买
     */
    CALL_BILLING_ALREADY_OWNED(0x64),
    /**
     * Codes run without gaps from 0x01 to 0x16, then CALL_BILLING_ALREADY_OWNED jumps to 0x64
     * (100). Nothing here rejects two constants sharing a code, so check new values by hand.
     */
    ;

    private final int code;

    AdResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
