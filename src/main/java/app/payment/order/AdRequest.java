package app.payment.order;

import app.reporting.SdkController;

/**
 * The payment side's handle on the SDK context: the controller that holds the Application.
 */
public class AdRequest {
    public static SdkController getSdkContext() {
        return SdkController.getSharedInstance();
    }
}
