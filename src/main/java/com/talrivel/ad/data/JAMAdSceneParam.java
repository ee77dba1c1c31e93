/*
 * Three public fields and no logic; the code that fills them also reads them.
 */
package com.talrivel.ad.data;

/**
 * One entry of the config's scene map: the unit index of its type that serves a placement.
 */
public class JAMAdSceneParam {
    public int Idx;
    public String Value;
    public String placeId;
}
