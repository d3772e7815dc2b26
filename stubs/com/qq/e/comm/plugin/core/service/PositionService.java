// Stand-in for the outside ad SDK core's per-scope position service: keeps the last value it is given.
package com.qq.e.comm.plugin.core.service;

public class PositionService {
    private int value;

    public void update(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
