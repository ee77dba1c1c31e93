package com.talrivel.ad;

public enum JAMAdsStatus {
    //Ad status
    Ad_None(0),
    Ad_Ready(1),
    Ad_Show(2),
    Ad_Close(3),
    Ad_Failed(4),
    Ad_Try(5),
    Ad_Click(6);

    /**
     * Each status carries an explicit int, which getValue returns in place of the ordinal.
     */
    private final int _value;
    /**
     *  Construct an enumeration type.
     */

    JAMAdsStatus(int value){
        _value = value;
    }

    /**
     *  Get enum value
     */
    public int getValue(){
        return _value;
    }
}
