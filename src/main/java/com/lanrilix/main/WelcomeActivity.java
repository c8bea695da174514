/*
 * Shows the welcome screen, records screen size and device identifiers in the shared client info,
 * then requests version settings and moves on to MainActivity. Two paths lead there: the version
 * reply handled by helpHandler, or a timeout message with what set to -10000, posted for ten
 * seconds later. If the reply arrives first, the handler removes the pending timeout before
 * proceeding. If the timeout fires first, it opens MainActivity and finishes this activity.
 */
package com.lanrilix.main;

import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.dd.ly.R;
import com.fenvatix.baseData.data.VersionenData;
import com.fenvatix.net.NetResponseHelp.FavshoplistHetHelp;
import com.fenvatix.net.NetResponseHelp.MyAppInfo;
import com.fenvatix.net.NetResponseHelp.baseNetResponseHelp;
import com.fenvatix.tools.utils.UUID_tools;
import com.lanrilix.common.Setting;

/**欢迎画面*/
public class WelcomeActivity extends MyFragmentActivity
{
    public final String TAG = ".WelcomeActivity";
    private FavshoplistHetHelp help;

    private int screenwidth;
    private int srceenheight;
    private long startTime;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        // Earliest time MainActivity may be opened; with the added offset at zero it equals the
        // creation time, so a reply normally proceeds at once.
        startTime=System.currentTimeMillis()+(1000*0);
        // For one specific channel id, the default welcome image is swapped for another drawable.
        if(TextUtils.equals(MyAppInfo.get_ClientInfoData().get_Channel(),"mlam_0200_360")){//360渠道
            ImageView view = (ImageView) findViewById(R.id.welcom_img);
            view.setImageResource(R.drawable.welcome360);
        }
        DisplayMetrics metric = new DisplayMetrics(); //屏幕分辨率容器//获取屏幕的分辨率
        this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenwidth = metric.widthPixels;  // 屏幕宽度（像素）
        MyAppInfo.get_ClientInfoData().set_scw(String.valueOf(screenwidth));
        srceenheight = metric.heightPixels;  // 屏幕高度（像素）
        MyAppInfo.get_ClientInfoData().set_sch(String.valueOf(srceenheight));
        MyAppInfo.get_ClientInfoData().set_udid(UUID_tools.getUUID2(this));
        MyAppInfo.get_ClientInfoData().setImei(UUID_tools.getIMEIMark(this));
		help=new FavshoplistHetHelp(this);
		help.getVersionen(helpHandler, null);

        // Fallback: if no reply arrives within 10000 ms, this message makes the handler open
        // MainActivity anyway.
        helpHandler.sendEmptyMessageDelayed(-10000, 10000);//超过10秒未执行。算超时
    }


    /**更新设置*/
    private void updata(VersionenData sharedData)
    {	
    	// A null payload leaves every stored setting unchanged.
    	if(null!=sharedData)
    	{
    		Setting sett=Setting.getPreferences();
        	sett.setSoundOpen(sharedData.push_sound);
        	sett.setUniqid(sharedData.uniqid);
        	// The IMEI from the reply overwrites the one read from the device in onCreate.
        	MyAppInfo.get_ClientInfoData().setImei(sharedData.imei);
            sett.setUmengList(sharedData.UmengcountListJson);
    	}
    }

    private Handler helpHandler=new Handler(){
        public void handleMessage(Message msg)
        {
            // Returns early whenever isDestroy() is true, before either navigation path runs.
            if (isDestroy())return;
            if (msg.what == -10000)
            {
                MainActivity.show(WelcomeActivity.this);
                finish();
            } else {
                // Any non-timeout message is treated as the version reply, so the pending timeout
                // is removed before it can trigger a second navigation.
                helpHandler.removeMessages(-10000);
                baseNetResponseHelp.ResponseWrapData response = (baseNetResponseHelp.ResponseWrapData) msg.obj;
                switch (msg.arg2) {
                    case baseNetResponseHelp.iMessage_WhatOk:
                        updata((VersionenData) response.responseData);
                        break;
                    case baseNetResponseHelp.iMessage_WhatCancel:
                    case baseNetResponseHelp.iMessage_WhatErr:
                        // For iMessage_WhatCancel and iMessage_WhatErr, responseData is read as a
                        // String.
                        showToast((String) response.responseData);
                        break;
                    default:
                        break;
                }


                // For example, if startTime were 2000 ms ahead when the reply lands, the timeout
                // message is reposted for those 2000 ms and navigation happens then. Otherwise
                // navigation happens now, whatever the reply's status.
                if(System.currentTimeMillis()<startTime){
                    helpHandler.sendEmptyMessageDelayed(-10000, startTime-System.currentTimeMillis());
                }else{
                    MainActivity.show(WelcomeActivity.this);
                    finish();
                }
            }
        }
    };
	@Override
	public void onReleaseSource()
	{
		
	}
}
