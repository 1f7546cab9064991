/*
 * Wraps a package-private list of GuessBean with a getter and a setter.
 */
package com.peldetec.yuanzi.Bean;

import java.util.List;

public class GuessResponse {
    List<GuessBean> list;

    public List<GuessBean> getList() {
        return list;
    }

    public void setList(List<GuessBean> list) {
        this.list = list;
    }

}
