/*
 * Works out the app's distribution channel by asking three sources in turn: the HumeSDK channel,
 * the TurboHelper channel, and then a channel stored in the installed APK file. The first
 * non-empty answer is cached in channel, and if all three are empty it becomes the empty string,
 * so later calls do not read again. The reader that accepts a value also records it unstripped in
 * rawChannel, while channel may have a numeric suffix removed.
 */
package app.channel.reader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.applog.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;

import app.apk.channel.util.Utils;
import app.config.store.LogUtil;
import app.net.cache.InstanceRegistry;

import java.io.File;

public class ChannelReader extends InstanceRegistry {

    /**
     * Null until the first getChannel call; after that it is never null, because a missing result
     * is stored as "".
     */
    public String channel = null;
    /**
     * Value before suffix stripping, set as a side effect by whichever reader accepted a channel.
     */
    public String rawChannel = null;

    /**
     * Returns the ChannelReader held by InstanceRegistry for this class.
     */
    public static ChannelReader sharedInstance() {
        return (ChannelReader) InstanceRegistry.getInstance(ChannelReader.class);
    }


    public String getChannel(Context context){
        if (channel == null) {

            channel = readCsjChannel(context);
            LogUtil.logVerbose("", "csj_channel: " + channel);

            if(TextUtils.isEmpty(channel))
                channel = readKuaishouChannel(context); // 快手
            LogUtil.logVerbose("", "kuaishou_channel: " + channel);

            if(TextUtils.isEmpty(channel))
                channel = readGdtChannel(context); // 优量汇
            LogUtil.logVerbose("", "gdt_channel: " + channel);


            // Storing "" instead of null marks the lookup as done, so a device with no channel
            // does not repeat the three reads.
            if(TextUtils.isEmpty(channel))
                channel = "";
        }
        return channel;
    }


    /**
     * Runs getChannel first so the readers can fill rawChannel; if no reader recorded a raw value,
     * rawChannel ends as "".
     */
    public String getRawChannel(Context context) {
        if (rawChannel == null) {
            getChannel(context);
            if (TextUtils.isEmpty(rawChannel)) {
                rawChannel = "";
            }
        }
        return rawChannel;
    }

    /**
     * Normalizes the HumeSDK channel: a missing or empty value gives "", a value longer than 30
     * characters gives "error_csj", and a value of exactly two underscore-separated parts whose
     * second part parses as an int is cut to the first part. For example, "store_12" becomes
     * "store" while rawChannel keeps "store_12", and "a_b" and "a_b_c" come back unchanged.
     */
    public final String readCsjChannel(Context context) {
        String channel = "";
        if (context != null) {
            try {
                channel = HumeSDK.getChannel(context);
                if (!TextUtils.isEmpty(channel)) {
                    if (channel.length() > 0) {
                        if (channel.length() > 30) {
                            channel = "error_csj";
                        } else {
                            this.rawChannel = channel;
                            // 形如 name_123 时去掉数字后缀
                            if (channel.contains("_")) {
                                String[] split = channel.split("_");
                                // split drops trailing empty strings, so "name_" yields one part
                                // and is returned unchanged, while "_7" yields an empty first part
                                // and the method returns "", letting getChannel move on to the
                                // next source.
                                if (split.length != 2) {
                                    return channel;
                                }
                                try {
                                    Integer.parseInt(split[1]);
                                    channel = channel.split("_")[0];
                                } catch (Exception ignored) {

                                }
                            }
                        }
                    }
                } else {
                    channel = "";
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return channel;
    }

    /**
     * Applies the same normalization as readCsjChannel to the TurboHelper channel, using
     * "error_kuaishou" for values over 30 characters.
     */
    public final String readKuaishouChannel(Context context) {
        String channelString = "";

        if (context != null) {
            try {
                channelString = TurboHelper.getChannel(context);
                if (!TextUtils.isEmpty(channelString)) {
                    if (channelString.length() > 0) {
                        if (channelString.length() > 30) {
                            channelString = "error_kuaishou";
                        } else {
                            this.rawChannel = channelString;
                            // 形如 name_123 时去掉数字后缀
                            if (channelString.contains("_")) {
                                String[] split = channelString.split("_");
                                if (split.length != 2) {
                                    return channelString;
                                }
                                try {
                                    Integer.parseInt(split[1]);
                                    channelString = channelString.split("_")[0];
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    channelString = "";
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return channelString;
    }

    /**
     * Reads the channel from the APK at the application's source directory, and returns "" when
     * that path is not available.
     */
    public final String readGdtChannel(Context context) {

        String sourceDir = getSourceDir(context);
        if( sourceDir != null) {
            File file = new File(sourceDir);

            return readChannelFile(file);
        }else
            return "";

    }

    /**
     * Uses the zip comment of the file and falls back to getChannelBySdkV4 only when the comment
     * is null, so an empty comment returns "". Only values shorter than 10 characters are accepted
     * and stripped like the other readers (for example, "vivo_3" gives "vivo"); a value of 10 or
     * more characters yields "" and leaves rawChannel untouched.
     */
    public final String readChannelFile(File file) {
        String channelString = "";
        String channel1 = "";

        try {
            String channel = Utils.getZipComment(file);
            channel1 = channel;
            if (channel == null) {
                channel1 = Utils.getChannelBySdkV4(file);
            }

            if (TextUtils.isEmpty(channel1)) {
                return "";
            }

            if (channel1.length() < 10) {
                channelString = channel1;
                this.rawChannel = channel1;
                // 形如 name_123 时去掉数字后缀
                if (channel1.contains("_")) {
                    String[] split = channel1.split("_");
                    if (split.length != 2) {
                        return channelString;
                    }
                    try {
                        Integer.parseInt(split[1]);
                        channelString = channel1.split("_")[0];
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            // After a failure the unstripped value read so far is returned; it may be null, which
            // getChannel then treats as empty.
            channelString = channel1;
            e.printStackTrace();
        }
        return channelString;
    }


    /**
     * Path of the base APK of this application.
     */
    public static String getSourceDir(Context context) {
        // Returns null, not "", when no ApplicationInfo is available or the lookup throws,
        // including for a null context.
        String sourceDir = null;

        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            sourceDir = applicationInfo.sourceDir;
        } catch (Throwable e) {

            e.printStackTrace();
        }
        return sourceDir;
    }


}
