package jam.firebase;

/**
 * Non-final static fields, so any code can reassign these ids before reading.
 */
public abstract class FirebaseResourceIds {
    // Resource ids of the flags read through DeviceUtils.getBool
    public static int remoteConfigDataFlag = 2131034122;
    public static int installationTokenFlag = 2131034123;
}
