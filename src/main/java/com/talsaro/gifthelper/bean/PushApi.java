/*
 * Serializable container for two lists of LBJLPUSH entries, push1 and push2. Each list stays null
 * until its setter is called.
 */
package com.talsaro.gifthelper.bean;

import java.io.Serializable;
import java.util.List;

public class PushApi implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<LBJLPUSH> push1;

    private List<LBJLPUSH> push2;

    public List<LBJLPUSH> getPush1() {
        return push1;
    }

    public void setPush1(List<LBJLPUSH> push1) {
        this.push1 = push1;
    }

    public List<LBJLPUSH> getPush2() {
        return push2;
    }

    public void setPush2(List<LBJLPUSH> push2) {
        this.push2 = push2;
    }

}
