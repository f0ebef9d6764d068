/*
 * Performs the raw HTTP calls and disk caching behind ApiTask. postMultipart sends form fields and
 * files, and get fetches a URL. Both decode the body with the charset from Content-Type, unzip it
 * when Content-Encoding names gzip, and return an empty string on failure. readCache and
 * writeCache store bodies in one DiskCache inside the app cache directory, keyed by the URL's hash
 * code; openCache opens it lazily and shares it across calls. readAsset loads a bundled assets
 * file as text.
 */
package com.lannorix.lib.api2;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lannorix.lib.api2.util.ApiHttpClient;
import com.lannorix.lib.api2.util.DiskCache;
import com.lannorix.lib.api2.util.DiskCacheEditor;
import com.lannorix.lib.api2.util.DiskCacheSnapshot;
import com.lannorix.lib.api2.util.TextFormatUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Http 请求
 */
public final class HttpHelper {
    /**
     * Returns the body only for 2xx responses; any other status, or any exception inside the
     * request, gives an empty string.
     */
    public static String postMultipart(String url, Map<String, String> params,
            Map<String, File> files) throws IOException {
        String content = "";
        // A new client is created for each call and closed in finally, so requests share no
        // connection state.
        ApiHttpClient client = ApiHttpClient.newInstance("android/lannorix");
        HttpClientParams.setRedirecting(client.getParams(), true);
        HttpPost post = new HttpPost(url);

        MultipartEntity reqEntity = new MultipartEntity();
        if (null != params) {
            for (String name : params.keySet()) {
                try {
                    // Each value goes through String.valueOf, so a null value is sent as the text
                    // null, encoded in the platform default charset.
                    StringBody sb = new StringBody(String.valueOf(params.get(name)), Charset.defaultCharset());
                    reqEntity.addPart(name, sb);
                    if (ConfigStore.isEnabled()){
                        StringBuilder builder =new StringBuilder(" jerry  name    ").append(name).append("va  ").append(String.valueOf(params.get(name)));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        if (null != files) {
            for (String name : files.keySet()) {
                File file = files.get(name);
                // Null entries and files that do not exist are left out without error.
                if (null != file && file.exists()) {
                    FileBody fb = new FileBody(file);
                    reqEntity.addPart(name, fb);
                }
            }
        }

        try {
            post.setEntity(reqEntity);
            if (ConfigStore.isEnabled()) {
                StringBuilder sb = new StringBuilder("POST_URL:").append(post.getURI());
            }
            HttpResponse response = client.execute(post);
            StatusLine status = response.getStatusLine();
            if (null != status) {
                int status_code = status.getStatusCode();
                // Integer division accepts 200 to 299: 204 / 100 is 2, while 302 / 100 is 3.
                if (status_code / 100 == 2) {
                    HttpEntity entity = response.getEntity();
                    Header header = entity.getContentEncoding();
                    if (header != null) {
                        // Gzip bodies are read line by line and each line is ended with \r\n, so
                        // line endings may differ from the raw body.
                        if (entity.getContentEncoding().getValue().contains("gzip")) {
                            InputStream istream = new GZIPInputStream(entity.getContent());
                            InputStreamReader inputreader = new InputStreamReader(istream,
                                    getCharset(entity));
                            BufferedReader buffreader = new BufferedReader(inputreader);
                            StringBuilder builder = new StringBuilder();
                            String str;
                            while ((str = buffreader.readLine()) != null) {
                                builder.append(str).append("\r\n");
                            }
                            inputreader.close();
                            istream.close();
                            content = builder.toString();
                        }
                    } else {
                        content = readStream(entity.getContent(), getCharset(entity));
                    }
                }
            }

        } catch (Exception e) {
            StringBuilder builder = new StringBuilder("http post Exception : ").append(e.getMessage());
        } finally {
            // Aborting and closing in finally releases the connection on every path, including
            // failures.
            post.abort();
            client.close();
        }
        return content;
    }

    /**
     * Unlike postMultipart, the body is read for every status and cleared only afterwards, for
     * statuses that are neither 2xx nor 404.
     */
    public static String get(String url, ApiConfig config) throws IOException {
        String content = "";
        ApiHttpClient client = ApiHttpClient.newInstance("android/lannorix");
        HttpClientParams.setRedirecting(client.getParams(), true);

        HttpGet httpget = new HttpGet(url);
        try {
            HttpResponse response = client.execute(httpget);
            StatusLine status = response.getStatusLine();

            if (null != status) {
                int status_code = status.getStatusCode();

                HttpEntity entity = response.getEntity();
                Header header = entity.getContentEncoding();
                if (header != null) {
                    if (entity.getContentEncoding().getValue().contains("gzip")) {
                        InputStream istream = new GZIPInputStream(entity.getContent());
                        InputStreamReader inputreader = new InputStreamReader(istream,
                                getCharset(entity));
                        BufferedReader buffreader = new BufferedReader(inputreader);
                        StringBuilder builder = new StringBuilder();
                        String str;
                        while ((str = buffreader.readLine()) != null) {
                            builder.append(str).append("\r\n");
                        }
                        inputreader.close();
                        istream.close();
                        content = builder.toString();
                    }
                } else {
                    content = readStream(entity.getContent(), getCharset(entity));
                }
                // For example, 200 and 404 keep their body for the parser, while 500 or 403 give
                // an empty string.
                if (status_code / 100 != 2 && status_code != HttpURLConnection.HTTP_NOT_FOUND) {
                    if (config != null) {
                        config.setUserKey("API ERROR.(" + status_code + ")" + url + "\r\n"
                                + content);
                    }
                    content = "";
                }

            }

        } catch (Exception e) {
            StringBuilder builder = new StringBuilder("http post Exception : ").append(e.getMessage());
        } finally {
            httpget.abort();
            client.close();
        }

        return content;
    }

	/**
	 * Shared by all callers and assigned only inside the synchronized openCache.
	 */
	private static DiskCache cache = null;
	
	/**
	 * The path is relative to the assets folder and is read in the platform default charset; a
	 * missing file throws IOException.
	 */
	public static String readAsset(Context context, String file) throws IOException {
		InputStream in = context.getAssets().open(file);
		return readStream(in);
	}

	public static String readCache(Context context, String url) throws IOException {
		DiskCache c = openCache(context);
		if(null!=c) {
			// The key is the decimal text of the full URL's hash code, so a negative hash gives a
			// key that starts with '-'; only the entry's first value is read.
			DiskCacheSnapshot snapshot = c.get("" + url.hashCode());
			if (null != snapshot) {
				return DiskCache.inputStreamToString(snapshot.inputs[0]);
			}
		}
		
		// A missing entry and an unopened cache both give an empty string, which ApiTask treats as
		// no cache.
		return "";
	}
	
	public static void writeCache(Context context, String url, String response) throws IOException {
		DiskCache c = openCache(context);
		
		if(null != c) {
			DiskCacheEditor edit = c.edit("" + url.hashCode());
			// With a null editor nothing is written, but the flush below still runs.
			if (null != edit) {
				Writer writer = null;
				try {
					writer = new OutputStreamWriter(edit.newOutputStream(), DiskCache.charset());
					writer.write(response);
				}
				finally {
					// Closing the writer before the commit pushes any buffered text into the
					// editor's stream.
					DiskCache.closeQuietly(writer);
				}
				// 提交编辑，写入出错时丢弃该条缓存
				if (edit.hasErrors) {
					DiskCache.completeEdit(edit.cache, edit, false);
					edit.cache.remove(edit.entry.key);
				}
				else {
					DiskCache.completeEdit(edit.cache, edit, true);
				}
			}
			// Runs after every write attempt, whether it succeeded or not.
			c.flush();
		}
	}
	
    /**
     * Returns 0 when the package cannot be found, and that value is then passed to the cache as
     * the app version.
     */
    private static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            String pkName = context.getPackageName();
            versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
        }
        return versionCode;
    }
	
	/**
	 * Synchronized so that concurrent tasks share one DiskCache, which is reopened when none
	 * exists yet or its journal writer is null.
	 */
	private static synchronized DiskCache openCache(Context context) throws IOException {
		if (null == cache || cache.journalWriter == null) {
			int appVersion = getVersionCode(context);
            File dir = context.getCacheDir();
            // Entries live in an http folder inside the app's cache directory.
            File cacheDir = new File(dir, "http");
			cache = DiskCache.open(cacheDir, appVersion);
		}
		return cache;
	}
	
    /**
     * Obtains character set of the entity, if known.
     *
     * @param entity must not be null
     * @return character set of the entity, or "UTF-8" if not available
     * @throws IllegalArgumentException if entity is null
     */
    private static String getCharset(final HttpEntity entity) {
        if (entity == null) {
            throw new IllegalArgumentException("HTTP entity may not be null");
        }

        String charset = null;
        if (entity.getContentType() != null) {
            HeaderElement values[] = entity.getContentType().getElements();
            if (values.length > 0) {
                // Only the first Content-Type element is checked: application/json; charset=GBK
                // gives GBK, while plain application/json falls back to UTF-8.
                NameValuePair param = values[0].getParameterByName("charset");
                if (param != null) {
                    charset = param.getValue();
                }
            }
        }

        if (TextFormatUtils.isBlank(charset)) {
            return "UTF-8";
        }
        return charset;
    }

    /**
     * Used for assets, where no header supplies a charset.
     */
    private static String readStream(InputStream is) {
        return readStream(is, Charset.defaultCharset().name());
    }

    /**
     * A null stream gives an empty string, and an IOException part way through returns the text
     * read so far.
     */
    private static String readStream(InputStream is, String charset) {
        StringBuilder sb = new StringBuilder();
        if (null != is) {
            // Reads in chunks of up to 4096 chars and appends only the count actually read.
            char[] tmp = new char[4096];
            try {
                InputStreamReader reader = new InputStreamReader(is, charset);
                int len;
                while ((len = reader.read(tmp)) != -1) {
                    sb.append(tmp, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
