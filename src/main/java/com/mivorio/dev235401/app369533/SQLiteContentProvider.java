/*
 * Base ContentProvider over SQLite that runs each insert, update and delete in its own transaction
 * and sends change notifications only after that transaction ends. Subclasses supply the open
 * helper and the *Internal methods that do the work, and record affected Uris through
 * addPendingUri. applyBatch runs a whole operation list in one transaction and marks the thread
 * through a ThreadLocal, so the single-operation methods skip their own transaction and
 * notification. The collected Uris are then notified once when the batch finishes.
 */
package com.mivorio.dev235401.app369533;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class SQLiteContentProvider extends ContentProvider {

	/**
	 * Keep track whether we're inside an applyBatch call.
	 */
	private final ThreadLocal<Boolean> applyingBatch = new ThreadLocal<Boolean>();

	/**
	 * Collect changed content Uris here for later notification
	 */
	private Set<Uri> pendingUris;

	/**
	 * Reassigned from getWritableDatabase at the start of every write path, so *Internal methods
	 * can reach the database that holds the current transaction.
	 */
	protected SQLiteDatabase database;

	/**
	 * The delegate.
	 */
	SQLiteOpenHelper dbHelper;

	/**
	 * Add a {@link Uri} to notify when the changes are committed.
	 */
	protected final void addPendingUri(Uri uri) {
		// Locking on the set means it must exist: a call before onCreate creates it throws on the
		// null lock.
		synchronized (pendingUris) {
			pendingUris.add(uri);
		}
	}

	/**
	 * Override this method to create an {@link SQLiteOpenHelper}. This method
	 * is called when the {@link ContentProvider} is created.
	 * 
	 * @return an {@link SQLiteOpenHelper}.
	 */
	public abstract SQLiteOpenHelper createDbHelper(Context context);

	/**
	 * @see android.content.ContentProvider
	 */
	public abstract int deleteInternal(final Uri uri, final String selection,
			final String[] selectionArgs);

	/**
	 * @see android.content.ContentProvider
	 */
	public abstract Uri insertInternal(final Uri uri, final ContentValues values);

	/**
	 * Whether the current thread is inside an applyBatch call.
	 */
	private boolean isApplyingBatch() {
		// A thread that never set the flag gets null, which counts as false, so only the thread
		// currently inside applyBatch sees true.
		return applyingBatch.get() != null && applyingBatch.get().booleanValue();
	}

	/**
	 * Notify all the {@link Uri}s that are saved as pending.
	 */
	private void notifyPendingChanges() {
		final Set<Uri> clonedSet;
		synchronized (pendingUris) {
			// Copying and clearing under the lock means Uris added while notifications go out wait
			// for the next round, rather than being lost or sent twice.
			clonedSet = new HashSet<Uri>(pendingUris);
			pendingUris.clear();
		}
		final ContentResolver contentResolver = getContext()
				.getContentResolver();
		for (final Uri uri : clonedSet) {
			// Passing false for syncToNetwork notifies observers without requesting a sync upload.
			contentResolver.notifyChange(uri, null, false);
		}
	}

	/**
	 * @see android.content.ContentProvider
	 */
	public abstract int updateInternal(final Uri uri,
			final ContentValues values, final String selection,
			final String[] selectionArgs);

	@Override
	public ContentProviderResult[] applyBatch(
			final ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			applyingBatch.set(Boolean.TRUE);
			final int numOperations = operations.size();
			final ContentProviderResult[] results = new ContentProviderResult[numOperations];
			int numYields = 0;
			int opCount = 0;
			for (int i = 0; i < numOperations; i++) {
				// opCount resets only at a yield point, after this check. With no yields allowed,
				// the 500th operation throws before it is applied, and numYields is reported with
				// the exception.
				if (++opCount >= 500) {
					throw new OperationApplicationException(
							"Too many content provider operations between yield points. "
									+ "The maximum number of operations per yield point is 500",
							numYields);
				}
				final ContentProviderOperation operation = operations.get(i);
				// The first operation never yields. Later yield points may pause the transaction
				// for waiting threads with a 4000 ms delay, and numYields counts only yields that
				// happened.
				if (i > 0 && operation.isYieldAllowed()) {
					opCount = 0;
					if (database.yieldIfContendedSafely(4000L)) {
						numYields++;
					}
				}
				// The full results array and index are passed so an operation can use back
				// references to earlier results.
				results[i] = operation.apply(this, results, i);
			}
			database.setTransactionSuccessful();
			return results;
		} finally {
			// Runs on success or failure: the flag is cleared, the transaction ends (rolled back
			// unless setTransactionSuccessful was reached) and pending Uris are notified either
			// way.
			applyingBatch.set(Boolean.FALSE);
			database.endTransaction();
			notifyPendingChanges();
		}
	}

	@Override
	public int bulkInsert(final Uri uri, final ContentValues[] values) {
		// The count returned is the array length, not what insertInternal reported; an empty array
		// returns 0. This method does not check isApplyingBatch.
		final int size = values.length;
		database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			for (int i = 0; i < size; i++) {
				insertInternal(uri, values[i]);
				// Lets threads waiting on the database run between rows of a long insert.
				database.yieldIfContendedSafely();
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		// Sits outside the finally block, so if an insert throws, its Uris stay pending until a
		// later write notifies.
		notifyPendingChanges();
		return size;
	}

	@Override
	public int delete(final Uri uri, final String selection,
			final String[] selectionArgs) {
		final int result;
		// Outside a batch the call gets its own transaction and notifies at once; inside
		// applyBatch it joins the batch transaction and leaves notification to the batch.
		if (!isApplyingBatch()) {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			try {
				result = deleteInternal(uri, selection, selectionArgs);
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
			notifyPendingChanges();
		} else {
			result = deleteInternal(uri, selection, selectionArgs);
		}
		return result;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		final Uri result;
		// Same batch split as delete, so a nested insert is committed or rolled back with the
		// whole batch.
		if (!isApplyingBatch()) {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			try {
				result = insertInternal(uri, values);
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
			notifyPendingChanges();
		} else {
			result = insertInternal(uri, values);
		}
		return result;
	}

	@Override
	public boolean onCreate() {
		// Only the helper is created here; no database is opened until the first write.
		dbHelper = createDbHelper(getContext());
		pendingUris = new HashSet<Uri>();
		return true;
	}

	@Override
	public int update(final Uri uri, final ContentValues values,
			final String selection, final String[] selectionArgs) {
		final int result;
		// Follows the delete and insert pattern: its own transaction and immediate notification,
		// unless the thread is inside applyBatch.
		if (!isApplyingBatch()) {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			try {
				result = updateInternal(uri, values, selection, selectionArgs);
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
			notifyPendingChanges();
		} else {
			result = updateInternal(uri, values, selection, selectionArgs);
		}
		return result;
	}
}
