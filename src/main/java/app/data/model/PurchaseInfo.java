package app.data.model;

/**
 * The order store's records under the names the payment code uses: the top-level {@link app.data.model.TaskConfig}
 * (a consumed order) and {@link app.data.model.StatusRecord} (an unshipped order).
 */
public class PurchaseInfo {

    public static class TaskConfig extends app.data.model.TaskConfig {
        public TaskConfig(Builder builder) {
            super(builder);
        }
    }

    public static class StatusRecord extends app.data.model.StatusRecord {
    }
}
