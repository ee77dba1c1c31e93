/*
 * Seventeen constants in alphabetical order with no fields. Code can tell them apart only by name
 * or ordinal, and inserting one shifts the ordinals after it.
 */
package track;

/**
 * The targets of the event bus.
 */
public enum JAMEventTrackName {
    AppLuck,
    BuglyEvent,
    BytePlusEvent,
    CyreLio,
    FirebaseEvent,
    GPGames,
    GameAnalytics,
    GooglePlayCore,
    JAMAdmobMgr,
    JAMFBCrashlytics,
    JAMLocalNotification,
    MaxMgr,
    MorePayMgr,
    OppoTrackMgr,
    ShuShuEvent,
    StarFavorSplash,
    TalkingData
}
