// Stand-in for the outside ad SDK core's load-error reporter: keeps the error codes it is given.
package com.qq.e.comm.plugin.report;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ErrorReporter {
    public static final List<Integer> errors = new CopyOnWriteArrayList<>();

    public static void reportError(BidContext bidContext, int errorCode, boolean skipDefaultAd) {
        errors.add(errorCode);
    }
}
