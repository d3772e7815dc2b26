/*
 * Holds an ad error as a numeric code and a message. The values are either copied from a
 * MimoAdError's ERROR_CODE and ERROR_MSG or set through the setters; until then the code is -1 and
 * the message is empty.
 */
package app.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class AdErrorInfo {
    public String errorMessage = "";
    public int errorCode = -1;

    public AdErrorInfo() {
    }

    public AdErrorInfo(MimoAdError mimoAdError) {
        errorCode = mimoAdError.ERROR_CODE;
        errorMessage = mimoAdError.ERROR_MSG;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
