package sdk.ads.core.internal.common.manager;

/**
 * Same id -> ad map as {@link adsdk.core.base.impl.internal.record.AdClickRecorder}.
 */
public class AdClickRecorder extends adsdk.core.base.impl.internal.record.AdClickRecorder {
}
