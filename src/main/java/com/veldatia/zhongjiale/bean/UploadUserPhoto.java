/*
 * Uploads the user's photo file as a multipart POST that carries the current user's ID in a
 * header, then hands the returned image URL to a listener. startUpload runs an AsyncTask whose
 * doInBackground calls the blocking uploadImage. Its onPostExecute runs on the UI thread, skips
 * null or empty replies, checks the status and parses the reply into UploadPhotoResult. The URL is
 * only passed to the listener and is not stored on this object. The Context given to the
 * constructor is kept only to look up the user ID.
 */
package com.veldatia.zhongjiale.bean;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.response.UploadPhotoResult;
import com.veldatia.zhongjiale.utils.MD5;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.UserManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UploadUserPhoto {
	
	private UpLoadSuccessListener upLoadSuccessListener;
	private String sdcardAddress;//sdcard上存储的地址
	
	private Context context;//上下文
	

	public UploadUserPhoto(Context context){
		this.context=context;
	}
	
	public String getSdcardAddress() {
		return sdcardAddress;
	}

	public String getFileSdcardAddress() {
		return "file://"+sdcardAddress;
	}
	
	public void setSdcardAddress(String sdcardAddress) {
		this.sdcardAddress = sdcardAddress;
	}

	/**
	 * Returns the response body only for a 200 reply. It returns null when the file is missing,
	 * the request throws, or the status is anything else.
	 */
	public String uploadImage() throws IOException{
		  String res=null;
	   
	       // sdcardAddress must be set first: new File with a null path throws
	       // NullPointerException.
	       File file = new File(sdcardAddress);	
	       if(!file.exists()){
	    	   
	    	   return res=null;
	       }

		    InputStream in = new FileInputStream(file);
		    DefaultHttpClient httpClient = new DefaultHttpClient();

		    HttpPost httppost = new HttpPost(HttpAddress.URL_UploadAvatar);

		    MultipartEntity reqEntity = new MultipartEntity();
			
			//添加一个时间戳
			long timeStamp=System.currentTimeMillis();
			
		    reqEntity.addPart("image", sdcardAddress, in);  
		            // 建立Header
		    		httppost.setHeader("imageType", "UserImg");
		    		// The user ID is read at request time, so it reflects whichever user is logged
		    		// in when the upload runs.
		    		httppost.setHeader("userID", UserManager.getInstance().getUserID(context));
					httppost.setHeader("timeStampData", Long.toString(timeStamp)); 

					// The key is the 16 characters at positions 8 to 23 of the MD5 string of a
					// fixed prefix plus this timestamp, so the server can check it against
					// timeStampData.
					String str = "YOUR_API_SALT"+timeStamp;

				    String md5Str=MD5.enc32(str);

					String apiKey=md5Str.substring(8, 24);
					httppost.setHeader("apiKeyData", apiKey);
		    	    httppost.setEntity(reqEntity);
		    	    
		    	    HttpResponse response=null;
					// Failures are printed and swallowed, leaving response null.
					try {
						response = httpClient.execute(httppost);
					} catch (ClientProtocolException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
		    	    
		    	    if(response!=null){
		    	    	if(response.getStatusLine().getStatusCode()==200){
		    		    	  res=EntityUtils.toString(response.getEntity(),"utf-8");
		    	    	}
		    	    	
		    	    }
		    	return res;
	  }

	
	public void startUpload(){
		
		new UploadImgTask().execute();
	}

	class UploadImgTask extends AsyncTask<Void, Void, String> {
		@Override
        protected void onPreExecute() {
        }
		@Override
		protected String doInBackground(Void... params)  {
			
			// Stays "" only when uploadImage throws; onPostExecute treats "" and null alike.
			String result="";
			try {
				result = uploadImage();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);  
            System.out.println("--------->>>"+result);
            // Guards the parse: null or empty results, from a missing file, failed request or
            // non-200 reply, never reach the status check or the listener.
            if(!TextUtils.isEmpty(result)){
            	if(NSGsonUtility.getStatuCodeSuccess(result)){
                	

                	String imageUrl=NSGsonUtility.resultToBean(result,UploadPhotoResult.class).getImageUrl();
                	if(upLoadSuccessListener!=null){
                		upLoadSuccessListener.uploadSuccess(imageUrl);
                	}
                
                }
            }
          
        }
	}
	
	public void setUpLoadSuccessListener(UpLoadSuccessListener upLoadSuccessListener){
		
		this.upLoadSuccessListener=upLoadSuccessListener;
	}
	
	/**
	 * Receives the image URL parsed from a successful reply, on the UI thread.
	 */
	public interface UpLoadSuccessListener {
		
		public void uploadSuccess(String imgUrl);
	}
	
}
