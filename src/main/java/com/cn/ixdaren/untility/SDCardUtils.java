/*
 * Resolves storage paths and creates, measures and deletes files and directory trees. getSDPath
 * returns the external storage root when it is mounted, and otherwise the app's private files
 * directory under the data directory, creating it if needed. getFlashPath always returns that
 * private directory. Both return paths ending in a separator, so callers can append a file name
 * directly. The delete helpers recurse depth-first through a tree.
 */
package com.cn.ixdaren.untility;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class SDCardUtils {
	public static String getSDPath(Context context) {
		// Storage counts as present only in the MEDIA_MOUNTED state, so a read-only or shared card
		// also falls back to internal storage.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String strPath = "";
		if (sdCardExist) {
			strPath = Environment.getExternalStorageDirectory().toString();
		} else {
			strPath = Environment.getDataDirectory() + "/data/"
					+ context.getPackageName() + "/files";

			File f = new File(strPath);

			if (!f.exists()) {
				// Only the last path segment is created; the result of mkdir is not checked.
				f.mkdir();
			}
		}
		return strPath + File.separator;
	}

	public static String getFlashPath(Context context) {
		String strPath = Environment.getDataDirectory() + "/data/"
				+ context.getPackageName() + "/files";
		File f = new File(strPath);

		if (!f.exists()) {
			f.mkdir();
		}
		return strPath + File.separator;
	}

	/**
	 * Whichever branch runs, a missing path is created as a directory, not a file, after its
	 * missing parents. An existing path is returned untouched.
	 */
	public static File createSDFile(String strFileName) throws IOException {
		File fileFlashPath;
		if (isSDCardAvailible()) {
			fileFlashPath = new File(strFileName);
			if (!fileFlashPath.exists()) {
				File tempParent = fileFlashPath.getParentFile();
				// tempParent is null for a path with no parent, such as a bare name, so that call
				// reaches this check with a null parent.
				if (!fileFlashPath.getParentFile().exists()) {
					tempParent.mkdirs();
				}
				fileFlashPath.mkdir();
			}
		} else {
			fileFlashPath = new File(strFileName);
			if (!fileFlashPath.exists()) {
				File tempParent = fileFlashPath.getParentFile();
				if (!fileFlashPath.getParentFile().exists()) {
					tempParent.mkdirs();
				}
				fileFlashPath.mkdir();
			}
		}
		return fileFlashPath;
	}

    public static File createSDFileHiddlen(String strFileName) throws IOException {
        File fileFlashPath;
        if (isSDCardAvailible()) {
            fileFlashPath = new File(strFileName);
            if (!fileFlashPath.exists()) {
                File tempParent = fileFlashPath.getParentFile();
                if (!fileFlashPath.getParentFile().exists()) {
                    tempParent.mkdirs();
                }
                fileFlashPath.mkdir();
            }
        } else {
            fileFlashPath = new File(strFileName);
            if (!fileFlashPath.exists()) {
                File tempParent = fileFlashPath.getParentFile();
                if (!fileFlashPath.getParentFile().exists()) {
                    tempParent.mkdirs();
                }
                fileFlashPath.mkdir();
            }
        }
        return fileFlashPath;
    }

    public static boolean isSDCardAvailible(){
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Sums file lengths recursively and returns 0 for a missing path. For example, files of 100
	 * and 250 bytes plus a subdirectory holding a 50-byte file give 400. The int result overflows
	 * past about 2 GB.
	 */
	public static int getDirSize(File file) {
		int size = 0;
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] fileArr = file.listFiles();
				for (File f : fileArr) {
					size += getDirSize(f);
				}

				return size;
			} else {
				return (int) file.length();
			}
		} else {
			System.out.println("");
			return size;
		}
	}

	/**
	 * Empties each subdirectory before deleting it, because File.delete only removes an empty
	 * directory. A non-directory argument is left alone.
	 */
	public static void deleteSDCardFolder(File dir) {
		Log.d("deleteSDCardFolder", "DELETEPREVIOUS TOP" + dir.getPath());
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				File temp = new File(dir, children[i]);
				if (temp.isDirectory()) {
					Log.d("deleteSDCardFolder", "Recursive Call" + temp.getPath());
					deleteSDCardFolder(temp);
				} else {
					Log.d("deleteSDCardFolder", "Delete File" + temp.getPath());
					boolean b = temp.delete();
					if (b == false) {
						Log.d("deleteSDCardFolder", "DELETE FAIL");
					}
				}
			}
			// The top directory's delete result is not checked, so a child that failed to delete
			// leaves it in place.
			dir.delete();
		}
	}


	/**
	 * Same walk as deleteSDCardFolder but only files are deleted, so the directory tree itself,
	 * including dir, remains.
	 */
	public static void deleteSDCardFolderFile(File dir) {
		Log.d("deleteSDCardFolder", "DELETEPREVIOUS TOP" + dir.getPath());
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				File temp = new File(dir, children[i]);
				if (temp.isDirectory()) {
					Log.d("deleteSDCardFolder", "Recursive Call" + temp.getPath());
					deleteSDCardFolderFile(temp);
				} else {
					Log.d("deleteSDCardFolder", "Delete File" + temp.getPath());
					boolean b = temp.delete();
					if (b == false) {
						Log.d("deleteSDCardFolder", "DELETE FAIL");
					}
				}
			}
		}
	}


}
