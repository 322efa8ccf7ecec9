/*
 * File helpers for cached images under <storage root>/<package>/images/, with the root taken from
 * ManagetUtil.getStoragePath. They build that path, check whether a named file exists, load a file
 * as a Drawable, and stream an InputStream into a file after creating its parent directories. A
 * file that exists but fails to decode is deleted.
 */
package com.galtato.advertiser.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolUtils {

	/**
	 * E.g. root /storage/emulated/0 and package com.x give /storage/emulated/0/com.x/images/, and
	 * callers append a bare file name.
	 */
	public static String getFilePath(Context context) {
		return ManagetUtil.getStoragePath(context) + "/" + context.getPackageName()
				+ "/images/";
	}

	public static boolean isFileExist(Context context, String name) {
		boolean exist = false;
		try {
			exist = new File(getFilePath(context) + name).exists();
		} catch (Exception e) {
		}
		return exist;
	}

	public static Drawable getLocalImage(Context context, String filename) {
		filename = getFilePath(context) + filename;
		File file = new File(filename);
		if (file.exists()) {
			try {
				Drawable drawable = Drawable.createFromPath(filename);
				// A file that exists but does not decode is deleted, so later calls see it as
				// absent.
				if (drawable != null) {
					return drawable;
				} else {
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns the full path on success and null on any IOException or failed close, deleting the
	 * partial file. The stream is read until read returns 0 or -1 and is not closed here.
	 */
	public static String saveImage(Context context, String name, InputStream in) {

		if (null == ManagetUtil.getPhonePath(context)) {
			return null;
		}

		String outFileName = getFilePath(context) + name;

		File file = new File(outFileName);
		File dir = new File(getFilePath(context));

		OutputStream out = null;
		try {
			if (!dir.exists()) {
				makeSupDir(outFileName);
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			out = new BufferedOutputStream(new FileOutputStream(file));
			byte buffer[] = new byte[2048];

			int nBytes;
			while ((nBytes = in.read(buffer)) > 0) {
				out.write(buffer, 0, nBytes);
			}
		} catch (IOException e) {
			// drop the partially written file
			if (file.exists()) {
				file.delete();
			}
			outFileName = null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// the last bytes were not written, so the file is partial too
					file.delete();
					outFileName = null;
				}
			}
		}

		return outFileName;
	}

	/**
	 * Creates the directory at each prefix ending before a '/' or File.separator, e.g.
	 * "/a/b/c.png" yields "/a" and "/a/b". The segment after the last separator is never created,
	 * so the file name stays a plain file.
	 */
	public static void makeSupDir(String outFileName) {
		Pattern p = Pattern.compile("[/\\" + File.separator + "]");
		Matcher m = p.matcher(outFileName);
		int index = 0;
		while (m.find()) {
			index = m.start();
			String subDir = outFileName.substring(0, index);
			File subDirFile = new File(subDir);
			if (!subDirFile.exists()) {
				subDirFile.mkdir();
			}
		}
	}

	/**
	 * Returns true only when the path did not exist and mkdir was called. It creates a single
	 * level, so a missing parent makes mkdir do nothing.
	 */
	public static boolean createFileDir(String path) throws IOException {
		boolean flag = false;
		File dir = new File(path);
		if (!dir.exists() && !dir.isDirectory()) {
			dir.mkdir();
			flag = true;
		}
		return flag;
	}
}
