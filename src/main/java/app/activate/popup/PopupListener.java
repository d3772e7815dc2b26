package app.activate.popup;

import android.view.View;

import app.ad.download.DownloadRecord;

/**
 * 弹窗展示接口
 */
public interface PopupListener {

    /**
     * 弹窗事件回调
     */
    interface Callback {
        void onOpenClick(View v);    // 打开按钮点击
        void onCancelClick(View v);  // 取消按钮点击
        void onShown();              // 弹窗已展示
        void onDismissed();          // 弹窗已消失
    }

    /**
     * 展示弹窗
     *
     * @param record   下载记录
     * @param callback 事件回调
     */
    void show(DownloadRecord record, Callback callback);

    /**
     * 销毁弹窗
     */
    void dismiss();
}
