/*
 * Defines the column-name strings that DataBaseHelper concatenates into its CREATE TABLE, trigger
 * and view statements, grouped by entity in nested interfaces. Each nested interface extends
 * BaseColumns, so every group also carries the platform's _ID, which DataBaseHelper uses as the
 * primary key of each table. Most child groups, such as Body, Tag, Gallery or Phone, hold a
 * parent-id column that links their rows to the enclosing entity's _ID. Renaming a string here
 * changes the SQL for a freshly created database, but an existing database keeps its old column
 * names unless onUpgrade alters them.
 */
package com.welrelio.huawei.core.cache;

import android.provider.BaseColumns;

public interface Columns {

    /**
     * Columns of T_faq. Its _ID is declared with on conflict replace, so ids come from the data
     * being written rather than from autoincrement.
     */
    interface FAQ extends BaseColumns {
        public final static String TITLE = "title";
        public final static String QUESTION = "question";
        /**
         * The camelCase string shareText is reused unchanged by Device, Job, News and Campaign.
         */
        public final static String SHARE_TEXT = "shareText";

        interface Body extends BaseColumns {
            /**
             * Holds the T_faq _ID that a body section belongs to; SORT is stored as an integer
             * column.
             */
            public final static String FAQ_ID = "faq_id";
            public final static String TITLE = "title";
            public final static String TEXT = "text_body";
            public final static String IMAGE = "image";
            public final static String SORT = "sort";
        }

        /**
         * One row per tag, with many rows allowed per FAQ. Joined into v_faq_tag, so an FAQ with
         * three tags appears there three times.
         */
        interface Tag extends BaseColumns {
            public final static String FAQ_ID = "faq_id";
            public final static String TAG = "tag";
        }
    }

    interface Category extends BaseColumns {
        public final static String TITLE = "title";
        /**
         * IS_SHOW is created as an integer column, since SQLite has no boolean type.
         */
        public final static String IS_SHOW = "is_show";
        public final static String SORT = "sort";
    }

    /**
     * Columns of T_device. CATEGORY_ID holds a T_category _ID, and the gallery, specification and
     * function groups below link back through DEVICE_ID.
     */
    interface Device extends BaseColumns {
        public final static String CATEGORY_ID = "category_id";
        public final static String TITLE = "title";
        public final static String PREVIEW = "preview";
        public final static String DESCRIPTION = "description";
        public final static String SHARE_TEXT = "shareText";
        /**
         * Created as an integer column.
         */
        public final static String IS_HOT_NEW = "is_hot_new";
        /**
         * Present in the CREATE statement for new databases. Older databases gain it only through
         * the version 6 upgrade step, which fills existing rows with 0.
         */
        public final static String SORT = "sort";

        interface Gallery extends BaseColumns {
            public final static String DEVICE_ID = "device_id";
            public final static String IMAGE = "image";
            public final static String SORT = "sort";
        }

        interface Specification extends BaseColumns {
            public final static String DEVICE_ID = "device_id";
            public final static String TITLE = "title";
            public final static String SORT = "sort";

            /**
             * Each property row belongs to one specification through SPECIFICATION_ID and to one
             * filter through FILTER_ID; the views join on both.
             */
            interface Property extends BaseColumns {
                public final static String SPECIFICATION_ID = "specification_id";
                public final static String FILTER_ID = "filter_id";
                public final static String SORT = "sort";
                /**
                 * Uses the string p_value, not value_filter, which Filter.Value.VALUE uses.
                 */
                public final static String VALUE = "p_value";
            }
        }

        interface Function extends BaseColumns {
            public final static String DEVICE_ID = "device_id";
            public final static String TITLE = "title";
            public final static String TEXT = "text_body";
            public final static String IMAGE = "image";
            public final static String SORT = "sort";
        }
    }

    interface Filter extends BaseColumns {
        public final static String SORT = "sort";
        public final static String TITLE = "title";
        public final static String UNIT = "unit";
        /**
         * Uses the string type_filter, not type.
         */
        public final static String TYPE = "type_filter";
        public final static String TYPE_VALUE = "type_value";
        public final static String CATEGORY_ID = "category_id";

        interface Value extends BaseColumns {
            public final static String FILTER_ID = "filter_id";
            public final static String VALUE = "value_filter";
        }
    }

    interface Job extends BaseColumns {
        public final static String TITLE = "title";
        public final static String SHARE_TEXT = "shareText";

        interface Body extends BaseColumns {
            /**
             * Holds the T_job _ID that a body section belongs to.
             */
            public final static String JOB_ID = "job_id";
            public final static String TITLE = "title";
            public final static String TEXT = "text_body";
            public final static String IMAGE = "image";
            public final static String SORT = "sort";
        }
    }

    interface News extends BaseColumns {
        /**
         * Uses the camelCase string previewFull.
         */
        public final static String PREVIEW = "preview";
        public final static String PREVIEW_FULL = "previewFull";
        public final static String TITLE = "title";
        /**
         * DATE is created as an integer column in both T_news and T_campaign.
         */
        public final static String DATE = "date";
        public final static String SHARE_TEXT = "shareText";

        interface Body extends BaseColumns {
            public final static String NEWS_ID = "news_id";
            public final static String TITLE = "title";
            public final static String TEXT = "text_body";
            public final static String IMAGE = "image";
            public final static String SORT = "sort";
        }
    }

    interface Campaign extends BaseColumns {
        public final static String PREVIEW = "preview";
        public final static String PREVIEW_FULL = "previewFull";
        public final static String TITLE = "title";
        public final static String DATE = "date";
        public final static String SHARE_TEXT = "shareText";

        interface Body extends BaseColumns {
            public final static String CAMPAIGN_ID = "campaign_id";
            public final static String TITLE = "title";
            public final static String TEXT = "text_body";
            public final static String IMAGE = "image";
            public final static String SORT = "sort";
        }
    }

    /**
     * Company.Body has no parent-id column, so its rows are not tied to a particular company row.
     */
    interface Company extends BaseColumns {
        public final static String WORK_TIME = "work_time";
        public final static String LOCATION_TITLE = "location_title";
        /**
         * LOCATION_LAN and LOCATION_LOG are created as real columns in T_company and T_service.
         */
        public final static String LOCATION_LAN = "lan";
        public final static String LOCATION_LOG = "log";

        interface Body extends BaseColumns {
            public final static String TITLE = "title";
            public final static String TEXT = "text_body";
            public final static String IMAGE = "image";
            public final static String SORT = "sort";
        }

        /**
         * T_company_phone is built from Service.Phone.PHONE and OPERATOR, which hold the same
         * strings as these two constants.
         */
        interface Phone extends BaseColumns {
            public final static String PHONE = "phone";
            public final static String OPERATOR = "operator";
        }
    }

    interface Service extends BaseColumns {
        /**
         * TITLE maps to the column name, not title, so queries on T_service must use this constant
         * rather than a literal.
         */
        public final static String TITLE = "name";
        public final static String WORK_TIME = "work_time";
        public final static String LOCATION_TITLE = "location_title";
        public final static String LOCATION_LAN = "lan";
        public final static String LOCATION_LOG = "log";

        /**
         * SERVICE_ID links a phone row to a T_service _ID.
         */
        interface Phone extends BaseColumns {
            public final static String SERVICE_ID = "service_id";
            public final static String PHONE = "phone";
            public final static String OPERATOR = "operator";
        }
    }
}
