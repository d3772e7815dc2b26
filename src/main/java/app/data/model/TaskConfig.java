/*
 * Describes a task by priority, name, enabled flag, tag and group, and is built through the nested
 * Builder. The Builder collects values with chained setters. Its build method passes the Builder
 * to the TaskConfig constructor, which copies each field through the Builder's static getters.
 * After building, only tag and group can be changed on the TaskConfig.
 */
package app.data.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class TaskConfig {

    /**
     * The constructor overwrites this default, but the Builder's own default of -1 carries through
     * when setPriority is never called.
     */
    public int priority = -1;

    public String name;

    public boolean enabled = false;
    public String tag, group;

    /**
     * The copy happens once, so later changes to the builder do not reach this instance, and one
     * builder can build several configs.
     */
    public TaskConfig(Builder builder) {
        priority = Builder.getPriority(builder);
        name = Builder.getName(builder);
        enabled = Builder.isEnabled(builder);
        tag = Builder.getTag(builder);
        group = Builder.getGroup(builder);
    }

    public String getGroup() {
        return group;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 184) + priority +
                com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 74) + name + '\'' +
                com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 75) + enabled +
                Base64DecryptUtils.decrypt(new byte[]{}, 17) + tag + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 223) + group + '\'' +
                '}';
    }

    /**
     * Builder has no setter for group, so a built config has a null group unless the builder field
     * is assigned directly or setGroup is called afterwards.
     */
    public static class Builder {

        public int priority = -1;

        public String name;

        public boolean enabled = false;

        public String tag, group;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * No validation happens here, so name, tag and group may be null.
         */
        public TaskConfig build() {
            return new TaskConfig(this);
        }

        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static String getName(Builder builder) {
            return builder.name;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static String getGroup(Builder builder) {
            return builder.group;
        }
    }
}
