package app.config.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class FileOpener {

    /**
     * 打开文件
     */
    public static void openFile(Context context, File file) {
        if (null != file) {
            Intent intent;
            Uri uri;
            String uriType;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(Base64DecryptUtils.decrypt(new byte[] {}, 46));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, context.getPackageName() + HexDecryptUtils.decrypt(new byte[] {}, 121), file);
                uriType = Base64DecryptUtils.decrypt(new byte[] {}, 228);
            } else {
                intent = new Intent(Base64DecryptUtils.decrypt(new byte[] {}, 107));
                uri = Uri.fromFile(file);
                uriType = HexDecryptUtils.decrypt(new byte[] {}, 25);
            }
            //设置intent的data和Type属性。
            intent.setDataAndType(uri, uriType);
            //跳转
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
