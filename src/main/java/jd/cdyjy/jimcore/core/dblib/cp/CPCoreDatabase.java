/*
 * Exposes the app's database through a content provider that accepts only the raw path and runs
 * whatever SQL text the caller passes. setAuthority must run before query, insert, update or
 * delete, since it builds the static matcher they consult. Each call takes the DbCenter from the
 * DbHelper singleton: insert reads the statement from the sql value, while delete and query take
 * it from the selection argument. applyBatch wraps the standard dispatch of each operation in one
 * database transaction.
 */
package jd.cdyjy.jimcore.core.dblib.cp;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.R;
import jd.cdyjy.jimcore.core.dblib.DbCenter;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;

public class CPCoreDatabase extends ContentProvider
{
	private static final String TAG = CPCoreDatabase.class.getCanonicalName();
	public static UriMatcher uriMatcher = null;
	public static final int RAW = 2;
	public static Uri CONTENT_URI_RAW = null;

	public static String AUTHORITY;

	public CPCoreDatabase ()
	{
		LogUtils.d(TAG,"constructor");
	}

	public static void setAuthority (Context context)
	{
		LogUtils.d(TAG,"常量UriMatcher.NO_MATCH表示不匹配任何路径的返回码");
		AUTHORITY = context.getString(R.string.ipc_cp_core_provider_authority);

		// An empty or placeholder resource value fails here instead of registering an unusable
		// matcher.
		if (TextUtils.isEmpty(AUTHORITY) || AUTHORITY.equals("placeholder"))
		{
			throw new NullPointerException("AUTHORITY of CPCoreDatabase is null,you must put the string res");
		}

		CONTENT_URI_RAW = Uri.parse("content://" + AUTHORITY + "/" + "raw");

		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AUTHORITY, "raw", 2);
	}

	@Override
	public ContentProviderResult[] applyBatch (ArrayList<ContentProviderOperation> operations) throws OperationApplicationException
	{
		DbCenter dbcenter = DbHelper.getInstance().getDbCenter();
		ContentProviderResult[] results;
		try {
			dbcenter.db().beginTransaction();
			// The default applyBatch dispatches each operation back to insert, update or delete on
			// this provider, so they all run inside the transaction opened above.
			results = super.applyBatch(operations);
			for (ContentProviderResult result : results)
			{
				// delete reports failure as -1, so a negative count throws, which skips
				// setTransactionSuccessful; the catch below then returns null.
				if (result.count != null && result.count < 0)
				{
					throw new OperationApplicationException("applyBatch operation failed");
				}
			}
			dbcenter.db().setTransactionSuccessful();
			return results;
		}
		catch (Exception ex)
		{
			LogUtils.e(TAG, "applyBatch.exception:" + ex.toString());
			return null;
		}
		finally
		{
			dbcenter.db().endTransaction();
		}
	}

	@Override
	public int delete (Uri uri, String plainSql, String[] selectionArgs)
	{
		if (RAW != uriMatcher.match(uri))
		{
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		int retCode = -1;
		DbCenter dbcenter = DbHelper.getInstance().getDbCenter();
		try
		{
			// the selection argument carries a complete SQL statement
			dbcenter.db().execNonQuery(plainSql);
			// Reports 1 however many rows the statement touched.
			retCode = 1;
		}
		catch (Exception ex)
		{
			LogUtils.e(TAG, "delete.exception:" + ex.toString());
			retCode = -1;
		}
		return retCode;
	}

	@Override
	public String getType (Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert (Uri uri, ContentValues initialValues)
	{
		if (RAW != uriMatcher.match(uri))
		{
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		DbCenter dbcenter = DbHelper.getInstance().getDbCenter();
		try
		{
			String sql = (String) initialValues.get("sql");
			// A missing or empty sql value runs nothing but still returns the URI as success.
			if (!TextUtils.isEmpty(sql))
			{
				dbcenter.db().execNonQuery(sql);
			}
		}
		catch (Exception ex)
		{
			LogUtils.e(TAG, "insert.exception:" + ex.toString());
			return null;
		}
		return uri;
	}

	@Override
	public boolean onCreate ()
	{
		LogUtils.d(TAG,"onCreate # pid=" + android.os.Process.myPid() + "  #  threadid=" + Thread.currentThread().getId());
		// Passes the provider's context to App.init; returning true reports the provider as
		// loaded.
		App.init(getContext());
		return true;
	}

	@Override
	public Cursor query (Uri uri, String[] projection, String selection,
						 String[] selectionArgs, String sortOrder)
	{
		if (uriMatcher.match(uri) != 2)
		{
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		Cursor cr = null;
		DbCenter dbcenter = DbHelper.getInstance().getDbCenter();
		try
		{
			// the selection argument carries a complete SQL query
			cr = dbcenter.db().execQuery(selection);
		}
		catch (Exception ex)
		{
			LogUtils.e(TAG, "query.exception2:" + ex.toString());
		}
		// Stays null when the query throws, so callers must null-check the cursor.
		return cr;
	}

	@Override
	public int update (Uri uri, ContentValues values, String selection,
					   String[] selectionArgs)
	{
		if (RAW != uriMatcher.match(uri))
		{
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Ignores values and selection and never touches the database, so update operations in a
		// batch never make it fail.
		return 1;
	}
}
