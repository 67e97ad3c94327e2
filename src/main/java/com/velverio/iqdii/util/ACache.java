/*
 * Disk cache that stores each value in its own file named by the key's hash code. Each file holds
 * an 8-byte expiry time in milliseconds (0 for none) followed by the Java-serialized object. get
 * returns one shared instance per cache directory, and reads, writes and clear are synchronized on
 * it.
 */
package com.velverio.iqdii.util;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地对象缓存: 每个 key 一个文件(应用缓存目录下的 ACache/), 存入时序列化,
 * 可带保存时长(秒), 过期后读取得到 null 并删除该文件.
 */
public class ACache {

	/**
	 * Keyed by the directory's absolute path, so every get for a context returns the same instance
	 * and lock.
	 */
	private static final Map<String, ACache> INSTANCES = new HashMap<String, ACache>();

	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
		// Result ignored; write calls mkdirs again in case the directory was removed later.
		dir.mkdirs();
	}

	public static synchronized ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		ACache cache = INSTANCES.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(dir);
			INSTANCES.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	/**
	 * 保存, 不过期
	 */
	public void put(String key, Serializable value) {
		write(key, value, 0L);
	}

	/**
	 * 保存 saveTime 秒
	 */
	public void put(String key, Serializable value, int saveTime) {
		// Expiry is absolute: saveTime 60 at time T ms gives T + 60000. 1000L keeps the product in
		// long; saveTime 0 or less expires the entry at once.
		write(key, value, System.currentTimeMillis() + saveTime * 1000L);
	}

	/**
	 * @return 保存的对象; 没有、已过期或读不出时为 null
	 */
	public synchronized Object getAsObject(String key) {
		File file = fileOf(key);
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				// Read first, matching the order write stored it.
				long expireAt = new DataInputStream(in).readLong();
				// Expired only when now is strictly past expireAt; 0 never expires. Closing again
				// in finally after this close does no harm.
				if (expireAt != 0L && System.currentTimeMillis() > expireAt) {
					in.close();
					file.delete();
					return null;
				}
				return new ObjectInputStream(in).readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any read or deserialization failure gives null and leaves the file in place.
			return null;
		}
	}

	/**
	 * @return 缓存文件总字节数
	 */
	public long getSize() {
		// Not synchronized; counts every file in the directory, expired ones included.
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.length();
			}
		}
		return size;
	}

	/**
	 * 删除全部缓存
	 */
	public synchronized void clear() {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	private synchronized void write(String key, Serializable value, long expireAt) {
		try {
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(fileOf(key));
			try {
				DataOutputStream data = new DataOutputStream(out);
				// Flushed before the object stream writes its header to the same file stream, so
				// the long comes first in the file.
				data.writeLong(expireAt);
				data.flush();
				ObjectOutputStream oos = new ObjectOutputStream(out);
				oos.writeObject(value);
				oos.flush();
			} finally {
				out.close();
			}
		} catch (Exception e) {
			IQDIILog.e("ACache", "put " + key + ": " + e);
		}
	}

	private File fileOf(String key) {
		// Keys with equal hash codes map to one file, so a later put replaces the earlier value.
		return new File(dir, String.valueOf(key.hashCode()));
	}
}
