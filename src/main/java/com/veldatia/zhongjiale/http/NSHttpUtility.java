/*
 * Makes synchronous HttpClient GET and form POST calls and returns the response body as a string.
 * getHeadValues builds the timestamp and check-code headers; httpGetString always sends them,
 * while httpPostString sends only the headers it is given. A status other than 200 raises
 * HttpResponseException, and each call opens and closes its own client.
 */
package com.veldatia.zhongjiale.http;

import com.veldatia.zhongjiale.utils.MD5;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求(HttpClient): 同步GET/POST, 返回响应内容; 非200时抛出异常
 */
public class NSHttpUtility {

	/**
	 * Both values are milliseconds: 10 seconds to connect, 20 seconds to wait for data.
	 */
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int SOCKET_TIMEOUT = 20 * 1000;

	/**
	 * 每个接口请求都带的头: 时间戳及由它算出的校验码(与上传图片相同)
	 * 
	 * @return
	 */
	public static Map<String, String> getHeadValues() {
		Map<String, String> headers = new HashMap<String, String>();
		// Read once and used for both headers, so the check code always matches the timestamp
		// sent.
		long timeStamp = System.currentTimeMillis();
		headers.put("timeStampData", Long.toString(timeStamp));
		// MD5 of the fixed salt string followed by the decimal timestamp.
		String md5Str = MD5.enc32("YOUR_API_SALT" + timeStamp);
		// Keeps characters 8 to 23 of the 32-character digest, so the header is always 16
		// characters long.
		headers.put("apiKeyData", md5Str.substring(8, 24));
		return headers;
	}

	/**
	 * GET请求, 返回响应内容(UTF-8)
	 * 
	 * @param url 完整地址(含参数)
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static String httpGetString(String url) throws ClientProtocolException, IOException {
		HttpGet httpGet = new HttpGet(url);
		// GET always adds a fresh pair of check headers.
		setHeaders(httpGet, getHeadValues());
		return execute(httpGet, "UTF-8");
	}

	/**
	 * POST表单请求, 返回响应内容
	 * 
	 * @param url
	 * @param headers 请求头
	 * @param postData 表单参数
	 * @param charset 表单及响应的编码
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static String httpPostString(String url, Map<String, String> headers,
			List<NameValuePair> postData, String charset) throws ClientProtocolException, IOException {
		HttpPost httpPost = new HttpPost(url);
		setHeaders(httpPost, headers);
		// Form fields are encoded in charset, which is also the fallback for decoding the reply.
		httpPost.setEntity(new UrlEncodedFormEntity(postData, charset));
		return execute(httpPost, charset);
	}

	private static void setHeaders(HttpRequestBase request, Map<String, String> headers) {
		// A null map sends no extra headers.
		if (headers != null) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				request.setHeader(entry.getKey(), entry.getValue());
			}
		}
	}

	// The body is decoded with the response's charset, or with defaultCharset when it names none.
	private static String execute(HttpRequestBase request, String defaultCharset)
			throws ClientProtocolException, IOException {
		request.setConfig(RequestConfig.custom().setConnectTimeout(CONNECT_TIMEOUT)
				.setSocketTimeout(SOCKET_TIMEOUT).build());
		// A new client per call, so no connections are reused between requests.
		CloseableHttpClient httpClient = HttpClients.createDefault();
		try {
			HttpResponse response = httpClient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				// Drains the body before throwing, so the connection is released.
				EntityUtils.consumeQuietly(response.getEntity());
				throw new HttpResponseException(statusCode, response.getStatusLine().getReasonPhrase());
			}
			// Uses the charset named by the response when it names one.
			return EntityUtils.toString(response.getEntity(), defaultCharset);
		} finally {
			// Runs on success, on error and on a thrown exception.
			httpClient.close();
		}
	}
}
