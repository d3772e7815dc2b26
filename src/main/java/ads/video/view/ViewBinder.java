/*
 * Collects a root view and the int ids of its child views for title, media, body, icon,
 * call-to-action, ad choice and advertiser in a builder. build() turns these into a ViewBinder,
 * which is what VideoLayoutHandler receives. Ids never set stay at 0, and the static getters on
 * the builder are how the ViewBinder constructor reads the values.
 */
package ads.video.view;

import android.view.View;

import java.util.Collections;

/**
 * 容纳广告的view
 */
public class ViewBinder {
    public View view;

    /**
     * Reads every id through the builder's static getters, but only the main view is kept in a
     * field, so getView is the one value a ViewBinder exposes.
     */
    public ViewBinder(ViewBinderBuilder builder) {
        int placeholderId = ViewBinderBuilder.getPlaceholderId(builder);
        int titleId = ViewBinderBuilder.getTitleId(builder);
        int mediaId = ViewBinderBuilder.getMediaId(builder);
        int adChoiceId = ViewBinderBuilder.getAdChoiceId(builder);
        int ctaId = ViewBinderBuilder.getCtaId(builder);
        int bodyId = ViewBinderBuilder.getBodyId(builder);
        int iconId = ViewBinderBuilder.getIconId(builder);
        int advertiserId = ViewBinderBuilder.getAdvertiserId(builder);
        view = ViewBinderBuilder.getMainView(builder);
    }

    public View getView() {
        return view;
    }

    public static final class ViewBinderBuilder {
        /**
         * Final and fixed to 0 in the constructor; there is no setter for it.
         */
        public final int placeholderId;
        public int mediaId;
        public int titleId;
        public int bodyId;
        public int iconId;
        public int ctaId;
        public int adChoiceId;
        /**
         * No setter writes advertiserId, so it stays 0 unless assigned directly through the public
         * field.
         */
        public int advertiserId;

        public View mainView;

        /**
         * The root view is stored as given, with no null check.
         */
        public ViewBinderBuilder(View view) {
            Collections.emptyMap();
            placeholderId = 0;
            this.mainView = view;
        }

        public final ViewBinderBuilder setMediaId(int mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public final ViewBinderBuilder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public final ViewBinderBuilder setBodyId(int bodyId) {
            this.bodyId = bodyId;
            return this;
        }

        public final ViewBinderBuilder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public final ViewBinderBuilder setCtaId(int ctaId) {
            this.ctaId = ctaId;
            return this;
        }

        /**
         * Writes the same field as setBodyId, so the later call wins:
         * setBodyId(5).setDescriptionId(7) leaves bodyId at 7.
         */
        public final ViewBinderBuilder setDescriptionId(int descriptionId) {
            this.bodyId = descriptionId;
            return this;
        }

        /**
         * Writes the same field as setCtaId; whichever of the two is called last decides ctaId.
         */
        public final ViewBinderBuilder setButtonId(int buttonId) {
            this.ctaId = buttonId;
            return this;
        }

        public final ViewBinderBuilder setAdChoiceId(int adChoiceId) {
            this.adChoiceId = adChoiceId;
            return this;
        }

        public static View getMainView(ViewBinderBuilder viewBinderBuilder) {
            return viewBinderBuilder.mainView;
        }

        /**
         * Each call creates a new ViewBinder, and all of them share the same main view.
         */
        public final ViewBinder build() {
            return new ViewBinder(this);
        }

        public static int getTitleId(ViewBinderBuilder builder) {
            return builder.titleId;
        }

        public static int getMediaId(ViewBinderBuilder builder) {
            return builder.mediaId;
        }

        public static int getAdChoiceId(ViewBinderBuilder builder) {
            return builder.adChoiceId;
        }

        public static int getCtaId(ViewBinderBuilder builder) {
            return builder.ctaId;
        }

        public static int getIconId(ViewBinderBuilder builder) {
            return builder.iconId;
        }

        public static int getBodyId(ViewBinderBuilder builder) {
            return builder.bodyId;
        }

        public static int getPlaceholderId(ViewBinderBuilder builder) {
            return builder.placeholderId;
        }

        public static int getAdvertiserId(ViewBinderBuilder builder) {
            return builder.advertiserId;
        }
    }
}
