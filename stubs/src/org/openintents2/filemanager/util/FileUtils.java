/*
 * Stand-in for the OI File Manager's FileUtils: the file a file Uri names.
 */
package org.openintents2.filemanager.util;

import android.net.Uri;

import java.io.File;

public class FileUtils {

	public static File getFile(Uri uri) {
		if (uri != null) {
			String filepath = uri.getPath();
			if (filepath != null) {
				return new File(filepath);
			}
		}
		return null;
	}
}
