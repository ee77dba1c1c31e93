/*
 * Describes one purchase: its identifiers, order and token, price fields, status and an optional
 * ProductData record. The price, currency and product getters use mProductData when it is set and
 * fall back to the flat fields otherwise, so readers get one answer whichever source filled the
 * object. copyOf builds a partial copy.
 */
package com.talrivel.pay;

import com.talrivel.model.JAMModelBase;

import com.alibaba.fastjson2.annotation.JSONField;

import billing.ProductData;

public class JAMPayData extends JAMModelBase {
    @JSONField(name = "mPayId")
    public int mPayId;
    @JSONField(name = "mPayType")
    public int mPayType;
    @JSONField(name = "mPayPlatform")
    public int mPayPlatform = 0;
    @JSONField(name = "mPurchaseTime")
    public long mPurchaseTime = 0;
    @JSONField(name = "mPurchaseDateTo")
    public long mPurchaseDateTo = 0;

    @JSONField(name = "mType")
    public int mType;
    @JSONField(name = "mOrderId")
    public String mOrderId;
    @JSONField(name = "mToken")
    public String mToken;
    @JSONField(name = "mProductId")
    public String mProductId;
    @JSONField(name = "mQuantity")
    public int mQuantity;

    @JSONField(name = "mStatus")
    public int mStatus;

    @JSONField(name = "mPriceAmountMicros")
    public long mPriceAmountMicros;
    @JSONField(name = "mPriceCurrencyCode")
    public String mPriceCurrencyCode;
    @JSONField(name = "mPrice")
    public String mPrice;
    public String mDescription;
    @JSONField(name = "mIsSandbox")
    public boolean mIsSandbox;
    @JSONField(name = "mProductData")
    public ProductData mProductData;

    /**
     * Left out of serialized output, so it is lost on a round trip through JSON.
     */
    @JSONField(serialize = false)
    public boolean mConsume = false;

    public int planId;
    public String planExternalId;


    @JSONField(serialize = false)
    public static JAMPayData copyOf(JAMPayData data) {
        JAMPayData exData = new JAMPayData();
        if (data != null) {
            exData.mPayId = data.mPayId;
            exData.mPayType = data.mPayType;

            exData.mType = data.mType;
            exData.mProductId = data.mProductId;
            exData.mPriceAmountMicros = data.mPriceAmountMicros;
            exData.mPriceCurrencyCode = data.mPriceCurrencyCode;
            exData.mPrice = data.mPrice;
            exData.mDescription = data.mDescription;
        }
        return exData;
    }

    @JSONField(serialize = false)
    public long getPriceAmountMicros() {
        if (mProductData != null) {
            return mProductData.priceAmountMicros;
        }
        return mPriceAmountMicros;
    }

    @JSONField(serialize = false)
    public String getPriceCurrencyCode() {
        if (mProductData != null) {
            return mProductData.priceCurrencyCode;
        }
        return mPriceCurrencyCode;
    }

    @JSONField(serialize = false)
    public String getProductId() {
        if (mProductData != null) {
            return mProductData.productId;
        }
        return mProductId;
    }
}
