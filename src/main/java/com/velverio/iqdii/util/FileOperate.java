package com.velverio.iqdii.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files by absolute path and writes files into the app's private storage.
 */
public class FileOperate {

	Context context;
	
	public FileOperate(Context context){
		super();
		this.context=context;
	}
	
	
	/**
	 * Reads the whole file into memory and decodes it with the platform default charset.
	 */
	public String read(String fileName) throws IOException {
		File file = new File(fileName);  
        InputStream inputStream = new FileInputStream(file);  
        ByteArrayOutputStream bos = new ByteArrayOutputStream();  
        byte[] buffer = new byte[1024]; // buffer读取  
        int numBytesRead = 0;  
        while ( (numBytesRead = inputStream.read(buffer)) != -1) {  
            bos.write(buffer, 0, numBytesRead);  
        }  
        inputStream.close();  
        bos.close();   
        byte[] bufs = bos.toByteArray();  
        // The default charset must match the one used by getBytes in save, or non-ASCII text will
        // not round-trip.
        String filestr =  new String(bufs);  
        return filestr;
	}

 
	/**
	 * MODE_PRIVATE replaces any existing file with the same name; filename must be a plain name
	 * without path separators.
	 */
	public void save(String filename, String filestr) throws IOException {
		FileOutputStream outStream = context.openFileOutput(filename,Context.MODE_PRIVATE);
		outStream.write(filestr.getBytes());
		outStream.close();
	}

	/**
	 * Reads the app's private file name, or "" when it doesn't exist or can't be read.
	 */
	public static String readFiles(Context context, String name) {
		return readFiles(context, name, "");
	}

	/**
	 * Reads the app's private file name, or defaultValue when it doesn't exist or can't be read.
	 */
	public static String readFiles(Context context, String name, String defaultValue) {
		try {
			InputStream in = context.openFileInput(name);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bos.write(buffer, 0, n);
			}
			in.close();
			return new String(bos.toByteArray());
		} catch (IOException e) {
			return defaultValue;
		}
	}

	/**
	 * Replaces the app's private file name with content.
	 */
	public static void writeFiles(Context context, String content, String name) {
		try {
			new FileOperate(context).save(name, content);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
