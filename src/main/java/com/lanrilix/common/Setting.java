/*
 * Stores a few app settings in the private SharedPreferences file "whsetting" and caches a JSON
 * list string both in memory and in a file. Every call to getPreferences builds a new instance
 * bound to the application context. Because of that, the in-memory fields (the sound flag and the
 * list string) last only as long as one instance. Setters write through the one editor made in the
 * constructor and commit at once.
 */
package com.lanrilix.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenvatix.app.baseStruct.MyApplication;
import com.fenvatix.baseData.data.VersionenData;
import com.fenvatix.tools.json.JsonArray;
import com.fenvatix.tools.json.JsonParser;
import com.fenvatix.tools.json.JsonValue;
import com.fenvatix.tools.utils.FileTools;

/**
 * 1.保存设置   2.获取设置
 * 
 */
public class Setting {
	
	public final String TAG = Setting.class.getName();

	/**
	 * Opened once per instance; the editor below comes from it and is reused by every setter.
	 */
	private SharedPreferences mPref;
	private SharedPreferences.Editor mEditor;
	private static final String uniqid = "uniqid";
	
	private Setting(Context context) {
		mPref = context.getSharedPreferences( "whsetting", Context.MODE_PRIVATE );
		mEditor = mPref.edit();
	}
	
	
	 /**
	  * Returns a fresh instance each time, so a value cached in one instance's fields is not seen
	  * by another.
	  */
	 public static Setting getPreferences() {
        return new Setting(MyApplication.getApplication() );
	 }
	
	public void registerChangeListener( SharedPreferences.OnSharedPreferenceChangeListener listener ) {
        mPref.registerOnSharedPreferenceChangeListener( listener );
	}

	public void unRegisterChangeListener( SharedPreferences.OnSharedPreferenceChangeListener listener ) {
        mPref.unregisterOnSharedPreferenceChangeListener( listener );

	}

	public SharedPreferences getSharedPreferences() {
		return mPref;
	}

	public SharedPreferences.Editor getEditor() {
		return mEditor;
	}
	
	/**
	 * commit writes synchronously, so a later getUniqid on any instance reads the new value.
	 */
	public void setUniqid(String uniqid){
		mEditor.putString( Setting.uniqid, uniqid );
		 mEditor.commit();
	}
	
	public String getUniqid(){
		// Gives an empty string when no id has been stored yet.
		return mPref.getString(Setting.uniqid, "");
	}
	public String getCookie(){
		return mPref.getString("cookie", "");
	}
	public void setCookie(String cookie){
		mEditor.putString( "cookie", cookie );
        mEditor.commit();
	}

	/**
	 * Sound state cached by this instance: -1 means not yet set here, 1 on, 0 off.
	 */
	private int open = -1;
	
	public void setSoundOpen(boolean open){
		this.open = open?1:0;
		mEditor.putInt("SoundOpen", open?1:0);
		mEditor.commit();
	}
	/**
	 * Worked case: on a fresh instance with nothing stored, the getInt default of 1 makes this
	 * true. After setSoundOpen(false) on the same instance, it returns false from the field
	 * without reading prefs.
	 */
	public boolean getSoundOpen(){
		
		boolean open = false;
		if(this.open > -1){
			open = (this.open == 1? true : false);
		}else{
			int isOpen = mPref.getInt("SoundOpen", 1);
			open = (isOpen == 1? true : false);
		}
		
		return open;
	}
	
	private String umengList;
	
	
	/**
	 * 缓存友盟商品列表
	 */
	public void setUmengList(String umengList){
		// Null or empty input is ignored, so both the earlier cached string and the earlier file
		// stay as they were.
		if(!TextUtils.isEmpty(umengList)){
			this.umengList = umengList;
			
			FileTools ftool = FileTools.GetInstance();
			String Directorypath = ftool.GetFileBasePath() + "/wwkh/catch/umeng";
			ftool.writeFile(Directorypath, umengList);
		}
	}
	
	public VersionenData.UmengcountList getUmengcountList(){
		//优先获取上次解析的列表
		FileTools ftool = FileTools.GetInstance();
		String Directorypath = ftool.GetFileBasePath() + "/wwkh/catch/umeng";
		// The in-memory string from setUmengList on this instance wins; otherwise the file written
		// by an earlier call is read.
		String data = TextUtils.isEmpty(umengList)?ftool.readString(Directorypath):umengList;

		VersionenData.UmengcountList umengcountList = null;
		if(!TextUtils.isEmpty(data)){
			JsonValue value = JsonParser.parse(data);
			// The text must parse to a JSON array for this cast; with no data the method returns
			// null.
			umengcountList = VersionenData.UmengcountList.parser((JsonArray)value);
		}
		
		return umengcountList;
	}

}
