/*
 * Maps content URIs under the cache authority onto SQLite tables and views held by DataBaseHelper.
 * A static UriMatcher turns each URI into an integer key. Each of query, insert, update and delete
 * switches on that key to pick a table name, then calls the matching SQLiteDatabase method. Only
 * query accepts the numeric-id URIs and the view URIs; the write methods throw
 * IllegalArgumentException for them. applyBatch runs its operations inside one database
 * transaction, and query cursors watch the queried URI for change notifications.
 */
package com.welrelio.huawei.core.cache;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.ArrayList;

public class CacheContentProvider extends ContentProvider implements CacheProvider{
	
	/**
	 * Each URI constant's path must equal the path registered for its key in the static block
	 * below. The key numbers only need to be unique within the matcher.
	 */
	public static final Uri URI_NEWS = Uri.parse("content://" + AUTHORITY + "/T_news");
	public static final int KEY_NEWS = 11;
	/**
	 * Body tables are addressed as a child path of their parent, but the provider resolves them to
	 * the flat table T_news_body. The nesting does not restrict rows to one parent.
	 */
	public static final Uri URI_NEWS_BODY = Uri.parse("content://" + AUTHORITY + "/T_news/T_news_body");
	public static final int KEY_NEWS_ID = 12;
	public static final int KEY_NEWS_BODY = 13;
	
	public static final Uri URI_CAMPAIGN = Uri.parse("content://" + AUTHORITY + "/T_campaign");
	public static final int KEY_CAMPAIGN = 15;
	public static final Uri URI_CAMPAIGN_BODY = Uri.parse("content://" + AUTHORITY + "/T_campaign/T_campaign_body");
	public static final int KEY_CAMPAIGN_ID = 16;
	public static final int KEY_CAMPAIGN_BODY = 17;
	
	public static final Uri URI_JOB = Uri.parse("content://" + AUTHORITY + "/T_job");
	public static final int KEY_JOB = 31;
	public static final Uri URI_JOB_BODY = Uri.parse("content://" + AUTHORITY + "/T_job/T_job_body");
	public static final int KEY_JOB_ID = 32;
	public static final int KEY_JOB_BODY = 33;
	
	public static final Uri URI_FAQ = Uri.parse("content://" + AUTHORITY + "/T_faq");
	public static final int KEY_FAQ = 41;
	public static final Uri URI_FAQ_BODY = Uri.parse("content://" + AUTHORITY + "/T_faq/T_faq_body");
	public static final Uri URI_FAQ_TAG = Uri.parse("content://" + AUTHORITY + "/T_faq/T_faq_tag");
	public static final int KEY_FAQ_ID = 42;
	public static final int KEY_FAQ_BODY = 43;
	public static final int KEY_FAQ_TAG = 44;

	/**
	 * URI for the view v_faq_tag; query groups its rows by _id, giving one row per _id.
	 */
	public static final Uri URI_FAQ_BY_TAG = Uri.parse("content://" + AUTHORITY + "/v_faq_tag");

    public static final int KEY_FAQ_BY_TAG = 45;
	
	public static final Uri URI_CATEGORY = Uri.parse("content://" + AUTHORITY + "/T_category");
	public static final int KEY_CATEGORY = 50;
	/**
	 * No URI constant exists for this key. It matches URI_CATEGORY with a numeric segment
	 * appended.
	 */
	public static final int KEY_CATEGORY_ID = 501;
	
	public static final Uri URI_CATEGORY_FILTER = Uri.parse("content://" + AUTHORITY + "/T_filter");
	public static final int KEY_CATEGORY_FILTER = 56;
	public static final Uri URI_CATEGORY_FILTER_VALUE = Uri.parse("content://" + AUTHORITY + "/T_filter/T_filter_value");
	public static final int KEY_CATEGORY_FILTER_VALUE = 57;
	
	public static final Uri URI_DEVICE = Uri.parse("content://" + AUTHORITY + "/T_device");
	public static final int KEY_DEVICE = 51;
	
	public static final Uri URI_DEVICE_FUNCTION = Uri.parse("content://" + AUTHORITY + "/T_device/T_device_function");
	public static final int KEY_DEVICE_FUNCTION = 52;
	
	public static final Uri URI_DEVICE_GALLERY = Uri.parse("content://" + AUTHORITY + "/T_device/T_device_gallery");
	public static final int KEY_DEVICE_GALLERY = 53;
	
	public static final Uri URI_DEVICE_SPECIFICATION = Uri.parse("content://" + AUTHORITY + "/T_device/T_device_specification");
	public static final int KEY_DEVICE_SPECIFICATION = 54;

    /**
     * This view is registered only for query; insert, update and delete throw for it.
     */
    public static final Uri URI_DEVICE_SPECIFICATION_VIEW = Uri.parse("content://" + AUTHORITY + "/T_device/v_device_specification_simple");
    public static final int KEY_DEVICE_SPECIFICATION_SIMPLE = 60;
	
	public static final Uri URI_DEVICE_SPECIFICATION_PROPERTY = Uri.parse("content://" + AUTHORITY + "/T_device/T_device_specification/T_device_specification_property");
	public static final int KEY_DEVICE_SPECIFICATION_PROPERTY = 55;

    /**
     * Reads the same table as KEY_DEVICE_SPECIFICATION_PROPERTY, but query groups by filter_id and
     * p_value, so each distinct pair comes back once.
     */
    public static final Uri URI_DEVICE_SPECIFICATION_PROPERTY_GROUP = Uri.parse("content://" + AUTHORITY + "/T_device/T_device_specification/T_device_specification_property_group");
    public static final int KEY_DEVICE_SPECIFICATION_PROPERTY_GROUP = 59;

	public static final Uri URI_DEVICE_SPECIFICATION_PROPERTY_VIEW = Uri.parse("content://" + AUTHORITY + "/T_device/T_device_specification/v_device_specification_property");
	public static final int KEY_DEVICE_SPECIFICATION_PROPERTY_VIEW = 58;
	
	/**
	 * Like KEY_CATEGORY_ID, this key has no URI constant; it matches URI_DEVICE followed by a
	 * numeric segment.
	 */
	public static final int KEY_DEVICE_ID = 511;

    public static final Uri URI_SERVICE = Uri.parse("content://" + AUTHORITY + "/T_service");
    public static final int KEY_SERVICE = 71;

    public static final Uri URI_SERVICE_PHONE = Uri.parse("content://" + AUTHORITY + "/T_service/T_service_phone");
    public static final int KEY_SERVICE_PHONE = 73;

    public static final Uri URI_COMPANY = Uri.parse("content://" + AUTHORITY + "/T_company");
    public static final int KEY_COMPANY = 61;

    public static final Uri URI_COMPANY_BODY = Uri.parse("content://" + AUTHORITY + "/T_company/T_company_body");
    public static final int KEY_COMPANY_BODY = 63;

    public static final Uri URI_COMPANY_PHONE = Uri.parse("content://" + AUTHORITY + "/T_company/T_company_phone");
    public static final int KEY_COMPANY_PHONE = 64;
	
	/**
	 * Matching works by path segments, and "#" matches only a numeric segment. So
	 * "T_news/T_news_body" can never be taken as "T_news/#", and "T_news/42" matches KEY_NEWS_ID.
	 */
	private static final UriMatcher uriMatcher;
	static 
	{
		// Unregistered URIs return NO_MATCH (-1), which reaches the default branches that throw
		// IllegalArgumentException.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AUTHORITY, "T_news", KEY_NEWS);
		uriMatcher.addURI(AUTHORITY, "T_news/#", KEY_NEWS_ID);
		uriMatcher.addURI(AUTHORITY, "T_news/T_news_body", KEY_NEWS_BODY);
		
		uriMatcher.addURI(AUTHORITY, "T_campaign", KEY_CAMPAIGN);
		uriMatcher.addURI(AUTHORITY, "T_campaign/#", KEY_CAMPAIGN_ID);
		uriMatcher.addURI(AUTHORITY, "T_campaign/T_campaign_body", KEY_CAMPAIGN_BODY);
		
		uriMatcher.addURI(AUTHORITY, "T_job", KEY_JOB);
		uriMatcher.addURI(AUTHORITY, "T_job/#", KEY_JOB_ID);
		uriMatcher.addURI(AUTHORITY, "T_job/T_job_body", KEY_JOB_BODY);
		
		uriMatcher.addURI(AUTHORITY, "T_faq", KEY_FAQ);
		uriMatcher.addURI(AUTHORITY, "v_faq_tag", KEY_FAQ_BY_TAG);
		uriMatcher.addURI(AUTHORITY, "T_faq/#", KEY_FAQ_ID);
		uriMatcher.addURI(AUTHORITY, "T_faq/T_faq_body", KEY_FAQ_BODY);
		uriMatcher.addURI(AUTHORITY, "T_faq/T_faq_tag", KEY_FAQ_TAG);
		
		uriMatcher.addURI(AUTHORITY, "T_category", KEY_CATEGORY);
		uriMatcher.addURI(AUTHORITY, "T_category/#", KEY_CATEGORY_ID);
		
		uriMatcher.addURI(AUTHORITY, "T_filter", KEY_CATEGORY_FILTER);
		uriMatcher.addURI(AUTHORITY, "T_filter/T_filter_value", KEY_CATEGORY_FILTER_VALUE);
		
		uriMatcher.addURI(AUTHORITY, "T_device", KEY_DEVICE);
		uriMatcher.addURI(AUTHORITY, "T_device/#", KEY_DEVICE_ID);
		uriMatcher.addURI(AUTHORITY, "T_device/T_device_function", KEY_DEVICE_FUNCTION);
		uriMatcher.addURI(AUTHORITY, "T_device/T_device_gallery", KEY_DEVICE_GALLERY);
		uriMatcher.addURI(AUTHORITY, "T_device/T_device_specification", KEY_DEVICE_SPECIFICATION);
		uriMatcher.addURI(AUTHORITY, "T_device/v_device_specification_simple", KEY_DEVICE_SPECIFICATION_SIMPLE);
		uriMatcher.addURI(AUTHORITY, "T_device/T_device_specification/T_device_specification_property", KEY_DEVICE_SPECIFICATION_PROPERTY);
        uriMatcher.addURI(AUTHORITY, "T_device/T_device_specification/T_device_specification_property_group", KEY_DEVICE_SPECIFICATION_PROPERTY_GROUP);
		uriMatcher.addURI(AUTHORITY, "T_device/T_device_specification/v_device_specification_property", KEY_DEVICE_SPECIFICATION_PROPERTY_VIEW);
        uriMatcher.addURI(AUTHORITY, "T_service", KEY_SERVICE);
        uriMatcher.addURI(AUTHORITY, "T_service/T_service_phone", KEY_SERVICE_PHONE);
        uriMatcher.addURI(AUTHORITY, "T_company", KEY_COMPANY);
        uriMatcher.addURI(AUTHORITY, "T_company/T_company_body", KEY_COMPANY_BODY);
        uriMatcher.addURI(AUTHORITY, "T_company/T_company_phone", KEY_COMPANY_PHONE);
	}
	
	private DataBaseHelper helper;
	
	@Override
	public boolean onCreate() {
		// Every CRUD method below reads the database through this helper, so it must be opened
		// here before any request arrives. Returning true reports that the provider loaded.
		helper = DataBaseHelper.getInstance();
		helper.open(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		
		// Query flow: pick a table or view, and for id URIs also a selection, then run one
		// SQLiteDatabase query with group as GROUP BY and no HAVING.
		Cursor cursor = null;
		String tableName = null, group = null;
		// A URI that does not match throws immediately, before any database access.
		switch(uriMatcher.match(uri)){
		case KEY_JOB:
		    tableName = "T_job";
			break;
		case KEY_JOB_ID:
		    tableName = "T_job";
		    selection = "_id = ?";
		    // The last path segment is the number that "#" matched, so it is always digits.
		    selectionArgs = new String[]{uri.getLastPathSegment()};
			break;
        case KEY_JOB_BODY:
            tableName = "T_job_body";
            break;
        
        case KEY_NEWS:
            tableName = "T_news";
            break;
        case KEY_NEWS_ID:
            tableName = "T_news";
            selection = "_id = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
            break;
        case KEY_NEWS_BODY:
            tableName = "T_news_body";
            break;
        
        case KEY_FAQ:
            tableName = "T_faq";
            break;
        case KEY_FAQ_ID:
            tableName = "T_faq";
            selection = "_id = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
            break;
        case KEY_FAQ_BODY:
            tableName = "T_faq_body";
            break;
        case KEY_FAQ_TAG:
            tableName = "T_faq_tag";
            break;

        case KEY_FAQ_BY_TAG:
            tableName = "v_faq_tag";
            // Grouping by _id collapses the view's rows so that each _id appears once.
            group = "_id";
            break;


        case KEY_CAMPAIGN:
            tableName = "T_campaign";
            break;
        case KEY_CAMPAIGN_ID:
            tableName = "T_campaign";
            selection = "_id = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
            break;
        case KEY_CAMPAIGN_BODY:
            tableName = "T_campaign_body";
            break;
        
        case KEY_CATEGORY:
            tableName = "T_category";
            break;
        case KEY_CATEGORY_ID:
            tableName = "T_category";
            selection = "_id = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
            break;
            
        case KEY_CATEGORY_FILTER:
            tableName = "T_filter";
            break;
        case KEY_CATEGORY_FILTER_VALUE:
            tableName = "T_filter_value";
            break;
        
        case KEY_DEVICE:
            tableName = "T_device";
            break;
        case KEY_DEVICE_ID:
            tableName = "T_device";
            selection = "_id = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
            break;
        case KEY_DEVICE_FUNCTION:
            tableName = "T_device_function";
            break;
        case KEY_DEVICE_GALLERY:
            tableName = "T_device_gallery";
            break;
        case KEY_DEVICE_SPECIFICATION:
            tableName = "T_device_specification";
            break;

        case KEY_DEVICE_SPECIFICATION_SIMPLE:
            // Views can only be read, which is why this key appears in query but not in the write
            // methods.
            tableName = "v_device_specification_simple";
            break;

        case KEY_DEVICE_SPECIFICATION_PROPERTY:
            tableName = "T_device_specification_property";
            break;
		case KEY_DEVICE_SPECIFICATION_PROPERTY_VIEW:
			tableName = "v_device_specification_property";
            break;

        case KEY_DEVICE_SPECIFICATION_PROPERTY_GROUP:
            tableName = "T_device_specification_property";
            // This case reads the same table as KEY_DEVICE_SPECIFICATION_PROPERTY and groups on
            // both columns, giving one row per distinct filter_id and p_value pair.
            group = "filter_id, p_value";
            break;

        case KEY_SERVICE:
            tableName = "T_service";
            break;

        case KEY_SERVICE_PHONE:
            tableName = "T_service_phone";
            break;
        
        case KEY_COMPANY:
            tableName = "T_company";
            break;
        case KEY_COMPANY_BODY:
            tableName = "T_company_body";
            break;
        case KEY_COMPANY_PHONE:
            tableName = "T_company_phone";
            break;

        default:
            // Any key registered in the matcher but not handled here would also land in this
            // branch.
            throw new IllegalArgumentException("Wrong URI: "+uri);
        }
		// Every case above sets tableName and the default throws, so the query always runs when
		// this point is reached.
		if(tableName!=null){
			cursor = helper.getmDB().query(tableName, projection, selection, selectionArgs, group, null, sortOrder);
			// With a notification URI set, a loader or observer holding this cursor is told to
			// re-query when notifyChange is called for this URI. No call to notifyChange appears
			// in this class.
			if(cursor!=null)cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		// Returns null for every URI, so no MIME type is reported.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		
		// SQLiteDatabase.insert returns the new row id, or -1 on failure. When the id is positive
		// the method returns the request URI with that id appended; otherwise it returns null.
		Uri resultUri = null;
		String tableName = null;
		long id = -1;
		// The write methods accept only the plain table keys; id and view URIs fall to the default
		// branch and throw.
		switch(uriMatcher.match(uri)){
		case KEY_JOB:
		    tableName = "T_job";
			break;
        case KEY_JOB_BODY:
            tableName = "T_job_body";
            break;
        
        case KEY_NEWS:
            tableName = "T_news";
            break;
        case KEY_NEWS_BODY:
            tableName = "T_news_body";
            break;
        
        case KEY_FAQ:
            tableName = "T_faq";
            break;
        case KEY_FAQ_BODY:
            tableName = "T_faq_body";
            break;
        case KEY_FAQ_TAG:
            tableName = "T_faq_tag";
            break;
        
        case KEY_CAMPAIGN:
            tableName = "T_campaign";
            break;
        case KEY_CAMPAIGN_BODY:
            tableName = "T_campaign_body";
            break;
        
        case KEY_CATEGORY:
            tableName = "T_category";
            break;
            
        case KEY_CATEGORY_FILTER:
            tableName = "T_filter";
            break;
        case KEY_CATEGORY_FILTER_VALUE:
            tableName = "T_filter_value";
            break;
        
        case KEY_DEVICE:
            tableName = "T_device";
            break;
        case KEY_DEVICE_FUNCTION:
            tableName = "T_device_function";
            break;
        case KEY_DEVICE_GALLERY:
            tableName = "T_device_gallery";
            break;
        case KEY_DEVICE_SPECIFICATION:
            tableName = "T_device_specification";
            break;
        case KEY_DEVICE_SPECIFICATION_PROPERTY:
            tableName = "T_device_specification_property";
            break;

        case KEY_SERVICE:
            tableName = "T_service";
            break;

        case KEY_SERVICE_PHONE:
            tableName = "T_service_phone";
            break;
            
        case KEY_COMPANY:
            tableName = "T_company";
            break;
        case KEY_COMPANY_BODY:
            tableName = "T_company_body";
            break;
        case KEY_COMPANY_PHONE:
            tableName = "T_company_phone";
            break;
        
        default:
            throw new IllegalArgumentException("Wrong URI: "+uri);
        }
		if(tableName!=null){
			id = helper.getmDB().insert(tableName, null, values);
		}
		return id>0?Uri.withAppendedPath(uri, String.valueOf(id)):resultUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		
		// Returns the number of rows deleted, or 0 when none match.
		int result = 0;
		String tableName = null;
		switch(uriMatcher.match(uri)){
		case KEY_JOB:
		    tableName = "T_job";
			break;
        case KEY_JOB_BODY:
            tableName = "T_job_body";
            break;
        
        case KEY_NEWS:
            tableName = "T_news";
            break;
        case KEY_NEWS_BODY:
            tableName = "T_news_body";
            break;
        
        case KEY_FAQ:
            tableName = "T_faq";
            break;
        case KEY_FAQ_BODY:
            tableName = "T_faq_body";
            break;
        case KEY_FAQ_TAG:
            tableName = "T_faq_tag";
            break;
        
        case KEY_CAMPAIGN:
            tableName = "T_campaign";
            break;
        case KEY_CAMPAIGN_BODY:
            tableName = "T_campaign_body";
            break;
        
        case KEY_CATEGORY:
            tableName = "T_category";
            break;
            
        case KEY_CATEGORY_FILTER:
            tableName = "T_filter";
            break;
        case KEY_CATEGORY_FILTER_VALUE:
            tableName = "T_filter_value";
            break;
        
        case KEY_DEVICE:
            tableName = "T_device";
            break;
        case KEY_DEVICE_FUNCTION:
            tableName = "T_device_function";
            break;
        case KEY_DEVICE_GALLERY:
            tableName = "T_device_gallery";
            break;
        case KEY_DEVICE_SPECIFICATION:
            tableName = "T_device_specification";
            break;
        case KEY_DEVICE_SPECIFICATION_PROPERTY:
            tableName = "T_device_specification_property";
            break;

        case KEY_SERVICE:
            tableName = "T_service";
            break;

        case KEY_SERVICE_PHONE:
            tableName = "T_service_phone";
            break;
            
        case KEY_COMPANY:
            tableName = "T_company";
            break;
        case KEY_COMPANY_BODY:
            tableName = "T_company_body";
            break;
        case KEY_COMPANY_PHONE:
            tableName = "T_company_phone";
            break;
        
        default:
            throw new IllegalArgumentException("Wrong URI: "+uri);
        }
        if(tableName!=null){
            // The caller's selection is passed through unchanged; a null selection deletes every
            // row in the table.
            result = helper.getmDB().delete(tableName, selection, selectionArgs);
        }
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		
		// Returns the number of rows changed.
		int result = 0;
		String tableName = null;
		switch(uriMatcher.match(uri)){
		case KEY_JOB:
		    tableName = "T_job";
			break;
        case KEY_JOB_BODY:
            tableName = "T_job_body";
            break;
        
        case KEY_NEWS:
            tableName = "T_news";
            break;
        case KEY_NEWS_BODY:
            tableName = "T_news_body";
            break;
        
        case KEY_FAQ:
            tableName = "T_faq";
            break;
        case KEY_FAQ_BODY:
            tableName = "T_faq_body";
            break;
        case KEY_FAQ_TAG:
            tableName = "T_faq_tag";
            break;
        
        case KEY_CAMPAIGN:
            tableName = "T_campaign";
            break;
        case KEY_CAMPAIGN_BODY:
            tableName = "T_campaign_body";
            break;
        
        case KEY_CATEGORY:
            tableName = "T_category";
            break;
            
        case KEY_CATEGORY_FILTER:
            tableName = "T_filter";
            break;
        case KEY_CATEGORY_FILTER_VALUE:
            tableName = "T_filter_value";
            break;
        
        case KEY_DEVICE:
            tableName = "T_device";
            break;
        case KEY_DEVICE_FUNCTION:
            tableName = "T_device_function";
            break;
        case KEY_DEVICE_GALLERY:
            tableName = "T_device_gallery";
            break;
        case KEY_DEVICE_SPECIFICATION:
            tableName = "T_device_specification";
            break;
        case KEY_DEVICE_SPECIFICATION_PROPERTY:
            tableName = "T_device_specification_property";
            break;

        case KEY_SERVICE:
            tableName = "T_service";
            break;

        case KEY_SERVICE_PHONE:
            tableName = "T_service_phone";
            break;
            
        case KEY_COMPANY:
            tableName = "T_company";
            break;
        case KEY_COMPANY_BODY:
            tableName = "T_company_body";
            break;
        case KEY_COMPANY_PHONE:
            tableName = "T_company_phone";
            break;
        
        default:
            throw new IllegalArgumentException("Wrong URI: "+uri);
        }
        if(tableName!=null){
            // As with delete, a null selection applies the values to every row of the table.
            result = helper.getmDB().update(tableName, values, selection, selectionArgs);
        }
		return result;
	}
	
	@Override
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		// Stays null if any operation fails, so callers get null rather than an exception.
		ContentProviderResult[] result = null;
		try {
			helper.getmDB().beginTransaction();
			// The default applyBatch applies each operation in turn, and each one dispatches back
			// into this provider's insert, update, delete or query. They all run on the database
			// that getmDB returns, inside the transaction begun above.
			result = super.applyBatch(operations);
			// This line is reached only if every operation in the batch succeeded.
			helper.getmDB().setTransactionSuccessful();
		} catch (Exception e) {
			// Any exception, including OperationApplicationException, is caught here and not
			// rethrown.
			e.printStackTrace();
		} finally {
			// endTransaction commits when the transaction was marked successful; otherwise it
			// rolls back every operation in the batch, so a partial batch is never kept.
			helper.getmDB().endTransaction();
		}
		return result;
	}
}
