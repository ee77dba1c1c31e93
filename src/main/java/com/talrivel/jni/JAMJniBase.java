/*
 * Defines default behaviour for a delegate: every instance method is empty or returns an empty
 * string, and a single static field holds whichever instance was last registered through
 * setDelegate, which getDelegate then hands back.
 */
package com.talrivel.jni;

import androidx.annotation.Keep;

import com.talrivel.util.JAMBundle;

import payment.PayRequest;

public class JAMJniBase
{
    public boolean IsShowAdCustomize = false;
    /**
     * Static, so it is shared by all instances; it stays null until setDelegate runs.
     */
    static JAMJniBase m_delegate;

    public JAMJniBase()
    {
    }

    public static JAMJniBase getDelegate()
    {
        return m_delegate;
    }

    public void customMethod(String  strMethodName, String strParam) {
    }

    public void customMethod(String strParam1, String strParam2, String strParam3) {
    }

    /**
     * Returns an empty string, never null, so callers always get a non-null default.
     */
    public String customMethodByString(String  strMethodName, String strParam) {
        return "";
    }

    public String customMethodByString(String  strMethodName, String strParam1, String strParam2) {
        return "";
    }

    public String getLeaderBoardId(int leaderBoardIndex) {
        return "";
    }

    /**
     * Each call replaces the stored delegate, and passing null clears it.
     */
    @Keep
    public void setDelegate(JAMJniBase delegate) {
        JAMJniBase.m_delegate = delegate;
    }

    public void UnitySendMessage( String objectName,  String methodName,  String message) {
    }

    public void InitSdk(int sdkType) {
    }

    public void showAD(int adType, String placement) { }
    public void showAD(int adType, String placement, int x, int y) {}
    public void closeAD(int adType) {}
    public void toPay(int type, int price) {}
    public void toPay(PayRequest request) {}

    public void onEventCount(String eventName, JAMBundle eventBundle) { }

}
