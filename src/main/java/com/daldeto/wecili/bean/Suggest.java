/*
 * Holds a list of suggestion strings in the field s, stored and returned as it is.
 */
package com.daldeto.wecili.bean;

import java.util.List;

public class Suggest {
    List<String> s;

    public void setS(List<String> s) {
        this.s = s;
    }

    public List<String> getS() {
        return s;
    }
}
