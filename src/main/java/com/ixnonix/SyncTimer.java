/*
 * Runs the periodic background sync through one shared instance. getInstance creates the instance
 * lazily and start() launches a thread only when none is set. Each loop pass sleeps for the stored
 * poll interval. If sync is enabled, the pass marks the status "Y", imports remote data when the
 * server time is newer, pushes local changes when any are due, then resets the status to "N".
 * interruptThread wakes a sleeping loop for an immediate forced cycle. stop() or a disabled
 * setting clears mThread, which ends the loop.
 */
package com.ixnonix;

import android.content.Context;
import android.util.Log;

import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.backup.SyncDao;
import com.ixnonix.database.Utility;

import java.util.List;
import java.util.Map;

public class SyncTimer implements Runnable 
{
            /**
             * The loop keeps running only while this still refers to the running thread.
             */
            private Thread mThread;            
            
            /**
             * Shared instance; stop() resets it to null so the next getInstance builds a new one.
             */
            static SyncTimer syncTimer = null;
            protected SyncTimer( Context context ) {
                this.context = context;
            }

            /**
             * Used for every DAO lookup and server call in run().
             */
            Context context;
            
            SyncDao syncDAO;
            ShoppingListDAO shoppingListDAO;
            CommonDao commonDAO;
            String syncSetting;              
            String userId;
            /**
             * Reset to "Auto" at the end of every cycle.
             */
            public static String syncType = "Auto";

            /**
             * The context matters only on the first call; later calls return the existing instance
             * with its original context.
             */
            public static SyncTimer getInstance(Context context)
            {
            	
            	if( syncTimer == null ) {
            		syncTimer = new SyncTimer( context );
            	}
            	return syncTimer;
            }
            
        	/**
        	 * Thirty seconds in milliseconds, used whenever the stored interval is zero or
        	 * negative.
        	 */
        	public static int DEFAULT_DELAY = 30000;
        	
        	/**
        	 * True only while the loop thread is inside Thread.sleep; getStatus and
        	 * interruptThread read it.
        	 */
        	boolean threadSleeping = false;
        	// Set when the update flags were cleared for a push that has not yet uploaded.
        	boolean pushPending = false;
        	/*
        	 * Public method
        	 * Check if the thread status of thread is in sleep
        	 */
        	public boolean getStatus(){
        		return threadSleeping; 
        	}
        	
        	/*
        	 * Interrupt the thread
        	 */
        	public void interruptThread(){
        		// The interrupt is sent only while the loop sleeps, so a cycle already in progress
        		// is not cut short; otherwise the call does nothing.
        		try {
                    if( threadSleeping ) {
                        mThread.interrupt();
                    }
                }
                catch(Exception e) {
                	Log.d("syncTimer","Exception caught while interrupting thread :"+e);
                }
        		
        		
        		
        	}
            @Override
            public void run() 
            {
            	try {	               
            		
	            	// Needed before the loop so the first sleep can read the interval.
	            	commonDAO = DatabaseManager.getCommonDao(context); 

	                while( mThread != null && mThread.isAlive() )
	                {
	                    // Reread every pass, so a newly saved interval applies from the next
	                    // sleep; a stored 0 becomes 30000.
	                    int timeout = commonDAO.getTaxSettings().getPollIntervalMs();
	            		timeout = (timeout>0)?timeout:DEFAULT_DELAY;
	            		// An early wake forces both the import check and the push this cycle.
	            		boolean interrupted = false;
	                	try {
	                        threadSleeping = true;
	                        Thread.sleep(timeout);
	                        threadSleeping=false;
	                        interrupted = false;
	                    }
	                    catch(InterruptedException e) {
	                       threadSleeping = false;
	                       interrupted = true;
	                    }
	                	// stop() interrupts the sleep; this thread then ends without a cycle.
	                	if( mThread != Thread.currentThread() ) break;
	                	
	                	// DAOs are fetched again on each pass after the sleep.
	                	commonDAO = DatabaseManager.getCommonDao(context);
	                	shoppingListDAO = DatabaseManager.getProductDao(context);
                    	syncDAO = DatabaseManager.getSettingsDao(context);

                    	// Any value other than "Y" (ignoring case) sends the loop to the branch
                    	// that ends it.
                    	syncSetting=commonDAO.getSyncEnabled();
                		     
                    	if( syncSetting != null && syncSetting.equalsIgnoreCase("Y") ){

                    	// "Y" while this cycle runs; the dashboard rolls its sync button meanwhile.
                    	commonDAO.setSyncStatus("Y");
                    	userId = commonDAO.getSyncUserId();
	                	long lastImportTime=commonDAO.getLastImportDate();

	                	// -6 skips the whole cycle's transfer; -4 skips the import but forces a
	                	// push.
	                	long serverTime = Utility.getServerSyncTime(userId,context);

	                	if(serverTime != -6L) {
	                		// Imports when the server is newer or the wake was forced: serverTime
	                		// 5000 against lastImportTime 4000 imports, while 4000 against 4000
	                		// does not.
	                		if( serverTime != -4L && (serverTime > lastImportTime || interrupted) ){
	                	
		                		// Only a result of 1 leads to merging and to lastImportDate moving
		                		// up to serverTime, so any other result retries the import next
		                		// cycle.
		                		long uploadStatus = Utility.uploadSyncData(userId,context);

		                		if(uploadStatus == 1L){

		                            Map modifiedItems = Utility.loadSyncCsvData(context,userId);

		                             syncDAO.mergeSyncData(modifiedItems,context);
		                             commonDAO.setLastImportDate(serverTime);

		                             commonDAO.setNewSyncUpdate("Y");

		                		}

	                		}


		                	
		                	if( shoppingListDAO.hasUpdatedData() || pushPending || serverTime == -4L ||  interrupted ){
			
		                		 // Flags are cleared before modified items are read; pushPending
		                		 // keeps the push due until an upload succeeds.
		                		 shoppingListDAO.clearUpdatedFlags();
		                		 pushPending = true;
		   		            // Checking for Local Changes to be sent
		                		 
		                			List modifiedItems = syncDAO.loadModifiedItems();
		     		               
		     		                // The upload path continues only when the local CSV was
		     		                // written.
		     		                boolean status = Utility.saveSyncCsv( context, modifiedItems, userId);

		     		                if(status) {
		     		                	// Reads the import time, which may have just been raised
		     		                	// by the import above.
		     		                	long pastServerTime = commonDAO.getLastImportDate();

		     		                	// This stores a new value, but the local pastServerTime
		     		                	// keeps the old one, and that old value is what the
		     		                	// comparison below uses.
		     		                	if(pastServerTime<-1L){
		     		                		commonDAO.setLastImportDate(Utility.getEasternTimeInMillis());
		     		                	}
		     		                	
		     		                	 // Read again just before uploading; -6, -5 and -9 skip
		     		                	 // the upload, leaving pushPending true for the next
		     		                	 // cycle.
		     		                	 long freshServerTime = Utility.getServerSyncTime(userId,context);
		     		                	// Observe for network error... need to handle here to avoid upload errors..
		     		                	if(freshServerTime != -6L && freshServerTime != -5L && freshServerTime != -9L){
		     		                		
		     		                		
		     		                		// Uploads only when the server holds nothing newer
		     		                		// than the last import: past 5000 and fresh 5000
		     		                		// uploads, while fresh 6000 skips the upload so the
		     		                		// next cycle imports first.
		     		                		if(freshServerTime <= pastServerTime ){				     			                
				     			                
				     			                // Only a result of 1 clears pushPending and records
				     			                // the export time.
				     			                long code = Utility.uploadSyncFile(context,userId);
				     			                if(code == 1){

				     			                	pushPending = false;
				     			                	commonDAO.setLastExportDate();
				     			                }

				     			                // Runs whether or not the upload succeeded; it sets
				     			                // lastImportDate to the current server time, so the
				     			                // next pass imports only if the server changes
				     			                // again.
				     			                long importTime = Utility.getServerSyncTime(userId,context);
				     			                commonDAO.setLastImportDate(importTime);
				     			                if(!shoppingListDAO.hasUpdatedData())
				     			                	 shoppingListDAO.clearUpdatedFlags();
				     			            }

		     		                	}

		     		                }

		                		 
		                		
		   		             }
		   				}
                	}
	                else {
                        // Disabled sync ends the loop after this pass's status reset.
                        mThread=null;
                    }

            	   // Runs after every pass, including the one that ends the loop, so the status is
            	   // left at "N".
            	   syncType = "Auto";
            	   commonDAO.setSyncStatus("N");
	            }
	            
        	} catch(Exception ex) {
        		Log.d("SyncTimer", "Exception caught while syncing ****************"+ ": " + ex);
        		// Clears mThread only if it still refers to this thread, so start() can launch a
        		// new one without losing a newer thread.
        		if( mThread == Thread.currentThread() ) mThread = null;
        		try {
        			// Keeps the status from being stuck at "Y" after a failed cycle.
        			if( commonDAO != null ) commonDAO.setSyncStatus("N");
        		} catch(Exception e) {
        			Log.d("SyncTimer", "Exception caught while resetting sync status: " + e);
        		}
        	}

            
            
        } 
        	  
        	
        	/**
        	 * Start the new thread and run the functionality of the thread
        	 */
        	public void start() 
        	{
        		// Does nothing while a thread is set; after stop(), an exception or disabled sync
        		// it launches a new one.
        		if( mThread == null )
        		{
        			mThread = new Thread(this);
        			mThread.start();
        		}
        	}
        	
        	/**
        	 * A sleeping loop ends at once, a running one after its current cycle, and the next
        	 * getInstance builds a fresh instance.
        	 */
        	public void stop()
        	{
        		// Local copy so the old thread is still interrupted after the field is cleared;
        		// the woken thread then sees mThread differ from itself and leaves the loop.
        		Thread thread = mThread;
        		mThread = null;
        		if( thread != null ) thread.interrupt();
        		syncTimer = null;
        	}

        	
    }
