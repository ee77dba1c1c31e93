package com.talrivel.pay;

import com.talrivel.model.JAMModelBase;

import i6.c_2;

import billing.ProductData;

public class JAMPayData extends JAMModelBase {
    @c_2(name = "mPayId")
    public int mPayId;
    @c_2(name = "mPayType")
    public int mPayType;
    @c_2(name = "mPayPlatform")
    public int mPayPlatform = 0;
    @c_2(name = "mPurchaseTime")
    public long mPurchaseTime = 0;
    @c_2(name = "mPurchaseDateTo")
    public long mPurchaseDateTo = 0;

    @c_2(name = "mType")
    public int mType;
    @c_2(name = "mOrderId")
    public String mOrderId;
    @c_2(name = "mToken")
    public String mToken;
    @c_2(name = "mProductId")
    public String mProductId;
    @c_2(name = "mQuantity")
    public int mQuantity;

    @c_2(name = "mStatus")
    public int mStatus;

    /**
     * Millionths of the currency unit, e.g. 1990000 is 1.99.
     */
    @c_2(name = "mPriceAmountMicros")
    public long mPriceAmountMicros;
    @c_2(name = "mPriceCurrencyCode")
    public String mPriceCurrencyCode;
    @c_2(name = "mPrice")
    public String mPrice;
    public String mDescription;
    @c_2(name = "mIsSandbox")
    public boolean mIsSandbox;
    @c_2(name = "mProductData")
    public ProductData mProductData;

    @c_2(serialize = false)
    public boolean mConsume = false;

    public int planId;
    public String planExternalId;


    /**
     * Copies only the id, type, product and price fields. Order id, token, status, quantity,
     * purchase times and mProductData keep their defaults. A null argument yields an empty object.
     */
    @c_2(serialize = false)
    public static JAMPayData creato(JAMPayData data) {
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

    /**
     * mProductData wins whenever it is present, even if its own field is 0 or null. The local
     * field is used only without it. The same applies to the two getters below.
     */
    @c_2(serialize = false)
    public long getPriceAmountMicros() {
        if (mProductData != null) {
            return mProductData.priceAmountMicros;
        }
        return mPriceAmountMicros;
    }

    @c_2(serialize = false)
    public String getPriceCurrencyCode() {
        if (mProductData != null) {
            return mProductData.priceCurrencyCode;
        }
        return mPriceCurrencyCode;
    }

    @c_2(serialize = false)
    public String getProductId() {
        if (mProductData != null) {
            return mProductData.productId;
        }
        return mProductId;
    }
}
