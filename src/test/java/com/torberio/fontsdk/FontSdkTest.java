package com.torberio.fontsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.torberio.common.util.DeviceUtils;
import fontcloud.FontCloudServer;
import com.torberio.fontsdk.callback.LoadCallback;
import com.torberio.fontsdk.callback.ResultCallback;
import com.torberio.fontsdk.callback.TypefaceCallback;
import com.torberio.fontsdk.download.DownloadManager;
import com.torberio.fontsdk.loader.FontConfig;
import com.torberio.fontsdk.model.FontError;
import com.torberio.fontsdk.model.FontInfo;
import com.torberio.fontsdk.model.FontParser;
import com.torberio.fontsdk.task.FontListTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The font SDK as the app calls it (the app's start has run FontSdk.init with its key), against
 * the font cloud's stand-in, reached through the proxy setting in the pom's surefire argLine.
 */
@RunWith(RobolectricTestRunner.class)
public class FontSdkTest {

	/**
	 * Goes into every request URL and, hashed, into the subset cache path.
	 */
	static final String KEY = "YOUR_FONT_SDK_APP_KEY";
	static final Path DATA = Paths.get("stubs", "data", "fontcloud");
	/**
	 * One hour in milliseconds: 3,600,000.
	 */
	static final long HOUR = 60 * 60 * 1000L;

	/** Records every callback of the SDK with the thread it came on. */
	static class Calls implements ResultCallback, TypefaceCallback, LoadCallback {
		final List<Object> got = new ArrayList<>();
		boolean onMainThread = true;

		private void add(Object o) {
			// &= keeps this false once any callback comes off the main looper.
			onMainThread &= Looper.myLooper() == Looper.getMainLooper();
			got.add(o);
		}

		public void onResult(Object result) { add(result); }
		public void onMessage(String message) { add("message:" + message); }
		public void onTypeface(Typeface typeface) { add(typeface); }
		public void onError(FontError error) { add(error); }
		public void onStart() { add("start"); }
		public void onProgress(long cur, long size) { add(new long[] { cur, size }); }
		public void onSuccess(String name) { add("success:" + name); }
		public void onError(Throwable throwable) { add(throwable); }
		/**
		 * Warnings are not recorded, so they never end await.
		 */
		public void onWarning(String warning) { }

		/** Runs the main looper until a callback ends the call (a success, an error or a result). */
		Object await() throws InterruptedException {
			// Up to 1000 rounds of 10 ms, about 10 s. Start and progress entries never end a call,
			// and the first ending callback wins.
			for (int i = 0; i < 1000; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				for (Object o : got) {
					if (!"start".equals(o) && !(o instanceof long[])) {
						return o;
					}
				}
				Thread.sleep(10);
			}
			throw new AssertionError("no result: " + got);
		}
	}

	Context context;

	@Before
	public void setUp() throws Exception {
		FontCloudServer.start();
		context = RuntimeEnvironment.getApplication();
		File base = new File(FontConfig.baseDir);
		if (base.exists()) {
			try (java.util.stream.Stream<Path> files = Files.walk(base.toPath())) {
				// Reverse order deletes files before their folders, because File.delete fails on a
				// folder that is not empty.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	static String listUrl(String category) {
		// listCache hashes this URL, so it must match the SDK's list request exactly for the test
		// to find the SDK's file.
		return "http://cdn.fontcloud.example/cdndata/sdkapi/categoryFont?app_key=" + KEY + "&cate_id=" + category;
	}

	static File listCache(String category) {
		return new File(FontConfig.cacheDir + DeviceUtils.md5(listUrl(category)) + "fontlist.dat");
	}

	/** A cache file as the SDK writes it: the little-endian time it was written, then the body. */
	static void writeListCache(String category, String body, long age) throws Exception {
		listCache(category).getParentFile().mkdirs();
		// An age of 23 * HOUR stamps the file 82,800,000 ms in the past.
		byte[] time = DeviceUtils.longToBytes(System.currentTimeMillis() - age);
		byte[] json = body.getBytes(StandardCharsets.UTF_8);
		byte[] all = new byte[8 + json.length];
		System.arraycopy(time, 0, all, 0, 8);
		System.arraycopy(json, 0, all, 8, json.length);
		Files.write(listCache(category).toPath(), all);
	}

	/**
	 * The second entry has no fontDownloadUrl, and the parser drops it.
	 */
	static final String CACHED_LIST = "{\"error_code\":\"0\",\"error_msg\":\"success\",\"data\":["
			+ "{\"fontIdNo\":\"Cache001\",\"fontName\":\"Cached\",\"fontDownloadUrl\":\"x\"},"
			+ "{\"fontIdNo\":\"Cache002\",\"fontName\":\"No download url\"}]}";

	static List<String> ids(Object list) {
		List<String> ids = new ArrayList<>();
		for (Object font : (List<?>) list) {
			ids.add(((FontInfo) font).getFontIdNo());
		}
		return ids;
	}

	List<?> fetch(String category) throws Exception {
		Calls calls = new Calls();
		FontSdk.getInstance().fetchFonts(calls, category);
		return (List<?>) calls.await();
	}

	static File subsetFile(String fontId, String text) {
		// cloudDir, then md5 of the key, the font id, and md5 of the id and text joined.
		return new File(FontConfig.cloudDir + DeviceUtils.md5(KEY) + "/" + fontId + "/" + DeviceUtils.md5(fontId + text));
	}

	static byte[] data(String fontId) throws Exception {
		return Files.readAllBytes(DATA.resolve(fontId + ".ttf"));
	}

	@Test
	public void startThenEditorListsCategoryFontsWithTheAppKeyOnMainThread() throws Exception {
		FontSdk.getInstance().init();
		Calls calls = new Calls();
		FontSdk.getInstance().fetchFonts(calls, "205");
		Object result = calls.await();
		assertEquals(List.of("Dm5Obl01", "Dm5Bob02", "Dv5Cbd03"), ids(result));
		assertEquals("DejaVu Serif Condensed Bold", ((FontInfo) ((List<?>) result).get(2)).getFontName());
		assertTrue(calls.onMainThread);
		// Longer than 8 bytes means a body was written after the time header.
		assertTrue(listCache("205").length() > 8);
	}

	@Test
	public void loadsSubsetFontForTextCachedUnderTheKeyAndReadsTheCacheFirst() throws Exception {
		FontInfo font = (FontInfo) fetch("205").get(0);
		Calls calls = new Calls();
		FontSdk.getInstance().loadFont(font, "Hello 你好", calls);
		Object typeface = calls.await();
		assertTrue(typeface instanceof Typeface);
		assertNotSame(Typeface.DEFAULT, typeface);
		assertTrue(calls.onMainThread);
		File saved = subsetFile("Dm5Obl01", "Hello 你好");
		assertArrayEquals(data("Dm5Obl01"), Files.readAllBytes(saved.toPath()));

		// The saved file is overwritten with another font. The second load must read the cache
		// rather than fetch again, so those bytes stay.
		Files.write(saved.toPath(), data("Dv5Cbd03"));
		calls = new Calls();
		FontSdk.getInstance().loadFont(font, "Hello 你好", calls);
		assertTrue(calls.await() instanceof Typeface);
		assertArrayEquals(data("Dv5Cbd03"), Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void downloadManagerTakesOneTaskPerUrlAndReportsStartProgressAndSuccess() throws Exception {
		String url = "http://api.fontcloud.example/index/min_ttf?app_key=" + KEY + "&font_id_no=Dm5Obl01&str=a";
		String path = new File(FontConfig.baseDir, "download/a.ttf").getPath();
		Calls first = new Calls();
		Calls second = new Calls();
		DownloadManager.getInstance(context).download(url, path, first);
		// A second request for a URL already being downloaded is dropped and gets no callbacks.
		DownloadManager.getInstance(context).download(url, path, second);
		assertEquals("success:" + path, first.await());
		assertEquals("start", first.got.get(0));
		long[] progress = (long[]) first.got.get(1);
		assertTrue(progress[0] > 0 && progress[0] <= progress[1]);
		// The reported total is the whole file's length.
		assertEquals(data("Dm5Obl01").length, progress[1]);
		assertArrayEquals(data("Dm5Obl01"), Files.readAllBytes(Paths.get(path)));
		assertTrue(second.got.isEmpty());
	}

	@Test
	public void freshListCacheIsUsedWithoutTheServerAndABadEntryIsSkipped() throws Exception {
		// Category 999 is an error on the server, so this list can only come from the cache. 23
		// hours is still fresh.
		writeListCache("999", CACHED_LIST, 23 * HOUR);
		assertEquals(List.of("Cache001"), ids(fetch("999")));
	}

	@Test
	public void aListCacheReadsBackAsItsBodyWithoutTheTimeHeader() throws Exception {
		writeListCache("999", CACHED_LIST, HOUR);
		// readCache returns the body without its 8-byte time header.
		assertArrayEquals(CACHED_LIST.getBytes(StandardCharsets.UTF_8), new FontListTask(context, listUrl("999")).readCache(false));
	}

	@Test
	public void onAWapApnWithNoProxySetTheDownloadGoesDirect() throws Exception {
		// The extra info "cmwap" marks a WAP APN. Clearing the proxy properties then leaves only
		// the direct route to 127.0.0.1.
		ReflectionHelpers.setField(((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo(), "mExtraInfo", "cmwap");
		String host = System.clearProperty("http.proxyHost");
		String port = System.clearProperty("http.proxyPort");
		try {
			String path = new File(FontConfig.baseDir, "direct.ttf").getPath();
			Calls calls = new Calls();
			DownloadManager.getInstance(context).download("http://127.0.0.1:" + FontCloudServer.PORT
					+ "/index/min_ttf?app_key=" + KEY + "&font_id_no=Dm5Obl01&str=a", path, calls);
			assertEquals("success:" + path, calls.await());
		} finally {
			// The other tests reach the server through these proxy properties.
			System.setProperty("http.proxyHost", host);
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void expiredListIsFetchedAgainAndTheStaleCopyServesWhenTheServerFailsOrOffline() throws Exception {
		// 25 hours is expired, so the server's 3 fonts replace the cache. The limit lies between
		// 23 and 25 hours.
		writeListCache("205", CACHED_LIST, 25 * HOUR);
		assertEquals(3, fetch("205").size());
		byte[] written = Files.readAllBytes(listCache("205").toPath());
		assertTrue(new String(written, StandardCharsets.UTF_8).contains("Dm5Obl01"));

		// Expired, but the server gives an error for 999, so the stale copy serves.
		writeListCache("999", CACHED_LIST, 25 * HOUR);
		assertEquals(List.of("Cache001"), ids(fetch("999")));

		writeListCache("205", CACHED_LIST, 25 * HOUR);
		// With no active network the stale copy serves.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(List.of("Cache001"), ids(fetch("205")));
	}

	@Test
	public void listErrorJsonReachesTheCallbackAsItsMessage() throws Exception {
		Calls calls = new Calls();
		FontSdk.getInstance().fetchFonts(calls, "999");
		assertEquals("message:category not found", calls.await());
		assertTrue(calls.onMainThread);
		// An error response is never cached.
		assertFalse(listCache("999").exists());
	}

	@Test
	public void errorJsonForAnUnknownFontGivesItsFontErrorAndKeepsNoFile() throws Exception {
		FontInfo font = (FontInfo) FontParser.parseFontList(context,
				"[{\"fontIdNo\":\"Gone0001\",\"fontName\":\"Gone\",\"fontDownloadUrl\":\"x\"}]").get(0);
		Calls calls = new Calls();
		FontSdk.getInstance().loadFont(font, "a", calls);
		Object error = calls.await();
		assertEquals(404, (int) ReflectionHelpers.getField(error, "errorCode"));
		assertEquals("font not found", ReflectionHelpers.getField(error, "errorMessage"));
		assertFalse(subsetFile("Gone0001", "a").exists());
	}

	@Test
	public void notFoundAndOtherFailedStatusesReachTheLoadCallbackAsErrors() throws Exception {
		FontInfo font = (FontInfo) fetch("205").get(0);
		Calls calls = new Calls();
		DownloadManager.getInstance(context).download(font.getDownloadUrl(), new File(FontConfig.baseDir, "f.zip").getPath(), calls);
		// A download URL from the list that the server does not have gives the quoted "file not
		// found" message.
		assertEquals("'" + font.getDownloadUrl() + "' file not found", ((Throwable) calls.await()).getMessage());

		calls = new Calls();
		DownloadManager.getInstance(context).download("http://api.fontcloud.example/index/min_ttf?app_key=" + KEY,
				new File(FontConfig.baseDir, "f.ttf").getPath(), calls);
		// Without font_id_no and str the server answers Bad Request, and that status text becomes
		// the error.
		assertEquals("Bad Request", ((Throwable) calls.await()).getMessage());
	}

	@Test
	public void emptyTextGivesTheDefaultTypefaceAtOnceAndBadArgumentsAFontError() throws Exception {
		List<?> fonts = FontParser.parseFontList(context, "[{\"fontIdNo\":\"Dm5Obl01\",\"fontName\":\"a\",\"fontDownloadUrl\":\"x\"},"
				+ "{\"fontIdNo\":\"bad\",\"fontName\":\"b\",\"fontDownloadUrl\":\"x\"}]");
		Calls calls = new Calls();
		// Whitespace-only text counts as empty. The default typeface arrives synchronously, since
		// got is read without await.
		FontSdk.getInstance().loadFont((FontInfo) fonts.get(0), " \n", calls);
		assertSame(Typeface.DEFAULT, calls.got.get(0));

		calls = new Calls();
		// Null text gives "Parameter error" and the id "bad" gives "FontKey error". Both arrive
		// synchronously.
		FontSdk.getInstance().loadFont((FontInfo) fonts.get(0), null, calls);
		FontSdk.getInstance().loadFont((FontInfo) fonts.get(1), "a", calls);
		assertEquals("Parameter error", ReflectionHelpers.getField(calls.got.get(0), "errorMessage"));
		assertEquals("FontKey error", ReflectionHelpers.getField(calls.got.get(1), "errorMessage"));
	}
}
