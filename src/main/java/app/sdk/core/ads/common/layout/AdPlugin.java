package app.sdk.core.ads.common.layout;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.interstitial.view.ResourceIds;
import app.device.info2.DeviceInfo;
import app.net.query.BitmapDecodeOptions;

public class AdPlugin {
    public static int getBannerPadding(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        str.hashCode();
        char c = 65535;
        switch (str.hashCode())  {
            case -791633789:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 25))) {
                    c = 0;
                    break;
                }
                break;
            case -791633788:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 199))) {
                    c = 1;
                    break;
                }
                break;
            case -791633787:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 100))) {
                    c = 2;
                    break;
                }
                break;
            case -791633786:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 33))) {
                    c = 3;
                    break;
                }
                break;
            case 1733928085:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 150))) {
                    c = 4;
                    break;
                }
                break;
            case 1733928086:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 74))) {
                    c = 5;
                    break;
                }
                break;
            case 1733928087:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 219))) {
                    c = 6;
                    break;
                }
                break;
            case 1733928088:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 65))) {
                    c = 7;
                    break;
                }
                break;
        }
        switch (c) {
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

    public static boolean isKnownType(String str) {
        char c;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        str.hashCode();
        switch (str.hashCode())  {
            case -336959851:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 238))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -336959850:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 67))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -336959849:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 144))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -336959848:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 203))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -336959847:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 215))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        return (c == 0 || c == 1 || c == 2 || c == 3 || c == 4) ? false : true;
    }

    public static int getTypeResId(String str) {
        char c;
        String decrypt;
        if (TextUtils.isEmpty(str)) {
            return ResourceIds.getResIdKindD(Base64DecryptUtils.decrypt(new byte[]{}, 215));
        }
        int hashCode = str.hashCode();
        if (hashCode != -158236773) {
            if (hashCode != -158236772) {
                if (hashCode != -158236771) {
                    switch (hashCode)  {
                        case 543108269:
                            if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 252))) {
                                c = 3;
                                break;
                            }
                            c = 65535;
                            break;
                        case 543108270:
                            if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 201))) {
                                c = 4;
                                break;
                            }
                            c = 65535;
                            break;
                        case 543108271:
                            if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 213))) {
                                c = 5;
                                break;
                            }
                            c = 65535;
                            break;
                        default:
                            c = 65535;
                            break;
                    }
                } else if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 225))) {
                    c = 2;
                } else {
                    c = 65535;
                }
            } else if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 195))) {
                c = 1;
            } else {
                c = 65535;
            }
        } else if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 252))) {
            c = 0;
        } else {
            c = 65535;
        }
        if (c == 0 || c == 1) {
            decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 191);
        } else if (c == 2) {
            decrypt = HexDecryptUtils.decrypt(new byte[]{}, 37);
        } else {
            decrypt = HexDecryptUtils.decrypt(new byte[]{}, 124);
        }
        return ResourceIds.getResIdKindD(decrypt);
    }

    public static boolean isValidType(String str) {
        char c;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        str.hashCode();
        switch (str.hashCode())  {
            case -791633793:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 169))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -791633792:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 50))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -791633791:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 255))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -791633790:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 106))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -791633789:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 6))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case -791633788:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 82))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case -791633787:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 143))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case -791633786:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 251))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 1733928081:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 98))) {
                    c = '\b';
                    break;
                }
                c = 65535;
                break;
            case 1733928082:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 38))) {
                    c = '\t';
                    break;
                }
                c = 65535;
                break;
            case 1733928083:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 170))) {
                    c = '\n';
                    break;
                }
                c = 65535;
                break;
            case 1733928084:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 163))) {
                    c = 11;
                    break;
                }
                c = 65535;
                break;
            case 1733928085:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 130))) {
                    c = '\f';
                    break;
                }
                c = 65535;
                break;
            case 1733928086:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 234))) {
                    c = '\r';
                    break;
                }
                c = 65535;
                break;
            case 1733928087:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 241))) {
                    c = 14;
                    break;
                }
                c = 65535;
                break;
            case 1733928088:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 194))) {
                    c = 15;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        return (c == 0 || c == 1 || c == 2 || c == 3 || c == 4 || c == 5 || c == 6 || c == 7 || c == '\b' || c == '\t' || c == '\n' || c == 11 || c == '\f' || c == '\r' || c == 14 || c == 15) ? false : true;
    }

    public static int getTypeLayout(String str) {
        char c;
        String decrypt;
        if (TextUtils.isEmpty(str)) {
            return ResourceIds.getResIdKindD(HexDecryptUtils.decrypt(new byte[]{}, 224));
        }
        switch (str.hashCode()) {
            case -336959851:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 141))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case -336959850:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 48))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -336959849:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 40))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -336959848:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 150))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -336959847:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 137))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        if (c != 0) {
            if (c == 1 || c == 2) {
                decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 248);
            } else if (c != 3) {
                decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 70);
            } else {
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 58);
            }
        } else {
            decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 155);
        }
        return ResourceIds.getResIdKindD(decrypt);
    }

    public static int[] getAdSize(String str, int width, int height) {
        char c;
        switch (str.hashCode())  {
            case -791633789:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 194))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -791633788:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 206))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -791633787:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 250))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case -791633786:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 118))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 1733928085:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 254))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 1733928086:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 75))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case 1733928087:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 45))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case 1733928088:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 118))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // One side is raised to a minimum and the other is derived from it at 9/16.
        if (c != 0 && c != 1 && c != 2 && c != 3) {
            if (c == 4 || c == 5) {
                if (height < 650) {
                    height = 650;
                }
            } else if (height < 1000) {
                height = 1000;
            }
            width = (height * 9) / 16;
        } else {
            if (width < 650) {
                width = 650;
            }
            height = (width * 9) / 16;
        }
        return new int[]{width, height};
    }

    public static int getPaddingForKindB(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        str.hashCode();
        char c = 65535;
        switch (str.hashCode())  {
            case -791633789:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 50))) {
                    c = 0;
                    break;
                }
                break;
            case -791633788:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 72))) {
                    c = 1;
                    break;
                }
                break;
            case -791633787:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 166))) {
                    c = 2;
                    break;
                }
                break;
            case -791633786:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 41))) {
                    c = 3;
                    break;
                }
                break;
            case 1733928085:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 46))) {
                    c = 4;
                    break;
                }
                break;
            case 1733928086:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 131))) {
                    c = 5;
                    break;
                }
                break;
            case 1733928087:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 197))) {
                    c = 6;
                    break;
                }
                break;
            case 1733928088:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 165))) {
                    c = 7;
                    break;
                }
                break;
        }
        if (c == 0 || c == 1) {
            return BitmapDecodeOptions.dpToPx(context, 295) * 2;
        }
        if (c == 2 || c == 3) {
            return BitmapDecodeOptions.dpToPx(context, 190) * 2;
        }
        if (c == 4 || c == 5) {
            return BitmapDecodeOptions.dpToPx(context, 60) * 2;
        }
        if (c == 6 || c == 7) {
            return BitmapDecodeOptions.dpToPx(context, 12) * 2;
        }
        return 0;
    }

    public static int getStringResId(String str) {
        char c;
        String decrypt;
        if (TextUtils.isEmpty(str)) {
            return ResourceIds.getResIdKindD(HexDecryptUtils.decrypt(new byte[]{}, 39));
        }
        int hashCode = str.hashCode();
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
                                                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 155))) {
                                                    c = 15;
                                                    break;
                                                }
                                                c = 65535;
                                                break;
                                            case 1733928082:
                                                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 93))) {
                                                    c = 0;
                                                    break;
                                                }
                                                c = 65535;
                                                break;
                                            case 1733928083:
                                                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
                                                    c = 3;
                                                    break;
                                                }
                                                c = 65535;
                                                break;
                                            case 1733928084:
                                                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 168))) {
                                                    c = 4;
                                                    break;
                                                }
                                                c = 65535;
                                                break;
                                            case 1733928085:
                                                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 208))) {
                                                    c = 7;
                                                    break;
                                                }
                                                c = 65535;
                                                break;
                                            case 1733928086:
                                                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 230))) {
                                                    c = '\b';
                                                    break;
                                                }
                                                c = 65535;
                                                break;
                                            case 1733928087:
                                                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
                                                    c = '\t';
                                                    break;
                                                }
                                                c = 65535;
                                                break;
                                            case 1733928088:
                                                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 117))) {
                                                    c = '\n';
                                                    break;
                                                }
                                                c = 65535;
                                                break;
                                            default:
                                                c = 65535;
                                                break;
                                        }
                                    } else {
                                        if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 89))) {
                                            c = 14;
                                        } else {
                                            c = 65535;
                                        }
                                    }
                                } else {
                                    if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 9))) {
                                        c = '\r';
                                    } else {
                                        c = 65535;
                                    }
                                }
                            } else {
                                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 194))) {
                                    c = '\f';
                                } else {
                                    c = 65535;
                                }
                            }
                        } else {
                            if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 210))) {
                                c = 11;
                            } else {
                                c = 65535;
                            }
                        }
                    } else {
                        if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 245))) {
                            c = 6;
                        } else {
                            c = 65535;
                        }
                    }
                } else {
                    if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 0))) {
                        c = 5;
                    } else {
                        c = 65535;
                    }
                }
            } else {
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 186))) {
                    c = 2;
                } else {
                    c = 65535;
                }
            }
        } else {
            if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 140))) {
                c = 1;
            } else {
                c = 65535;
            }
        }
        if (c != 0) {
            if (c == 1) {
                decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 193);
            } else if (c == 2) {
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 175);
            } else if (c == 3 || c == 4 || c == 5 || c == 6 || c == 7 || c == '\b' || c == '\t' || c == '\n' || c == 11 || c == '\f' || c == '\r' || c == 14) {
                decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 88);
            } else {
                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 25);
            }
        } else {
            decrypt = HexDecryptUtils.decrypt(new byte[]{}, 240);
        }
        return ResourceIds.getResIdKindD(decrypt);
    }

    public static boolean isNotKnownType(String str) {
        char c;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        str.hashCode();
        int hashCode = str.hashCode();
        if (hashCode != -158236773) {
            if (hashCode != -158236772) {
                if (hashCode != -158236771) {
                    switch (hashCode)  {
                        case 543108269:
                            if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 99))) {
                                c = 3;
                                break;
                            }
                            c = 65535;
                            break;
                        case 543108270:
                            if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 136))) {
                                c = 4;
                                break;
                            }
                            c = 65535;
                            break;
                        case 543108271:
                            if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 201))) {
                                c = 5;
                                break;
                            }
                            c = 65535;
                            break;
                        default:
                            c = 65535;
                            break;
                    }
                } else if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 100))) {
                    c = 2;
                } else {
                    c = 65535;
                }
            } else if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 11))) {
                c = 1;
            } else {
                c = 65535;
            }
        } else if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 68))) {
            c = 0;
        } else {
            c = 65535;
        }
        return (c == 0 || c == 1 || c == 2 || c == 3 || c == 4 || c == 5) ? false : true;
    }

    public static int getKindResId(String str) {
        char c;
        String decrypt;
        if (TextUtils.isEmpty(str)) {
            return ResourceIds.getResIdKindD(HexDecryptUtils.decrypt(new byte[]{}, 129));
        }
        int hashCode = str.hashCode();
        if (hashCode != -791633791) {
            if (hashCode != -791633790) {
                if (hashCode != 1733928083) {
                    if (hashCode != 1733928084 || !str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 88))) {
                        c = 65535;
                    } else {
                        c = 3;
                    }
                } else if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 81))) {
                    c = 2;
                } else {
                    c = 65535;
                }
            } else if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 221))) {
                c = 1;
            } else {
                c = 65535;
            }
        } else if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 131))) {
            c = 0;
        } else {
            c = 65535;
        }
        if (c == 0 || c == 1) {
            decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 150);
        } else {
            decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 86);
        }
        return ResourceIds.getResIdKindD(decrypt);
    }

    public static int getScreenSizeForType(Context context, String str) {
        char c;
        switch (str.hashCode()) {
            case -791633789:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 242))) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case -791633788:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 182))) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case -791633787:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 232))) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case -791633786:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 24))) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case 1733928085:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 151))) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 1733928086:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 163))) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case 1733928087:
                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 144))) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case 1733928088:
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 204))) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        if (c == 0 || c == 1 || c == 2 || c == 3) {
            return DeviceInfo.getMinScreenSize(context);
        }
        return DeviceInfo.getMaxScreenSize(context);
    }

    public static int getStyleResId(String str) {
        char c;
        String decrypt;
        if (TextUtils.isEmpty(str)) {
            return ResourceIds.getResIdKindD(Base64DecryptUtils.decrypt(new byte[]{}, 27));
        }
        int hashCode = str.hashCode();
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
                                                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 169))) {
                                                    c = '\b';
                                                    break;
                                                }
                                                c = 65535;
                                                break;
                                            case 1733928082:
                                                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 130))) {
                                                    c = '\t';
                                                    break;
                                                }
                                                c = 65535;
                                                break;
                                            case 1733928083:
                                                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 46))) {
                                                    c = '\f';
                                                    break;
                                                }
                                                c = 65535;
                                                break;
                                            case 1733928084:
                                                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 13))) {
                                                    c = '\r';
                                                    break;
                                                }
                                                c = 65535;
                                                break;
                                            case 1733928085:
                                                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 105))) {
                                                    c = 0;
                                                    break;
                                                }
                                                c = 65535;
                                                break;
                                            case 1733928086:
                                                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 34))) {
                                                    c = 2;
                                                    break;
                                                }
                                                c = 65535;
                                                break;
                                            case 1733928087:
                                                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 222))) {
                                                    c = 4;
                                                    break;
                                                }
                                                c = 65535;
                                                break;
                                            case 1733928088:
                                                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 58))) {
                                                    c = 6;
                                                    break;
                                                }
                                                c = 65535;
                                                break;
                                            default:
                                                c = 65535;
                                                break;
                                        }
                                    } else {
                                        if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 75))) {
                                            c = 7;
                                        } else {
                                            c = 65535;
                                        }
                                    }
                                } else {
                                    if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 224))) {
                                        c = 5;
                                    } else {
                                        c = 65535;
                                    }
                                }
                            } else {
                                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 251))) {
                                    c = 3;
                                } else {
                                    c = 65535;
                                }
                            }
                        } else {
                            if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 73))) {
                                c = 1;
                            } else {
                                c = 65535;
                            }
                        }
                    } else {
                        if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 224))) {
                            c = 15;
                        } else {
                            c = 65535;
                        }
                    }
                } else {
                    if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 1))) {
                        c = 14;
                    } else {
                        c = 65535;
                    }
                }
            } else {
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 141))) {
                    c = 11;
                } else {
                    c = 65535;
                }
            }
        } else {
            if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 54))) {
                c = '\n';
            } else {
                c = 65535;
            }
        }
        if (c == 0 || c == 1) {
            decrypt = HexDecryptUtils.decrypt(new byte[]{}, 114);
        } else if (c == 2 || c == 3) {
            decrypt = HexDecryptUtils.decrypt(new byte[]{}, 123);
        } else if (c == 4 || c == 5) {
            decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 95);
        } else if (c == 6 || c == 7) {
            decrypt = HexDecryptUtils.decrypt(new byte[]{}, 109);
        } else {
            decrypt = HexDecryptUtils.decrypt(new byte[]{}, 88);
        }
        return ResourceIds.getResIdKindD(decrypt);
    }

    public static int getScreenSizeByKind(Context context, String str) {
        char c;
        int hashCode = str.hashCode();
        if (hashCode != -791633789) {
            if (hashCode != -791633788) {
                if (hashCode != -791633787) {
                    if (hashCode != -791633786) {
                        switch (hashCode)  {
                            case 1733928085:
                                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 244))) {
                                    c = 0;
                                    break;
                                }
                                c = 65535;
                                break;
                            case 1733928086:
                                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 83))) {
                                    c = 1;
                                    break;
                                }
                                c = 65535;
                                break;
                            case 1733928087:
                                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 27))) {
                                    c = 2;
                                    break;
                                }
                                c = 65535;
                                break;
                            case 1733928088:
                                if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 76))) {
                                    c = 3;
                                    break;
                                }
                                c = 65535;
                                break;
                            default:
                                c = 65535;
                                break;
                        }
                    } else {
                        if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 96))) {
                            c = 7;
                        } else {
                            c = 65535;
                        }
                    }
                } else {
                    if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 174))) {
                        c = 6;
                    } else {
                        c = 65535;
                    }
                }
            } else {
                if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 19))) {
                    c = 5;
                } else {
                    c = 65535;
                }
            }
        } else {
            if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 187))) {
                c = 4;
            } else {
                c = 65535;
            }
        }
        return (c == 0 || c == 1 || c == 2 || c == 3) ? DeviceInfo.getMaxScreenSize(context) : DeviceInfo.getMinScreenSize(context);
    }
}
