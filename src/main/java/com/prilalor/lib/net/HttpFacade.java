/*
 * Sends HTTP requests through one shared, thread-safe Apache client and wraps each reply in a
 * ResponseData that records whether the body is gzip-encoded. getInstance builds the singleton on
 * first use and replaces the stored application context on every call. cleanHttpClient shuts the
 * connection manager down and drops the instance, so the next getInstance builds a fresh client.
 * sendRequest stamps the client headers and session cookie, then calls getResponse, which adds the
 * imei parameter and tries up to three times. initResponse makes a single attempt without those
 * headers or retries and lets IO errors reach the caller.
 */
package com.prilalor.lib.net;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.prilalor.lib.BaseApplication;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.utils.LogUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URI;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Process-wide singleton around one thread-safe DefaultHttpClient. The "http" scheme on port 80
 * and the "https" scheme on port 443 are registered; URLs with any other scheme cannot be executed.
 */
public class HttpFacade {
	// 静态变量---------------------------------------------------------------
	// 初始化单例
	private static HttpFacade instance = null;

	// 连接超时(毫秒)
	private final static int CONN_TIMEOUT = 10000 * 5;
	// 数据接收超时(毫秒)
	private final static int SO_TIMEOUT = 10000 * 5;
	// 从连接管理器获得连接
	private static final long CONN_MGR_TIMEOUT = 10000;

	// 用户agent
	private static final String USER_AGNET = "User-Agent";

	// 返回内容编码头
	private static final String RSP_CONTENT_ENCODING = "Content-Encoding";

	// cookie头
	private static final String SET_COOKIE = "set-cookie";

	// 上下文
	private static Context mCtx = null;

	// Member变量---------------------------------------------------------------

	// HttpClient实例对象
	private DefaultHttpClient mHttpClient = null;

	private String mToken = "";

	/**
	 * The User-Agent value, built once by createYYClient in the constructor and sent with every
	 * sendRequest.
	 */
	private String mClientValue;

	/**
	 * While this is null, setUrlParam returns the URL unchanged, so no imei parameter is added.
	 */
	private String mIMEI;

	/**
	 * 构造函数
	 */
	private HttpFacade(Context ctx) {
		// Only the application context is kept, so the static field does not hold on to an
		// Activity.
		mCtx = ctx.getApplicationContext();

		// 注册http访问。
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		SocketFactory sf = PlainSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("http", sf, 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		// 初始化http参数
		HttpParams params = new BasicHttpParams();
		// 设置为http1.1
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// 正文编码
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		// 禁止100继续
		HttpProtocolParams.setUseExpectContinue(params, false);

		// 从connection pool中取得一个连接的超时间
		ConnManagerParams.setTimeout(params, CONN_MGR_TIMEOUT);
		// 连接超时
		HttpConnectionParams.setConnectionTimeout(params, CONN_TIMEOUT);
		// 读取时间
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		// 设置每个路由最大连接数
		ConnPerRoute connPerRoute = new ConnPerRouteBean(12);
		// Allows up to 12 pooled connections to one host and 20 in total. A request that waits
		// longer than CONN_MGR_TIMEOUT (10 s) for a free connection fails.
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
		// 设置http最大链接数
		ConnManagerParams.setMaxTotalConnections(params, 20);

		// 新建threadsafe httpclient
		ClientConnectionManager ccm = new ThreadSafeClientConnManager(params,
				schemeRegistry);
		mHttpClient = new DefaultHttpClient(ccm, params);
		mToken = LocalSharedPreferences.getToken();
		// createYYClient reads mCtx, so it must run after mCtx is set at the top of the
		// constructor.
		mClientValue = createYYClient();
	}

	/**
	 * 单例获取，每次访问需传入最新ctx
	 */
	public static synchronized HttpFacade getInstance(Context ctx) {
		// Only the first caller's context is used to build the client. Later calls just replace
		// mCtx, which sendRequest reads for the version header and session ID.
		if (instance == null) {
			instance = new HttpFacade(ctx);
		}
		mCtx = ctx.getApplicationContext();
		return instance;
	}

	/**
	 * 对象销毁释放
	 * 
	 */
	public static void cleanHttpClient() {
		if (instance != null && instance.mHttpClient != null
				&& instance.mHttpClient.getConnectionManager() != null) {
			try {
				// Shutting down closes the pooled connections. Any Throwable is ignored, and
				// instance is set to null either way.
				instance.mHttpClient.getConnectionManager().shutdown();
				if (instance != null) {
					instance.finalize();
				}
			} catch (Throwable e) {
			}
		}
		instance = null;
	}

	/**
	 * 设置请求头并发送请求
	 * 
	 * @param request
	 *            请求对象
	 */
	public ResponseData sendRequest(HttpRequestBase request) {

		ResponseData rd = null;
		String requestUrl;
		try {
			// The URI is turned into a URL and back. If a MalformedURLException occurs, it is
			// logged and null is returned without sending anything.
			requestUrl = request.getURI().toURL().toString();
		} catch (MalformedURLException e) {
			LogUtils.printLogHurley(Log.ERROR, null,
					LogUtils.getErrorMessage(e));
			return rd;
		}
		request.setURI(URI.create(requestUrl));
		request.setHeader(USER_AGNET, mClientValue);
		request.setHeader("Accept-Encoding", "gzip,deflate,sdch");
		request.setHeader("ClientVersion", "" + LocalSharedPreferences.getAppVersionCode(mCtx));
		request.setHeader("Referer", "prilalor.com");
		// Content-Type is set to JSON only while BaseApplication.upImg is false.
		if (!BaseApplication.upImg) {
			request.setHeader("Content-Type", "application/json");
		}
		// The session ID is read from preferences on each call, so a newly stored session applies
		// to the next request.
		request.setHeader("Cookie", "JSESSIONID=" + LocalSharedPreferences.getSessionID(mCtx));
		rd = getResponse(request);
		return rd;
	}

	private static final String tag = "----------HttpFacade----------";

	public ResponseData getResponse(HttpRequestBase request) {

		// 初始化网络请求重试次数
		int retryTimes = 0;
		ResponseData rd = null;
		HttpResponse responseSrc = null;
		// 根据指定次数进行重试
		while (retryTimes < 3) {
			try {
				String requestUrl = request.getURI().toURL().toString();
				// setUrlParam drops any earlier imei pair before appending the new one, so
				// rewriting the URI on a retry does not duplicate it. For example, "a?imei=1"
				// becomes "a", then "a?imei=1" again.
				requestUrl = HttpFacade.setUrlParam(requestUrl, "imei", mIMEI);
				request.setURI(URI.create(requestUrl));
				LogUtils.printLogHurley(Log.ERROR, tag, request.getURI().toURL()
						.toString());
				responseSrc = mHttpClient.execute(request);
				// 判断请求是否成功
				if (responseSrc == null) {
					return null;
				}
				// 如果服务返回内容为压缩块，构造压缩字节流
				Header[] heads = responseSrc.getAllHeaders();
				boolean isZipContent = false;
				// Any Content-Encoding header whose value contains "gzip" marks the body as
				// compressed, for example "gzip" or "x-gzip".
				for (Header head : heads) {
					if (head.getName().equalsIgnoreCase(RSP_CONTENT_ENCODING)
							&& head.getValue().indexOf("gzip") >= 0) {
						isZipContent = true;
					}
				}
				rd = new ResponseData(isZipContent, responseSrc);

				// The first successful attempt leaves the loop and skips the pause.
				break;
			} catch (SocketException e) {
				LogUtils.printLogHurley(Log.ERROR, tag,
						LogUtils.getErrorMessage(e));
			} catch (Exception e) {
				LogUtils.printLogHurley(Log.ERROR, tag,
						LogUtils.getErrorMessage(e));
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException ex) {
			}
			retryTimes++;
		}
		return rd;
	}

	/**
	 * 创建并初始化 HttpResponse 实例
	 * 
	 * @param request
	 * @return ResponseData 返回对象实例
	 * @throws IOException
	 * @throws ClientProtocolException
	 */
	public ResponseData initResponse(HttpRequestBase request)
			throws ClientProtocolException, IOException {

		LogUtils.printLogHurley(Log.DEBUG, "requestUrl", "requestUrl:"
				+ request.getURI().toURL().toString());
		ResponseData rd = null;
		// The request goes out exactly as given: no User-Agent, cookie or imei is added.
		// Exceptions from execute pass to the caller.
		HttpResponse responseSrc = mHttpClient.execute(request);

		// 判断请求是否成功
		if (responseSrc == null) {
			return null;
		}

		// 如果服务返回内容为压缩块，构造压缩字节流
		Header[] heads = responseSrc.getAllHeaders();
		boolean isZipContent = false;
		for (Header head : heads) {
			if (head.getName().equalsIgnoreCase(RSP_CONTENT_ENCODING)
					&& head.getValue().indexOf("gzip") >= 0) {
				isZipContent = true;
			}
		}
		// 把返回的 Response 对象转换为数据实体
		rd = new ResponseData(isZipContent, responseSrc);

		return rd;
	}

	public String createYYClient() {
		// Example result: "Android10/prilalor/M/D/1.2.0". No separator is placed between "Android"
		// and the release.
		return "Android" + android.os.Build.VERSION.RELEASE + "/prilalor"
				+ "/" + android.os.Build.MANUFACTURER + "/"
				+ android.os.Build.MODEL + "/"
				+ LocalSharedPreferences.getAppVersionName(mCtx);

	}

	/**
	 * 
	 * @param url
	 *            输入的URL
	 * @param paramName
	 *            参数名称
	 * @param paramValue
	 *            参数值
	 * @return 调用后返回的 url
	 */
	public static String setUrlParam(String url, String paramName,
			String paramValue) {
		// Invalid arguments are logged and the URL is returned as it is. An empty paramValue is
		// accepted and yields "name=".
		if (url == null || url.length() < 1 || paramName == null
				|| paramName.length() < 1 || paramValue == null) {
			LogUtils.printLogHurley(Log.ERROR, null,
					"Invalid param. url: " + url + ", paramName: " + paramName
							+ ", paramValue: " + paramValue);
			return url;
		}

		// The initial size leaves room for percent-encoding, which turns one character into three,
		// as in "%2F". The buffer still grows if the text needs more.
		StringBuffer ret = new StringBuffer(url.length() + paramName.length()
				+ paramValue.length() * 3 + 20);
		String oldV = paramName + "=";
		int idx = url.indexOf(oldV);
		if (idx >= 0) {
			ret.append(url.substring(0, idx));
			// The search for the pair's end starts after the name. If another pair follows, the
			// text after its "&" is kept. For example, "a?imei=1&b=2" becomes "a?b=2", and the new
			// pair is then added as "a?b=2&imei=…".
			final int idxend = url.indexOf("&", idx + paramName.length());
			if (idxend >= 0) {
				ret.append(url.substring(idxend + 1));
			} else {
				// The old pair was the last one: the separator before it goes too.
				ret.setLength(ret.length() - 1);
			}
		} else {
			ret.append(url);
		}

		// The separator is chosen from the rebuilt text.
		if (ret.indexOf("?") >= 0) {
			ret.append('&');
		} else {
			ret.append('?');
		}
		ret.append(oldV);
		// The one-argument URLEncoder.encode uses the platform default charset and turns spaces
		// into "+".
		ret.append(URLEncoder.encode(paramValue));
		return ret.toString();
	}
}
