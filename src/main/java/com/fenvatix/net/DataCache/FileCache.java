/*
 * Keeps an on-disk cache of byte arrays, bitmaps and streams, saving each under a directory path
 * as a file named from the key's hash code, with a map from hash code to file name tracking what
 * was saved. All writes go through one private method that replaces any earlier file for the same
 * hash, and reads look the name up in the map and load the file through FileTools. The map keeps
 * insertion order and, once it holds more than 200 entries, drops its eldest entry and deletes
 * that file. The path must be set, through SetCachePath or readExternal, before reads or writes,
 * since each file path is that string joined with the file name. Serialization stores only the
 * path and the map, not the files.
 */
package com.fenvatix.net.DataCache;

import android.graphics.Bitmap;

import com.fenvatix.tools.utils.FileTools;

import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 
 * 提高读写效率 
 * 限制保留最近200项文件记录, 超出后，开始删除最早的记录及其文件
 *
 */
public class FileCache implements Externalizable{

	private final int maxsize = 200;	
	private LinkedHashMap<Integer, String> mMap = null;
	
	private String path;
	/**
	 * Type tags that select which FileTools write overload the private write method calls.
	 */
	private final int TYPE_BYTE = 10;
	private final int TYPE_BITMAP = 20;
	private final int TYPE_STREAM = 30;
	
	public FileCache(){
		init();
	}
	/**
	 * Only validates and stores nothing; the trailing slash matters because file paths are built
	 * by plain string concatenation with the file name.
	 */
	public static void TestPath(String Directorypath){
		if(Directorypath == null || Directorypath.trim().equals("")){
			throw new IllegalArgumentException("FileCache GetInstance() 无效 文件夹路径");
		}
		File f = new File(Directorypath);
		if(!f.isAbsolute()){
			
			throw new IllegalArgumentException(" FileCache GetInstance() 无效 文件夹路径");
		}
		if(!Directorypath.endsWith("/")){
			throw new IllegalArgumentException(" FileCache GetInstance() 文件夹结尾应该以/");
		}
	}
	private void init(){
		// Default constructor gives insertion order, so eldest is the earliest put; a rewrite
		// removes then re-puts, moving that key to the newest position.
		mMap =  new LinkedHashMap<Integer, String>() {
			@Override
			protected boolean removeEldestEntry(
					java.util.Map.Entry<Integer, String> eldest) {
				// With maxsize 200, the put that makes size 201 triggers eviction.
				boolean isRemove = size() > maxsize;
				if (isRemove && eldest != null){
					FileTools file = FileTools.GetInstance();
					String pathkey = eldest.getValue();
					// A null file name keeps the eldest entry, so the map can then hold more than
					// maxsize entries.
					if(pathkey == null){
						isRemove = false;
					}else{
						String  filePath = path +pathkey;
						file.removeFile(filePath);
						mMap.remove(eldest.getKey());
					}
					
				}
				return isRemove;
			};
		};
	}
	
	public void SetCachePath(String path){
		this.path = path;
	}

	/**
	 * 写入文件
	 * @param key
	 * @param stream
	 * @return
	 */
	public boolean Write(String key, InputStream stream){
		return write(key,  stream, TYPE_STREAM);
	}
	
	/**
	 * 写入文件
	 * @param key
	 * @param data
	 * @return
	 */
	public boolean Write(String key, Bitmap data){
		return write(key,  data, TYPE_BITMAP);
	}
	
	/**
	 * 写入文件
	 * @param key
	 * @param data
	 * @return
	 */
	public boolean Write(String key, byte[]  data){
		return write(key,  data, TYPE_BYTE);
	}
	
	
	/**
	 * Returns false on a null key or data, or when FileTools reports a failed save, and updates
	 * the map only on success. Example: key "a" has hashCode 97, giving file name "97dtd" under
	 * path.
	 */
	private boolean write(String  key,  Object data,  int type){
		boolean success = false;
		if(key == null || data == null){

		}
		else{
			int hashCode = key.hashCode();

			String pathkey = hashCode + "dtd";
			Integer value = new Integer(hashCode);
			FileTools file = FileTools.GetInstance();
			String filePath = path +pathkey;
			// The old file and entry go before the new write, so a failed rewrite leaves neither
			// behind.
			if(mMap.containsKey(value)){//已经存在
				file.removeFile(filePath);
				mMap.remove(value);
			}
			boolean saveok = false;
			switch (type) {
			case TYPE_BITMAP:
				saveok = file.writeFile(filePath, (Bitmap)data , 100);
				break;
			case TYPE_STREAM:
				saveok = file.writeFile(filePath, (InputStream)data);
				break;
			case TYPE_BYTE:
				saveok = file.writeFile(filePath, (byte[])data);
				break;
			default:
				break;
			}
			
			if(saveok){
				mMap.put(value, pathkey);
				success = true;
			}
		}
		return success;
	}
	
	/**
	 * @param needOriginal  是否需要原始大小
	 * @param thunbnail  	大规格是否需要
	 * @param widhtWish
	 * @return
	 */
	public Bitmap Read_ToBitmap(String key, boolean thunbnail, int widhtWish, boolean needOriginal){
		Bitmap bitmap = null;
		if(key == null){//参数错误
			
		}else{
			  
			if(mMap!= null){
				int hashCode = key.hashCode();
				String pathkey  = mMap.get(new Integer(hashCode));
				if(pathkey!=null){
					String filePath = path + pathkey;
					// The same width is passed for both size arguments; the result stays null when
					// the key is null or not in the map.
					bitmap  = FileTools.readFileToBitmap(filePath, thunbnail, widhtWish,widhtWish, needOriginal);
				}
				else{//不存在
				}
			}
			else{//异常
			}
		}
		return bitmap;
	}
	
	public byte[] Read_ToBytes(String key){
		byte[] bytes = null;
		if(key == null){//参数错误
			
		}else{
			if(mMap!= null){
				int hashCode = key.hashCode();
				String pathkey  = mMap.get(new Integer(hashCode));
				if(pathkey!=null){
					String filePath = path + pathkey;
					FileTools file = FileTools.GetInstance();
					bytes = file.readFileTobyteArray(filePath);
				}
				else{//不存在
				}
			}
			else{//异常
			}
		}
		return bytes;
	}
	
	/**
	 * 清楚所有缓存
	 */
	public void removeAll(){
		if(mMap!= null){
			FileTools file = FileTools.GetInstance();
			// Files are removed through FileTools for the whole path before the map is emptied.
			file.removeFiles(path);
			mMap.clear();
		}
	}
	
	public boolean isEmpty(){
		return  mMap==null||mMap.isEmpty();
	}


	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
		path = (String) input.readObject();
		// Reads the layout writeExternal produces: path, entry count as an Integer, then key and
		// file name pairs in map order.
		int size = (Integer) input.readObject();
		// Replaces the map with a fresh evicting one, so restoring more than 200 pairs would evict
		// and delete files during reading.
		init();
		if(size < 1){
			
		}else{
			for(int i=0;i<size;i++){
				mMap.put((Integer)input.readObject(), (String)input.readObject());
			}
		}
	}

	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeObject(path);
		output.writeObject(new Integer(mMap.size()));
		if(!mMap.isEmpty()){
			new LinkedHashMap<Integer, String>();
			Set<Map.Entry<Integer, String>> mson = mMap.entrySet();
			// Entries are written eldest first, so readExternal rebuilds the same eviction order.
			for(Map.Entry<Integer, String> entry:mson){
				output.writeObject(entry.getKey());
				output.writeObject(entry.getValue());
			}
			
		}
	}
}
