/*
 * Plain holder pairing a boolean flag with a PushApi payload. Unlike PushApi it is not
 * Serializable.
 */
package com.talsaro.gifthelper.bean;

public class PushGame {

    private boolean flag;
    private PushApi info;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public PushApi getInfo() {
        return info;
    }

    public void setInfo(PushApi info) {
        this.info = info;
    }
}
