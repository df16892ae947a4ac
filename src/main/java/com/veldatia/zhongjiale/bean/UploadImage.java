/*
 * Uploads a local image file to the server as a multipart POST and keeps the image URL that comes
 * back. startUpload starts an AsyncTask: its doInBackground calls the blocking uploadImage, and
 * its onPostExecute runs on the UI thread, parses the reply, stores webUrl, sets uploadSuccess and
 * calls the listener. sdcardAddress must be set before startUpload, and the listener must be set
 * before the task finishes if it is to be called.
 */
package com.veldatia.zhongjiale.bean;

import android.os.AsyncTask;

import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.utils.MD5;
import com.veldatia.zhongjiale.utils.NSGsonUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UploadImage {
	
	/**
	 * Optional; called only after a reply that passes the status check, and always on the UI
	 * thread.
	 */
	private UpLoadSuccessListener upLoadSuccessListener;

	/**
	 * Set to true only in onPostExecute after a successful reply; nothing in this class resets it,
	 * so a later failed upload leaves it true.
	 */
	private boolean uploadSuccess=false;//标记上传是否成功
	private String webUrl;//网络地址
	private String sdcardAddress;//sdcard上存储的地址
	
	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	
	
	public boolean isUploadSuccess() {
		return uploadSuccess;
	}

	public void setUploadSuccess(boolean uploadSuccess) {
		this.uploadSuccess = uploadSuccess;
	}
	
	public String getSdcardAddress() {
		return sdcardAddress;
	}

	public void setSdcardAddress(String sdcardAddress) {
		this.sdcardAddress = sdcardAddress;
	}

	/**
	 * Blocking network call, so it runs inside the background task. It returns the response body
	 * for a 200 reply and null for a missing file, a failed request or any other status code.
	 */
	public String uploadImage() throws IOException{
		  String res=null;
	   
	       File file = new File(sdcardAddress);	
	       // A missing file returns null before any stream or connection is opened.
	       if(!file.exists()){
	    	   
	    	   return res=null;
	       }
		    /** 下面是http客户端实现上传图片到服务器的request代码 **/
		    InputStream in = new FileInputStream(file);
		    DefaultHttpClient httpClient = new DefaultHttpClient();

		    HttpPost httppost = new HttpPost(HttpAddress.URL_UPLOAD_IMAGE);

		    MultipartEntity reqEntity = new MultipartEntity();
		    /** 上面是http客户端实现上传图片到服务器的request代码 **/
			
			//添加一个时间戳
			long timeStamp=System.currentTimeMillis();
			
		    reqEntity.addPart("image", sdcardAddress, in);  
		            // 建立Header
		    		httppost.setHeader("imageType", "CommentImg");
					httppost.setHeader("timeStampData", Long.toString(timeStamp)); 

					// The apiKeyData header is tied to the same timestamp sent in timeStampData:
					// for a timestamp of 12345, the fixed prefix followed by "12345" is hashed.
					String str = "YOUR_API_SALT"+timeStamp;

				    String md5Str=MD5.enc32(str);

					// Takes characters 8 through 23 of the digest string, 16 characters in all.
					String apiKey=md5Str.substring(8, 24);
					httppost.setHeader("apiKeyData", apiKey);
		    	    httppost.setEntity(reqEntity);
		    	    
		    	    HttpResponse response=null;
					// Request errors are only printed; response stays null, so the method returns
					// null instead of throwing.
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
		
		// Each call builds a new task, so two calls run two separate uploads.
		new UploadImgTask().execute();
	}

	class UploadImgTask extends AsyncTask<Void, Void, String> {
		@Override
        protected void onPreExecute() {
        }
		@Override
		protected String doInBackground(Void... params)  {
			
			// The result is "" if uploadImage throws, null if it returns without a body, or the
			// body text.
			String result="";
			try {
				result = uploadImage();
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.println("---图片上传结果--"+result);
			return result;
		}
		@Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);  
            if(NSGsonUtility.getStatuCodeSuccess(result)){
            	
            	// Qualified with UploadImage.this because this code runs in the inner task class
            	// and writes the outer object's field.
            	UploadImage.this.webUrl=NSGsonUtility.getJSONObjectUploadImageResult(result).getImageUrl();
            	uploadSuccess=true;
            	if(upLoadSuccessListener!=null){
            		upLoadSuccessListener.success();
            	}
            
            }
          
        }
	}
	
	public void setUpLoadSuccessListener(UpLoadSuccessListener upLoadSuccessListener){
		
		this.upLoadSuccessListener=upLoadSuccessListener;
	}
	
	public interface UpLoadSuccessListener {
		
		public void success();
	}

	
}
