/*
 * Owns the single on-device SQLite cache: a lazily created singleton that, once opened, keeps one
 * writable SQLiteDatabase in static state. The SQL strings are built from the Columns constants
 * and run by the nested DBHelper. SQLiteOpenHelper calls it to create the schema on first open, or
 * to migrate it when the stored version is below DB_VERSION. Callers must call getInstance and
 * then open with a Context before getmDB returns a usable database. Delete triggers remove child
 * rows when their parent rows are deleted, and three views join tables for reading.
 */
package com.welrelio.huawei.core.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * Вспомогательный класс для работы с бд.
 * Содержт метод создания и обновления БД.
 */
public class DataBaseHelper {

    /**
     * File name passed to SQLiteOpenHelper. Changing it opens a new, empty cache file rather than
     * migrating the old one.
     */
    private static final String DB_NAME = "cache.db";
    /**
     * Version stored in the database file. When an existing file has a lower version, onUpgrade
     * runs with that as oldVersion. Raising this to 8 needs a new case 7 in onUpgrade; otherwise a
     * version 7 database falls to default and gets no schema change.
     */
    private static final int DB_VERSION = 7;

    /**
     * Static, so every DataBaseHelper reference shares one open helper. It is built from the
     * Context given to the first open call and is never reset here.
     */
    private static DBHelper mDBHelper = null;
    /**
     * Writable connection, null until open runs; getmDB hands this same object to every caller.
     */
    private static SQLiteDatabase mDB;

    /**
     * Table names. The schema uses two primary key styles. Top-level tables (category, device,
     * filter, job, news, campaign, company, service, faq) declare _ID as integer primary key on
     * conflict replace, so inserting a row whose _ID already exists replaces the stored row. Child
     * tables (bodies, tags, phones, gallery, specifications, properties, functions, filter values)
     * use autoincrement, so their ids are generated and never reused.
     */
    public static final String TABLE_CATEGORY = "T_category";
    public static final String TABLE_DEVICE = "T_device";
    public static final String TABLE_DEVICE_FUNCTION = "T_device_function";
    public static final String TABLE_DEVICE_SPECIFICATION = "T_device_specification";
    public static final String TABLE_FAQ = "T_faq";
    public static final String TABLE_FAQ_TAG = "T_faq_tag";
    public static final String TABLE_FILTER = "T_filter";
    public static final String TABLE_FILTER_VALUE = "T_filter_value";
    public static final String TABLE_JOB = "T_job";
    public static final String TABLE_JOB_BODY = "T_job_body";
    public static final String TABLE_NEWS = "T_news";
    public static final String TABLE_CAMPAIGN = "T_campaign";
    public static final String TABLE_NEWS_BODY = "T_news_body";
    public static final String TABLE_CAMPAIGN_BODY = "T_campaign_body";
    public static final String TABLE_COMPANY = "T_company";
    public static final String TABLE_COMPANY_BODY = "T_company_body";
    public static final String TABLE_COMPANY_PHONE = "T_company_phone";
    public static final String TABLE_SERVICE = "T_service";
    public static final String TABLE_SERVICE_PHONE = "T_service_phone";
    public static final String TABLE_DEVICE_GALLERY = "T_device_gallery";
    public static final String TABLE_FAQ_BODY = "T_faq_body";
    public static final String TABLE_DEVICE_SPECIFICATION_PROPERTY = "T_device_specification_property";

    /**
     * View names. Each view is created in onCreate, and also by a case in onUpgrade for databases
     * older than the view.
     */
    public static final String VIEW_DEVICE_SPECIFICATION_PROPERTY = "v_device_specification_property";
    public static final String VIEW_FAQ_TAG = "v_faq_tag";
    public static final String VIEW_DEVICE_SPECIFICATION_SIMPLE = "v_device_specification_simple";

    /**
     * Singleton returned by getInstance. The instance carries no state of its own; the helper and
     * the connection are static fields.
     */
    private static DataBaseHelper db;

    //Создзание новой таблицы
    private static final String CREATE_TABLE_SERVICE_PHONE =
            "create table " + TABLE_SERVICE_PHONE + "(" +
                    BaseColumns._ID + " integer primary key autoincrement, " +
                    Columns.Service.Phone.PHONE + " text" + ", " +
                    Columns.Service.Phone.SERVICE_ID + " integer" + ", " +
                    Columns.Service.Phone.OPERATOR + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_SERVICE =
            "create table " + TABLE_SERVICE + "(" +
                    BaseColumns._ID + " integer primary key on conflict replace, " +
                    Columns.Service.WORK_TIME + " text" + ", " +
                    Columns.Service.TITLE + " text" + ", " +
                    Columns.Service.LOCATION_LOG + " real" + ", " +
                    Columns.Service.LOCATION_LAN + " real" + ", " +
                    Columns.Service.LOCATION_TITLE + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_COMPANY_PHONE =
            "create table " + TABLE_COMPANY_PHONE + "(" +
                    BaseColumns._ID + " integer primary key autoincrement, " +
                    Columns.Service.Phone.PHONE + " text" + ", " +
                    Columns.Service.Phone.OPERATOR + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_COMPANY_BODY =
            "create table " + TABLE_COMPANY_BODY + "(" +
                    BaseColumns._ID + " integer primary key autoincrement, " +
                    Columns.Company.Body.IMAGE + " text" + ", " +
                    Columns.Company.Body.TEXT + " text" + ", " +
                    Columns.Company.Body.SORT + " integer" + ", " +
                    Columns.Company.Body.TITLE + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_COMPANY =
            "create table " + TABLE_COMPANY + "(" +
                    BaseColumns._ID + " integer primary key on conflict replace, " +
                    Columns.Company.WORK_TIME + " text" + ", " +
                    Columns.Company.LOCATION_LOG + " real" + ", " +
                    Columns.Company.LOCATION_LAN + " real" + ", " +
                    Columns.Company.LOCATION_TITLE + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_CAMPAIGN_BODY =
            "create table " + TABLE_CAMPAIGN_BODY + "(" +
                    BaseColumns._ID + " integer primary key autoincrement, " +
                    Columns.Campaign.Body.IMAGE + " text" + ", " +
                    Columns.Campaign.Body.TEXT + " text" + ", " +
                    Columns.Campaign.Body.CAMPAIGN_ID + " integer" + ", " +
                    Columns.Campaign.Body.SORT + " integer" + ", " +
                    Columns.Campaign.Body.TITLE + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_NEWS_BODY =
            "create table " + TABLE_NEWS_BODY + "(" +
                    BaseColumns._ID + " integer primary key autoincrement, " +
                    Columns.News.Body.IMAGE + " text" + ", " +
                    Columns.News.Body.TEXT + " text" + ", " +
                    Columns.News.Body.NEWS_ID + " integer" + ", " +
                    Columns.News.Body.SORT + " integer" + ", " +
                    Columns.News.Body.TITLE + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_NEWS =
            "create table " + TABLE_NEWS + "(" +
                    BaseColumns._ID + " integer primary key on conflict replace, " +
                    Columns.News.DATE + " integer" + ", " +
                    Columns.News.PREVIEW + " text" + ", " +
                    Columns.News.PREVIEW_FULL + " text" + ", " +
                    Columns.News.SHARE_TEXT + " text" + ", " +
                    Columns.News.TITLE + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_CAMPAIGN =
            "create table " + TABLE_CAMPAIGN + "(" +
                    BaseColumns._ID + " integer primary key on conflict replace, " +
                    Columns.Campaign.DATE + " integer" + ", " +
                    Columns.Campaign.PREVIEW + " text" + ", " +
                    Columns.Campaign.PREVIEW_FULL + " text" + ", " +
                    Columns.Campaign.SHARE_TEXT + " text" + ", " +
                    Columns.Campaign.TITLE + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_JOB =
            "create table " + TABLE_JOB + "(" +
                    BaseColumns._ID + " integer primary key on conflict replace, " +
                    Columns.Job.SHARE_TEXT + " text" + ", " +
                    Columns.Job.TITLE + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_JOB_BODY =
            "create table " + TABLE_JOB_BODY + "(" +
                    BaseColumns._ID + " integer primary key autoincrement, " +
                    Columns.Job.Body.IMAGE + " text" + ", " +
                    Columns.Job.Body.TEXT + " text" + ", " +
                    Columns.Job.Body.JOB_ID + " integer" + ", " +
                    Columns.Job.Body.SORT + " integer" + ", " +
                    Columns.Job.Body.TITLE + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_FAQ =
            "create table " + TABLE_FAQ + "(" +
                    BaseColumns._ID + " integer primary key on conflict replace, " +
                    Columns.FAQ.SHARE_TEXT + " text" + ", " +
                    Columns.FAQ.QUESTION + " text" + ", " +
                    Columns.FAQ.TITLE + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_FAQ_BODY =
            "create table " + TABLE_FAQ_BODY + "(" +
                    BaseColumns._ID + " integer primary key autoincrement, " +
                    Columns.FAQ.Body.IMAGE + " text" + ", " +
                    Columns.FAQ.Body.TEXT + " text" + ", " +
                    Columns.FAQ.Body.FAQ_ID + " integer" + ", " +
                    Columns.FAQ.Body.SORT + " integer" + ", " +
                    Columns.FAQ.Body.TITLE + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_FAQ_TAG =
            "create table " + TABLE_FAQ_TAG + "(" +
                    BaseColumns._ID + " integer primary key autoincrement, " +
                    Columns.FAQ.Tag.TAG + " text" + ", " +
                    Columns.FAQ.Tag.FAQ_ID + " integer" + ")";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_DEVICE =
            "create table " + TABLE_DEVICE + "(" +
                    BaseColumns._ID + " integer primary key on conflict replace, " +
                    Columns.Device.CATEGORY_ID + " integer" + ", " +
                    Columns.Device.DESCRIPTION + " text" + ", " +
                    Columns.Device.IS_HOT_NEW + " integer" + ", " +
                    Columns.Device.PREVIEW + " text" + ", " +
                    Columns.Device.SHARE_TEXT + " text" + ", " +
                    Columns.Device.TITLE + " text" +  ", " +
                    Columns.Device.SORT + " integer" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_DEVICE_GALLERY =
            "create table " + TABLE_DEVICE_GALLERY + "(" +
                    BaseColumns._ID + " integer primary key autoincrement, " +
                    Columns.Device.Gallery.DEVICE_ID + " integer" + ", " +
                    Columns.Device.Gallery.SORT + " integer" + ", " +
                    Columns.Device.Gallery.IMAGE + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_DEVICE_SPECIFICATION_PROPERTY =
            "create table " + TABLE_DEVICE_SPECIFICATION_PROPERTY + "(" +
                    BaseColumns._ID + " integer primary key autoincrement, " +
                    Columns.Device.Specification.Property.FILTER_ID + " integer" + ", " +
                    Columns.Device.Specification.Property.SORT + " integer" + ", " +
                    Columns.Device.Specification.Property.SPECIFICATION_ID + " integer" + ", " +
                    Columns.Device.Specification.Property.VALUE + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_DEVICE_SPECIFICATION =
            "create table " + TABLE_DEVICE_SPECIFICATION + "(" +
                    BaseColumns._ID + " integer primary key autoincrement, " +
                    Columns.Device.Specification.DEVICE_ID + " integer" + ", " +
                    Columns.Device.Specification.SORT + " integer" + ", " +
                    Columns.Device.Specification.TITLE + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_DEVICE_FUNCTION =
            "create table " + TABLE_DEVICE_FUNCTION + "(" +
                    BaseColumns._ID + " integer primary key autoincrement, " +
                    Columns.Device.Function.DEVICE_ID + " integer" + ", " +
                    Columns.Device.Function.IMAGE + " text" + ", " +
                    Columns.Device.Function.SORT + " integer" + ", " +
                    Columns.Device.Function.TEXT + " text" + ", " +
                    Columns.Device.Function.TITLE + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_FILTER =
            "create table " + TABLE_FILTER + "(" +
                    BaseColumns._ID + " integer primary key on conflict replace, " +
                    Columns.Filter.CATEGORY_ID + " integer" + ", " +
                    Columns.Filter.SORT + " integer" + ", " +
                    Columns.Filter.TITLE + " text" + ", " +
                    Columns.Filter.TYPE + " text" + ", " +
                    Columns.Filter.UNIT + " text" + ", " +
                    Columns.Filter.TYPE_VALUE + " text" +  " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_FILTER_VALUE =
            "create table " + TABLE_FILTER_VALUE + "(" +
                    BaseColumns._ID + " integer primary key autoincrement, " +
                    Columns.Filter.Value.FILTER_ID + " integer" + ", " +
                    Columns.Filter.Value.VALUE + " text" + " )";

    //Создзание новой таблицы
    private static final String CREATE_TABLE_CATEGORY =
            "create table " + TABLE_CATEGORY + "(" +
                    BaseColumns._ID + " integer primary key on conflict replace, " +
                    Columns.Category.IS_SHOW + " integer" + ", " +
                    Columns.Category.SORT + " integer" + ", " +
                    Columns.Category.TITLE + " text" + " )";

    /**
     * Deleting a T_filter row removes the filter values whose filter_id equals the deleted _ID.
     * Table names are written in lower case here, which SQLite matches case-insensitively to
     * T_filter and T_filter_value.
     */
    private static final String CREATE_TRIGGER_DELETE_FILTER_VALUE = "" +
            "CREATE TRIGGER clear_filters " +
            "  AFTER DELETE ON t_filter " +
            "  FOR EACH ROW BEGIN " +
            "    DELETE FROM t_filter_value WHERE " + Columns.Filter.Value.FILTER_ID + " = OLD." + BaseColumns._ID + "; " +
            "END";

    /**
     * This trigger and the next two all fire after a T_device delete. Between them they remove
     * that device's function, gallery and specification rows by device_id.
     */
    private static final String CREATE_TRIGGER_DELETE_DEVICE_FUNCTION = "" +
            "CREATE TRIGGER clear_device_function " +
            "  AFTER DELETE ON t_device " +
            "  FOR EACH ROW BEGIN " +
            "    DELETE FROM t_device_function WHERE " + Columns.Device.Function.DEVICE_ID + " = OLD." + BaseColumns._ID + "; " +
            "END";

    private static final String CREATE_TRIGGER_DELETE_DEVICE_GALLERY = "" +
            "CREATE TRIGGER clear_device_gallery " +
            "  AFTER DELETE ON t_device " +
            "  FOR EACH ROW BEGIN " +
            "    DELETE FROM t_device_gallery WHERE " + Columns.Device.Gallery.DEVICE_ID + " = OLD." + BaseColumns._ID + "; " +
            "END";

    /**
     * Each specification row deleted here in turn fires clear_device_specification_property.
     * Deleting device 10 with specification rows 3 and 4 therefore also removes every property
     * whose specification_id is 3 or 4.
     */
    private static final String CREATE_TRIGGER_DELETE_DEVICE_SPECIFICATION = "" +
            "CREATE TRIGGER clear_device_specification " +
            "  AFTER DELETE ON t_device " +
            "  FOR EACH ROW BEGIN " +
            "    DELETE FROM t_device_specification WHERE " + Columns.Device.Specification.DEVICE_ID + " = OLD." + BaseColumns._ID + "; " +
            "END";

    /**
     * Last link of the device cascade. It also fires when specification rows are deleted directly.
     * The trailing ;END still parses because the semicolon ends the inner statement.
     */
    private static final String CREATE_TRIGGER_DELETE_DEVICE_SPECIFICATION_PROPERTY = "" +
            "CREATE TRIGGER clear_device_specification_property " +
            "  AFTER DELETE ON t_device_specification " +
            "  FOR EACH ROW BEGIN " +
            "    DELETE FROM t_device_specification_property WHERE " + Columns.Device.Specification.Property.SPECIFICATION_ID + " = OLD." + BaseColumns._ID + ";" +
            "END";

    /**
     * Lists each specification property together with the unit, type_value and title of the filter
     * it points to. The inner join drops properties whose filter_id matches no T_filter row: a
     * property with filter_id 5 stays hidden until filter 5 is cached. The unqualified filter_id
     * in the ON clause resolves to the property table, because T_filter has no such column.
     */
    private static final String CREATE_VIEW_DEVICE_SPECIFICATION_PROPERTY = "" +
            "CREATE VIEW " + VIEW_DEVICE_SPECIFICATION_PROPERTY + " AS " +
            "SELECT " + TABLE_DEVICE_SPECIFICATION_PROPERTY + "." + Columns.Device.Specification.Property._ID + " AS " + Columns.Device.Specification.Property._ID + ", " +
            TABLE_DEVICE_SPECIFICATION_PROPERTY + "." + Columns.Device.Specification.Property.SORT + " AS " + Columns.Device.Specification.Property.SORT + ", " +
            TABLE_DEVICE_SPECIFICATION_PROPERTY + "." + Columns.Device.Specification.Property.SPECIFICATION_ID + " AS " + Columns.Device.Specification.Property.SPECIFICATION_ID + ", " +
            TABLE_DEVICE_SPECIFICATION_PROPERTY + "." + Columns.Device.Specification.Property.VALUE + " AS " + Columns.Device.Specification.Property.VALUE + ", " +
            TABLE_FILTER + "." + Columns.Filter.UNIT + " AS " + Columns.Filter.UNIT + ", " +
            TABLE_FILTER + "." + Columns.Filter.TYPE_VALUE + " AS " + Columns.Filter.TYPE_VALUE + ", " +
            TABLE_FILTER + "." + Columns.Filter.TITLE + " AS " + Columns.Filter.TITLE +
            " FROM " + TABLE_DEVICE_SPECIFICATION_PROPERTY +
            " INNER JOIN " + TABLE_FILTER + " ON " + Columns.Device.Specification.Property.FILTER_ID + " = " + TABLE_FILTER + "." + BaseColumns._ID;

    /**
     * Produces one row per FAQ tag, carrying the FAQ's _id, question, shareText and title plus the
     * tag. An FAQ with three tags appears three times, and an FAQ without tags does not appear at
     * all. The join column comes from Columns.FAQ.Body but holds the string faq_id, which among
     * the joined tables only T_faq_tag has.
     */
    private static final String CREATE_VIEW_FAQ_TAG = "" +
            "CREATE VIEW " + VIEW_FAQ_TAG + " AS " +
            "SELECT " + TABLE_FAQ + "." + BaseColumns._ID + " AS " + BaseColumns._ID + ", " +
            TABLE_FAQ + "." + Columns.FAQ.QUESTION + " AS " + Columns.FAQ.QUESTION + ", " +
            TABLE_FAQ + "." + Columns.FAQ.SHARE_TEXT + " AS " + Columns.FAQ.SHARE_TEXT + ", " +
            TABLE_FAQ + "." + Columns.FAQ.TITLE + " AS " + Columns.FAQ.TITLE + ", " +
            TABLE_FAQ_TAG + "." + Columns.FAQ.Tag.TAG + " AS " + Columns.FAQ.Tag.TAG +
            " FROM " + TABLE_FAQ +
            " INNER JOIN " + TABLE_FAQ_TAG + " ON " + Columns.FAQ.Body.FAQ_ID + " = " + TABLE_FAQ + "." + BaseColumns._ID;

    /**
     * Pairs each property with the device_id of its specification, so properties can be selected
     * by device without the filter table. Specifications without properties produce no rows.
     */
    private static final String CREATE_VIEW_DEVICE_SPECIFICATION_SIMPLE = "" +
            "CREATE VIEW " + VIEW_DEVICE_SPECIFICATION_SIMPLE + " AS " +
            "SELECT " + TABLE_DEVICE_SPECIFICATION + "." + Columns.Device.Specification.DEVICE_ID + " AS " + Columns.Device.Specification.DEVICE_ID + ", " +
            TABLE_DEVICE_SPECIFICATION_PROPERTY + "." + Columns.Device.Specification.Property._ID + " AS " + Columns.Device.Specification.Property._ID + ", " +
            TABLE_DEVICE_SPECIFICATION_PROPERTY + "." + Columns.Device.Specification.Property.FILTER_ID + " AS " + Columns.Device.Specification.Property.FILTER_ID + ", " +
            TABLE_DEVICE_SPECIFICATION_PROPERTY + "." + Columns.Device.Specification.Property.SPECIFICATION_ID + " AS " + Columns.Device.Specification.Property.SPECIFICATION_ID + ", " +
            TABLE_DEVICE_SPECIFICATION_PROPERTY + "." + Columns.Device.Specification.Property.VALUE + " AS " + Columns.Device.Specification.Property.VALUE +
            " FROM " + TABLE_DEVICE_SPECIFICATION +
            " INNER JOIN " + TABLE_DEVICE_SPECIFICATION_PROPERTY + " ON " + TABLE_DEVICE_SPECIFICATION + "." + BaseColumns._ID + " = " + Columns.Device.Specification.Property.SPECIFICATION_ID;

    private static final String LOG = "DB";
    /**
     * Migration for version 6 databases: it adds the sort column to the existing t_device and
     * gives every current row 0. Fresh databases get the column from CREATE_TABLE_DEVICE instead,
     * so this statement must not run in onCreate, where ALTER TABLE would fail on the duplicate
     * column.
     */
    private static final String CREATE_SORT_FIELD_AT_T_DEVICES =
            "ALTER TABLE t_device ADD COLUMN " + Columns.Device.SORT + " INTEGER DEFAULT " + 0;


    /**
     * Private, so instances come only from getInstance.
     */
    private DataBaseHelper() {
    }

    /**
     * Open helper class
     * @param context context fragment or activity
     */
    public void open(Context context) {

        // The helper is built once; later calls reuse it and ignore their Context argument.
        if (mDBHelper == null) {
            // A null factory makes SQLiteOpenHelper use its default cursor factory.
            mDBHelper = new DBHelper(context, DB_NAME, null, DB_VERSION);
        }
        // Skipped once a connection exists, so calling open repeatedly only costs two null checks.
        if (mDB == null) {
            // getWritableDatabase creates the file and calls onCreate on the first run, or calls
            // onUpgrade when the stored version is older than DB_VERSION. It throws
            // SQLiteException if the database cannot be opened for writing.
            mDB = mDBHelper.getWritableDatabase();
        }
    }

    /**
     * If instance == null, create instance, else return instance
     * @return instance
     */
    public static DataBaseHelper getInstance() {
        // Created on the first call; every later call returns the same object.
        if (db == null)
            db = new DataBaseHelper();
        return db;
    }


    /**
     * Supplies the schema. SQLiteOpenHelper decides whether onCreate or onUpgrade runs when the
     * database is first opened.
     */
    private static class DBHelper extends SQLiteOpenHelper {


        /**
         * Constructor
         * @param context
         * @param name
         * @param factory
         * @param version
         */
        public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            // Arguments pass through unchanged; open supplies DB_NAME, a null factory and
            // DB_VERSION.
            super(context, name, factory, version);
        }




        /**
         * Creates tables, triggers and views
         * @param db database
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            // No foreign keys are declared, so the tables can be created in any order among
            // themselves. All of them must exist before the triggers below, because SQLite rejects
            // a trigger on a missing table.
            db.execSQL(CREATE_TABLE_CAMPAIGN);
            db.execSQL(CREATE_TABLE_NEWS);
            db.execSQL(CREATE_TABLE_NEWS_BODY);
            db.execSQL(CREATE_TABLE_CAMPAIGN_BODY);
            db.execSQL(CREATE_TABLE_COMPANY);
            db.execSQL(CREATE_TABLE_COMPANY_BODY);
            db.execSQL(CREATE_TABLE_COMPANY_PHONE);
            db.execSQL(CREATE_TABLE_CATEGORY);
            db.execSQL(CREATE_TABLE_DEVICE);
            db.execSQL(CREATE_TABLE_DEVICE_FUNCTION);
            db.execSQL(CREATE_TABLE_DEVICE_GALLERY);
            db.execSQL(CREATE_TABLE_DEVICE_SPECIFICATION);
            db.execSQL(CREATE_TABLE_DEVICE_SPECIFICATION_PROPERTY);
            db.execSQL(CREATE_TABLE_FILTER);
            db.execSQL(CREATE_TABLE_FILTER_VALUE);
            db.execSQL(CREATE_TABLE_JOB);
            db.execSQL(CREATE_TABLE_JOB_BODY);
            db.execSQL(CREATE_TABLE_FAQ);
            db.execSQL(CREATE_TABLE_FAQ_BODY);
            db.execSQL(CREATE_TABLE_FAQ_TAG);
            db.execSQL(CREATE_TABLE_SERVICE);
            db.execSQL(CREATE_TABLE_SERVICE_PHONE);

            // Creating the triggers here gives a new database the same delete behaviour that the
            // table-creation order alone would not provide.
            db.execSQL(CREATE_TRIGGER_DELETE_FILTER_VALUE);
            db.execSQL(CREATE_TRIGGER_DELETE_DEVICE_FUNCTION);
            db.execSQL(CREATE_TRIGGER_DELETE_DEVICE_GALLERY);
            db.execSQL(CREATE_TRIGGER_DELETE_DEVICE_SPECIFICATION);
            db.execSQL(CREATE_TRIGGER_DELETE_DEVICE_SPECIFICATION_PROPERTY);
            // Views come last. They read from T_device_specification_property, T_filter, T_faq,
            // T_faq_tag and T_device_specification.
            db.execSQL(CREATE_VIEW_DEVICE_SPECIFICATION_PROPERTY);
            db.execSQL(CREATE_VIEW_FAQ_TAG);
            db.execSQL(CREATE_VIEW_DEVICE_SPECIFICATION_SIMPLE);
        }

        /**
         * The actual method db if updates
         *
         * @param db         old db
         * @param oldVersion old version
         * @param newVersion new version
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The cases fall through with no break, so every step from oldVersion onward runs in
            // order. A version 4 database creates v_faq_tag, then v_device_specification_simple,
            // then adds the sort column, ending at the version 7 schema. newVersion is not
            // consulted.
            switch (oldVersion) {
                case 1:
                case 2:
                    // Versions 1 and 2 rebuild the property table from scratch, so any cached
                    // property rows are discarded.
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEVICE_SPECIFICATION_PROPERTY);
                    db.execSQL(CREATE_TABLE_DEVICE_SPECIFICATION_PROPERTY);
                case 3:
                    // Runs after the property table is rebuilt, replacing any older view
                    // definition with the current one.
                    db.execSQL("DROP VIEW IF EXISTS " + VIEW_DEVICE_SPECIFICATION_PROPERTY);
                    db.execSQL(CREATE_VIEW_DEVICE_SPECIFICATION_PROPERTY);
                case 4:
                    // Created without IF NOT EXISTS, so this step assumes a version 4 database has
                    // no v_faq_tag yet.
                    db.execSQL(CREATE_VIEW_FAQ_TAG);
                case 5:
                    // Step from version 5: adds the simple device specification view.
                    db.execSQL(CREATE_VIEW_DEVICE_SPECIFICATION_SIMPLE);
                case 6:
                    // Step from version 6 to 7.
                    db.execSQL(CREATE_SORT_FIELD_AT_T_DEVICES);
                // Any other oldVersion matches no case and leaves the schema unchanged.
                default:
                    break;
            }

        }
    }

    /**
     * Returns the connection opened by open, or null if open has not run yet. Every caller shares
     * this one object.
     */
    public SQLiteDatabase getmDB(){
        return mDB;
    }
}
