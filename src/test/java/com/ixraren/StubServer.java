package com.ixraren;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the stand-in server (stubs/server/server.py) once per JVM, with its data in a new temp
 * dir, and stops it at JVM exit. Tests put {@link #start()}'s "host:port" in Prefs "serverip".
 */
public final class StubServer {

	private static String address;
	private static java.nio.file.Path data;
	/** What the server printed after its first line, e.g. "sms 13800000000 123456". */
	private static final List<String> lines = new ArrayList<String>();

	private StubServer() {
	}

	public static synchronized String start() {
		if (address == null) {
			try {
				data = Files.createTempDirectory("stub-server");
				Process process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0", "--data",
						data.toString())
						.redirectError(ProcessBuilder.Redirect.INHERIT).start();
				Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
				BufferedReader out = new BufferedReader(
						new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
				String first = out.readLine();
				if (first == null || !first.startsWith("listening on ")) {
					throw new IllegalStateException("stand-in server did not start: " + first);
				}
				address = InetAddress.getLoopbackAddress().getHostAddress() + ":" + first.substring(13);
				Thread drain = new Thread(() -> {
					try {
						for (String line; (line = out.readLine()) != null;) {
							synchronized (lines) {
								lines.add(line);
								lines.notifyAll();
							}
						}
					} catch (IOException e) {
						// the server has gone
					}
				});
				drain.setDaemon(true);
				drain.start();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return address;
	}

	/** Puts the server's address in the app's Prefs "serverip", read at start in test mode. */
	public static void pointAt(android.content.Context app) {
		app.getSharedPreferences("prefs", android.content.Context.MODE_PRIVATE).edit()
				.putString("serverip", start()).commit();
	}

	/** The course with id as the server keeps it (its data.json). */
	public static com.alibaba.fastjson.JSONObject course(String id) throws IOException {
		return com.alibaba.fastjson.JSON.parseObject(Files.readString(data.resolve("data.json")))
				.getJSONObject("courses").getJSONObject(id);
	}

	/** The last SMS code printed for mobile, waiting up to 5 s for it; null if none came. */
	public static String smsCode(String mobile) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		synchronized (lines) {
			for (long left; (left = end - System.currentTimeMillis()) > 0; lines.wait(left)) {
				for (int i = lines.size() - 1; i >= 0; i--) {
					if (lines.get(i).startsWith("sms " + mobile + " ")) {
						return lines.get(i).substring(5 + mobile.length());
					}
				}
			}
		}
		return null;
	}
}
