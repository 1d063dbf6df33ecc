/*
 * Collects static helpers that store and restore app data as CSV, move sync files over FTP, fetch
 * merchant data and images over HTTP, run package and network checks, and prepare bitmaps and
 * toasts. Most file helpers resolve the same place: a gk folder under external storage when the
 * storage state string contains MEDIA_MOUNTED, otherwise the app's private files directory, so a
 * writer and a reader that use the same file name meet there. Writers emit a header row and then
 * one row per holder object. Readers skip the header row and sort rows into lists keyed by a
 * case-insensitive backup type. The sync file path runs saveSyncCsv, then compressEncryptCsv, then
 * the FTP helpers, and back through decryptCsvFile and loadSyncCsvData, with each byte XORed by 13
 * inside a one-entry zip. The FTP and download helpers report outcomes as int codes (1 for
 * success, negatives for failures) instead of throwing.
 */
package com.ixnonix.database;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Debug;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnonix.R;
import com.ixnonix.model.SyncDataHolder;
import com.ixnonix.model.BackupDataHolder;
import com.ixnonix.model.ItemRecord;
import com.ixnonix.model.SimpleRecord;
import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import au.com.bytecode.opencsv.CSVReader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Keeps no instance state: every member is static, and the only fields are the three FTP constants
 * shared by uploadSyncFile, uploadSyncData and getServerSyncTime.
 */
public class Utility {

	/**
	 * Login name that the three FTP methods pass to FTPClient.login; when the login is rejected
	 * they return their failure code (-5, -5 and -6 respectively).
	 */
	private static final String ws_username = "FTP_USER_PLACEHOLDER";
	/**
	 * Password sent together with ws_username in those same three login calls.
	 */
	private static final String ws_password = "FTP_PASSWORD_PLACEHOLDER";
	/**
	 * Remote directory that the FTP methods change into after login. They skip the change when
	 * this value trims to nothing, and they abort with their failure code if the server's reply to
	 * the change is not a positive completion.
	 */
	private static final String ws_ftp_server_path = "";

	/**
	 * Turns both a real null and the literal text null, in any letter case, into an empty string.
	 * For example, NULL gives an empty string, while nil and ordinary values come back unchanged.
	 */
	public static String nullToEmpty(String value) {
		if(value != null && value.equalsIgnoreCase("null")) {
			return "";
		} else if(value == null ) {
			return "";
		}

		return value;
	}
	
	/**
	 * Writes a header from BackupDataHolder.fieldNames() and then one row per list element to
	 * gk/fileName, or to the app files directory when storage is not mounted. Every element must
	 * be a BackupDataHolder; any other element throws ClassCastException inside the try, and the
	 * method returns false. It also returns false when the external root is not writable.
	 */
	public static boolean writeBackupCsv(Context context, List backupData, String fileName) {
		
		CsvWriter writer = null;
		try {
			String state = Environment.getExternalStorageState();
			// contains() also matches the read-only state string, because that string begins with
			// the mounted one. The canWrite check below is what turns the read-only case into
			// false.
			if(state.contains(Environment.MEDIA_MOUNTED)) {
				File dir = Environment.getExternalStorageDirectory();
				File gkDir = new File(dir, "gk");
				
				// Unlike a missing mount, an unwritable external root does not fall back to the
				// private directory; the method gives up and returns false.
				if(dir.canWrite()) {
					if(!gkDir.exists()) {
						gkDir.mkdir();
					}

					File gkFile = new File(gkDir, fileName);
					
					// FileWriter truncates an existing file, so an earlier backup with the same
					// name is replaced rather than appended to.
					if(!gkFile.exists()) { gkFile.createNewFile(); }
			        writer = new CsvWriter(new FileWriter(gkFile), ',');
			        writer.writeNext(BackupDataHolder.fieldNames());
				} else {
					return false;
				}
				
			} else {
				String appPath = context.getFilesDir().getPath();
		        writer = new CsvWriter(new FileWriter(appPath+"/"+fileName), ',');
		        writer.writeNext(BackupDataHolder.fieldNames());
			}

			// Uses a raw Iterator with a cast, so the list's element type is checked only at run
			// time, one row at a time. Rows already written stay in the file if a later element
			// fails.
			for(Iterator it = backupData.iterator(); it.hasNext(); ) {
		        writer.writeNext(((BackupDataHolder)it.next()).toStringArray());
		    }
			

		} catch(Exception e ) {
			Log.d("Utility", "********************************* Exception caught while backing up app "+e);
			return false;
			
		}finally {
			// A return inside finally replaces the method's result, so a failed flush or close
			// yields false even after every row was written.
			if(writer != null) {
				try {
			        writer.flush();
			        writer.close();
				} catch(Exception e) {
					return false;
				}
		    }
		}
		return true;
	}
	
	/**
	 * Follows the same flow and storage choice as writeBackupCsv. The header comes from
	 * ItemRecord.getFieldNames(), and each element must be an ItemRecord written through
	 * toArray(). This is the row shape that loadLegacyBackupData parses back with
	 * ItemRecord.fromArray.
	 */
	public static boolean writeSyncBackupCsv(Context context, List syncData, String fileName) {
		
		CsvWriter writer = null;
		try {
			String state = Environment.getExternalStorageState();
			if(state.contains(Environment.MEDIA_MOUNTED)) {
				File dir = Environment.getExternalStorageDirectory();
				File gkDir = new File(dir, "gk");
				
				if(dir.canWrite()) {
					if(!gkDir.exists()) {
						gkDir.mkdir();
					}

					File gkFile = new File(gkDir, fileName);
					
					if(!gkFile.exists()) { gkFile.createNewFile(); }
			        writer = new CsvWriter(new FileWriter(gkFile), ',');
			        writer.writeNext(ItemRecord.getFieldNames());
				} else {
					return false;
				}
				
			} else {
				String appPath = context.getFilesDir().getPath();
		        writer = new CsvWriter(new FileWriter(appPath+"/"+fileName), ',');
		        writer.writeNext(ItemRecord.getFieldNames());
			}

			for(Iterator it = syncData.iterator(); it.hasNext(); ) {
		        writer.writeNext(((ItemRecord)it.next()).toArray());
		    }
			

		} catch(Exception e ) {
			Log.d("Utility", "********************************* Exception caught while backing up app "+e);
			return false;
			
		}finally {
			// As in writeBackupCsv, a failing flush or close overrides the result with false.
			if(writer != null) {
				try {
			        writer.flush();
			        writer.close();
				} catch(Exception e) {
					return false;
				}
		    }
		}
		return true;
	}
	
	/**
	 * Writes SyncDataHolder rows to fileName.csv and then derives fileName.dat in the same
	 * directory through compressEncryptCsv. loadSyncCsvData expects that .dat file and rebuilds
	 * the .csv from it. Any exception returns false, including the RuntimeException that
	 * compressEncryptCsv throws on failure.
	 */
	public static boolean saveSyncCsv(Context context, List backupData, String fileName) {
		String state = Environment.getExternalStorageState();
		CsvWriter writer = null;
		try {
			// There is no canWrite check here. When the state string matches, the method writes to
			// gk directly, and a failure surfaces as an exception that yields false.
			if(state.contains(Environment.MEDIA_MOUNTED))
			{
				File dir = Environment.getExternalStorageDirectory();
				File gkDir = new File(dir, "gk");
				
				if(!gkDir.exists()) {
					gkDir.mkdir();
				}
	
				File file = new File(gkDir, fileName+".csv");
		        writer = new CsvWriter(new FileWriter(file));
		        writer.writeNext(SyncDataHolder.getColumnNames());
	
				for(Iterator it = backupData.iterator(); it.hasNext(); ) {
			        writer.writeNext(((SyncDataHolder)it.next()).toFields());
			    }
				
				// now compress and encrypt the file
				File encryptedFile = new File(gkDir, fileName+".dat");
				compressEncryptCsv(file.getAbsolutePath(), encryptedFile.getAbsolutePath());
				
			}  else {
				String appPath = context.getFilesDir().getPath();
				
		        writer = new CsvWriter(new FileWriter(appPath+"/"+fileName+".csv"));
		        writer.writeNext(SyncDataHolder.getColumnNames());
	
				for(Iterator it = backupData.iterator(); it.hasNext(); ) {
			        writer.writeNext(((SyncDataHolder)it.next()).toFields());
			    }
				
				// now compress it
				Utility.compressEncryptCsv(appPath+"/"+fileName+".csv", appPath+"/"+fileName+".dat");
			}
		} catch(Exception e) {
			Log.d("Utility", "Exception caught in saveSyncDataAsCsv : "+e);
			return false;
		} finally{
			if(writer != null) {
				try {
			        writer.flush();
			        writer.close();
				} catch(Exception e) {
					return false;
				}
		    }
		}
		return true;
	}
	
	/**
	 * Builds a zip at destPath with one entry named encrypted.csv, whose bytes are the source
	 * bytes each XORed with 13. XOR with the same value undoes itself, which decryptCsvFile relies
	 * on: 65 ^ 13 = 76 and 76 ^ 13 = 65. Failures are logged and rethrown wrapped in a
	 * RuntimeException, so callers must catch them.
	 */
	public static void compressEncryptCsv(String sourcePath, String destPath) {
		
		File sourceCsvFile = null;
		ZipOutputStream zos = null;
		// Chunk size used for both the read and the XOR pass. Any positive value gives the same
		// output, because only the bytes actually read are written.
		int BUFFER = 1000;
		File compressedFile = null;
		BufferedInputStream bis = null;
		try {
			sourceCsvFile = new File(sourcePath);
	  		compressedFile = new File(destPath);

			zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(compressedFile)));
			byte data[] = new byte[BUFFER];
			
            bis = new BufferedInputStream(new FileInputStream(sourceCsvFile));
            ZipEntry zipEntry = new ZipEntry("encrypted.csv");
            zos.putNextEntry(zipEntry);
            
            int count;
            while((count = bis.read(data, 0, BUFFER)) != -1) {

            	// The XOR runs over the whole buffer, but only the first count bytes reach the
            	// zip. Those are the freshly read bytes, so a short final chunk still comes out
            	// correct.
            	for(int i = 0; i < data.length; i++) {
            		data[i] ^= 13;
            	}
            	zos.write(data, 0, count);
            }
            // Closed here, not only in finally, so that a failure writing the end of the zip
            // is passed on too.
            zos.close();
            // Setting zos to null stops the finally block from closing it a second time after this
            // successful close.
            zos = null;
            
		} catch(Exception e) {
			Log.d("Utility", "Exception caught in compressEncryptCSV function : "+e);
			throw new RuntimeException(e);
		} finally {
			// Close failures here are only logged. They do not replace the RuntimeException that
			// may already be propagating from the catch block.
			try {
				if(zos != null) {zos.close();}
				if(bis != null) {bis.close();}
			} catch(Exception ex) {
				Log.d("Utility", "Exception caught in compressEncryptCSV function *********************: "+ex);
			}
		}
		
	}
	
	/**
	 * Reverses compressEncryptCsv: it reads zip entries from sourcePath, XORs every byte with 13
	 * again and writes the plain bytes to destPath. Every error, including a missing source file,
	 * is only logged. The caller cannot tell success from failure except by inspecting destPath
	 * afterwards.
	 */
	public static void decryptCsvFile(String sourcePath, String destPath) {
		int BUFFER = 1000;
		File compressedFile = null;
		
		ZipInputStream zipInput = null;
         FileOutputStream fileOutput = null;
		try {
			compressedFile = new File(sourcePath);

            zipInput = new ZipInputStream(new BufferedInputStream(new FileInputStream(compressedFile)));
            ZipEntry zipEntry = null;

            byte buffer[] = new byte[BUFFER];
            int count;
            
             // getNextEntry returns null after the last entry, which ends the outer loop. Inside
             // it, read returns -1 at the end of the current entry's data.
             while ((zipEntry = zipInput.getNextEntry()) != null) {
            	 fileOutput = new FileOutputStream(destPath);
            	 
				while ((count = zipInput.read(buffer, 0, BUFFER)) != -1) {

					for(int i = 0; i < buffer.length; i++) {
	            		buffer[i] ^= 13;
	            	}
					fileOutput.write(buffer, 0, count);
				}
			}

		} catch(Exception e) {
			Log.d("Utility", "Exception thrown in unCompressDecryptCSV : "+e);
		} finally {
			try {
				// Both streams are released even when the copy failed, and any exception raised
				// while closing them is discarded.
				if(zipInput != null) {zipInput.closeEntry();zipInput.close();}
				if(fileOutput != null) {fileOutput.flush(); fileOutput.close();}
			} catch(Exception e) {}
		}

	}
	
	
	/**
	 * Parses gk_backup.csv, read from gk when storage is mounted and from the app files directory
	 * otherwise. It returns a map from a backup-type key to a List of BackupDataHolder, with keys
	 * app, item, category, subcategory, shoppinglist, shoppinglistitem, id, aisleorder, recipe,
	 * merchant and pricehistory. Problems are reported as an Integer under errorCode instead of
	 * lists. Other exceptions are only logged, so a read error partway through returns a map
	 * without any lists.
	 */
	public static Map loadBackupData(Context context) {
		
		String state = Environment.getExternalStorageState();
		Map backupCsvData = new HashMap();
		List appData = new ArrayList();
        List itemData = new ArrayList();
        List categoryData = new ArrayList();
        List subcategoryData = new ArrayList();
        List shoppingListData = new ArrayList();
        List shoppingListItemData = new ArrayList();
        List idData = new ArrayList();
        List aisleOrderData = new ArrayList();
        List recipeData = new ArrayList();
        List merchantData = new ArrayList();
        List priceHistoryData = new ArrayList();
		CSVReader reader = null;
		try {
			if(state.contains(Environment.MEDIA_MOUNTED))
			{
				File dir = Environment.getExternalStorageDirectory();
				File gkDir = new File(dir, "gk");
		        
				File file = new File(gkDir, "gk_backup.csv");
				if(!file.exists()) {
					backupCsvData.put("errorCode", -4);
				} else {
					reader = new CSVReader(new FileReader(file));
				}
			}  else {
				String appPath = context.getFilesDir().getPath();
				File file = new File(appPath, "gk_backup.csv");
				if(!file.exists()) {
					backupCsvData.put("errorCode", -4);
				} else {
					reader = new CSVReader(new FileReader(file));
				}
			}
			
			if(reader != null) {
			    String[] csvLines;
			    
			    // lineCount only tells the header (index 0) apart from the data rows that follow
			    // it.
			    int lineCount = 0;
			    while ((csvLines = reader.readNext()) != null) {
			    	if(lineCount != 0) {

			            // Rows are dropped when fromStringArray returns null, when their type is
			            // null, or when the type matches none of the names below. Matching ignores
			            // case, so a row of type Item joins the item list.
			            BackupDataHolder holder = BackupDataHolder.fromStringArray(csvLines);
			            if(holder != null) {
				            if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("app")) {
				                appData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("item")) {
				            	itemData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("category")) {
				            	categoryData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("subcategory")) {
				            	subcategoryData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("shoppinglist")) {
				                shoppingListData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("shoppinglistitem")) {
				            	shoppingListItemData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("id")) {
				            	idData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("aisleorder")) {
				            	aisleOrderData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("recipe")) {
				            	recipeData.add(holder);
				            }else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("merchant")) {
				                merchantData.add(holder);
				            }else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("pricehistory")) {
				            	priceHistoryData.add(holder);
				            }
			            }
			    	} else {
			    		// A header with fewer than 114 columns stops parsing at once. The returned
			    		// map then holds only errorCode -12 and none of the lists.
			    		if(csvLines != null && csvLines.length < 114) {
			    			backupCsvData.put("errorCode", -12);
			    			return backupCsvData;
			    		}
			    	}
			        lineCount++;
			    }

			    backupCsvData.put("app", appData);
			    backupCsvData.put("item", itemData);
			    backupCsvData.put("category", categoryData);
			    backupCsvData.put("subcategory", subcategoryData);
			    backupCsvData.put("shoppinglist", shoppingListData);
			    backupCsvData.put("shoppinglistitem", shoppingListItemData);
			    backupCsvData.put("id", idData);
			    backupCsvData.put("aisleorder", aisleOrderData);
			    backupCsvData.put("recipe", recipeData);
			    backupCsvData.put("merchant", merchantData);
			    backupCsvData.put("pricehistory", priceHistoryData);
			} else {
				backupCsvData.put("errorCode", -6);
			}

		} catch(Exception e ) {
			Log.d("Utility", "********************************* Exception caught while restoring app "+e);
			
		} finally {
			// Also covers the case where no reader was opened: the exception from calling close on
			// null is absorbed by the empty catch.
			try {reader.close();} catch(Exception e) {}
		}
		
		return backupCsvData;
		
	}
	
	
	/**
	 * Parses the same way and returns the same map shape as loadBackupData, but reads
	 * gk_legacy_backup.csv and builds each row with ItemRecord.fromArray. It performs no header
	 * width check, so any first row is accepted and skipped.
	 */
	public static Map loadLegacyBackupData(Context context) {
		
		String state = Environment.getExternalStorageState();
		Map backupCsvData = new HashMap();
		List appData = new ArrayList();
        List itemData = new ArrayList();
        List categoryData = new ArrayList();
        List subcategoryData = new ArrayList();
        List shoppingListData = new ArrayList();
        List shoppingListItemData = new ArrayList();
        List idData = new ArrayList();
        List aisleOrderData = new ArrayList();
        List recipeData = new ArrayList();
        List merchantData = new ArrayList();
        List priceHistoryData = new ArrayList();
		CSVReader reader = null;
		try {
			if(state.contains(Environment.MEDIA_MOUNTED))
	        {
				File dir = Environment.getExternalStorageDirectory();
				File gkDir = new File(dir, "gk");
		        
				File file = new File(gkDir, "gk_legacy_backup.csv");
				if(!file.exists()) {
					backupCsvData.put("errorCode", -4);
				} else {
					reader = new CSVReader(new FileReader(file));
				}
	        }  else {
				String appPath = context.getFilesDir().getPath();
				File file = new File(appPath, "gk_legacy_backup.csv");
				if(!file.exists()) {
					backupCsvData.put("errorCode", -4);
				} else {
					reader = new CSVReader(new FileReader(file));
				}
			}
			
			if(reader != null) {
			    String[] csvLines;
			    
			    int lineCount = 0;
			    while ((csvLines = reader.readNext()) != null) {
			    	if(lineCount != 0) {
			            // Rows for which fromArray returns null are dropped. The type dispatch
			            // below is the same case-insensitive chain as in loadBackupData.
			            ItemRecord holder = ItemRecord.fromArray(csvLines);
			            if(holder != null) {
				            if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("app")) {
				                appData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("item")) {
				            	itemData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("category")) {
				            	categoryData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("subcategory")) {
				            	subcategoryData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("shoppinglist")) {
				                shoppingListData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("shoppinglistitem")) {
				            	shoppingListItemData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("id")) {
				            	idData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("aisleorder")) {
				            	aisleOrderData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("recipe")) {
				            	recipeData.add(holder);
				            }else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("merchant")) {
				                merchantData.add(holder);
				            }else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("pricehistory")) {
				            	priceHistoryData.add(holder);
				            }
			            }
			    	}
			        lineCount++;
			    }

			    backupCsvData.put("app", appData);
			    backupCsvData.put("item", itemData);
			    backupCsvData.put("category", categoryData);
			    backupCsvData.put("subcategory", subcategoryData);
			    backupCsvData.put("shoppinglist", shoppingListData);
			    backupCsvData.put("shoppinglistitem", shoppingListItemData);
			    backupCsvData.put("id", idData);
			    backupCsvData.put("aisleorder", aisleOrderData);
			    backupCsvData.put("recipe", recipeData);
			    backupCsvData.put("merchant", merchantData);
			    backupCsvData.put("pricehistory", priceHistoryData);
			} else {
				backupCsvData.put("errorCode", -6);
			}

		} catch(Exception e ) {
			Log.d("Utility", "********************************* Exception caught while restoring app "+e);
			
		} finally {
			try {reader.close();} catch(Exception e) {}
		}
		
		return backupCsvData;
		
	}
	
    
   /**
    * Rebuilds syncTableName.csv from the XOR-zipped syncTableName.dat through decryptCsvFile, then
    * parses it into lists of SyncDataHolder keyed by type. Only nine keys are produced: rows of
    * type app or id match no branch and are dropped. Failures go under errorCode as in
    * loadBackupData, and other exceptions are logged, leaving the lists out of the map.
    */
   public static Map loadSyncCsvData(Context context, String syncTableName) {
		
		String state = Environment.getExternalStorageState();
		Map syncCsvData = new HashMap();
        List itemData = new ArrayList();
        List categoryData = new ArrayList();
        List subcategoryData = new ArrayList();
        List shoppingListData = new ArrayList();
        List shoppingListItemData = new ArrayList();
        List aisleOrderData = new ArrayList();
        List recipeData = new ArrayList();
        List merchantData = new ArrayList();
        List priceHistoryData = new ArrayList();
		CSVReader reader = null;
		try {
			if(state.contains(Environment.MEDIA_MOUNTED))
	        {
				File dir = Environment.getExternalStorageDirectory();
				File gkDir = new File(dir, "gk");
		        
				File file = new File(gkDir, syncTableName+".csv");
				// decrypt and uncompress file here
				File encryptFile = new File(gkDir, syncTableName+".dat");
				// decryptCsvFile logs rather than throws when the .dat file is absent, so control
				// still reaches the existence check below.
				decryptCsvFile(encryptFile.getAbsolutePath(), file.getAbsolutePath());
		        			
				if(!encryptFile.exists()) {
					syncCsvData.put("errorCode", -4);
				} else {
					reader = new CSVReader(new FileReader(file));
				}
	        }  else {
				String appPath = context.getFilesDir().getPath();
				File file = new File(appPath, syncTableName+".csv");
				File encryptFile = new File(appPath, syncTableName+".dat");
				decryptCsvFile(encryptFile.getAbsolutePath(), file.getAbsolutePath());

				if(!encryptFile.exists()) {
					syncCsvData.put("errorCode", -4);
				} else {
					reader = new CSVReader(new FileReader(file));
				}
			}
			
			if(reader != null) {
			    String[] csvLines;
			    
			    int lineCount = 0;
			    while ((csvLines = reader.readNext()) != null) {
			    	if(lineCount != 0) {
			            // A null from fromFields skips the row, as does a type that matches none
			            // of the nine names.
			            SyncDataHolder holder = SyncDataHolder.fromFields(csvLines);
			            if(holder != null) {
			            	if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("item")) {
				            	itemData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("category")) {
				            	categoryData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("subcategory")) {
				            	subcategoryData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("shoppinglist")) {
				                shoppingListData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("shoppinglistitem")) {
				            	shoppingListItemData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("aisleorder")) {
				            	aisleOrderData.add(holder);
				            } else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("recipe")) {
				            	recipeData.add(holder);
				            }else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("merchant")) {
				                merchantData.add(holder);
				            }else if(holder.getBackupType() != null && holder.getBackupType().equalsIgnoreCase("pricehistory")) {
				            	priceHistoryData.add(holder);
				            }
			            }
			    	}
			        lineCount++;
			    }

			    syncCsvData.put("item", itemData);
			    syncCsvData.put("category", categoryData);
			    syncCsvData.put("subcategory", subcategoryData);
			    syncCsvData.put("shoppinglist", shoppingListData);
			    syncCsvData.put("shoppinglistitem", shoppingListItemData);
			    syncCsvData.put("aisleorder", aisleOrderData);
			    syncCsvData.put("recipe", recipeData);
			    syncCsvData.put("merchant", merchantData);
			    syncCsvData.put("pricehistory", priceHistoryData);
			} else {
				syncCsvData.put("errorCode", -6);
			}

		} catch(Exception e ) {
			Log.d("Utility", "********************************* Exception caught while parsing sync data from csv app "+e);
			
		} finally {
			try {reader.close();} catch(Exception e) {}
		}
		
		return syncCsvData;
		
	}
	

	/**
	 * Returns null for null input. Otherwise Android wraps the value in single quotes and doubles
	 * any quote inside it, so it's becomes 'it''s', ready to splice into SQL text as a literal.
	 */
	public static String sqlEscape(String input) {
	    if (input == null) {
	        return null;
	    }
	    return DatabaseUtils.sqlEscapeString(input);
	}

	/**
	 * Returns a one-letter status based on a text file fetched over HTTP. N means the first line,
	 * split on commas, holds the token 6.41 (case-insensitive). Y means it does not, the host is
	 * unknown, or any other error occurred. P means no network is connected or the server answered
	 * not found, which HttpURLConnection signals by throwing FileNotFoundException.
	 */
	public static String getBlacklistStatus(Context context) {

		if(!isNetworkAvailable(context)) {
			return "P";
		}
		
		InputStream inputStream = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL("http://www.files.example/ixnonix/data/blacklisted.txt");
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.connect();
			DatabaseManager.getCommonDao(context);
			
			inputStream = urlConnection.getInputStream();

			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
			// Only the first line is examined. An empty body leaves data null, and the result is
			// Y.
			String data = br.readLine();
			if(data != null) {
				StringTokenizer tokenizer = new StringTokenizer(data, ",");
				while(tokenizer.hasMoreTokens()) {
					String token = tokenizer.nextToken();
					
					if(token != null && token.equalsIgnoreCase("6.41")) {
						return "N";
					}
				}
			}
			return "Y";
		} catch(Exception e) {
			if(e instanceof UnknownHostException) {
				return "Y";
			}
			
			if(e instanceof FileNotFoundException) {
				return "P";
			}
			return "Y";
		} finally {
			try {
				if(inputStream != null) {
					inputStream.close();
				}
				if(urlConnection != null) {
					urlConnection.disconnect();
				}
			} catch(Exception e) {}

		}
	}
	
	/**
	 * Downloads the merchant CSV to MerchantData.csv, parses it back with readMerchantData,
	 * replaces the stored merchants through CommonDao, and then records the server timestamp.
	 * Returns 1 on success and -3 when offline or the host is unknown. Returns -11 when the server
	 * copy is not newer than the stored timestamp, and -4 for any other failure.
	 */
	public static int downloadMerchantData(Context context) {
		
		int BUFFER_TO_WRITE = 1024;
		File file = null;
		InputStream inputStream = null;
		HttpURLConnection urlConnection = null;
		FileOutputStream fileOutputStream = null;
		if(!isNetworkAvailable(context)) {
			return -3;
		}
		String state = Environment.getExternalStorageState();
		if(state.contains(Environment.MEDIA_MOUNTED))
		{
			File dir = Environment.getExternalStorageDirectory();
			File gkDir = new File(dir, "gk");
			
			if(!gkDir.exists()) {
				gkDir.mkdir();
			}

			file = new File(gkDir, "MerchantData.csv");
			
		}  else {
			String appPath = context.getFilesDir().getPath();
			file = new File(appPath + "/" +"MerchantData" + ".csv");

		}
		if(file == null) {
			return 0;
		}
		try {
			URL url = new URL("http://www.files.example/ixnonix/data/GK_MERCHANT.csv");

			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.connect();
			
			// Despite the variable's name, this holds the Last-Modified header in epoch
			// milliseconds, or 0 when the header is absent. A server that sends no such header
			// yields 0, which is never newer than a stored value of 0 or more, so the call returns
			// -11.
			long contentLength = urlConnection.getLastModified();
	        CommonDao commDao = DatabaseManager.getCommonDao(context);
			if(contentLength <= commDao.getMerchantDataTimestamp()) {
				return -11;
			}
			inputStream =  urlConnection.getInputStream();
			// createNewFile leaves an existing file in place, and the FileOutputStream then
			// truncates it, so an older download is overwritten.
			file.createNewFile();
			fileOutputStream = new FileOutputStream(file);
			
			
			int count = 0;
			byte[] bufferToWrite = new byte[BUFFER_TO_WRITE];
			
			while((count = inputStream.read(bufferToWrite)) > 0) {
				fileOutputStream.write(bufferToWrite, 0, count);
			}
			fileOutputStream.flush();
			
			// Reads the merchants back from the file just written instead of from the network
			// stream.
			List merchants = Utility.readMerchantData(context);
			commDao.replaceMerchants(merchants);
			// The timestamp is stored only after the merchants are replaced. A failure before this
			// point leaves the old timestamp, so the next call downloads the file again.
			commDao.setMerchantDataTimestamp(contentLength);
			
		} catch(Exception e) {
			if(e instanceof UnknownHostException) {
				return -3;
			}
			return -4;
		}finally {
			try {
				if(fileOutputStream != null) {
					fileOutputStream.close();
				}
				if(inputStream != null) {
					inputStream.close();
				}
				if(urlConnection != null) {
					urlConnection.disconnect();
				}
			} catch(Exception e){}
	
		}

		return 1;
	}
	
	/**
	 * Trims the URL, decodes the response body as a bitmap and saves it as fileName in gk or the
	 * app files directory, re-encoded as JPEG at quality 100 whatever the source format was.
	 * Returns 1 on success, -3 when offline or the host is unknown, and -10 on
	 * FileNotFoundException. Returns -4 otherwise, including for a body that cannot be decoded,
	 * because the null image makes compress throw.
	 */
	public static int downloadImage(Context context, String webImageLink, String fileName) {
		File file = null;
		InputStream inputStream = null;
		HttpURLConnection urlConnection = null;
		FileOutputStream fileOutputStream = null;
		Bitmap image = null;
		if(!isNetworkAvailable(context)) {
			return -3;
		}
			
		String state = Environment.getExternalStorageState();
		if(state.contains(Environment.MEDIA_MOUNTED))
		{
			File dir = Environment.getExternalStorageDirectory();
			File gkDir = new File(dir, "gk");
			
			if(!gkDir.exists()) {
				gkDir.mkdir();
			}

			file = new File(gkDir, fileName);
			
		}  else {
			String appPath = context.getFilesDir().getPath();
			file = new File(appPath+"/"+fileName);

		}
		if(file == null) {
			return 0;
		}
		try {
			webImageLink = webImageLink.trim();
			URL url = new URL(webImageLink);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.connect();
			inputStream =  urlConnection.getInputStream();
			
			image = BitmapFactory.decodeStream(inputStream);
			file.createNewFile();
			
			fileOutputStream = new FileOutputStream(file);
			
			image.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

			// recycle frees the pixel memory right away; the bitmap is never handed back to the
			// caller.
			image.recycle();

		} catch(Exception e) {
			Log.d("Utility", "Exception caught in saveWebImageToSDCard : "+e);
			if(e instanceof UnknownHostException) {
				return -3;
			}
			
			if(e instanceof FileNotFoundException) {
				return -10;
			}
			return -4;
		}finally {
			// A close failure returns -4 from finally, replacing a result of 1 or any earlier
			// code.
			try {
				if(urlConnection != null) {
					urlConnection.disconnect();
				}
				if(inputStream != null) {
					inputStream.close();
				}
				if(fileOutputStream != null ) {
					fileOutputStream.close();
				}
			}catch(Exception e) {
				return -4;
			}

		}

		return 1;
	}
	
	/**
	 * Parses MerchantData.csv from the shared location into SimpleRecord objects, skipping the
	 * header row and any row for which fromArray returns null. Returns an empty list for a file
	 * that holds only a header. Returns null on any exception, for example when the file does not
	 * exist.
	 */
	public static List readMerchantData(Context context) {
		List merchants = null;
		try {
			int lineCount = 0;

		    String state = Environment.getExternalStorageState();
		    CSVReader reader = null;
		    merchants = new ArrayList();
		    File file = null;
			if(state.contains(Environment.MEDIA_MOUNTED))
	        {
				File dir = Environment.getExternalStorageDirectory();
				File gkDir = new File(dir, "gk");
		        file = new File(gkDir, "MerchantData.csv");
				
			}  else {
				String appPath = context.getFilesDir().getPath();
				file = new File(appPath+"/MerchantData.csv");

			}
			
			if(file != null) {
				reader = new CSVReader(new FileReader(file));
				try {
				String[] csvLines;

			    while ((csvLines = reader.readNext()) != null) {
			    	if(lineCount != 0) {
			            SimpleRecord simpleRecord = SimpleRecord.fromArray(csvLines);
			            if(simpleRecord != null) {
			            	merchants.add(simpleRecord);
			            }

			    	}
				    lineCount++;
			    }
				} finally {
					// The inner finally closes the reader even when a row fails to parse; the
					// exception still reaches the outer catch, which turns the result into null.
					reader.close();
				}
			}
		} catch(Exception e) {
			merchants = null;
		}

		return merchants;
	}
	
    /**
     * True only when gk_backup.csv exists in the location that loadBackupData reads, so callers
     * can check for it before attempting a restore.
     */
    public static boolean hasBackupFile(Context context) {
		
		try {
			String state = Environment.getExternalStorageState();
			if(state.contains(Environment.MEDIA_MOUNTED))
			{
				File dir = Environment.getExternalStorageDirectory();
				File gkDir = new File(dir, "gk");
		        
				File file = new File(gkDir, "gk_backup.csv");
				if(file.exists()) {
					return true;
				}
			}  else {
				String appPath = context.getFilesDir().getPath();
		        File file = new File(appPath+"/"+"gk_backup.csv");
				if(file.exists()) {
					return true;
				}
			}
		} catch(Exception e ) {
			return false;
			
		}
		return false;
	}
	
	/**
	 * Returns a file Uri for the same gk_backup.csv that hasBackupFile checks. Returns null when
	 * the file does not exist or the lookup throws.
	 */
	public static Uri getBackupUri(Context context) {
		
		try {
			String state = Environment.getExternalStorageState();
			if(state.contains(Environment.MEDIA_MOUNTED))
			{
				File dir = Environment.getExternalStorageDirectory();
				File gkDir = new File(dir, "gk");
		        
				File file = new File(gkDir, "gk_backup.csv");
				if(file.exists()) {
					return Uri.fromFile(file);
				}
			}  else {
				String appPath = context.getFilesDir().getPath();
		        File file = new File(appPath+"/"+"gk_backup.csv");
				if(file.exists()) {
					return Uri.fromFile(file);
				}
			}
		} catch(Exception e ) {
			return null;
			
		}
		return null;
	}
	
	/**
	 * Ignores both the boolean result of delete and any exception, so callers cannot tell whether
	 * the file is really gone.
	 */
	public static void deleteFile(String filePath) {
		try {
			File file = new File(filePath);
			file.delete();
		} catch(Exception e) {}
	}
	
	/**
	 * Creates an empty imageName.gif inside a .images folder under gk or the app files directory.
	 * Returns a map: resultCode 1 with the File under file on success, 0 for
	 * FileNotFoundException, and 4 for other exceptions. createNewFile returns false instead of
	 * failing when the file already exists, so reusing a name still gives resultCode 1.
	 */
	public static Map createImageFile(Context context, String imageName) {
		
		Map resultMap = new HashMap();
		File itemImageDir = null;
		String state = Environment.getExternalStorageState();
		if(state.contains(Environment.MEDIA_MOUNTED))
		{
			File dir = Environment.getExternalStorageDirectory();
			File gkDir = new File(dir, "gk");
			
			if(!gkDir.exists()) {
				gkDir.mkdir();
			}

			itemImageDir = gkDir;
			
		}  else {
			String appPath = context.getFilesDir().getPath();
			itemImageDir = new File(appPath);

		}
		if(itemImageDir != null) {
			File hiddenFolder = new File(itemImageDir, ".images");
	        // The result of mkdir is not checked. If the folder cannot be made, createNewFile
	        // below throws an IOException and resultCode becomes 4.
	        if(!hiddenFolder.exists()) {
	        	hiddenFolder.mkdir();
			}
	        
			try{
				File image = new File(hiddenFolder, imageName+".gif");
				image.createNewFile();

				Uri itemImageUri = Uri.fromFile(image);

				resultMap.put("resultCode", 1);
				resultMap.put("file", image);
			} catch(Exception e) {
				if(e instanceof FileNotFoundException) {
					resultMap.put("resultCode", 0);
				} else {
					resultMap.put("resultCode", 4);
				}
			}
		} else {
			resultMap.put("resultCode", 0);
		}
		
		return resultMap;
	}
	
	/**
	 * Copies sourceFile into gk, or into the app files directory, as fileName and returns the
	 * destination's absolute path, or null on any failure. The whole file is held in one array
	 * sized from sourceFile.length(), so memory use grows with the file. A close failure in
	 * finally also returns null, even after the bytes were written.
	 */
	public static String copyFileToAppDir(Context context, File sourceFile, String fileName) {
		
		File destFile = null;
		String state = Environment.getExternalStorageState();
		if(state.contains(Environment.MEDIA_MOUNTED))
		{
			File dir = Environment.getExternalStorageDirectory();
			File gkDir = new File(dir, "gk");
			
			if(!gkDir.exists()) {
				gkDir.mkdir();
			}

			destFile = new File(gkDir, fileName);
			
		}  else {
			String appPath = context.getFilesDir().getPath();
			destFile = new File(appPath+"/"+fileName);

		}
		if(destFile != null) {
			FileOutputStream out = null;
			FileInputStream is = null;
			try {
				byte[] data = new byte[(int) sourceFile.length()];
				is = new FileInputStream(sourceFile);
				is.read(data);
				destFile.createNewFile();
				out = new FileOutputStream(destFile);
				out.write(data);
				return destFile.getAbsolutePath();
			} catch(Exception e) {
				return null;
			} finally {
				try {
					if(is != null) {is.close();}
					if(out != null) {out.flush(); out.close();}
				} catch(Exception e) {
					return null;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Compares the CRC-32 stored for the classes.dex entry in the app's own package file with a
	 * number read from the first line of an HTTP response. Returns null when no network is
	 * connected, and false when the numbers differ, the entry is absent or the line is not a
	 * number. Returns true when they match, when the body is empty, or when the request itself
	 * fails.
	 */
	public static Boolean checkAppVersion(Context context) {
		
		if(!isNetworkAvailable(context)) {
			return null;
		}
		
		HttpURLConnection urlConnection = null;
		InputStream inputStream = null;
		
		try {
			URL url = new URL("http://www.files.example/ixnonix/data/6.41");
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.connect();
			
			inputStream = urlConnection.getInputStream();

			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
			String data = br.readLine();
			if(data != null) {
				ZipFile zf = null;
				try {
					zf = new ZipFile(context.getPackageCodePath());
					ZipEntry classesEntry = zf.getEntry("classes.dex");
					long crc = classesEntry.getCrc();
					
					if(crc != Long.parseLong(data)) {
						return false;
					} 
					return true;
				}catch(Exception e) {
					return false;
				} finally {
					zf.close();
				}
			}
		
		} catch(Exception e) {
			return true;
		} finally {
			try {
				if(inputStream != null) {
					inputStream.close();
				}
				if(urlConnection != null) {
					urlConnection.disconnect();
				}
			} catch(Exception e) {
				// A return in finally replaces the method's result, here with true.
				return true;
			}

		}
		
		return true;
	}
	
	/**
	 * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. Returns
	 * false when the service or the list is absent, or when none is connected. Only the link state
	 * is checked, not whether a particular server can be reached.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		
		ConnectivityManager connect = null;
		connect = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if(connect != null)
	    {
	        NetworkInfo[] info = connect.getAllNetworkInfo();
	        if (info != null)
	            for (int i = 0; i < info.length; i++)
	                if (info[i].getState() == NetworkInfo.State.CONNECTED)
	                {
	                    return true;
	                }
	    }

	    return false;
	}
	
	/**
	 * Uploads fileToSend.dat from gk or the app files directory to the FTP server in binary mode,
	 * keeping the same file name. Returns 1 when storeFile reports success and -3 when offline.
	 * Returns -5 for a refused connection, rejected login, failed directory change or failed
	 * store, -9 for SocketException and -6 for other exceptions. A failing logout or disconnect in
	 * finally turns any of these results into -5.
	 */
	public static int uploadSyncFile(Context context, String fileToSend) {
		
		File file = null;
		FTPClient client = null;

		try {
			if(!isNetworkAvailable(context)) {
				return -3;
			}

			String state = Environment.getExternalStorageState();
			if(state.contains(Environment.MEDIA_MOUNTED)) {
				File dir = Environment.getExternalStorageDirectory();
				File gkDir = new File(dir, "gk");
				
				if(!gkDir.exists()) {
					gkDir.mkdir();
				}

				file = new File(gkDir, fileToSend+".dat");

			}  else {
				String appPath = context.getFilesDir().getPath();
				file = new File(appPath, fileToSend+".dat");

			}
			
			if(file == null) {
				return -1;
			}

			client = new FTPClient();
			client.connect("files.example");
			boolean uploaded = false;
			// The connect reply must be a positive completion (2xx). Otherwise the client is
			// disconnected and set to null, so the finally block does not try to log out.
			if(!FTPReply.isPositiveCompletion(client.getReplyCode())) {
				try {
					client.disconnect();
					client = null;
				} catch(Exception e) {
					return -5;
				}
				return -5;
			}
			if(!client.login(ws_username, ws_password)) {
				return -5;
			}
			// Binary mode sends the zipped bytes unchanged; ASCII mode may rewrite line endings in
			// transit.
			client.setFileType(FTPClient.BINARY_FILE_TYPE);
			if(ws_ftp_server_path != null && ws_ftp_server_path.trim().length() > 0) {
				client.changeWorkingDirectory(ws_ftp_server_path);
				if(!FTPReply.isPositiveCompletion(client.getReplyCode())) {
					return -5;
				}
			}
			// Passive mode has the client open the data connection toward the server instead of
			// waiting for the server to connect back.
			client.enterLocalPassiveMode();
			// A missing local file throws FileNotFoundException here, and the outer catch reports
			// it as -6.
			FileInputStream fis = new FileInputStream(file);
			try {
				uploaded = client.storeFile(file.getName(), fis);
			} finally {
				fis.close();
			}
			if(!uploaded) {
				return -5;
			} else {
				return 1;
			}
			
		} catch(Exception e) {
			if(e instanceof SocketException) {
				return -9;
			}
			
			return -6;
			
		} finally {
			try {
				if(client != null) {client.logout(); client.disconnect();}
			} catch(Exception e) {
				return -5;
			}
		}
	}
	
	/**
	 * Despite its name, downloads tableName.dat from the FTP server into gk or the app files
	 * directory with retrieveFile, replacing any local copy. Returns 1 on success and -7 when
	 * retrieveFile reports failure. Returns -6 when opening the local file or the transfer throws,
	 * -3 when offline, -5 for connection, login or directory failures, and -9 for a
	 * SocketException outside the transfer.
	 */
	public static int uploadSyncData(String tableName, Context context) {
		
		File file = null;
		FileOutputStream fileOutputStream = null;
		FTPClient client = null;

		try {
			if(!isNetworkAvailable(context)) {
				return -3;
			}

			String state = Environment.getExternalStorageState();
			if(state.contains(Environment.MEDIA_MOUNTED)) {
				File dir = Environment.getExternalStorageDirectory();
				File gkDir = new File(dir, "gk");
				
				if(!gkDir.exists()) {
					gkDir.mkdir();
				}

				file = gkDir;
			}  else {
				String appPath = context.getFilesDir().getPath();
				file = new File(appPath);

			}
			if(file == null) {
				return -1;
			}

			client = new FTPClient();
			client.connect("files.example");
			if(!FTPReply.isPositiveCompletion(client.getReplyCode())) {
				try {
					client.disconnect();
					client = null;
				} catch(Exception e) {
					return -5;
				}
				return -5;
			}
			if(!client.login(ws_username, ws_password)) {
				return -5;
			}
			client.setFileType(FTPClient.BINARY_FILE_TYPE);
			if(ws_ftp_server_path != null && ws_ftp_server_path.trim().length() > 0) {
				client.changeWorkingDirectory(ws_ftp_server_path);
				if(!FTPReply.isPositiveCompletion(client.getReplyCode())) {
					return -5;
				}
			}
			boolean downloaded;
			try {
				File downloadedFile = new File(file, tableName+".dat");
				client.enterLocalPassiveMode();
				// The local file is opened, and so truncated, before the transfer starts, so a
				// failed download can leave it empty or partial.
				fileOutputStream = new FileOutputStream(downloadedFile);
				downloaded = client.retrieveFile(tableName+".dat", fileOutputStream);
			} catch(Exception e) {
				return -6;
			}
			if(!downloaded) {
				return -7;
			}
			return 1;
			
		} catch(Exception e) {
			if(e instanceof SocketException) {
				return -9;
			}
			
			return -6;
			
		} finally {
			try {
				if(client != null) {client.logout(); client.disconnect();}
				// The output stream is flushed and closed only after logout. A failure in logout,
				// disconnect, flush or close returns -5 from finally, replacing any earlier
				// result.
				if(fileOutputStream != null) {fileOutputStream.flush(); fileOutputStream.close();}
			} catch(Exception e) {
				return -5;
			}
		}
	}
	
	/**
	 * Asks the FTP server for the modification time of tableName.dat and returns it as epoch
	 * milliseconds, with the timestamp read as UTC. Returns -4 when the server gives no time.
	 * Returns -6 when offline, on connection, login or directory failure, on any exception (a
	 * timestamp that does not parse included), and from finally when logout fails.
	 */
	public static long getServerSyncTime(String tableName, Context context) {
		
		FTPClient client = null;
	
		try {
			if(!isNetworkAvailable(context)) {
				return -6;
			}

			client = new FTPClient();
			client.connect("files.example");
			if(!FTPReply.isPositiveCompletion(client.getReplyCode())) {
				try {
					client.disconnect();
					client = null;
				} catch(Exception e) {
					return -6;
				}
				return -6;
			}
			if(!client.login(ws_username, ws_password)) {
				return -6;
			}
			client.setFileType(FTPClient.ASCII_FILE_TYPE);
			if(ws_ftp_server_path != null && ws_ftp_server_path.trim().length() > 0) {
				client.changeWorkingDirectory(ws_ftp_server_path);
				if(!FTPReply.isPositiveCompletion(client.getReplyCode())) {
					return -6;
				}
			}
			String syncTime = client.getModificationTime(tableName+".dat");
			if(syncTime != null) {
				String retVal = syncTime;
				if(retVal != null) {
					// Handles replies that still carry the status code. With two or more
					// space-separated tokens the second one is taken, so a reply of 213 followed
					// by the digits yields only the digits; a single token is used as it is.
					StringTokenizer tokenizer = new StringTokenizer(retVal, " ");
					if(tokenizer.countTokens() > 1) {
						tokenizer.nextToken();
						retVal = tokenizer.nextToken().trim();
					}
				}
				// The zone is set to UTC, so the parsed digits are read as UTC wall-clock time
				// whatever the device's default zone is.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
				formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
				Date date = formatter.parse(retVal);
				// Passing through a Calendar leaves the millisecond value unchanged; the result
				// equals date.getTime().
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				return cal.getTime().getTime();
				
			} else {
				return -4;
			}
			
		} catch(Exception e) {
			
			return -6;
			
		} finally {
			try {
				if(client != null) {client.logout(); client.disconnect();}
			} catch(Exception e) {
				return -6;
			}
		}
	}
	
	/**
	 * Shows a short toast built from the synccompletedtoast layout with the fixed text Sync
	 * Completed, centred vertically. Like any Toast, it must be shown from a thread that has a
	 * Looper.
	 */
	public static void showSyncCompletedToast(Context context) {
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View popupBody = inflater.inflate(R.layout.synccompletedtoast, null);
		
		ImageView imageView = (ImageView) popupBody.findViewById(R.id.toastImageView);
		TextView headerText = (TextView) popupBody.findViewById(R.id.syncCompletedTextView);
		headerText.setText("Sync Completed");
		
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(popupBody);
		toast.show();
	}
	
	/**
	 * Decodes imageName from gk or from the app files directory into a Bitmap. Returns null when
	 * the file is missing, cannot be decoded, or any exception occurs. As a side effect, it
	 * creates the gk folder when storage is mounted.
	 */
	public static Bitmap loadStoredImage(Context context, String imageName) {
		
		File itemImageDir = null;
		FileInputStream in = null;
		String state = Environment.getExternalStorageState();

		try {
			if(state.contains(Environment.MEDIA_MOUNTED))
	        {
				File dir = Environment.getExternalStorageDirectory();
				File gkDir = new File(dir, "gk");
				
				if(!gkDir.exists()) {
					gkDir.mkdir();
				}
	
				itemImageDir = new File(gkDir, imageName);
				
			}  else {
				String appPath = context.getFilesDir().getPath();
				itemImageDir = new File(appPath+"/"+imageName);
	
			}
			
			if(itemImageDir != null && itemImageDir.exists()) {
				in = new FileInputStream(itemImageDir);
				// The stream is closed in finally after decodeStream has returned its result.
				return BitmapFactory.decodeStream(in);
			}
		} catch(Exception e) {
			
		} finally {
			try {
				if(in != null) {in.close();}
			} catch(Exception e) {
				return null;
			}
		}

		return null;
	}
	
	/**
	 * Decodes the whole file at full size, or returns null when it cannot be opened or decoded.
	 * The stream is closed in the try and again in finally; the second close on a FileInputStream
	 * has no effect.
	 */
	public static Bitmap decodeBitmapFile(File file) {
		
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
			
			return bitmap;
		} catch(Exception e) {
			
		} finally {
			try {if(fis != null) fis.close();} catch(Exception e) {return null;}
		}
		
		return null;
	}
	
	/**
	 * Decodes filePath at half its width and height through inSampleSize 2, so an 800x600 image
	 * becomes 400x300, a quarter of the pixels. Returns null when the file cannot be opened or
	 * decoded.
	 */
	public static Bitmap decodeScaledBitmap(String filePath) {
		
		FileInputStream fis = null;
		Bitmap bitmap = null;
		try {
			File file = new File(filePath);
			fis = new FileInputStream(file);
			
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inSampleSize = 2;
			bfo.inScaled = true;
			bfo.outHeight = 50;
			bfo.outWidth = 71;
			
			bitmap = BitmapFactory.decodeStream(fis, null, bfo);
			return bitmap;
		} catch(Exception e) {
			
		} finally {
			try {if(fis != null) fis.close();} catch(Exception e) {return null;}
		}
		
		return bitmap;
	}
	
	/**
	 * Copies or shrinks originalFile into a cache file named fileName, in gk/.images when storage
	 * is mounted and in the app files directory otherwise. Returns a map with the cache file's
	 * path and a half-size bitmap from decodeScaledBitmap. Returns null when originalFile does not
	 * exist or any step throws; close failures in finally also return null.
	 */
	public static Map cacheImageFile(Context context,File originalFile, String fileName) {
		
		Map cacheData = null;
        String state = Environment.getExternalStorageState();
        File file = null;
        FileOutputStream out = null;
        FileInputStream is = null;
        
        try {
            Map imageData = new HashMap();
            if(originalFile.exists()) {
                if(state.contains(Environment.MEDIA_MOUNTED))
                {
                    File dir = Environment.getExternalStorageDirectory();
                    File gkDir = new File(dir, "gk");
                    
                    if(!gkDir.exists()) {
                        gkDir.mkdir();
                    }
                    
                    File hiddenFolder = new File(gkDir, ".images");
                    if(!hiddenFolder.exists()) {
                        hiddenFolder.mkdir();
                    }
                    file = new File(hiddenFolder, fileName);
                } else {
                    String appPath = context.getFilesDir().getPath();
                    file = new File(appPath+"/"+fileName);
                }
                
                if(originalFile != null && originalFile.exists()) {

                    String path = file.getAbsolutePath();
                    // Files over 60000 bytes are re-encoded: decoded at a quarter of each
                    // dimension (inSampleSize 4) and written as JPEG at quality 50, so a 2000x1600
                    // photo becomes 500x400. Smaller files are copied byte for byte.
                    if(originalFile.length() > 60000) {
                        
                        is = new FileInputStream(originalFile);
                        
                        BitmapFactory.Options bfo = new BitmapFactory.Options();
                        bfo.inSampleSize = 4;
                        bfo.inScaled = true;
                        bfo.outHeight = 200;
                        bfo.outWidth = 200;
                        Bitmap image = BitmapFactory.decodeStream(is, null, bfo);
                        
                        out = new FileOutputStream(file);
                        image.compress(Bitmap.CompressFormat.JPEG, 50, out);
                        
                        // decodeScaledBitmap halves the cached image again, so the bitmap returned
                        // for a 2000x1600 original is 250x200.
                        Bitmap bitmap = decodeScaledBitmap(path);
                        imageData.put("path", path);
                        imageData.put("bitmap", bitmap);
                        image.recycle();
                        cacheData = imageData;
                        
                    } else {
                        is = new FileInputStream(originalFile);
                        out = new FileOutputStream(file);
        
                        int count = 0;
                        byte[] buffer = new byte[512];
                        while((count = is.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
        
                        is.close();
                        is = new FileInputStream(file);
                        // This full-size decode is recycled right away; only the scaled decode is
                        // returned. If the copied file is not a decodable image, image is null,
                        // recycle throws, and the method returns null.
                        Bitmap image = BitmapFactory.decodeStream(is);
                        Bitmap bitmap = decodeScaledBitmap(path);
                        imageData.put("path", path);
                        imageData.put("bitmap", bitmap);
                        image.recycle();
                        cacheData = imageData;
        
                    }
                }
            }
        } catch(Exception e) {
            Log.d("Utility", "Exception caught ******************:"+e);
        } finally {
            try {
                if(out != null) out.close();
            } catch(Exception e) {
                return null;
            }
            
            try {
                if(is != null) is.close();
            } catch(Exception e) {
                return null;
            }
        }

        return cacheData;
	}
	
	/**
	 * Shrinks file in place: decodes it at a quarter of each dimension (inSampleSize 4),
	 * overwrites it with JPEG at quality 50, and returns the decoded bitmap without recycling it.
	 * A 1600x1200 image becomes 400x300. Returns null on any failure, including an undecodable
	 * file, which leaves image null.
	 */
	public static Bitmap compressImageFile(File file) {
		
		FileOutputStream out = null;
		FileInputStream is = null;
		try {
			is = new FileInputStream(file);
			file.getAbsolutePath();
			
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inSampleSize = 4;
			bfo.inScaled = true;
			bfo.outHeight = 200;
			bfo.outWidth = 200;
			Bitmap image = BitmapFactory.decodeStream(is, null, bfo);
			
			// the compressed image replaces the original file
			out = new FileOutputStream(file);
			image.compress(Bitmap.CompressFormat.JPEG, 50, out);
			return image;
		} catch(Exception e) {
			return null;
		} finally {
			try {
				if(out != null) out.close();
				if(is != null) is.close();
			} catch(Exception e) {
				return null;
			}
		}
	}
	
	/**
	 * Decodes file at a quarter of each dimension, stretches the result to fill 200x200, and
	 * returns the resized bitmap after overwriting the file with JPEG at quality 70. Returns null
	 * on any failure, for example when the file cannot be decoded and image is null.
	 */
	public static Bitmap resizeImageFile(File file) {
		
		FileInputStream is = null;
		FileOutputStream out = null;
		try {
			is = new FileInputStream(file);
			
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inSampleSize = 4;
			bfo.inScaled = true;
			bfo.outHeight = 150;
			bfo.outWidth = 150;
			Bitmap image = BitmapFactory.decodeStream(is, null, bfo);
			
			// scale the decoded image to 200 x 200 and write it back over the original file
			int width = image.getWidth();
			int height = image.getHeight();
			Matrix matrix = new Matrix();
			// The cast to float keeps fractional factors; with integer division, 200 / 300 would
			// be 0. The aspect ratio is not kept: a 400x300 decode gets factors 0.5 and about
			// 0.667.
			matrix.postScale((float) 200 / width, (float) 200 / height);
			Bitmap resized = Bitmap.createBitmap(image, 0, 0, width, height, matrix, true);
			
			out = new FileOutputStream(file);
			resized.compress(Bitmap.CompressFormat.JPEG, 70, out);
			image.recycle();
			return resized;
		} catch(Exception e) {
			return null;
		} finally {
			try {
				if(out != null) out.close();
				if(is != null) is.close();
			} catch(Exception e) {
				return null;
			}
		}
	}
	
	/**
	 * Shows a short toast from the displaycustomtoast layout at the bottom of the screen, shifted
	 * up by y pixels. Pass -1 as imageResourceId to hide the image, and null for text or subText
	 * to hide that line.
	 */
	public static void showCustomToast(Context context, String text, int imageResourceId, 
										String subText, int y) {
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View popupBody = inflater.inflate(R.layout.displaycustomtoast, null);
		
		ImageView imageView = (ImageView) popupBody.findViewById(R.id.toastImageView);
		if(imageResourceId != -1) {
			imageView.setImageResource(imageResourceId);
		} else {
			imageView.setVisibility(View.GONE);
		}

		TextView headerText = (TextView) popupBody.findViewById(R.id.toastTextView);
		TextView subTextView = (TextView) popupBody.findViewById(R.id.toastSubTextView);
		
		if(text != null) {
			headerText.setText(text);
		} else {
			headerText.setVisibility(View.GONE);
		}
		
		if(subText != null) {
			subTextView.setText(subText);
		} else {
			subTextView.setVisibility(View.GONE);
		}
		
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.BOTTOM, 0, y);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(popupBody);
		toast.show();
	}
	
	// Current time, read through a calendar set to the America/New_York zone.
	public static long getEasternTimeInMillis() {
		Calendar now = Calendar.getInstance();
		Calendar easternCal = new GregorianCalendar(TimeZone.getTimeZone("America/New_York"));
		easternCal.setTimeInMillis(now.getTimeInMillis());
		return easternCal.getTimeInMillis();
	}
	
	/**
	 * Returns a value in the range 10000000 to 999999998. nextDouble is below 1 and the cast
	 * truncates, so the largest possible product is 989999998. For example, 0.5 gives
	 * (long)(989999999 * 0.5) = 494999999, plus min, which is 504999999.
	 */
	public static long randomLong() {
		long min = 10000000L;
		long max = 999999999L;
		long num = (long) ((max - min) * new Random().nextDouble() ) + min;
		return num;
	}
	
	public static int randomId() {
		Random r = new Random();
		int num = 0;
		// nextInt(999998) yields 0 to 999997, so num ranges from 1 to 999998.
		num = r.nextInt(999998) + 1;
		
		// Values under 100000 are raised by 100000, so 42 becomes 100042, and every id has six
		// digits, from 100000 to 999998. Ids from 100001 to 199999 come up about twice as often as
		// the rest.
		if(num < 100000)
		{
			num = num + 100000;
		}
		
		return num;
	}
	
	/**
	 * Returns false when packageName differs from this app's package (compared ignoring case),
	 * when the app is flagged debuggable, or when a debugger is attached. Otherwise it returns
	 * checkAppVersion's result, which is null when no network is connected, so callers that unbox
	 * it must handle null. A failure reading the package info is only logged, and the later checks
	 * still run.
	 */
	public static Boolean isDebuggable(Context context, String packageName) {
		if(!packageName.equalsIgnoreCase(context.getPackageName())) {
			return false;
		}
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			ApplicationInfo aInfo = pInfo.applicationInfo;
			// Masks the flags down to FLAG_DEBUGGABLE; a nonzero result means the installed
			// package is marked debuggable.
			int isDebuggable = aInfo.flags &= ApplicationInfo.FLAG_DEBUGGABLE;

			if(isDebuggable != 0) {
				return false;
			}
		} catch(Exception e) {
			Log.e("HelperFunctions", "Error checking debuggable flag.", e);
		}
		
		if(Debug.isDebuggerConnected()) {
			return false;
		}

		return checkAppVersion(context);
	}
	
	/**
	 * Looks up a public field of c, inherited ones included, by name and returns its static int
	 * value. Throws IllegalArgumentException when nothing matches.
	 */
	public static int getStaticIntField(Class c, String s) {
		Field field[] = c.getFields();
		for(int i=0; i<field.length; i++) {
			try {
				// The match ignores case, so max_value and MAX_VALUE both find Integer.MAX_VALUE.
				// A match whose getInt throws, such as a non-int field or an instance field read
				// with a null target, prints a stack trace, and the search continues.
				if(s.equalsIgnoreCase(field[i].getName())) {
					return field[i].getInt(null);
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		// Reached only when no public field matched the name, or every match failed getInt.
		throw new IllegalArgumentException();
	}

}
