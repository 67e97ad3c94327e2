/*
 * Reads the device address book through the contacts ContentProvider into Contact objects.
 * getContacts walks every contact, attaches a decoded photo or the user2x drawable, and sets a
 * one-letter index from CharacterParser's pinyin. After closing that cursor, it looks up each
 * contact's phone with getPhoneById, one query per contact. getContactBitmapFromURI is a separate
 * static helper that decodes an image from a content URI.
 */
package com.velverio.iqdii.me.friend;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import com.velverio.iqdii.R;
import com.velverio.iqdii.util.CharacterParser;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class ContactReader {

	/**
	 * Returns null when the resolver gives no stream; openInputStream throws FileNotFoundException
	 * when the URI cannot be opened.
	 */
	public static Bitmap getContactBitmapFromURI(Context context, Uri uri) throws FileNotFoundException {  
	    InputStream input = context.getContentResolver().openInputStream(uri);
	    if (input == null) {
	        return null;
	    }
	    return BitmapFactory.decodeStream(input);  
	} 
	
	/**
	 * imageDataRow is a row _ID in the Data table, here the contact's PHOTO_ID. Returns null when
	 * no row matches or the blob is null.
	 */
	private Bitmap queryContactImage(Context context,int imageDataRow) {  
		byte[] imageBytes = null;
		Cursor c = context.getContentResolver().query(android.provider.ContactsContract.Data.CONTENT_URI,
				new String[]{Photo.PHOTO},
				BaseColumns._ID + "=?",
				new String[]{Integer.toString(imageDataRow)},
				null);
		if (c != null) {
			if (c.moveToFirst()) {
				imageBytes = c.getBlob(0);
			}
			c.close();
		}
		Bitmap tempBitmap = null;
		
		if (imageBytes != null)
			tempBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
		
		return tempBitmap;
	}
	 @SuppressLint("InlinedApi")
	 @SuppressWarnings("deprecation")
	public ArrayList<Contact> getContacts(Context context) {
	        ArrayList<Contact> cl = new ArrayList<Contact>();

	        // Column positions 0 to 4 follow this array's order, so reordering it breaks the
	        // getLong(0), getString(1), getString(2) and getInt(4) reads below.
	        String[] projection = new String[] {
	                Contacts._ID,
	                Contacts.DISPLAY_NAME,
	                Contacts.PHOTO_URI,
	                Contacts.PHOTO_FILE_ID,
	                Contacts.PHOTO_ID };

	        /** The resolver to access the Contacts database via a ContentProvider */
	        ContentResolver cr = context.getContentResolver();

	        /** The content provider query result */
	        Cursor cursor = cr.query(
	                Contacts.CONTENT_URI, 
	                projection, 
	                null,
	                null, 
	                null);

	        // The null sort order leaves row order to the provider, so the list is not sorted by
	        // index here.
	        while (cursor.moveToNext()) {
	            Contact cs = new Contact();
	            cs.setId(cursor.getLong(0));

	            /** Actual name */
	            String realName = cursor.getString(1);
	            cs.setName(realName);
	            /** Photo URI */
	            String urldata = cursor.getString(2);

	            cs.setPhotoUri(urldata);
	            
	            Bitmap photo = null;
	            // Both an exception while loading the photo and a null result fall back to the
	            // bundled user2x image.
	            try {
	            	photo = queryContactImage(context, cursor.getInt(4));
				} catch (Exception e) {
					photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.user2x);
				}
	            if(photo == null){
	            	photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.user2x);
	            }
	            cs.setmBitmapPhoto(photo);
	            //获取首字母
	            if (realName != null) {
					String pinyin = CharacterParser.getInstance().getSelling(cursor.getString(1));
					// First letter of the pinyin spelling, e.g. a name spelled "zhang" gives "Z";
					// an empty spelling gives "#".
					cs.setIndex(pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase());
				}else{
					// A null display name also gets "#", so index is never null or empty and
					// Contact.compareTo can read its first char.
					cs.setIndex("#");
				}
	            cl.add(cs);
	        }

	        /** Close the cursor */
	        cursor.close();
	        
	        //重新获取电话号码
	        for(int i = 0;i<cl.size();i++) {
	        	// Runs after the main cursor is closed; each contact gets its first phone number,
	        	// or "" if it has none.
	        	cl.get(i).setPh(this.getPhoneById(context,String.valueOf(cl.get(i).getId())));
	        }
	        
	        return cl;
	    }
	 /**
	     * 根据用户ID获得用户的电话
	     * @param contactId
	     */
	    public String getPhoneById(Context context ,String contactId) {
	        ContentResolver cr = context.getContentResolver();
	        Uri uri = Data.CONTENT_URI;
	        
	        String[] projection = new String[] {Phone._ID,Phone.NUMBER};
	        String[] selectionArgs = new String[] { contactId };
	        // Matches only phone-type rows of this contact. The id is bound through the ?
	        // argument, and the MIME constant is written into the clause.
	        String where = Phone.CONTACT_ID + "=? AND " + Data.MIMETYPE + "='" + Phone.CONTENT_ITEM_TYPE + "'";
	        
	        Cursor mCursor = cr.query(uri, projection, where, selectionArgs, null);
	        
	        String phone = "";
	        // Only the first matching number is kept.
	        if(mCursor.moveToFirst()){
	            phone = mCursor.getString(1);
	        }
	        mCursor.close();
	        return phone;
	    } 

}
