package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * analytics tracker sdk统计工具接口
 */

public abstract class AnalyticsTracker {

    /**
     * 初始化方法
     */
    public abstract boolean init(Context mContext);


    /**
     * 设置默认context
     */
    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract void setOpenGLContext(GL10 gl);


    /**
     * 统计页面开启
     *
     * @param pageName 活动名称
     */
    public void onPageStart(String pageName) {
    }

    /**
     * 统计页面关闭
     *
     * @param pageName 活动名称
     */
    public void onPageEnd(String pageName) {
    }

    /**
     * 恢复
     */
    public abstract void onResume(Activity activity);

    /**
     * 停止
     */
    public abstract void onPause(Activity activity);


    /**
     * 销毁
     */
    public abstract void onDestroy(Activity activity);

    /**
     * 创建
     */
    public abstract void onCreate(Activity activity);

    /**
     * OnActivityResult 回调
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);


    /**
     * 玩家级别
     */
    public abstract void setPlayerLevel(int level);

    /**
     * 设置账户ID
     */
    public void setAccountId(String accountId) {
    }

    /**
     * 注册第三方账号信息
     *
     * @param provider 第三方平台提供者
     */
    public abstract void profileSignIn(String provider);

    /**
     * 注册第三方账号信息
     *
     * @param provider  第三方平台提供者
     * @param accountId 第三方账号ID
     */
    public abstract void profileSignIn(String provider, String accountId);

    /**
     * 注销登陆，玩家切换了账号等
     */
    public abstract void profileSignOff();

    /**
     * 设置其他公有信息
     */
    public void trackCommonParameter(Map<String, Object> commonParameterMap) {
    }

    /**
     * 关卡开始
     */
    public abstract void startLevel(String levelId);

    /**
     * 关卡失败
     */
    public abstract void failLevel(String levelId, String causeId);

    /**
     * 关卡完成
     */
    public abstract void finishLevel(String levelId, String score);

    /**
     * 消耗货币
     */
    public abstract void use(String currency, int amount, double itemCount);

    /**
     * 购买
     */
    public abstract void buy(String item, int itemCount, double virtualCoinAmount);

    /**
     * 获得虚拟币
     *
     * @param virtualCoinAmount 数量
     * @param triggerId         获得途径
     */
    public abstract void bonus(double virtualCoinAmount, int triggerId);


    /**
     * 获得虚拟物品
     *
     * @param item              物品ID
     * @param itemCount         物品数量
     * @param virtualCoinAmount 虚拟币
     * @param triggerId         触发源
     */
    public abstract void bonus(String item, int itemCount, double virtualCoinAmount, int triggerId);

    /**
     * 支付
     *
     * @param virtualCoinAmount 虚拟币数量
     * @param currencyAmount    游戏货币数量
     * @param currencyType      游戏货币类型
     * @param virtualCurrency   虚拟货币消耗数量
     * @param triggerId         触发源
     */
    public abstract void pay(double virtualCoinAmount, String currencyType,
                             int currencyAmount, double virtualCurrency, int triggerId);


    /**
     * 支付虚拟币
     *
     * @param virtualCoinAmount 虚拟币数量
     * @param currencyAmount    游戏货币
     * @param triggerId         触发源
     */
    public abstract void pay(double virtualCoinAmount, double currencyAmount, int triggerId);


    /**
     * 事件
     */
    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String key);

    public abstract void event(Context context, String eventId, HashMap<String, String> attributes);


    /**
     * 带数值的事件
     */
    public abstract void eventValue(Context context, String eventId, HashMap<String, String> attributes, int duration);

    /**
     * 设置debug 开关
     */
    public abstract void setDebugMode(boolean isDebugMode);


    public void setFirstLaunchEvent(Context context, List<String> whiteList) {

    }

    public void trackCustomParameter(String json) {

    }


}
