/*
 * Saves bitmaps and text to files under a fixed image directory, and loads bitmaps from resource
 * ids, content URIs, files and assets. Each job runs as a MyTask on a timer built in the
 * constructor. Every outcome is sent through IResponseWrapper.updataMessage as a new PadMessage
 * whose what is Image_Save or Image_Read and whose obj pairs the caller's own message with the
 * result. getTarg and the getResponseData methods unpack such a reply. Loaded bitmaps are put in a
 * DataCache, and Destory closes the timer and clears that cache, so it must be the last call.
 * Decoders fall back to sampled decodes at shrinking target sizes.
 */
package com.fenvatix.net.DataCache;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dd.ly.R;
import com.fenvatix.net.callback_interface.IResponseWrapper;
import com.fenvatix.net.callback_interface.PadMessage;
import com.fenvatix.net.http.MoreTaskTimer;
import com.fenvatix.net.http.MyTask;
import com.fenvatix.net.http.ParentTimer;
import com.fenvatix.net.http.SingleTaskTimer;
import com.fenvatix.tools.utils.AppTools;
import com.fenvatix.tools.utils.FileTools;
import com.fenvatix.tools.utils.ImageUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Save_Read_Controller {
	
	/**
	 * Resource format string; the save task fills it with the written file path to build the
	 * success reply.
	 */
	private String savePath;
	/**
	 * Reply text sent unchanged when the file write or the media store insert fails.
	 */
	private String saveFail;
	/**
	 * Base directory ending in a slash; file names given to SaveString, Save and
	 * read_FileBitmap_key are appended to it with no separator added.
	 */
	public String Directorypath;
	
	private Context context;
	/**
	 * Runs every scheduled save and read task; Destory sets it to null, which the cache recycle
	 * callback checks.
	 */
	private ParentTimer timers;
	private DataCache<String, Bitmap> cache;
	
	/**
	 * Uses one channel, which selects SingleTaskTimer.
	 */
	public Save_Read_Controller(Context context) {
		this(context, 1);
	}
	
	public Save_Read_Controller(Context context, int channelNums) {
		this.context = context;
		
		savePath = context.getResources().getString(R.string.save_path_wzg);
		saveFail = context.getResources().getString(R.string.save_path_fail_wzg);
		FileTools ftool = FileTools.GetInstance();
		Directorypath = ftool.GetFileBasePath() + "/wwkh/" +"Image/";
		
		this.context = context;
		// Any count of one or less, including zero or negative, gets a SingleTaskTimer.
		if(channelNums>1){
			timers = new MoreTaskTimer(channelNums);
		}else{
			timers = new SingleTaskTimer();
		}
		
		timers.set_Order(true);
		
		cache = new DataCache<String, Bitmap>(2);
		// Bitmaps handed to callers by updata_Bitmap are also stored here, so an evicted one may still
		// be on screen: only Destory, which sets timers to null first, recycles them.
		cache.SetRecycleCallBack(new DataCache.RecycleCallBack<String,Bitmap>(){
			@Override
			public void recycle(String k, Bitmap v) {
				if(v!=null&&!v.isRecycled()&&timers==null){
					v.recycle();
				}
			}});
	}
	
	/**
	 * Only the first call has any effect, because the cache is cleared inside the timers check.
	 */
	public void Destory(){
		if(timers!=null){
			timers.close();
			timers = null;
			if(cache!=null){
				cache.clear();
				cache = null;
			}
		}
	}
	
	/**
	 * what codes tagging replies from updata and updata_Bitmap, so getTarg and the getResponseData
	 * methods can tell the two apart and cast obj.
	 */
	final private int Image_Save = 1000;
	final private int Image_Read = 2000;
	
	/**
	 * One write job: data holds either a Bitmap or a String, and type records which, so MyRun
	 * knows how to cast it.
	 */
	class Image_controller_Save_Task extends MyTask{

		final private int Type_Bitmap = 10;
		final private int Type_String = 20;
		private IResponseWrapper netResponse;
		private PadMessage Message;
		private Object data;
		private String filepath; 
		private int type;
		
		public Image_controller_Save_Task(IResponseWrapper netResponse,
				PadMessage Message, Bitmap image, String filepath) {
			super();
			this.netResponse = netResponse;
			this.Message = Message;
			this.data = image;
			this.filepath = filepath;
			this.type  = Type_Bitmap;
		}

		public Image_controller_Save_Task(IResponseWrapper netResponse,
				PadMessage Message, String datastr, String filepath) {
			super();
			this.netResponse = netResponse;
			this.Message = Message;
			this.data = datastr;
			this.filepath = filepath;
			this.type  = Type_String;
		}

		@Override
		public void Exception() {
			
		}

		@Override
		public void MyRun() {
			boolean isSaveOk = false;
			FileTools fileTool = FileTools.GetInstance();
			switch(type){
			case Type_Bitmap:
				// Bitmap written at quality 100; the save only counts as done if the media store
				// insert below also returns a URI, so isSaveOk is reset before it.
				isSaveOk = fileTool.writeFile(filepath, (Bitmap)data, 100);
				if(isSaveOk){
					isSaveOk = false;
					try {
						ContentResolver resolver = context.getContentResolver(); 
						// Registers the written file in the system image gallery with an empty
						// name and description; a missing file throws and leaves isSaveOk false.
						String   uristr = MediaStore.Images.Media.insertImage(resolver, filepath, "", ""); 
						if(uristr!=null){
							isSaveOk = true; 
						}else{
							isSaveOk = false;
						}
					} catch (FileNotFoundException e) { } 

				}
				break;
			case Type_String:
				isSaveOk = fileTool.writeFile(filepath, (String)data);
				break;
			}
			
			
			// Success sends savePath formatted with the path, for example one ending in
			// wwkh_<millis>.jpg; failure sends saveFail as it is.
			updata( isSaveOk?String.format(savePath, filepath):saveFail, netResponse, Message);
		}

		@Override
		public void Destroy() {
			
		}
		
	}
	
	/**
	 * Same as the five-argument form with no file name, so a timestamped .txt name is generated.
	 */
	public String SaveString(IResponseWrapper netResponse, PadMessage Message, String data, boolean onlySdcard) {
		return SaveString( netResponse, Message,  data,  onlySdcard,null);
	}
	
	/**
	 * Returns null with no reply for null data or listener. Returns null with an immediate literal
	 * warning reply when onlySdcard is set and external storage is not mounted. Otherwise it
	 * returns the target path at once, before the scheduled write has run; the outcome arrives
	 * later as an Image_Save reply.
	 */
	public String SaveString(IResponseWrapper netResponse, PadMessage Message, String data, boolean onlySdcard,String tofilestr) {
		String filepath = null;
		if(data==null||netResponse==null){
			return null;
		}
		
		if(onlySdcard&&!judgeSdCard()){
			updata( "请装载sd卡", netResponse, Message);
		}else{
			if(TextUtils.isEmpty(tofilestr)){
				filepath = Directorypath+ "fenvatix_"+System.currentTimeMillis()+".txt";
			}else{
				filepath = Directorypath+ tofilestr;
			}
			
			Image_controller_Save_Task task = new Image_controller_Save_Task(netResponse, Message, data, filepath);
			timers.schedule(task);
		}
		return filepath;
	}
	/**
	 * Delegates to Save with no file name, giving a timestamped .jpg name.
	 */
	public String SaveBitmap(IResponseWrapper netResponse, PadMessage Message, Bitmap image, boolean onlySdcard) {
		 return Save( netResponse, Message,  image,  onlySdcard,null);
	}
	
	/**
	 * Same contract as SaveString, except that a recycled bitmap is also rejected with null and no
	 * reply.
	 */
	public String Save(IResponseWrapper netResponse, PadMessage Message, Bitmap image, boolean onlySdcard,String tofilestr) {
		String filepath = null;
		if(image==null||image.isRecycled()||netResponse==null){
			return null;
		}
		if(onlySdcard&&!judgeSdCard()){
			updata( "请装载sd卡", netResponse, Message);
		}else{
			if(TextUtils.isEmpty(tofilestr)){
				filepath = Directorypath+ "wwkh_"+System.currentTimeMillis()+".jpg";;
			}else{
				filepath = Directorypath+ tofilestr;
			}
			
			Image_controller_Save_Task task = new Image_controller_Save_Task(netResponse, Message, image, filepath);
			timers.schedule(task);
		}
		return filepath;
	}
	

	private boolean judgeSdCard(){ //判断sd卡是否装载
	    return Environment.getExternalStorageState().equals( 
	    		Environment.MEDIA_MOUNTED); 
	}
	
	/**
	 * One decode job; the constructor used sets type, and only the fields that type needs are
	 * filled, while the rest stay null or 0.
	 */
	class Image_controller_Read_Task extends MyTask{
		
		final private int ID_TYPE = 10;
		final private int FILE_TYPE = 20;
		final private int URI_TYPE = 30;
		final private int ASSET_TYPE = 40;
		private IResponseWrapper netResponse;
		private PadMessage Message;
		private Uri ImageUri;
		private int ID;
		private String fileName;
		private int width;
		private int height;
		private int type;
		
		/**
		 * Leaves type at 0; each public constructor sets it right after calling this one.
		 */
		private Image_controller_Read_Task(IResponseWrapper netResponse, PadMessage Message, Uri ImageUri, int id, String fileName, int width, int height) {
			super();
			this.netResponse = netResponse;
			this.Message = Message;
			this.ImageUri = ImageUri;
			this.ID = id;
			this.fileName = fileName;
			this.width = width;
			this.height = height;
		}
		
		public Image_controller_Read_Task(IResponseWrapper netResponse, PadMessage Message, String fileName, int width, int height,boolean isAsset) {
			this( netResponse,  Message,  null,  0,  fileName,  width,  height);
			if(isAsset){
				type = ASSET_TYPE;	
			}else{
				type = FILE_TYPE;
			}
			
		}

		public Image_controller_Read_Task(IResponseWrapper netResponse, PadMessage Message, Uri ImageUri, int width, int height) {
			this( netResponse,  Message,  ImageUri,  0,  null,  width,  height);
			type = URI_TYPE;
		}
		
		public Image_controller_Read_Task(IResponseWrapper netResponse, PadMessage Message, int id, int width, int height) {
			this( netResponse,  Message, null,  id,  null,  width,  height);
			type = ID_TYPE;
		}

		@Override
		public void Exception() {
			
		}

		/**
		 * Builds the cache key from the resource id as a decimal string, the file path, the URI
		 * text or the asset name, matching the type.
		 */
		@Override
		public void MyRun() {
			Bitmap bit  = null;
			String key = null;
			switch(type){
			case ID_TYPE:
				bit = read_ResourceId(context, ID, width, height);
				key = ""+ID;
				break;
			case FILE_TYPE:
				bit = read_FileBitmap(fileName, width, height);
				key = fileName;
				break;
			case URI_TYPE:
				bit = read_ImageUri(context, ImageUri, width, height);
				key = ImageUri.toString();
				break;
			case ASSET_TYPE:
				bit = read_AssetBitmap(fileName, width, height);
				key = fileName;
				break;
			default:
				break;
			}
			
			// A failed decode still produces a reply, carrying a null bitmap.
			updata_Bitmap(key, bit, netResponse, Message);
		}

		@Override
		public void Destroy() {
			
		}
		
	}
	
	/**
	 * fileKey is a name relative to Directorypath; the full path is decoded through FileTools, not
	 * through a content URI.
	 */
	public void read_FileBitmap_key(IResponseWrapper netResponse, PadMessage Message, String fileKey, int width,int height){
		if(TextUtils.isEmpty(fileKey)||netResponse==null){
			return ;
		}
		String filepath = Directorypath+ fileKey;
		Image_controller_Read_Task task = new Image_controller_Read_Task(netResponse, Message, filepath, width, height,false);
		timers.schedule(task);
	}
	
	/**
	 * The string is parsed as a Uri and read through the ContentResolver, so it needs a scheme
	 * such as file or content that the resolver can open.
	 */
	public void read_FileBitmap(IResponseWrapper netResponse, PadMessage Message, String file, int width,int height){
		if(TextUtils.isEmpty(file)||netResponse==null){
			return ;
		}
		Uri uri = Uri.parse(file);
		read_ImageUri(netResponse, Message, uri, width, height);
	}
	
	public void read_AssetBitmap(IResponseWrapper netResponse, PadMessage Message, String file, int width,int height){
		if(TextUtils.isEmpty(file)||netResponse==null){
			return ;
		}
		Image_controller_Read_Task task = new Image_controller_Read_Task(netResponse, Message, file, width, height,true);
		timers.schedule(task);
	}
	
	public void read_ImageUri(IResponseWrapper netResponse, PadMessage Message, Uri ImageUri, int width,int height){
		if(ImageUri==null||netResponse==null){
			return ;
		}
		Image_controller_Read_Task task = new Image_controller_Read_Task(netResponse, Message, ImageUri, width, height);
		timers.schedule(task);
		
	}
	/**
	 * id is not checked; an unknown resource ends as a null bitmap reply once the fallback decodes
	 * also return nothing.
	 */
	public void read_ID_Bitmap(IResponseWrapper netResponse, PadMessage Message, int id, int width,int height){
		if(netResponse==null){
			return ;
		}
		Image_controller_Read_Task task = new Image_controller_Read_Task(netResponse, Message, id, width, height);
		timers.schedule(task);
	}
	
	//读取资源
	private Bitmap read_ResourceId(Context mContext,int id,int width,int height){
		// Full decode first, then zoomBitmap; a null decode makes zoomBitmap throw, so that case
		// and any out-of-memory both land in the sampled fallback below.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(mContext.getResources(), id);
			
			Bitmap newbit = zoomBitmap(bitmap,width,height);
			if(newbit!=null){
				bitmap = newbit;
			}
		} catch (OutOfMemoryError | Exception e) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			// Bounds-only decode fills opts.outWidth and outHeight for the sample-size calculation
			// and returns no bitmap.
			bitmap = BitmapFactory.decodeResource(mContext.getResources(), id, opts);
			
			// 计算缩放比
			int maxNumOfPixels = width*height;
			
			opts.inJustDecodeBounds = false;
			
			// Ladder: the requested size, then, only when width*height is at most 360000, 600x600,
			// 380x380 and 300x300. Example: 800x600 asks for 480000 pixels, so after one failed
			// sampled decode the result is null, while 400x400 asks for 160000 and goes on down
			// the ladder.
			bitmap = read_ResourceId(mContext,id,width,height,opts);
			if(bitmap!=null){
				return bitmap;
			}
			if(maxNumOfPixels>360000){ //超过了600*600 
				bitmap = null;
				return bitmap;
			}
			bitmap = read_ResourceId(mContext,id,600,600,opts);
			if(bitmap!=null){
				return bitmap;
			}
			
			
			bitmap = read_ResourceId(mContext,id,380,380,opts);
			if(bitmap!=null){
				return bitmap;
			}
			
			bitmap = read_ResourceId(mContext,id,300,300,opts);
			if(bitmap!=null){
				return bitmap;
			}
		}
		
		return bitmap;
	}
	
	/**
	 * opts is shared across attempts, so each call overwrites inSampleSize; out-of-memory gives
	 * null.
	 */
	private Bitmap read_ResourceId(Context mContext,int id,int width,int height,BitmapFactory.Options opts){
		Bitmap bitmap = null;
		// opts must already hold bounds from a decode with inJustDecodeBounds set, because the
		// sample size is derived from opts and the target.
		opts.inSampleSize =  AppTools.computeSampleSize_XY(opts, width, height);
		try {
			bitmap = BitmapFactory.decodeResource(mContext.getResources(), id, opts);
		} catch (OutOfMemoryError e) {
		}
		return bitmap;
	}
	
	/**
	 * Unlike the resource and asset readers, there is no unsampled first attempt: it always reads
	 * bounds and then walks the same size ladder. A URI that cannot be opened returns null after
	 * printing the stack trace.
	 */
	private Bitmap read_ImageUri(Context mContext,Uri ImageUri,int width,int height){
		Bitmap bitmap = null;
		if(ImageUri==null){
			return null;
		}
		ContentResolver cr = mContext.getContentResolver();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		try (InputStream in = cr.openInputStream(ImageUri)) {
			bitmap = BitmapFactory.decodeStream(in,null,opts);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		// 计算缩放比
		int maxNumOfPixels = width*height;
		
		opts.inJustDecodeBounds = false;
		
		bitmap = readBitmap(cr, ImageUri, opts, width, height);
		if(bitmap!=null){
			return bitmap;
		}
		// Same 360000 pixel cutoff as read_ResourceId.
		if(maxNumOfPixels>360000){ //超过了600*600 
			bitmap = null;
			return bitmap;
		}
		bitmap = readBitmap(cr, ImageUri, opts, 600, 600);
		if(bitmap!=null){
			return bitmap;
		}
		
		
		bitmap = readBitmap(cr, ImageUri, opts, 380, 380);
		if(bitmap!=null){
			return bitmap;
		}
		
		bitmap = readBitmap(cr, ImageUri, opts, 300, 300);
		bitmap = readBitmap(cr, ImageUri, opts, 300, 300);
		
		return bitmap;
	}
	
	/**
	 * Opens a fresh stream for each attempt, because a decode consumes the stream it reads. Any
	 * Throwable, including out-of-memory or a failed open, gives null.
	 */
	private Bitmap readBitmap(ContentResolver cr,Uri ImageUri,BitmapFactory.Options opts,int width,int height){
		Bitmap bitmap = null;
		opts.inSampleSize =  AppTools.computeSampleSize_XY(opts, width, height);
		try (InputStream in = cr.openInputStream(ImageUri)) {
			bitmap = BitmapFactory.decodeStream(in,null,opts);
		} catch (Throwable e) {
		}
		return bitmap;
	}
	
	/**
	 * If zoomBitmap throws after a successful decode, the unscaled bitmap is returned. A null
	 * decode makes zoomBitmap throw, and null is returned.
	 */
	private Bitmap read_FileBitmap(String url,int width,int height){
		Bitmap bitmap  = null;
		if(url==null){
			return null;
		}
		
		try {
			bitmap  = FileTools.readFileToBitmap(url, true, width, height, true);
			
			Bitmap newbit = zoomBitmap(bitmap,width,height);
			if(newbit!=null){
				bitmap = newbit;
			}
		} catch (Exception | OutOfMemoryError e) {
		} 

		return bitmap;
	}
	 /**
	  * Scales only when both dimensions exceed twice the target, because the larger ratio must
	  * round below 1, that is, be under 0.5. Example: 1000x800 into 400x400 gives ratios 0.4 and
	  * 0.5; the max, 0.5, rounds to 1, so the bitmap is returned unchanged. 1000x1000 gives 0.4,
	  * which rounds to 0, so ImageUtil.zoomBitmap is used.
	  */
	 Bitmap zoomBitmap(Bitmap bit,int width,int height) throws Exception, OutOfMemoryError{
		int widthb = bit.getWidth();
		int heightb = bit.getHeight();
		if(widthb>width||heightb>height){ //缩小一下
			float scaleWidht =(float)width/widthb; // 获得缩放比例
			float scaleHeight = (float)height/heightb;
			
			float scale = Math.max(scaleWidht, scaleHeight);
			if(Math.round(scale)<1){
				Bitmap bitnew = ImageUtil.zoomBitmap(bit, width, height);
				
				// When a new bitmap comes back, the source is recycled, so callers must not keep
				// using the bitmap they passed in.
				if(bitnew!=bit){
					if(!bit.isRecycled()){
						bit.recycle();
					}
					bit = bitnew;
				}
			}
		}
		return bit;
	}
	
	private Bitmap read_FileBitmap(String url,int width,int height,BitmapFactory.Options opts){
		Bitmap bitmap  = null;
		opts.inSampleSize = AppTools.computeSampleSize_XY(opts, width, height);
		try {
			bitmap  = BitmapFactory.decodeFile(url,opts);
		} catch (OutOfMemoryError e) {
		}
		return bitmap;
	}
	
	/**
	 * Public and synchronous, so it runs on the caller. Only an exception or out-of-memory,
	 * including a failed asset open, triggers the bounds read and size ladder; a decode that
	 * simply returns null is returned as it is.
	 */
	public Bitmap read_AssetBitmap(String url,int width,int height){
		Bitmap bitmap = null;
		if(url == null){
			return bitmap;
		}
		
		try (InputStream in = context.getAssets().open(url)) {
			bitmap = BitmapFactory.decodeStream(in);
		}catch (OutOfMemoryError | Exception e) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			
			// Reopens the asset, since the first stream was closed by its try block; if it still
			// cannot be opened, null is returned.
			try (InputStream in = context.getAssets().open(url)) {
				bitmap = BitmapFactory.decodeStream(in,null,opts);
			} catch (IOException e1) {
				return bitmap;
			}
			
			// 计算缩放比
			opts.inJustDecodeBounds = false;
			int maxNumOfPixels = width*height;
			
			bitmap = readAssetBitmap(url, opts, width, height);
			if(bitmap!=null){
				return bitmap;
			}
			
			// Same 360000 pixel cutoff as the other readers, so large requests get only one
			// sampled attempt.
			if(maxNumOfPixels>360000){ //超过了600*600 
				bitmap = null;
				return bitmap;
			}
			bitmap = readAssetBitmap(url, opts, 600, 600);
			if(bitmap!=null){
				return bitmap;
			}
			
			bitmap = readAssetBitmap(url, opts, 380, 380);
			if(bitmap!=null){
				return bitmap;
			}
			
			bitmap = readAssetBitmap(url, opts, 300, 300);
			return bitmap;
		} 
		
		return bitmap;
	}
	
	/**
	 * Reopens the asset for each attempt; any exception or out-of-memory gives null.
	 */
	private Bitmap readAssetBitmap(String ImageUri,BitmapFactory.Options opts,int width,int height){
		Bitmap bitmap = null;
		opts.inSampleSize =  AppTools.computeSampleSize_XY(opts, width, height);
		try (InputStream in = context.getAssets().open(ImageUri)) {
			bitmap = BitmapFactory.decodeStream(in,null,opts);
		} catch (OutOfMemoryError | Exception e) {
		}
		return bitmap;
	}
	
	
	/**
	 * obj[0] carries the caller's message so the reply can be matched, and obj[1] carries the
	 * result text. Called from the save task and also directly from SaveString or Save when
	 * storage is not mounted.
	 */
	private void updata(String result,IResponseWrapper netResponse,PadMessage Message){
		PadMessage mymessage = new PadMessage();
		mymessage.what = this.Image_Save;
		Object [] obj = new Object[2];
		obj[0] = Message;
		obj[1] = result;
		mymessage.obj = obj;
		
		netResponse.updataMessage(mymessage);
	}
	
	/**
	 * Bitmaps with zero width or height are recycled and reported as null; any other non-null
	 * bitmap is cached under key, and the reply carries that same object.
	 */
	private void updata_Bitmap(String key,Bitmap bit,IResponseWrapper netResponse,PadMessage Message){
		if(bit!=null ){
			if(bit.getWidth()<1||bit.getHeight()<1){
				bit.recycle();
				bit = null;
			}
		}
		if(bit!=null ){
			cache.put(key, bit);
		}
		
		PadMessage mymessage = new PadMessage();
		mymessage.what = this.Image_Read;
		Object [] obj = new Object[2];
		obj[0] = Message;
		obj[1] = bit;
		mymessage.obj = obj;
		
		netResponse.updataMessage(mymessage);
		
	}
	
	/**
	 * Recovers the PadMessage the caller passed to the save or read call; returns null for any
	 * other what code.
	 */
	public  PadMessage  getTarg(PadMessage mymessage){
		if(mymessage.what==this.Image_Read||mymessage.what==this.Image_Save){
			Object obj[] = (Object [])mymessage.obj;
			return (PadMessage) obj[0];
		}else{
			return null;
		}
	}
	
	/**
	 * Result text for a save reply only; a read reply gives null here.
	 */
	public String getResponseData_String(PadMessage mymessage){
		if(mymessage.what==this.Image_Save){
			Object obj[] = (Object [])mymessage.obj;
			return (String) obj[1];
		}else{
			return null;
		}
	}
	
	/**
	 * Decoded bitmap for a read reply, or null when decoding failed or the reply is for a save.
	 */
	public Bitmap getResponseData_Bitmap(PadMessage mymessage){
		if(mymessage.what==this.Image_Read){
			Object obj[] = (Object [])mymessage.obj;
			return (Bitmap) obj[1];
		}else{
			return null;
		}
	}
}
