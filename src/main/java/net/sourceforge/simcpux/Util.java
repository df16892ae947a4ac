/*
 * Sends an XML string as a UTF-8 text/xml POST body and returns the raw response bytes, using a
 * new HTTP client for each call.
 */
package net.sourceforge.simcpux;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 微信支付辅助
 */
public class Util {

	/**
	 * POST一段XML, 返回响应内容; 非200或出错时返回null
	 * 
	 * @param url
	 * @param entity 请求内容(XML)
	 * @return
	 */
	public static byte[] httpPost(String url, String entity) {
		// The finally block closes this client on every path, after the body has already been read
		// into memory.
		CloseableHttpClient httpClient = HttpClients.createDefault();
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new StringEntity(entity, ContentType.create("text/xml", "UTF-8")));
			HttpResponse resp = httpClient.execute(httpPost);
			// Any status other than 200, including other 2xx codes, gives null, the same as an I/O
			// failure.
			if (resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			return EntityUtils.toByteArray(resp.getEntity());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				httpClient.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
