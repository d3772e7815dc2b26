/*
 * Routes ad requests for one ad backend to up to six agent objects held in public fields, choosing
 * the agent from the string returned by AdInfo.getAdType(). loadAD, openAD, closeAD and
 * clearTimeOutAd each turn that string into a small integer and then call the matching agent. They
 * skip the call silently when that agent field is null, and call adInfo.reportError when the type
 * string is not recognised. loadAD holds back dispatch until baseInitAgent reports loaded and any
 * configured delay has passed, rescheduling itself through MainThreadUtils.postDelayed2.
 * Subclasses assign the agent fields, implement checkAD and getName, and may override the
 * lifecycle hooks, which do nothing by default.
 */
package ad.core.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ads.video.view.VideoAdItem;

import app.ad.base.AdBase;
import app.ad.base.AdEventCallback;
import app.ad.base.AdFullCallback;
import app.ad.base.AdLifecycleCallback;
import app.ad.base.AdProvider;
import app.ad.base.AdSession;
import app.ad.base.AdSessionListener;

import app.config.store.LogUtil;
import app.config.store.MainThreadUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public abstract class BaseAdapter {
    /**
     * Any agent field may be left null. Every use in this class checks for null first, so a
     * subclass turns on an ad kind only by assigning its agent.
     */
    public AdEventCallback baseMsgAgent;
    public AdSessionListener baseBannerAgent;
    public AdFullCallback baseIntersitialAgent;
    public AdLifecycleCallback baseRewardVideoAgent;
    public AdSession baseSplashAgent;
    public AdProvider baseInitAgent;
    /**
     * Set while BaseAdapter is being constructed, so a subclass override of getLogTag runs before
     * the subclass's own field initializers and must not depend on them.
     */
    public String TAG=getLogTag();
    /**
     * A count that loadAD multiplies by 1000 to get the delay it passes to postDelayed2. Zero
     * means dispatch right away once init is done.
     */
    private int delayLoadAdTime=0;
    public String getLogTag()
    {
        return BaseAdapter.class.getSimpleName();
    }
    /**
     * Returns true unless a subclass overrides it; nothing in this class calls it.
     */
    public boolean init(Activity activity)
    {
        return true;//default always true
    }
    public void onPause(){
    }
    public void onResume(){
    }
    public void onDestroy(){
    }
    public boolean onBackPressed(){
        return false;
    }
    public void applicationOnCreate(Application app){}
    public void applicationAttachBaseContext(Application app,Context base){}

    /****已下为 业务层使用*/

    private void dispatchAd(String adType,AdInfo adInfo){
        int type;
        // The hash code picks a single candidate, and the equals check confirms it, so a different
        // string with the same hash gets -1 instead of a wrong agent.
        switch (adType.hashCode()){
            case -1643404568:
                type=adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 252))?0:-1;
                break;
            case -1396342996:
                type=adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 108))?1:-1;
                break;
            case -985760068:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 205))?2:-1;
                break;
            case -895866265:
                type=adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 203))?3:-1;
                break;
            case 108417:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 99))?4:-1;
                break;
            case 3091780:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 59))?5:-1;
                break;
            case 3226745:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 65))?6:-1;
                break;
            case 112202875:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 251))?7:-1;
                break;
            case 115328330:
                type=adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 171))?8:-1;
                break;
            case 433879839:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 119))?9:-1;
                break;
            case 797318756:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 165))?10:-1;
                break;
            default:
                type=-1;
        }
        // Values 6 and 10 both end in baseMsgAgent.onResume, and value 3 calls stop on the splash
        // agent. Changing this mapping changes what each type string does during load.
        switch (type){
            case 0:
                if(baseMsgAgent!=null)baseMsgAgent.onStart(adInfo);
                break;
            case 1:
                if(baseBannerAgent!=null)baseBannerAgent.onStart(adInfo);
                break;
            case 2:
                if(baseIntersitialAgent!=null)baseIntersitialAgent.onLoad(adInfo);
                break;
            case 3:
                if(baseSplashAgent!=null)baseSplashAgent.stop(adInfo);
                break;
            case 4:
                if(baseMsgAgent!=null)baseMsgAgent.onStop(adInfo);
                break;
            case 5:
                if(baseMsgAgent!=null)baseMsgAgent.onPause(adInfo);
                break;
            case 6:
            case 10:
                if(baseMsgAgent!=null)baseMsgAgent.onResume(adInfo);
                break;
            case 7:
                if(baseRewardVideoAgent!=null)baseRewardVideoAgent.onClick(adInfo);
                break;
            case 8:
                if(baseMsgAgent!=null)baseMsgAgent.onEnd(adInfo);
                break;
            case 9:
                if(baseIntersitialAgent!=null)baseIntersitialAgent.onFail(adInfo);
                break;
            default:
                // Reached only when the type string matched no case; a known type whose agent is
                // null falls through the null check without reporting.
                adInfo.reportError("", Base64DecryptUtils.decrypt(new byte[]{}, 236));
        }
    }
    /**
     * No-op by default; nothing in this class calls it.
     */
    public void loadAndShowAD(AdInfo adInfo){

    }
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }
    public void loadAD(AdInfo adInfo)
    {
        // adType is read once here and captured by the Runnable below, so a later change to
        // adInfo's type does not affect a deferred dispatch.
        LogUtil.logVerbose(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 75) + adInfo.getAdType());
        String adType=adInfo.getAdType();
        //广告sdk 初始化后才能执行
        if(baseInitAgent!=null&&!baseInitAgent.loaded||delayLoadAdTime!=0)
        {
            LogUtil.logVerbose(TAG, adInfo.getAdSource()+HexDecryptUtils.decrypt(new byte[]{}, 152) + adInfo.getAdType());
            //隔2秒后继续调用
            final boolean initDone=baseInitAgent==null||baseInitAgent.loaded;
            MainThreadUtils.postDelayed2(new Runnable() {
                        @Override
                        public void run() {
                            // A retry through loadAD can defer again, so loading repeats every
                            // 2000 until baseInitAgent.loaded becomes true.
                            if(initDone)dispatchAd(adType,adInfo);else loadAD(adInfo);
                        }
                    },
                    baseInitAgent==null||baseInitAgent.loaded
                            ?//如果初始化为成功, 但是要求加载时间还没到
                            delayLoadAdTime*1000
                            :2000);

        }else {
            // Init agent absent or loaded, and no delay configured.
            dispatchAd(adType,adInfo);
        }
    }
    public void openSplash(String sceneId,String sceneDesc,String adId,String category)
    {
        //打开广告
        if(baseSplashAgent!=null) {
            // The splash agent gets the current init agent on every call, so it picks up a
            // baseInitAgent assigned after construction.
            baseSplashAgent.adProvider=baseInitAgent;
            baseSplashAgent.report(sceneId,sceneDesc,adId,category);
        }
        else
            LogUtil.logMessage(TAG, HexDecryptUtils.decrypt(new byte[]{}, 67));
    }

    /**
     * Unlike loadAD, this dispatches immediately with no init or delay check. adView is passed
     * only to the banner and splash agents.
     */
    public void openAD(AdInfo adInfo, EmbeddedAdHost adView)
    {
        //打开广告 业务逻辑
        LogUtil.logVerbose(TAG, HexDecryptUtils.decrypt(new byte[]{}, 51) + adInfo.getAdType());

        String adType=adInfo.getAdType();
        int type;
        // Same hash-then-equals mapping as dispatchAd, but it recognises only six types and
        // numbers them 0..5 in its own order.
        switch (adType.hashCode()){
            case -1643404568:
                type=adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 194))?0:-1;
                break;
            case -1396342996:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 16))?1:-1;
                break;
            case -985760068:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 149))?2:-1;
                break;
            case -895866265:
                type=adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 189))?3:-1;
                break;
            case 112202875:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 247))?4:-1;
                break;
            case 433879839:
                type=adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 161))?5:-1;
                break;
            default:
                type=-1;
        }
        switch (type){
            // A matched type 0 is accepted here without calling any agent and without reporting an
            // error.
            case 0:
                //此类型不处理
                break;
            case 1:
                if(baseBannerAgent!=null)baseBannerAgent.onEvent(adInfo,adView);
                break;
            case 2:
                if(baseIntersitialAgent!=null)baseIntersitialAgent.onShowFull(adInfo);
                break;
            case 3:
                if(baseSplashAgent!=null)baseSplashAgent.dispatch(adInfo,adView);
                break;
            case 4:
                if(baseRewardVideoAgent!=null)baseRewardVideoAgent.onShow(adInfo);
                break;
            case 5:
                if(baseIntersitialAgent!=null)baseIntersitialAgent.onReplay(adInfo);
                break;
            default:
                adInfo.reportError("", Base64DecryptUtils.decrypt(new byte[]{}, 237));
        }
    }
    /**
     * Maps the type string to 0..4 the same way and calls the matching agent's close-side callback
     * immediately, with no init check.
     */
    public void closeAD(AdInfo adInfo)
    {
        LogUtil.logVerbose(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 73) + adInfo.getAdType());
        String adType=adInfo.getAdType();
        int type;
        switch (adType.hashCode()){
            case -1396342996:
                type=adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 94))?0:-1;
                break;
            case -985760068:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 156))?1:-1;
                break;
            case -895866265:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 168))?2:-1;
                break;
            case 112202875:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 91))?3:-1;
                break;
            case 433879839:
                type=adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 70))?4:-1;
                break;
            default:
                type=-1;
        }
        switch (type){
            case 0:
                if(baseBannerAgent!=null)baseBannerAgent.onStop(adInfo);
                break;
            case 1:
                if(baseIntersitialAgent!=null)baseIntersitialAgent.onDestroy(adInfo);
                break;
            case 2:
                // The splash agent's start takes no AdInfo, so this call does not pass along any
                // per-request data.
                if(baseSplashAgent!=null)baseSplashAgent.start();
                break;
            case 3:
                if(baseRewardVideoAgent!=null)baseRewardVideoAgent.onClose(adInfo);
                break;
            case 4:
                if(baseIntersitialAgent!=null)baseIntersitialAgent.onSkip(adInfo);
                break;
            default:
                adInfo.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 71));
        }
    }

    /**
     * 清楚超时的广告
     */
    public void clearTimeOutAd(AdInfo adInfo)
    {
        LogUtil.logVerbose(TAG, HexDecryptUtils.decrypt(new byte[]{}, 46) + adInfo.getAdType());
        // Maps the type string to 0..12, picks an agent by value, and copies adInfo's code onto
        // that agent. Several values share baseMsgAgent, and values 0 and 1 compare against the
        // same decrypt call.
        String adType=adInfo.getAdType();
        int type;
        switch (adType.hashCode()){
            case -2143881299:
                type=adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 141))?0:-1;
                break;
            case -1733298371:
                type=adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 141))?1:-1;
                break;
            case -1396342996:
                type=adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 213))?2:-1;
                break;
            case -985760068:
                type=adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 24))?3:-1;
                break;
            case -895866265:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 107))?4:-1;
                break;
            case 108417:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 83))?5:-1;
                break;
            case 3091780:
                type=adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 46))?6:-1;
                break;
            case 3226745:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 65))?7:-1;
                break;
            case 112202875:
                type=adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 231))?8:-1;
                break;
            case 115328330:
                type=adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 230))?9:-1;
                break;
            case 433879839:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 227))?10:-1;
                break;
            case 797318756:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 248))?11:-1;
                break;
            case 2027751386:
                type=adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 57))?12:-1;
                break;
            default:
                type=-1;
        }
        // Every agent field type is assigned to an AdBase variable here, so this method relies
        // only on AdBase.setCode.
        AdBase baseAgent=null;
        switch (type){
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
                baseAgent=baseMsgAgent;
                break;
            case 2:
                baseAgent=baseBannerAgent;
                break;
            case 3:
            case 10:
                baseAgent=baseIntersitialAgent;
                break;
            case 4:
                baseAgent=baseSplashAgent;
                break;
            case 8:
                baseAgent=baseRewardVideoAgent;
                break;
            default:
                // After reporting, baseAgent stays null, so the return below skips setCode.
                adInfo.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 83));
        }
        // Covers both an unknown type and a known type whose agent field is null; only the unknown
        // type reports an error.
        if(baseAgent==null)return;
        baseAgent.setCode(adInfo.getCode());

    }

    /**
     * 获取原生广告
     */
    public VideoAdItem getNativeAd(AdInfo adInfo)
    {
        // Returns null unless a subclass overrides it, so callers must handle a null result.
        return null;
    }

    /****已上为 业务层使用*/


    /**
     * 校验广告
     */
    public abstract void checkAD(AdInfo handler);

    /**
     * Starts loading only when an init agent exists and is not yet loaded. The completion listener
     * ignores its result, so readiness is seen later only through baseInitAgent.loaded, which
     * loadAD checks.
     */
    public void loadAdSource(ConfigReader configReader) {
        if(baseInitAgent!=null&&!baseInitAgent.loaded)baseInitAgent.load(configReader, new AdProvider.AdCompletionListener() {
            @Override
            public void done(AdProvider adProvider, String status) {

            }
        });
    }

    /**
     * Abstract, so every subclass must give its own name.
     */
    public abstract String getName();


}
