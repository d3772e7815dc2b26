/*
 * Holds an array of classes that starts empty rather than null.
 */
package com.lansato.holder;

public class ClassHolder {
    public Class[] clzz;

    public ClassHolder() {
        this.clzz = new Class[0];
    }

}
