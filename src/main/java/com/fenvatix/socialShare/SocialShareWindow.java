/*
 * Drives a social share panel for one activity through the imported social library's share
 * service. show is the entry point: it finishes any open panel, so at most one lives in the static
 * field. It then builds a new one whose constructor registers a post listener, SSO handlers and
 * platform settings on the controller. addWXPlatform then sets message, image and link per
 * platform and opens the panel. Activity callbacks forward SSO results to the matching handler and
 * stop any progress job, and onReleaseSource unregisters the listener.
 */
package com.fenvatix.socialShare;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvatix.app.baseStruct.MyBaseUtils;
import com.fenvatix.tools.utillsTools.NBLog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.UMWXHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socom.Log;
import com.lanrilix.app.baseActivity.MonitoredActivity;
import com.lanrilix.app.baseActivity.MonitoredManagerInterface;

import java.util.HashMap;
import java.util.Set;

public class SocialShareWindow extends MonitoredManagerInterface.LifeCycleAdapter {
    public interface loginDataListener {
        public void setHashMap(HashMap<String, String> data);
    }

    /**
     * Handle of the running progress dialog job; it is stopped on back press, pause, release or
     * cancel, and before a new one starts.
     */
    private MyBaseUtils.StopBackgroundJob stop;
    /**
     * Kept so onReleaseSource can unregister the same listener instance that the constructor
     * registered.
     */
    private SocializeListeners.SnsPostListener calback;
    private boolean isLogin;
    private static SocialShareWindow window;

    public static void show(MonitoredActivity activity, String msg, String imgurls, String actionUrl, String title) {
        // Finishes the previous panel first so two share panels never stay open at once.
        if (window != null) {
            window.finish();
            window = null;
        }
        // A null message becomes empty here, so addWXPlatform receives a non-null msg from this
        // path.
        if (msg == null)
            msg = "";
        window = new SocialShareWindow(activity, actionUrl, title);
        window.addWXPlatform(msg, imgurls, actionUrl, title);

    }

    private final String appId = "YOUR_WECHAT_APP_ID";
    private UMSocialService mController = null;

    @Override
    public boolean onBackPressed() {
        if (stop != null)
            stop.stop();

        return super.onBackPressed();
    }

    private void showBackDialog() {
        if (stop != null)
            stop.stop();
        // Replaces the stored handle with the new job, and cancelling its dialog stops that job
        // through the listener below.
        stop = MyBaseUtils.startBackgroundJob(mActivity, new MyBaseUtils.backgroundJobInterface() {
            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public DialogInterface.OnCancelListener getOnCancelListener() {
                DialogInterface.OnCancelListener listener = new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (stop != null)
                            stop.stop();
                    }
                };
                return listener;
            }

            @Override
            public String getMessage() {
                return "正在获取数据，请稍候…";
            }

            @Override
            public Runnable getJob() {
                return new Runnable() {

                    @Override
                    public void run() {

                    }
                };
            }
        });
    }

    private SocialShareWindow(MonitoredManagerInterface managerInterface, String actionUrl, String title) {
        super(managerInterface);
        Log.LOG = false;
        // Every later setting and share content in this class goes through this one controller.
        mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        mController.registerListener(calback = new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

            }
        });

        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
        // These handlers are looked up again by request code in onActivityResult.
        mController.getConfig().setSsoHandler(new QZoneSsoHandler(mActivity));

        mController.getConfig().openToast();
        mController.getConfig().setSendBlock(true);
        setPlatformOrder(actionUrl, title);

    }

    private void setPlatformOrder(String actionUrl, String title) {

        // 添加人人网平台支持
        mController.setAppWebSite(SHARE_MEDIA.RENREN, actionUrl);
        mController.setAppWebSite(SHARE_MEDIA.QZONE, actionUrl);
        mController.getConfig().supportQQPlatform(mActivity.getMyContext(), actionUrl);
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.RENREN);
        // Both WeChat handlers use the same app id and link; the friend handler takes the title as
        // its WeChat title and the moments handler as its circle title.
        UMWXHandler wxHandler = mController.getConfig().supportWXPlatform(mActivity.getMyContext(), appId, actionUrl);
        wxHandler.setWXTitle(title);
        UMWXHandler wxCircleHandler = mController.getConfig().supportWXCirclePlatform(mActivity.getMyContext(), appId,
                actionUrl);
        wxCircleHandler.setCircleTitle(title);
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.QQ, SHARE_MEDIA.RENREN);
        mController.getConfig().removePlatform(SHARE_MEDIA.EMAIL, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.RENREN,
                SHARE_MEDIA.DOUBAN);

    }

    @Override
    public void onActivityResult(MonitoredManagerInterface managerInterface, int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(managerInterface, requestCode, resultCode, data);
        if (isLogin)
            showBackDialog();
        String TAG = "null";
        // A null intent or missing extras throws inside this block and is swallowed, so the log
        // keeps the "null" tag and SSO handling below still runs.
        try {
            final Bundle b = data.getExtras();
            Set<String> keyset = b.keySet();
            // With three extras, for example, the tag becomes "result size:3".
            if (keyset.size() > 0)
                TAG = "result size:" + keyset.size();
            for (String key : keyset) {
                // only the key is logged; values may carry authorization tokens
                NBLog.d("TestData", "Result:" + key);
            }
        } catch (Exception e) {
        }
        NBLog.d("TestData", "onActivityResult" + "   " + requestCode + "   " + resultCode + "   " + TAG);
        // Only a request code that matches a registered SSO handler forwards the result; any other
        // code is just logged.
        final UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            NBLog.d("", "#### ssoHandler.authorizeCallBack");
        }

    }

    @Override
    public void onActivityPaused(MonitoredManagerInterface managerInterface) {
        super.onActivityPaused(managerInterface);
        if (stop != null)
            stop.stop();
    }

    /**
     * 添加微信平台分享
     *
     * @param actionUrl
     * @param title
     */
    private void addWXPlatform(String msg, String imgUrl, String actionUrl, String title) {
        // Joins message and link with a comma, for example "Hi" and "u" give "Hi,u", while orgMsg
        // keeps the bare message for the moments title.
        isLogin = false;
        String orgMsg = msg;
        if (msg == null)
            msg = actionUrl;
        else
            msg += "," + actionUrl;
        // With neither text nor an image the panel closes without ever opening.
        if (TextUtils.isEmpty(msg) && TextUtils.isEmpty(imgUrl)) {
            finish();// 这种情况下直接退出，不显示分享窗口
        } else {
            UMImage imagePhoto = null;
            // Without an image URL imagePhoto stays null, so the WeChat and Tencent contents get
            // no image and the moments content skips setShareImage.
            if (!TextUtils.isEmpty(imgUrl)) {
                imagePhoto = new UMImage(mActivity.getMyContext(), imgUrl);
                imagePhoto.setTitle(title);
                imagePhoto.setTargetUrl(actionUrl);
            }
            WeiXinShareContent weixinContent = new WeiXinShareContent(imagePhoto);
            weixinContent.setShareContent(msg);
            mController.setShareMedia(weixinContent);
            // 朋友圈分享
            CircleShareContent circleMedia = new CircleShareContent(msg);
            circleMedia.setTitle(orgMsg);
            if (imagePhoto != null)
                circleMedia.setShareImage(imagePhoto);
            mController.setShareMedia(circleMedia);

            TencentWbShareContent tencent = new TencentWbShareContent(imagePhoto);
            tencent.setShareContent(msg);
            mController.setShareMedia(tencent);
            mController.setShareContent(msg);

            // Opens the panel last, once every media object is registered on the controller.
            mController.openShare(mActivity, false);
        }
    }

    @Override
    public void onReleaseSource() {
        // Runs when the monitored activity releases this panel: drops the constructor's listener
        // and stops any progress job.
        mController.unregisterListener(calback);
        if (stop != null)
            stop.stop();
    }

}
