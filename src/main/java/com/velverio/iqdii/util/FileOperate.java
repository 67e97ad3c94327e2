/*
 * Reads a whole file into a String and writes a String into the app's private file storage.
 */
package com.velverio.iqdii.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileOperate {

	/**
	 * Used only by save.
	 */
	Context context;
	
	public FileOperate(Context context){
		super();
		this.context=context;
	}
	
	
	/**
	 * Takes a path rather than a name in the app's files directory, so it reads back what save
	 * wrote only when given that directory's full path. Bytes are decoded with the platform
	 * default charset.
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
        String filestr =  new String(bufs);  
        return filestr;
	}

 
	public void save(String filename, String filestr) throws IOException {
		// MODE_PRIVATE replaces any existing content of the file.
		FileOutputStream outStream = context.openFileOutput(filename,Context.MODE_PRIVATE);
		outStream.write(filestr.getBytes());
		outStream.close();
	}

}
