package app.sdk.bridge;

import java.util.Arrays;

/**
 * A result for the engine, posted on EventBus: {@code GameSdkActivity.event} maps the code to the engine call
 * that takes these arguments.
 */
public class CodedArgs {
    private final int code;
    private final Object[] args;

    public CodedArgs(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return code + " " + Arrays.toString(args);
    }
}
