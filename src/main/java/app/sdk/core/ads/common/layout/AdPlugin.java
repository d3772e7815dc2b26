/*
 * Maps an ad template type string to layout values: paddings in pixels, resource IDs looked up by
 * name, an ad width and height, a screen dimension, and yes/no membership checks. Every method
 * follows the same two steps. A switch or if chain on String.hashCode narrows the input to one
 * candidate, and equals against a name from Base64DecryptUtils or HexDecryptUtils confirms it,
 * recording a small char index where 65535 means no match. A second step then turns that index
 * into the result, through ResourceIds.getResIdKindD for resource IDs, BitmapDecodeOptions.dpToPx
 * for pixel sizes, or DeviceInfo for screen sizes. All methods are static and share no state, so
 * they can be called in any order.
 */
package app.sdk.core.ads.common.layout;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.interstitial.view.ResourceIds;
import app.device.info2.DeviceInfo;
import app.net.query.BitmapDecodeOptions;

/**
 * Index numbers are local to each method, so the same index can stand for a different type in
 * another method; compare methods by their hash values instead.
 */
public class AdPlugin {
    /**
     * Returns twice the pixel size of a per-type dp value for eight types grouped in pairs: hashes
     * -791633789 and -791633788 get 10 dp, -791633787 and -791633786 get 60 dp, 1733928085 and
     * 1733928086 get 177 dp, and 1733928087 and 1733928088 get 270 dp. An empty, null or unmatched
     * type gives 0. For example, if dpToPx turns 60 dp into 120 px, a type in the second pair
     * yields 240.
     */
    public static int getBannerPadding(Context context, String templateType) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches hashCode and no
        // NullPointerException is possible here.
        if (TextUtils.isEmpty(templateType)) {
            return 0;
        }
        templateType.hashCode();
        // 65535 is Character.MAX_VALUE and acts as the no-match marker. It stays set when no case
        // hits, or when the hash hits but equals fails, and it then reaches the default branch of
        // the second switch.
        char typeIndex = 65535;
        // Consecutive hash values such as -791633789 to -791633786 come from strings that differ
        // only in their last character, because String.hashCode adds the final char with weight 1.
        // Equals is still required because unrelated strings can share a hash.
        switch (templateType.hashCode())  {
            case -791633789:
                // A failed comparison leaves typeIndex at 65535, and the outer break exits the
                // switch, so a hash collision is treated like an unknown type.
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 25))) {
                    typeIndex = 0;
                    break;
                }
                break;
            case -791633788:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 199))) {
                    typeIndex = 1;
                    break;
                }
                break;
            case -791633787:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 100))) {
                    typeIndex = 2;
                    break;
                }
                break;
            case -791633786:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 33))) {
                    typeIndex = 3;
                    break;
                }
                break;
            case 1733928085:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 150))) {
                    typeIndex = 4;
                    break;
                }
                break;
            case 1733928086:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 74))) {
                    typeIndex = 5;
                    break;
                }
                break;
            case 1733928087:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 219))) {
                    typeIndex = 6;
                    break;
                }
                break;
            case 1733928088:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 65))) {
                    typeIndex = 7;
                    break;
                }
                break;
        }
        // Both members of a pair share one dp value. The factor 2 is applied after conversion, so
        // the returned pixel count is always even.
        switch (typeIndex) {
            case 0:
            case 1:
                return BitmapDecodeOptions.dpToPx(context, 10) * 2;
            case 2:
            case 3:
                return BitmapDecodeOptions.dpToPx(context, 60) * 2;
            case 4:
            case 5:
                return BitmapDecodeOptions.dpToPx(context, 177) * 2;
            case 6:
            case 7:
                return BitmapDecodeOptions.dpToPx(context, 270) * 2;
            default:
                return 0;
        }
    }

    /**
     * Returns false for an empty or null type and for any confirmed match among the five hashes
     * -336959851 to -336959847; every other non-empty string, including unknown ones, returns
     * true. A true result therefore means the string is not one of these five.
     */
    public static boolean isKnownType(String templateType) {
        // Declared without a value because every branch of the switch below assigns it, including
        // the default, which the compiler requires before the return reads it.
        char typeIndex;
        if (TextUtils.isEmpty(templateType)) {
            return false;
        }
        templateType.hashCode();
        switch (templateType.hashCode())  {
            case -336959851:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 238))) {
                    typeIndex = 0;
                    break;
                }
                // A hash hit whose equals check fails ends up exactly like a string with no
                // matching hash.
                typeIndex = 65535;
                break;
            case -336959850:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 67))) {
                    typeIndex = 1;
                    break;
                }
                typeIndex = 65535;
                break;
            case -336959849:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 144))) {
                    typeIndex = 2;
                    break;
                }
                typeIndex = 65535;
                break;
            case -336959848:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 203))) {
                    typeIndex = 3;
                    break;
                }
                typeIndex = 65535;
                break;
            case -336959847:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 215))) {
                    typeIndex = 4;
                    break;
                }
                typeIndex = 65535;
                break;
            default:
                typeIndex = 65535;
                break;
        }
        // The ternary yields false for indices 0 to 4 and true only when typeIndex is still the
        // sentinel.
        return (typeIndex == 0 || typeIndex == 1 || typeIndex == 2 || typeIndex == 3 || typeIndex == 4) ? false : true;
    }

    /**
     * Resolves a resource ID by name for six types. Hashes -158236773 and -158236772 share one
     * name and -158236771 has its own. The three hashes 543108269 to 543108271 fall through to the
     * same name as unmatched strings. Empty or null input skips matching entirely and resolves a
     * separate default name.
     */
    public static int getTypeResId(String templateType) {
        char typeIndex;
        String resName;
        if (TextUtils.isEmpty(templateType)) {
            // The early return for empty input uses its own name, distinct from the name chosen
            // for unmatched strings below.
            return ResourceIds.getResIdKindD(Base64DecryptUtils.decrypt(new byte[]{}, 215));
        }
        // The hash is computed once and kept in a local. Nested ifs test the first three values
        // before a switch handles the rest, and each failed equals sets the sentinel.
        int hashCode = templateType.hashCode();
        if (hashCode != -158236773) {
            if (hashCode != -158236772) {
                if (hashCode != -158236771) {
                    switch (hashCode)  {
                        case 543108269:
                            if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 252))) {
                                typeIndex = 3;
                                break;
                            }
                            typeIndex = 65535;
                            break;
                        case 543108270:
                            if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 201))) {
                                typeIndex = 4;
                                break;
                            }
                            typeIndex = 65535;
                            break;
                        case 543108271:
                            if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 213))) {
                                typeIndex = 5;
                                break;
                            }
                            typeIndex = 65535;
                            break;
                        default:
                            typeIndex = 65535;
                            break;
                    }
                } else if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 225))) {
                    typeIndex = 2;
                } else {
                    typeIndex = 65535;
                }
            } else if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 195))) {
                typeIndex = 1;
            } else {
                typeIndex = 65535;
            }
        } else if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 252))) {
            typeIndex = 0;
        } else {
            typeIndex = 65535;
        }
        // Indices 0 and 1 share a name, 2 has its own, and 3, 4, 5 and the sentinel all reach the
        // last else. A new type that needs a distinct resource must get its own branch here, not
        // only an index above.
        if (typeIndex == 0 || typeIndex == 1) {
            resName = Base64DecryptUtils.decrypt(new byte[]{}, 191);
        } else if (typeIndex == 2) {
            resName = HexDecryptUtils.decrypt(new byte[]{}, 37);
        } else {
            resName = HexDecryptUtils.decrypt(new byte[]{}, 124);
        }
        return ResourceIds.getResIdKindD(resName);
    }

    /**
     * Checks the sixteen hash slots -791633793 to -791633786 and 1733928081 to 1733928088. A
     * confirmed match gives false, empty or null gives false, and any other non-empty string gives
     * true.
     */
    public static boolean isValidType(String templateType) {
        char typeIndex;
        if (TextUtils.isEmpty(templateType)) {
            return false;
        }
        templateType.hashCode();
        // The two runs of eight consecutive hashes are the same two runs used by getStringResId
        // and getStyleResId. The eight-type methods use only the upper half of the first run and
        // the upper half of the second.
        switch (templateType.hashCode())  {
            case -791633793:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 169))) {
                    typeIndex = 0;
                    break;
                }
                typeIndex = 65535;
                break;
            case -791633792:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 50))) {
                    typeIndex = 1;
                    break;
                }
                typeIndex = 65535;
                break;
            case -791633791:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 255))) {
                    typeIndex = 2;
                    break;
                }
                typeIndex = 65535;
                break;
            case -791633790:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 106))) {
                    typeIndex = 3;
                    break;
                }
                typeIndex = 65535;
                break;
            case -791633789:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 6))) {
                    typeIndex = 4;
                    break;
                }
                typeIndex = 65535;
                break;
            case -791633788:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 82))) {
                    typeIndex = 5;
                    break;
                }
                typeIndex = 65535;
                break;
            case -791633787:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 143))) {
                    typeIndex = 6;
                    break;
                }
                typeIndex = 65535;
                break;
            case -791633786:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 251))) {
                    typeIndex = 7;
                    break;
                }
                typeIndex = 65535;
                break;
            case 1733928081:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 98))) {
                    // Indices 8, 9, 10, 12 and 13 are written as the char literals '\b', '\t',
                    // '\n', '\f' and '\r', whose code points are those numbers. Indices 11, 14 and
                    // 15 are int constants that fit in a char.
                    typeIndex = '\b';
                    break;
                }
                typeIndex = 65535;
                break;
            case 1733928082:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 38))) {
                    typeIndex = '\t';
                    break;
                }
                typeIndex = 65535;
                break;
            case 1733928083:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 170))) {
                    typeIndex = '\n';
                    break;
                }
                typeIndex = 65535;
                break;
            case 1733928084:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 163))) {
                    typeIndex = 11;
                    break;
                }
                typeIndex = 65535;
                break;
            case 1733928085:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 130))) {
                    typeIndex = '\f';
                    break;
                }
                typeIndex = 65535;
                break;
            case 1733928086:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 234))) {
                    typeIndex = '\r';
                    break;
                }
                typeIndex = 65535;
                break;
            case 1733928087:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 241))) {
                    typeIndex = 14;
                    break;
                }
                typeIndex = 65535;
                break;
            case 1733928088:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 194))) {
                    typeIndex = 15;
                    break;
                }
                typeIndex = 65535;
                break;
            default:
                typeIndex = 65535;
                break;
        }
        // Every index from 0 to 15 produces false, so only the sentinel, meaning no confirmed
        // match, produces true.
        return (typeIndex == 0 || typeIndex == 1 || typeIndex == 2 || typeIndex == 3 || typeIndex == 4 || typeIndex == 5 || typeIndex == 6 || typeIndex == 7 || typeIndex == '\b' || typeIndex == '\t' || typeIndex == '\n' || typeIndex == 11 || typeIndex == '\f' || typeIndex == '\r' || typeIndex == 14 || typeIndex == 15) ? false : true;
    }

    /**
     * Picks a layout resource by name for five types at hashes -336959851 to -336959847. Indices
     * are not assigned in hash order: -336959850 gets 0, -336959849 gets 1, -336959847 gets 2,
     * -336959848 gets 3 and -336959851 gets 4. Empty or null input resolves its own default name.
     */
    public static int getTypeLayout(String templateType) {
        char typeIndex;
        String resName;
        if (TextUtils.isEmpty(templateType)) {
            // The empty-input name is resolved directly, so it can differ from the name an
            // unmatched string receives below.
            return ResourceIds.getResIdKindD(HexDecryptUtils.decrypt(new byte[]{}, 224));
        }
        switch (templateType.hashCode()) {
            case -336959851:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 141))) {
                    typeIndex = 4;
                    break;
                }
                typeIndex = 65535;
                break;
            case -336959850:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 48))) {
                    typeIndex = 0;
                    break;
                }
                typeIndex = 65535;
                break;
            case -336959849:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 40))) {
                    typeIndex = 1;
                    break;
                }
                typeIndex = 65535;
                break;
            case -336959848:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 150))) {
                    typeIndex = 3;
                    break;
                }
                typeIndex = 65535;
                break;
            case -336959847:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 137))) {
                    typeIndex = 2;
                    break;
                }
                typeIndex = 65535;
                break;
            default:
                typeIndex = 65535;
                break;
        }
        // Index 0 gets one name, 1 and 2 share another, and 3 has its own. Index 4 shares the
        // final else with the sentinel, so an unknown type resolves the same layout as the type at
        // hash -336959851.
        if (typeIndex != 0) {
            if (typeIndex == 1 || typeIndex == 2) {
                resName = Base64DecryptUtils.decrypt(new byte[]{}, 248);
            } else if (typeIndex != 3) {
                resName = Base64DecryptUtils.decrypt(new byte[]{}, 70);
            } else {
                resName = HexDecryptUtils.decrypt(new byte[]{}, 58);
            }
        } else {
            resName = Base64DecryptUtils.decrypt(new byte[]{}, 155);
        }
        return ResourceIds.getResIdKindD(resName);
    }

    /**
     * Returns a new two-element array {width, height} with one side floored and the other derived
     * from it. There is no empty check: null throws NullPointerException at hashCode, and an empty
     * string hashes to 0, matches nothing and takes the 1000 minimum-height path. The parameters
     * are local copies, so the caller sees the adjusted values only through the array.
     */
    public static int[] getAdSize(String templateType, int width, int height) {
        char typeIndex;
        // Indices 0 to 3 (hashes 1733928085, 1733928086, -791633789 and -791633788) form the
        // width-driven group. Indices 4 and 5 (1733928087 and 1733928088) use a 650 height floor.
        // Indices 6 and 7 and unmatched strings use a 1000 height floor.
        switch (templateType.hashCode())  {
            case -791633789:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 194))) {
                    typeIndex = 2;
                    break;
                }
                typeIndex = 65535;
                break;
            case -791633788:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 206))) {
                    typeIndex = 3;
                    break;
                }
                typeIndex = 65535;
                break;
            case -791633787:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 250))) {
                    typeIndex = 6;
                    break;
                }
                typeIndex = 65535;
                break;
            case -791633786:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 118))) {
                    typeIndex = 7;
                    break;
                }
                typeIndex = 65535;
                break;
            case 1733928085:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 254))) {
                    typeIndex = 0;
                    break;
                }
                typeIndex = 65535;
                break;
            case 1733928086:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 75))) {
                    typeIndex = 1;
                    break;
                }
                typeIndex = 65535;
                break;
            case 1733928087:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 45))) {
                    typeIndex = 4;
                    break;
                }
                typeIndex = 65535;
                break;
            case 1733928088:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 118))) {
                    typeIndex = 5;
                    break;
                }
                typeIndex = 65535;
                break;
            default:
                typeIndex = 65535;
                break;
        }
        // One side is raised to a minimum and the other is derived from it at 9/16.
        if (typeIndex != 0 && typeIndex != 1 && typeIndex != 2 && typeIndex != 3) {
            if (typeIndex == 4 || typeIndex == 5) {
                // Indices 4 and 5 accept a shorter minimum height than every other height-driven
                // case; heights already at or above the floor are kept unchanged.
                if (height < 650) {
                    height = 650;
                }
            } else if (height < 1000) {
                height = 1000;
            }
            // Integer division truncates. A floor of 650 gives width 365 (5850 / 16 = 365.6), a
            // floor of 1000 gives 562, and a kept height of 1200 gives 675. The width passed in is
            // ignored on this path, and height * 9 stays within int range only for heights up to
            // 238609294.
            width = (height * 9) / 16;
        } else {
            if (width < 650) {
                width = 650;
            }
            // For example, width 400 is raised to 650 and height becomes 365, while width 1280 is
            // kept and height becomes 720. The height passed in is ignored on this path.
            height = (width * 9) / 16;
        }
        return new int[]{width, height};
    }

    /**
     * Uses the same eight hash slots and pairing as getBannerPadding but with 295, 190, 60 and 12
     * dp, so here the values shrink from pair to pair where there they grow. Empty, null or
     * unmatched input returns 0.
     */
    public static int getPaddingForKindB(Context context, String templateType) {
        if (TextUtils.isEmpty(templateType)) {
            return 0;
        }
        templateType.hashCode();
        // The sentinel is set before the switch because the switch has no default. A hash miss
        // therefore leaves 65535, and every if test below fails, reaching the final return 0.
        char typeIndex = 65535;
        switch (templateType.hashCode())  {
            case -791633789:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 50))) {
                    typeIndex = 0;
                    break;
                }
                break;
            case -791633788:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 72))) {
                    typeIndex = 1;
                    break;
                }
                break;
            case -791633787:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 166))) {
                    typeIndex = 2;
                    break;
                }
                break;
            case -791633786:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 41))) {
                    typeIndex = 3;
                    break;
                }
                break;
            case 1733928085:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 46))) {
                    typeIndex = 4;
                    break;
                }
                break;
            case 1733928086:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 131))) {
                    typeIndex = 5;
                    break;
                }
                break;
            case 1733928087:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 197))) {
                    typeIndex = 6;
                    break;
                }
                break;
            case 1733928088:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 165))) {
                    typeIndex = 7;
                    break;
                }
                break;
        }
        // Each pair returns twice its converted dp value, so a non-zero result is always even. For
        // example, if 12 dp converts to 24 px, the last pair yields 48.
        if (typeIndex == 0 || typeIndex == 1) {
            return BitmapDecodeOptions.dpToPx(context, 295) * 2;
        }
        if (typeIndex == 2 || typeIndex == 3) {
            return BitmapDecodeOptions.dpToPx(context, 190) * 2;
        }
        if (typeIndex == 4 || typeIndex == 5) {
            return BitmapDecodeOptions.dpToPx(context, 60) * 2;
        }
        if (typeIndex == 6 || typeIndex == 7) {
            return BitmapDecodeOptions.dpToPx(context, 12) * 2;
        }
        return 0;
    }

    /**
     * Resolves a string resource by name for sixteen hash slots. Eight nested ifs test -791633793
     * to -791633786 one at a time and a switch covers 1733928081 to 1733928088. Indices do not
     * follow hash order: for example 1733928082 gets 0, -791633793 gets 1 and 1733928081 gets 15.
     * Empty or null input resolves a separate default name.
     */
    public static int getStringResId(String templateType) {
        char typeIndex;
        String resName;
        if (TextUtils.isEmpty(templateType)) {
            return ResourceIds.getResIdKindD(HexDecryptUtils.decrypt(new byte[]{}, 39));
        }
        // Each nested if peels off one hash value, so only a hash outside -791633793 to -791633786
        // reaches the switch, and only a hash outside both runs reaches its default.
        int hashCode = templateType.hashCode();
        if (hashCode != -791633793) {
            if (hashCode != -791633792) {
                if (hashCode != -791633791) {
                    if (hashCode != -791633790) {
                        if (hashCode != -791633789) {
                            if (hashCode != -791633788) {
                                if (hashCode != -791633787) {
                                    if (hashCode != -791633786) {
                                        switch (hashCode)  {
                                            case 1733928081:
                                                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 155))) {
                                                    typeIndex = 15;
                                                    break;
                                                }
                                                typeIndex = 65535;
                                                break;
                                            case 1733928082:
                                                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 93))) {
                                                    typeIndex = 0;
                                                    break;
                                                }
                                                typeIndex = 65535;
                                                break;
                                            case 1733928083:
                                                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
                                                    typeIndex = 3;
                                                    break;
                                                }
                                                typeIndex = 65535;
                                                break;
                                            case 1733928084:
                                                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 168))) {
                                                    typeIndex = 4;
                                                    break;
                                                }
                                                typeIndex = 65535;
                                                break;
                                            case 1733928085:
                                                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 208))) {
                                                    typeIndex = 7;
                                                    break;
                                                }
                                                typeIndex = 65535;
                                                break;
                                            case 1733928086:
                                                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 230))) {
                                                    typeIndex = '\b';
                                                    break;
                                                }
                                                typeIndex = 65535;
                                                break;
                                            case 1733928087:
                                                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
                                                    typeIndex = '\t';
                                                    break;
                                                }
                                                typeIndex = 65535;
                                                break;
                                            case 1733928088:
                                                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 117))) {
                                                    typeIndex = '\n';
                                                    break;
                                                }
                                                typeIndex = 65535;
                                                break;
                                            default:
                                                typeIndex = 65535;
                                                break;
                                        }
                                    } else {
                                        // Reached only for hash -791633786, which maps to index
                                        // 14.
                                        if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 89))) {
                                            typeIndex = 14;
                                        } else {
                                            typeIndex = 65535;
                                        }
                                    }
                                } else {
                                    if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 9))) {
                                        typeIndex = '\r';
                                    } else {
                                        typeIndex = 65535;
                                    }
                                }
                            } else {
                                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 194))) {
                                    typeIndex = '\f';
                                } else {
                                    typeIndex = 65535;
                                }
                            }
                        } else {
                            if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 210))) {
                                typeIndex = 11;
                            } else {
                                typeIndex = 65535;
                            }
                        }
                    } else {
                        if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 245))) {
                            typeIndex = 6;
                        } else {
                            typeIndex = 65535;
                        }
                    }
                } else {
                    if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 0))) {
                        typeIndex = 5;
                    } else {
                        typeIndex = 65535;
                    }
                }
            } else {
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 186))) {
                    typeIndex = 2;
                } else {
                    typeIndex = 65535;
                }
            }
        } else {
            if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 140))) {
                typeIndex = 1;
            } else {
                typeIndex = 65535;
            }
        }
        // Indices 0, 1 and 2 each get their own name, and indices 3 to 14 share one. Index 15
        // shares the last branch with the sentinel, so the type at hash 1733928081 resolves the
        // same resource as an unknown string.
        if (typeIndex != 0) {
            if (typeIndex == 1) {
                resName = Base64DecryptUtils.decrypt(new byte[]{}, 193);
            } else if (typeIndex == 2) {
                resName = HexDecryptUtils.decrypt(new byte[]{}, 175);
            } else if (typeIndex == 3 || typeIndex == 4 || typeIndex == 5 || typeIndex == 6 || typeIndex == 7 || typeIndex == '\b' || typeIndex == '\t' || typeIndex == '\n' || typeIndex == 11 || typeIndex == '\f' || typeIndex == '\r' || typeIndex == 14) {
                resName = Base64DecryptUtils.decrypt(new byte[]{}, 88);
            } else {
                resName = HexDecryptUtils.decrypt(new byte[]{}, 25);
            }
        } else {
            resName = HexDecryptUtils.decrypt(new byte[]{}, 240);
        }
        return ResourceIds.getResIdKindD(resName);
    }

    /**
     * Uses the same six hash slots as getTypeResId, -158236773 to -158236771 and 543108269 to
     * 543108271. It returns false for empty or null input and for a confirmed match, and true for
     * any other string.
     */
    public static boolean isNotKnownType(String templateType) {
        char typeIndex;
        if (TextUtils.isEmpty(templateType)) {
            return false;
        }
        templateType.hashCode();
        int hashCode = templateType.hashCode();
        // The nested ifs fix indices 0 to 2 for the first three hashes in order, and the switch
        // gives 3 to 5 for the next three.
        if (hashCode != -158236773) {
            if (hashCode != -158236772) {
                if (hashCode != -158236771) {
                    switch (hashCode)  {
                        case 543108269:
                            if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 99))) {
                                typeIndex = 3;
                                break;
                            }
                            typeIndex = 65535;
                            break;
                        case 543108270:
                            if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 136))) {
                                typeIndex = 4;
                                break;
                            }
                            typeIndex = 65535;
                            break;
                        case 543108271:
                            if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 201))) {
                                typeIndex = 5;
                                break;
                            }
                            typeIndex = 65535;
                            break;
                        default:
                            typeIndex = 65535;
                            break;
                    }
                } else if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 100))) {
                    typeIndex = 2;
                } else {
                    typeIndex = 65535;
                }
            } else if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 11))) {
                typeIndex = 1;
            } else {
                typeIndex = 65535;
            }
        } else if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 68))) {
            typeIndex = 0;
        } else {
            typeIndex = 65535;
        }
        // The result depends only on whether a match was confirmed, not on which index was
        // assigned.
        return (typeIndex == 0 || typeIndex == 1 || typeIndex == 2 || typeIndex == 3 || typeIndex == 4 || typeIndex == 5) ? false : true;
    }

    /**
     * Handles four types: hashes -791633791 and -791633790 get indices 0 and 1, and hashes
     * 1733928083 and 1733928084 get indices 2 and 3. Only indices 0 and 1 pick the first name; 2,
     * 3 and unmatched strings resolve the second. Empty or null input resolves a third, default
     * name.
     */
    public static int getKindResId(String templateType) {
        char typeIndex;
        String resName;
        if (TextUtils.isEmpty(templateType)) {
            return ResourceIds.getResIdKindD(HexDecryptUtils.decrypt(new byte[]{}, 129));
        }
        int hashCode = templateType.hashCode();
        if (hashCode != -791633791) {
            if (hashCode != -791633790) {
                if (hashCode != 1733928083) {
                    // The last hash test and its equals check are folded into one condition, so a
                    // different hash and a failed comparison both produce the sentinel.
                    if (hashCode != 1733928084 || !templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 88))) {
                        typeIndex = 65535;
                    } else {
                        typeIndex = 3;
                    }
                } else if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 81))) {
                    typeIndex = 2;
                } else {
                    typeIndex = 65535;
                }
            } else if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 221))) {
                typeIndex = 1;
            } else {
                typeIndex = 65535;
            }
        } else if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 131))) {
            typeIndex = 0;
        } else {
            typeIndex = 65535;
        }
        // Because indices 2 and 3 take the same branch as the sentinel, the result changes only if
        // the input confirms as one of the first two types.
        if (typeIndex == 0 || typeIndex == 1) {
            resName = Base64DecryptUtils.decrypt(new byte[]{}, 150);
        } else {
            resName = Base64DecryptUtils.decrypt(new byte[]{}, 86);
        }
        return ResourceIds.getResIdKindD(resName);
    }

    /**
     * Returns DeviceInfo.getMinScreenSize for the four types at hashes 1733928085 to 1733928088.
     * It returns getMaxScreenSize for the four at -791633789 to -791633786 and for any unmatched
     * string. There is no empty check: null throws NullPointerException at hashCode, while an
     * empty string hashes to 0 and gets the max size.
     */
    public static int getScreenSizeForType(Context context, String templateType) {
        char typeIndex;
        // Indices here follow the second hash run first: 1733928085 to 1733928088 become 0 to 3,
        // and -791633789 to -791633786 become 4 to 7.
        switch (templateType.hashCode()) {
            case -791633789:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 242))) {
                    typeIndex = 4;
                    break;
                }
                typeIndex = 65535;
                break;
            case -791633788:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 182))) {
                    typeIndex = 5;
                    break;
                }
                typeIndex = 65535;
                break;
            case -791633787:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 232))) {
                    typeIndex = 6;
                    break;
                }
                typeIndex = 65535;
                break;
            case -791633786:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 24))) {
                    typeIndex = 7;
                    break;
                }
                typeIndex = 65535;
                break;
            case 1733928085:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 151))) {
                    typeIndex = 0;
                    break;
                }
                typeIndex = 65535;
                break;
            case 1733928086:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 163))) {
                    typeIndex = 1;
                    break;
                }
                typeIndex = 65535;
                break;
            case 1733928087:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 144))) {
                    typeIndex = 2;
                    break;
                }
                typeIndex = 65535;
                break;
            case 1733928088:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 204))) {
                    typeIndex = 3;
                    break;
                }
                typeIndex = 65535;
                break;
            default:
                typeIndex = 65535;
                break;
        }
        // Only indices 0 to 3 select the minimum; indices 4 to 7 are confirmed but end on the same
        // path as the sentinel.
        if (typeIndex == 0 || typeIndex == 1 || typeIndex == 2 || typeIndex == 3) {
            return DeviceInfo.getMinScreenSize(context);
        }
        return DeviceInfo.getMaxScreenSize(context);
    }

    /**
     * Maps sixteen hash slots to five style names. The pairs match across the two hash runs:
     * 1733928085 with -791633789, 1733928086 with -791633788, 1733928087 with -791633787, and
     * 1733928088 with -791633786. The other eight slots, -791633793 to -791633790 and 1733928081
     * to 1733928084, share the default name with unmatched strings, and empty or null input
     * resolves its own name.
     */
    public static int getStyleResId(String templateType) {
        char typeIndex;
        String resName;
        if (TextUtils.isEmpty(templateType)) {
            return ResourceIds.getResIdKindD(Base64DecryptUtils.decrypt(new byte[]{}, 27));
        }
        // The nested ifs assign indices 10, 11, 14, 15, 1, 3, 5 and 7 to -791633793 through
        // -791633786 in that order. The switch assigns 8, 9, 12, 13, 0, 2, 4 and 6 to 1733928081
        // through 1733928088.
        int hashCode = templateType.hashCode();
        if (hashCode != -791633793) {
            if (hashCode != -791633792) {
                if (hashCode != -791633791) {
                    if (hashCode != -791633790) {
                        if (hashCode != -791633789) {
                            if (hashCode != -791633788) {
                                if (hashCode != -791633787) {
                                    if (hashCode != -791633786) {
                                        switch (hashCode)  {
                                            case 1733928081:
                                                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 169))) {
                                                    typeIndex = '\b';
                                                    break;
                                                }
                                                typeIndex = 65535;
                                                break;
                                            case 1733928082:
                                                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 130))) {
                                                    typeIndex = '\t';
                                                    break;
                                                }
                                                typeIndex = 65535;
                                                break;
                                            case 1733928083:
                                                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 46))) {
                                                    typeIndex = '\f';
                                                    break;
                                                }
                                                typeIndex = 65535;
                                                break;
                                            case 1733928084:
                                                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 13))) {
                                                    typeIndex = '\r';
                                                    break;
                                                }
                                                typeIndex = 65535;
                                                break;
                                            case 1733928085:
                                                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 105))) {
                                                    typeIndex = 0;
                                                    break;
                                                }
                                                typeIndex = 65535;
                                                break;
                                            case 1733928086:
                                                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 34))) {
                                                    typeIndex = 2;
                                                    break;
                                                }
                                                typeIndex = 65535;
                                                break;
                                            case 1733928087:
                                                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 222))) {
                                                    typeIndex = 4;
                                                    break;
                                                }
                                                typeIndex = 65535;
                                                break;
                                            case 1733928088:
                                                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 58))) {
                                                    typeIndex = 6;
                                                    break;
                                                }
                                                typeIndex = 65535;
                                                break;
                                            default:
                                                typeIndex = 65535;
                                                break;
                                        }
                                    } else {
                                        if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 75))) {
                                            typeIndex = 7;
                                        } else {
                                            typeIndex = 65535;
                                        }
                                    }
                                } else {
                                    if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 224))) {
                                        typeIndex = 5;
                                    } else {
                                        typeIndex = 65535;
                                    }
                                }
                            } else {
                                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 251))) {
                                    typeIndex = 3;
                                } else {
                                    typeIndex = 65535;
                                }
                            }
                        } else {
                            if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 73))) {
                                typeIndex = 1;
                            } else {
                                typeIndex = 65535;
                            }
                        }
                    } else {
                        if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 224))) {
                            typeIndex = 15;
                        } else {
                            typeIndex = 65535;
                        }
                    }
                } else {
                    if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 1))) {
                        typeIndex = 14;
                    } else {
                        typeIndex = 65535;
                    }
                }
            } else {
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 141))) {
                    typeIndex = 11;
                } else {
                    typeIndex = 65535;
                }
            }
        } else {
            if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 54))) {
                typeIndex = '\n';
            } else {
                typeIndex = 65535;
            }
        }
        // Index pairs {0,1}, {2,3}, {4,5} and {6,7} each pick one name, which gives the cross-run
        // pairings above. Indices 8 to 15 are told apart during matching but all fall into the
        // final else together with the sentinel.
        if (typeIndex == 0 || typeIndex == 1) {
            resName = HexDecryptUtils.decrypt(new byte[]{}, 114);
        } else if (typeIndex == 2 || typeIndex == 3) {
            resName = HexDecryptUtils.decrypt(new byte[]{}, 123);
        } else if (typeIndex == 4 || typeIndex == 5) {
            resName = Base64DecryptUtils.decrypt(new byte[]{}, 95);
        } else if (typeIndex == 6 || typeIndex == 7) {
            resName = HexDecryptUtils.decrypt(new byte[]{}, 109);
        } else {
            resName = HexDecryptUtils.decrypt(new byte[]{}, 88);
        }
        return ResourceIds.getResIdKindD(resName);
    }

    /**
     * Uses the same eight hash slots as getScreenSizeForType but chooses the other way. Hashes
     * 1733928085 to 1733928088 return the max screen size, while -791633789 to -791633786 and
     * unmatched strings return the min. There is no empty check: null throws NullPointerException
     * at hashCode, and an empty string hashes to 0 and gets the min size.
     */
    public static int getScreenSizeByKind(Context context, String templateType) {
        char typeIndex;
        // Nested ifs assign indices 4 to 7 to -791633789 through -791633786, and the switch
        // assigns 0 to 3 to 1733928085 through 1733928088.
        int hashCode = templateType.hashCode();
        if (hashCode != -791633789) {
            if (hashCode != -791633788) {
                if (hashCode != -791633787) {
                    if (hashCode != -791633786) {
                        switch (hashCode)  {
                            case 1733928085:
                                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 244))) {
                                    typeIndex = 0;
                                    break;
                                }
                                typeIndex = 65535;
                                break;
                            case 1733928086:
                                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 83))) {
                                    typeIndex = 1;
                                    break;
                                }
                                typeIndex = 65535;
                                break;
                            case 1733928087:
                                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 27))) {
                                    typeIndex = 2;
                                    break;
                                }
                                typeIndex = 65535;
                                break;
                            case 1733928088:
                                if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 76))) {
                                    typeIndex = 3;
                                    break;
                                }
                                typeIndex = 65535;
                                break;
                            default:
                                typeIndex = 65535;
                                break;
                        }
                    } else {
                        if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 96))) {
                            typeIndex = 7;
                        } else {
                            typeIndex = 65535;
                        }
                    }
                } else {
                    if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 174))) {
                        typeIndex = 6;
                    } else {
                        typeIndex = 65535;
                    }
                }
            } else {
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 19))) {
                    typeIndex = 5;
                } else {
                    typeIndex = 65535;
                }
            }
        } else {
            if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 187))) {
                typeIndex = 4;
            } else {
                typeIndex = 65535;
            }
        }
        // Indices 4 to 7 reach the min branch just like the sentinel. Moving a type between groups
        // here changes which screen dimension that type receives, independently of
        // getScreenSizeForType.
        return (typeIndex == 0 || typeIndex == 1 || typeIndex == 2 || typeIndex == 3) ? DeviceInfo.getMaxScreenSize(context) : DeviceInfo.getMinScreenSize(context);
    }
}
