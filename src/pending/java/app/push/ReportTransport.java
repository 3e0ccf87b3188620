/*
 * An abstract byte transport whose read and write subclasses supply, plus static reporting
 * helpers. The stat helpers take a StatsRecord from StatsHolder.uploadState.createHeader, fill it
 * and enqueue it back. recordElapsedStat consumes start times kept in HandlerRegistry.registry.
 * getReportKey persists a random key in shared preferences. transferPendingFiles moves report
 * files between external directories under per-file locks, and updateReportFile lets packages
 * share one timestamp file to decide which may report.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xiaomi.push.service.XMPushService;

import app.analytics2.TaskRunnable;
import error.callback.CallbackError;
import config.ConfigManager2;
import error.ErrorCodes;
import log.Logger2;
import app.push.core.ChannelState;
import app.push.core.PushClient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;

public abstract class ReportTransport {
	// lastReportTime, markStatStart and attachConnection are built in src/main/java/app/push/ReportTransport.java.

	public abstract int read(byte[] buffer, int offset, int length) throws TransportException;

	/**
	 * Base defaults: no bytes available, no buffer position (-1) and no buffer (null), unless a
	 * subclass overrides them.
	 */
	public int available() {
		return 0;
	}

	public void setTimeout(int timeout) {
	}

	public static String getReportKey(Context context) {
		ContextHolder holder = ContextHolder.getInstance(context);
		String key = "";
		synchronized (holder) {
			try {
				// Mode 4 is Context.MODE_MULTI_PROCESS. Any read failure is swallowed and leaves
				// the key empty, so a new key is generated below.
				key = holder.context.getSharedPreferences("sp_client_report_status", 4)
						.getString("sp_client_report_key", "");
			} catch (Throwable e) {
			}
		}

		// A missing key or a failed read yields a fresh 20-character key, committed synchronously
		// so later calls read it back; the read and the write take the holder lock separately.
		if (TextUtils.isEmpty(key)) {
			key = PushUtils.randomString(20);
			ContextHolder writeHolder = ContextHolder.getInstance(context);
			synchronized (writeHolder) {
				SharedPreferences.Editor editor = writeHolder.context
						.getSharedPreferences("sp_client_report_status", 4).edit();
				editor.putString("sp_client_report_key", key);
				editor.commit();
			}
		}

		return key;
	}

	public int getBufferPosition() {
		return -1;
	}

	public byte[] getBuffer() {
		return null;
	}
	
	public static void addStat(int eventType, int value, int subValue, String extra) {
		StatsRecord record = StatsHolder.uploadState.createHeader();

		// Marks the record type 0 and sets flag bits 0 and 2, where other helpers set only bit 2
		// alongside a value.
		record.type = ((byte) 0);
		record.flags.set(0);

		record.setEventType(eventType);
		record.value = value;

		record.flags.set(2);
		record.extra = extra;
		record.setSubValue(subValue);

		StatsHolder.uploadState.enqueue(record);
	}
 
	/**
	 * Does nothing if either external directory is unavailable (null). A source directory that had
	 * to be created is empty, so nothing moves on that call.
	 */
	public static void transferPendingFiles(Context context, String sourceDirName, String targetDirName) {
		File targetDir = context.getExternalFilesDir(targetDirName);
		if (targetDir != null) {
			if (!targetDir.exists()) {
				targetDir.mkdirs();
			}

			File sourceDir = context.getExternalFilesDir(sourceDirName);
			if (sourceDir != null) {
				if (!sourceDir.exists()) {
					sourceDir.mkdirs();
				} else {
					File[] pendingFiles = sourceDir.listFiles(new ReportFileFilter(0));
					if (pendingFiles != null && pendingFiles.length > 0) {
						long now = System.currentTimeMillis();
						// lock state is shared across iterations and cleaned up after each file
						FileLock lock = null;
						File lockFile = null;
						RandomAccessFile lockAccess = null;
						for (File sourceFile : pendingFiles) {
							try {
								if (sourceFile != null && !TextUtils.isEmpty(sourceFile.getAbsolutePath())) {
									lockFile = new File(sourceFile.getAbsolutePath() + ".lock");
									DeviceUtils2.createFile(lockFile);
									lockAccess = new RandomAccessFile(lockFile, "rw");
									lock = lockAccess.getChannel().lock();
									// Each target is named after the source plus the shared
									// timestamp: "a.log" with now 5000 becomes "a.log5000".
									File targetFile = new File(targetDir.getAbsolutePath() + File.separator
											+ sourceFile.getName() + now);
									try {
										DeviceUtils2.copyFile(sourceFile, targetFile);
									} catch (IOException e) {
										e.printStackTrace();
										// The source is deleted whether or not the copy succeeds.
										// On failure the partial target goes too.
										sourceFile.delete();
										targetFile.delete();
									}

									sourceFile.delete();
								}
							} catch (Exception e) {
								Logger2.logException(e);
							} finally {
								// The lock variables are not reset between files. If a later file
								// fails before locking, this still sees the previous, already
								// released lock, and isValid keeps it from being released twice.
								if (lock != null && lock.isValid()) {
									try {
										lock.release();
									} catch (IOException e) {
										Logger2.logException(e);
									}
								}
								DeviceUtils2.closeQuietly(lockAccess);
								if (lockFile != null) {
									lockFile.delete();
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Loops until exactly length bytes are read and returns length. For length 10, reads of 6 then
	 * 4 end with total 10. A read of 0 or less throws, citing both counts.
	 */
	public int readFully(int length, byte[] buffer) throws TransportException {
		int total = 0;
		while(total < length) {
			int remaining = length - total;
			int count = this.read(buffer, total, remaining);
			if(count <= 0) {
				throw new TransportException(androidx.core.content.a_2.h(length, total,
						"Cannot read. Remote side has closed. Tried to read ",
						" bytes, but only got ", " bytes."));
			}

			total += count;
		}

		return total;
	}

	public static void recordNetworkError(String extra, int value, IOException ex) {
		StatsRecord record = StatsHolder.uploadState.createHeader();

		// When a config exists, subValue records connectivity as 1 or 0.
		if (UploadState.getConfig() != null) {
			XMPushService service = UploadState.getConfig().service;
			record.setSubValue(NetworkUtils.isConnected(UploadState.
					getConfig().service) ? 1 : 0);
		}

		// A positive value is logged as event 10000 with that value. Otherwise the exception is
		// mapped to a stat code and message. A NullPointerException while doing so drops the
		// record silently.
		if(value > 0) {
			record.setEventType(10000);
			record.extra = extra;
			record.value = value;
			record.flags.set(2);
			StatsHolder.uploadState.enqueue(record);
		}
		else {
			try {
				CallbackError error = DeviceUtils2.describeIOException(ex);
				record.setEventType(ErrorCodes.toStatCode(error.code));
				record.message = error.message;
				record.extra = extra;
				StatsHolder.uploadState.enqueue(record);
			}
			catch(NullPointerException unused_ex) {
			}
		}
	}

	public static void recordException(String extra, Exception ex) {
		try {
			// Same mapping as the non-positive branch above. Any NullPointerException here drops
			// the whole record.
			CallbackError error = DeviceUtils2.describeException(ex);
			UploadState state = StatsHolder.uploadState;
			StatsRecord record = state.createHeader();
			record.setEventType(ErrorCodes.toStatCode(error.code));
			record.message = error.message;
			record.extra = extra;

			if (UploadState.getConfig() != null) {
				XMPushService service = UploadState.getConfig().service;
				record.setSubValue(NetworkUtils.isConnected(UploadState.
						getConfig().service) ? 1 : 0);
			}

			state.enqueue(record);
		}
		catch(NullPointerException unused_ex) {
		}
	}

	/**
	 * Reports the time since the start stored for key, then removes it, so a second call only logs
	 * that the key was not found. A start of 1000 and now of 1750 gives 750. A subValue of -1 or
	 * less leaves it unset.
	 */
	public static synchronized void recordElapsedStat(int key, int subValue, String extra) {
		long now = System.currentTimeMillis();
		if (HandlerRegistry.registry.containsKey(key)) {
			StatsRecord record = StatsHolder.uploadState.createHeader();
			record.setEventType(key);
			record.value = ((int) (now - (Long) HandlerRegistry.registry.get(key)));
			record.flags.set(2);
			record.extra = extra;
			if(subValue > -1) {
				record.setSubValue(subValue);
			}

			StatsHolder.uploadState.enqueue(record);
			HandlerRegistry.registry.remove(key);
		}
		else {
			Logger2.logMessage("stats key not found");
		}
	}

	/**
	 * A missing file is created and counts as within limit. An existing file passes if its length
	 * is at most maxFileSize. An exception while checking returns false.
	 */
	public static boolean isFileWithinLimit(Context context, String file) {
		File target = new File(file);
		long maxSize = ConfigManager2.getInstance(context).getConfig().maxFileSize;

		if(target.exists()) {
			try {
				return target.length() <= maxSize;
			}
			catch(Exception e) {
				Logger2.logException(e);
			}
		}
		else {
			DeviceUtils2.createFile(target);
			return true;
		}

		return false;
	}

	public static void scheduleUpload(Context context, int eventType, String name, String detail) {
		// Schedules the upload task with zero delay.
		RuntimeHub.getSchedulerHub(context).scheduleDelayed(0, new TaskRunnable(context, name, eventType, detail));
	}

	public abstract void write(byte[] buffer, int offset, int length);

	/**
	 * Lines are "key:value", and key "23" lines hold "package,millis". Returns false if another
	 * package wrote within 90% of interval seconds; interval 60 gives 54000 ms. Otherwise it keeps
	 * other-key lines and drops every "23" line and malformed line. It then appends this package's
	 * entry and rewrites the file.
	 */
	public static boolean updateReportFile(Context context, long interval) {
		File dir = new File(context.getExternalFilesDir(null),"/.vdevdir/");
		File recordFile = new File(dir, "lcfp");
		ArrayList<String> lines = new ArrayList<>();
		long now = System.currentTimeMillis();
		String entry = "23:" + context.getPackageName() + "," + now;
		if(recordFile.exists()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(recordFile));
				while(true) {
					String line = reader.readLine();
					if(line == null) {
						break;
					}

					String[] parts = line.split(":");
					if(parts.length != 2) {
						continue;
					}

					if(TextUtils.equals(parts[0], "23")) {
						String[] fields = parts[1].split(",");
						if(fields.length != 2) {
							continue;
						}

						// A malformed number throws to the catch below, which clears the kept
						// lines, so the file is rewritten with only the new entry.
						long time = Long.parseLong(fields[1]);
						// another package has reported within the interval
						if(!TextUtils.equals(fields[0], context.getPackageName())
								&& Math.abs(now - time) < 1000L * interval * 0.9F) {
							return false;
						}
					}
					else {
						lines.add(line);
					}
				}
			}
			catch(Exception e) {
				lines.clear();
			}
			finally {
				DeviceUtils2.closeQuietly(reader);
			}
		}
		else if(!DeviceUtils2.createFile(recordFile)) {
			// If the file cannot be created, reporting is allowed without writing anything.
			return true;
		}

		lines.add(entry);
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(recordFile));
			for (String line : lines) {
				writer.write(line);
				writer.newLine();
				writer.flush();
			}
		}
		catch(IOException e) {
			// Write errors are only logged. The method still returns true.
			Logger2.logMessage(e.toString());
		}
		finally {
			DeviceUtils2.closeQuietly(writer);
		}

		return true;
	}
}
