/*
 * Reads and writes text files, either on external storage by path or in the app's private files
 * directory by name; writeString and writeFile encrypt with Encryption, and the two read methods
 * decrypt. Each public write starts a new thread and delegates to a static synchronized helper, so
 * writes are serialized on the class lock, while reads run on the caller's thread without it.
 * External-storage access first checks that storage is mounted, and init creates missing
 * directories and the file. Failures are logged and swallowed, so callers never see an exception.
 */
package com.caldabex.tangcard.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;

import org.apache.http.util.EncodingUtils;

public class FileUtil {
	private static final String tag = FileUtil.class.getSimpleName();

	/**
	 * Returns true only when the external storage state is MEDIA_MOUNTED; any other state or an
	 * exception gives false, and callers then skip the file work entirely.
	 */
	private static boolean sdcardAvailable() {
		boolean isAvailable = false;

		try {
			String sDcard = Environment.getExternalStorageState();
			if (sDcard.equals(Environment.MEDIA_MOUNTED)) {
				isAvailable = true;
			} else {
				LogUtil.i(tag, "SDCard无法正常使用...");
			}
		} catch (Exception e) {
			LogUtil.e(tag, e);
		}

		return isAvailable;
	}

	/**
	 * Everything up to and including the last "/" is taken as the directory: "/sdcard/a/b.txt"
	 * gives "/sdcard/a/", which is created with any parents, and then the empty file is created if
	 * absent. Callers ignore the return value.
	 */
	private static boolean init(String path) {
		try {
			String url = path.substring(0, path.lastIndexOf("/") + 1);
			File file = new File(url);
			if (!file.exists() || !file.isDirectory()) {
				file.mkdirs();
			}
			file = new File(path);
			if (!file.exists() && !file.isFile()) {
				file.createNewFile();
			}
		} catch (Exception e) {
			LogUtil.e(tag, e);
		}

		return false;
	}

	/**
	 * Appends content without encryption and returns at once; the write happens later on a new
	 * thread, so a read made right after may not see it.
	 */
	public static void writeStringToEnd(final String content, final String path) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					writeStringToEndSynchronized(content, path);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	private synchronized static void writeStringToEndSynchronized(
			String content, String path) {
		try {
			// A null content becomes "", so the append still writes the separator.
			if (content == null)
				content = "";

			if (sdcardAvailable()) {
				init(path);
				File file = new File(path);
				try (FileWriter fw = new FileWriter(file, true)) {
					// Each entry is followed by two CRLFs; for example, "abc" is written as
					// "abc\r\n\r\n".
					fw.write(content + "\r\n\r\n");
					fw.flush();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites the file with encrypted content on a new thread; the caller is never told whether
	 * the write succeeded.
	 */
	public static void writeString(final String content, final String path) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					writeStringSynchronized(content, path);
				} catch (Exception e) {
					LogUtil.e(tag, e);
				}
			}
		});
		thread.start();
	}

	private synchronized static void writeStringSynchronized(String content,
			String path) {
		try {
			if (content == null)
				content = "";

			if (sdcardAvailable()) {
				init(path);
				File file = new File(path);
				// Opening with append false truncates the file before writing.
				try (FileWriter fw = new FileWriter(file, false)) {
					// Empty content skips encryption and is written as nothing, so a later
					// readString returns "" for that file.
					if (content != null && ! "".equals(content)) {
						String key = Encryption.getRealkey("ENCRYPTION_KEY_PLACEHOLDER");
						content = Encryption.encrypt(content, key);
					}
					fw.write(content);
					fw.flush();
				}
			}
		} catch (Exception e) {
			LogUtil.e(tag, e);
		}
	}

	/**
	 * Reads synchronously and joins lines with no separator, so line breaks in the file are
	 * dropped before decryption. It returns null when storage is not mounted or the file cannot be
	 * opened.
	 */
	public static String readString(String path) {
		String source = null;

		if (sdcardAvailable()) {
			// Because init runs first, reading a missing path creates an empty file and yields ""
			// instead of failing.
			init(path);
			try (BufferedReader reader = new BufferedReader(new FileReader(new File(path)))) {
				StringBuffer sb = new StringBuffer();
				String line;
				while ((line = reader.readLine()) != null)
					sb.append(line);
				source = sb.toString();
				if (source != null && ! source.equals("")) {
					String key = Encryption.getRealkey("ENCRYPTION_KEY_PLACEHOLDER");
					source = Encryption.decrypt(source, key);
					source = source.trim();
				}
			} catch (Exception e) {
				LogUtil.e(tag, e);
			}
		}

		return source;
	}

	public static boolean exists(String path) {
		boolean isExists = false;

		try {
			File file = new File(path);
			if (file.exists() && file.isFile())
				isExists = true;
		} catch (Exception e) {
			LogUtil.e(tag, e);
		}

		return isExists;
	}

	/**
	 * Removes every "_temp" anywhere in the path; for example, "/d/a_temp.apk" becomes "/d/a.apk".
	 * Returns the new path, or null when the file is missing or renameTo fails.
	 */
	public static String rename(String path) {
		try {
			File file = new File(path);
			if (file.exists() && file.isFile()) {
				LogUtil.i(tag, "修改前文件名称是：" + file.getName());

				String newPath = path.replace("_temp", "");
				LogUtil.i(tag, "newPath=" + newPath);
				File nfile = new File(newPath);
				LogUtil.i(tag, "修改后文件名称是：" + nfile.getName());

				if (file.renameTo(nfile)) {
					LogUtil.i(tag, "修改成功!");
					return nfile.getPath();
				} else {
					LogUtil.i(tag, "修改失败!");
				}
			}
		} catch (Exception e) {
			LogUtil.e(tag, e);
		}

		return null;
	}

	/**
	 *
	 * 把数据写入private目录
	 *
	 * @param fileName
	 * @param writestr
	 */
	public static void writeFile(final String fileName, final String writestr,
			final Context context) {
		try {
			// This thread only calls the four-argument writeFile, which starts a second thread, so
			// the write with MODE_PRIVATE runs two thread hops away from the caller.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						writeFile(fileName, writestr, context, Context.MODE_PRIVATE);
					} catch (Exception e) {
						LogUtil.e(tag, e);
					}
				}
			});
			thread.start();

		} catch (Exception e) {
			LogUtil.e(tag, e);
		}
	}

	/**
	 *
	 * 把数据写入context目录
	 *
	 * @param fileName
	 * @param writestr
	 */
	public static void writeFile(final String fileName,
			final String writestr, final Context context, final int mode) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					writeFileSynchronized(fileName, writestr, context, mode);
				} catch (Exception e) {
					LogUtil.e(tag, e);
				}
			}
		});
		thread.start();
	}

	private synchronized static void writeFileSynchronized(String fileName,
			String writestr, Context context, int mode) {
		try {
			// Empty strings skip encryption and are written as zero bytes.
			if (writestr != null && !"".equals(writestr)) {
				String key = Encryption.getRealkey("ENCRYPTION_KEY_PLACEHOLDER");
				writestr = Encryption.encrypt(writestr, key);
			}

			try (FileOutputStream fout = context.openFileOutput(fileName, mode)) {
				byte[] bytes = writestr.getBytes();
				fout.write(bytes);
			}
		} catch (Exception e) {
			LogUtil.e(tag, e);
		}
	}

	/**
	 *
	 * 读文件
	 *
	 * @param fileName
	 */
	public static String readFile(String fileName, Context context) {
		// Returns "" both when the file is absent and when any step fails, so callers cannot tell
		// a missing file from an empty one.
		String res = "";
		try {
			String filePath = context.getFilesDir().getPath();
			LogUtil.i(tag, "filePath=" + filePath);
			File file = new File(filePath + File.separator + fileName);
			if (file.exists() && file.isFile()) {
				FileInputStream fin = context.openFileInput(fileName);
				// The buffer is sized from available() and filled by one read call; the bytes are
				// decoded as UTF-8 before decryption and trimmed afterwards.
				int length = fin.available();
				byte[] buffer = new byte[length];
				fin.read(buffer);
				res = EncodingUtils.getString(buffer, "UTF-8");
				if (res != null && !res.equals("")) {
					String key = Encryption.getRealkey("ENCRYPTION_KEY_PLACEHOLDER");
					res = Encryption.decrypt(res, key);
					res = res.trim();
				}
				fin.close();
			} else {
				LogUtil.i(tag, "不存在该文件!");
			}
		} catch (Exception e) {
			LogUtil.e(tag, e);
			res = "";
		}

		return res;
	}
}
