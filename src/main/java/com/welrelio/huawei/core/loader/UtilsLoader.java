/*
 * Downloads content from a REST backend and mirrors it into a local content provider cache, with
 * one static loader per resource. Each loader takes the same path: it skips the call if the
 * timestamp stored under a SharedPreferences key is recent enough, sends a Request through
 * HttpSender, and then reads the status and answer from that same Request object. It turns the
 * answer into an ordered list of provider operations, applies them as one batch, and only then
 * records the current time under the key. The returned RequestStatus tells the caller whether the
 * call was skipped, failed at the server, got no body, failed to write, or succeeded, and
 * processRequestStatus passes such a status on to listeners as a local broadcast. Loaders share
 * tables: the FAQ tables are filled both by the FAQ loaders and by the category detail loader.
 */
package com.welrelio.huawei.core.loader;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.welrelio.huawei.core.cache.CacheContentProvider;
import com.welrelio.huawei.core.server.HttpSender;
import com.welrelio.huawei.core.server.Request;
import com.welrelio.huawei.core.server.enums.RequestStatus;
import com.welrelio.huawei.core.server.enums.RequestType;
import com.welrelio.models.CampaignModel;
import com.welrelio.models.CategoryModel;
import com.welrelio.models.CompanyModel;
import com.welrelio.models.DeviceModel;
import com.welrelio.models.FAQModel;
import com.welrelio.models.FilterModel;
import com.welrelio.models.GalleryModel;
import com.welrelio.models.JobModel;
import com.welrelio.models.NewsModel;
import com.welrelio.models.PhoneModel;
import com.welrelio.models.PropertyModel;
import com.welrelio.models.RegistrationModel;
import com.welrelio.models.ServiceModel;
import com.welrelio.models.SpecificationModel;
import com.welrelio.models.StatusModel;
import com.welrelio.models.TextBlockModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class UtilsLoader {

    /**
     * Root of every endpoint path below. It is read once, when the class loads, from the
     * "app.base.url" system property, with the built-in default used when the property is unset,
     * so setting the property later has no effect on this class.
     */
    private static final String BASE_URL = System.getProperty("app.base.url", "https://app.example");
    /**
     * Durations in milliseconds, compared against differences of System.currentTimeMillis().
     * TIME_DAY is 86,400,000, computed in int and well within range; the others multiply a long,
     * e.g. TIME_YEAR = 365 * 86,400,000 = 31,536,000,000, which would not fit an int. Only
     * TIME_DAY and TIME_WEEK serve as cache windows in this class.
     */
    public static final long TIME_DAY = 24 * 60 * 60 * 1000;
    public static final long TIME_WEEK = 7 * TIME_DAY;
    public static final long TIME_YEAR = 365 * TIME_DAY;
    public static final long TIME_HOUR = 60 * 60 * 1000;
    public static final long TIME_HOUR_12 = 12 * TIME_HOUR;
    public static final long TIME_HOUR_6 = 6 * TIME_HOUR;
    public static final long TIME_MONTH = 30 * TIME_DAY;
    private static final String TAG = "UtilsLoader";

    /**
     * Announces a loader outcome inside this process. Receivers filter on the action that the
     * status itself supplies, and read the "idLoader" extra to tell which loader the outcome
     * belongs to. LocalBroadcastManager delivers only to receivers registered within the same app.
     */
    public static void processRequestStatus(Context context, RequestStatus status, int idLoader) {
        Intent intent = new Intent(status.getAction());
        intent.putExtra("idLoader", idLoader);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Refreshes the news list at most once per TIME_DAY unless forceLoad is set. It returns NO
     * when skipped, SERVER_ERROR when the request status is not OK, ERROR_LOAD when the answer is
     * null, ERROR when the batch throws or returns null, and OK once the batch has run and the
     * timestamp is saved. Only list fields are written here; article bodies come from
     * loadNewsById.
     */
    public static RequestStatus loadNews(Context context, SharedPreferences preferences, String saveKey, boolean forceLoad) {
        RequestStatus status = RequestStatus.NO;
        // A missing key reads as 0, so the difference equals the whole epoch time and a first call
        // always loads. With a save at 10:00 yesterday, a call at 09:00 today sees 23 hours, which
        // is within TIME_DAY, and returns NO with no network work; at 11:00 it sees 25 hours and
        // reloads.
        if (!forceLoad &&
                (System.currentTimeMillis() - preferences.getLong(saveKey, 0) <= TIME_DAY)) {
            return status;
        }

        // The class passed here is the type that the cast below assumes getAnswer() holds: an
        // array type for list endpoints, a single model for the by-id loaders.
        Request request = Request.Builder.build(RequestType.GET, NewsModel[].class,
                null, BASE_URL + "/api/v1/news");
        HttpSender.sendRequest(request);
        // Any status other than OK, whatever its cause, is reported as SERVER_ERROR, and the
        // timestamp stays untouched so the next call tries again.
        if (request.getStatus() == RequestStatus.OK) {
            try {
                NewsModel[] model = ((NewsModel[]) request.getAnswer());
                // An OK status with a null answer gives ERROR_LOAD and writes nothing. An empty
                // array instead builds an empty batch, and the timestamp is then saved if
                // applyBatch returns a result array.
                if (model != null) {
                    ArrayList<ContentProviderOperation> opArr = new ArrayList<ContentProviderOperation>();
                    // One ContentValues object is reused for every row. Calling clear() at the top
                    // of each iteration keeps keys from the previous item out of the next insert.
                    ContentValues values = new ContentValues();
                    for (NewsModel m : model) {
                        Log.i(TAG, "news=" + m);
                        values.clear();
                        values.put("_id", m.getId());
                        values.put("date", m.getDate());
                        values.put("preview", m.getPreview());
                        values.put("previewFull", m.getPreviewFull());
                        values.put("title", m.getTitle());
                        values.put("shareText", m.getShareText());
                        // Each item becomes one insert keyed by its server id in "_id". No delete
                        // comes before it, so the provider's insert on URI_NEWS decides what
                        // happens to an id that is already cached.
                        opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_NEWS)
                                .withValues(values)
                                .build());
                    }
                    // The list runs as one batch, in list order. A RemoteException or
                    // OperationApplicationException goes to the catches below and yields ERROR. In
                    // both cases the timestamp is not written, so a failed write is retried on the
                    // next call.
                    ContentProviderResult[] result = context.getContentResolver().applyBatch(CacheContentProvider.AUTHORITY, opArr);
                    if (result != null) {
                        // The time is stored only after the batch returns, and this is what gives
                        // the freshness check at the top its meaning. apply() updates the
                        // in-memory preferences at once and writes them to disk in the background.
                        preferences.edit().putLong(saveKey, System.currentTimeMillis()).apply();
                        status = RequestStatus.OK;
                    } else {
                        status = RequestStatus.ERROR;
                    }
                } else {
                    status = RequestStatus.ERROR_LOAD;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            } catch (OperationApplicationException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            }


        } else {
            status = RequestStatus.SERVER_ERROR;
        }

        return status;
    }

    /**
     * Loads one article with its body. saveKey is a format pattern filled with the id, so each
     * article keeps its own timestamp; a pattern such as "news_%d" with id 42 gives the key
     * "news_42". The key is formatted the same way at the top and after success, and the two
     * String.format calls must stay identical or the freshness check will never match.
     */
    public static RequestStatus loadNewsById(Context context, SharedPreferences preferences, String saveKey, long id, boolean forceLoad) {
        RequestStatus status = RequestStatus.NO;
        if (!forceLoad &&
                (System.currentTimeMillis() - preferences.getLong(String.format(saveKey, id), 0) <= TIME_DAY)) {
            return status;
        }

        // The id is appended directly to the path, so id 42 requests BASE_URL + "/api/v1/news/42".
        Request request = Request.Builder.build(RequestType.GET, NewsModel.class,
                null, BASE_URL + "/api/v1/news/" + id);
        HttpSender.sendRequest(request);
        if (request.getStatus() == RequestStatus.OK) {
            try {
                NewsModel model = ((NewsModel) request.getAnswer());
                if (model != null) {
                    Log.i(TAG, "newID=" + model);
                    ArrayList<ContentProviderOperation> opArr = new ArrayList<ContentProviderOperation>();
                    ContentValues values = new ContentValues();
                    values.clear();
                    values.put("_id", model.getId());
                    values.put("date", model.getDate());
                    values.put("preview", model.getPreview());
                    values.put("title", model.getTitle());
                    values.put("previewFull", model.getPreviewFull());
                    values.put("shareText", model.getShareText());
                    // The article row is written again in the same batch as its body, so the list
                    // fields and the body come from one response.
                    opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_NEWS)
                            .withValues(values)
                            .build());

                    // All stored body blocks of this article are deleted before the new ones are
                    // inserted. Because the delete sits earlier in the same batch, a response with
                    // fewer blocks leaves no stale blocks behind, and a null body leaves the
                    // article with none.
                    opArr.add(ContentProviderOperation.newDelete(CacheContentProvider.URI_NEWS_BODY)
                                    .withSelection("news_id = ?", new String[]{String.valueOf(model.getId())})
                                    .build()
                    );

                    TextBlockModel[] textBlocks = model.getBody();
                    if (textBlocks != null) {
                        // The array order is not stored as such; only each block's "sort" value is
                        // written, so that column alone carries the order.
                        for (TextBlockModel block : textBlocks) {
                            values.clear();
                            values.put("news_id", model.getId());
                            values.put("image", block.getImage());
                            values.put("sort", block.getSort());
                            values.put("text_body", block.getText());
                            values.put("title", block.getTitle());
                            opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_NEWS_BODY)
                                    .withValues(values)
                                    .build());
                        }
                    }

                    ContentProviderResult[] result = context.getContentResolver().applyBatch(CacheContentProvider.AUTHORITY, opArr);
                    if (result != null) {
                        preferences.edit().putLong(String.format(saveKey, id), System.currentTimeMillis()).apply();
                        status = RequestStatus.OK;
                    } else {
                        status = RequestStatus.ERROR;
                    }
                } else {
                    status = RequestStatus.ERROR_LOAD;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            } catch (OperationApplicationException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            }


        } else {
            status = RequestStatus.SERVER_ERROR;
        }

        return status;
    }

    /**
     * Same flow as loadNews, applied to the campaign list, with the same one-day window and status
     * codes. Campaign bodies are loaded by loadCampaignById.
     */
    public static RequestStatus loadCampaign(Context context, SharedPreferences preferences, String saveKey, boolean forceLoad) {
        RequestStatus status = RequestStatus.NO;
        if (!forceLoad &&
                (System.currentTimeMillis() - preferences.getLong(saveKey, 0) <= TIME_DAY)) {
            return status;
        }

        // The list endpoint returns an array, so CampaignModel[].class is passed here; the cast on
        // the answer below depends on that match.
        Request request = Request.Builder.build(RequestType.GET, CampaignModel[].class,
                null, BASE_URL + "/api/v1/campaign");
        HttpSender.sendRequest(request);
        if (request.getStatus() == RequestStatus.OK) {
            try {
                CampaignModel[] model = ((CampaignModel[]) request.getAnswer());
                if (model != null) {
                    ArrayList<ContentProviderOperation> opArr = new ArrayList<ContentProviderOperation>();
                    ContentValues values = new ContentValues();
                    for (CampaignModel m : model) {
                        Log.i(TAG, "CampaignModel=" + m);
                        values.clear();
                        values.put("_id", m.getId());
                        values.put("date", m.getDate());
                        values.put("preview", m.getPreview());
                        values.put("title", m.getTitle());
                        values.put("shareText", m.getShareText());
                        values.put("previewFull", m.getPreviewFull());
                        opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_CAMPAIGN)
                                .withValues(values)
                                .build());
                    }
                    ContentProviderResult[] result = context.getContentResolver().applyBatch(CacheContentProvider.AUTHORITY, opArr);
                    if (result != null) {
                        preferences.edit().putLong(saveKey, System.currentTimeMillis()).apply();
                        status = RequestStatus.OK;
                    } else {
                        status = RequestStatus.ERROR;
                    }
                } else {
                    status = RequestStatus.ERROR_LOAD;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            } catch (OperationApplicationException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            }


        } else {
            status = RequestStatus.SERVER_ERROR;
        }

        return status;
    }

    /**
     * Caches the job list with a one-week window. Each job carries its description in the list
     * response. For every job the batch therefore holds an insert of the job, a delete of that
     * job's old description blocks, and inserts of the new blocks.
     */
    public static RequestStatus loadJobs(Context context, SharedPreferences preferences, String saveKey, boolean forceLoad) {
        RequestStatus status = RequestStatus.NO;
        // TIME_WEEK applies here: with a save made seven days minus one minute ago, the difference
        // is still within the window and the call returns NO.
        if (!forceLoad &&
                (System.currentTimeMillis() - preferences.getLong(saveKey, 0) <= TIME_WEEK)) {
            return status;
        }

        Request request = Request.Builder.build(RequestType.GET, JobModel[].class,
                null, BASE_URL + "/api/v1/about/jobs");
        HttpSender.sendRequest(request);
        if (request.getStatus() == RequestStatus.OK) {
            try {
                JobModel[] model = ((JobModel[]) request.getAnswer());
                if (model != null) {
                    ArrayList<ContentProviderOperation> opArr = new ArrayList<ContentProviderOperation>();
                    ContentValues values = new ContentValues();
                    for (JobModel m : model) {
                        Log.i(TAG, "JobModel=" + m);
                        values.clear();
                        values.put("_id", m.getId());
                        values.put("shareText", m.getShareText());
                        values.put("title", m.getTitle());
                        opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_JOB)
                                .withValues(values)
                                .build());

                        // The delete is scoped by job_id, so only this job's old blocks are
                        // removed. It runs after the job insert but before the job's block
                        // inserts, so the fresh blocks survive; moving it after the block loop
                        // would wipe the blocks just added.
                        opArr.add(ContentProviderOperation.newDelete(CacheContentProvider.URI_JOB_BODY)
                                        .withSelection("job_id =?", new String[]{String.valueOf(m.getId())})
                                        .build()
                        );


                        TextBlockModel[] textBlocks = m.getDescription();
                        if (textBlocks != null) {
                            for (TextBlockModel block : textBlocks) {
                                values.clear();
                                values.put("job_id", m.getId());
                                values.put("image", block.getImage());
                                values.put("sort", block.getSort());
                                values.put("text_body", block.getText());
                                values.put("title", block.getTitle());
                                opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_JOB_BODY)
                                        .withValues(values)
                                        .build());
                            }
                        }
                    }
                    ContentProviderResult[] result = context.getContentResolver().applyBatch(CacheContentProvider.AUTHORITY, opArr);
                    if (result != null) {
                        preferences.edit().putLong(saveKey, System.currentTimeMillis()).apply();
                        status = RequestStatus.OK;
                    } else {
                        status = RequestStatus.ERROR;
                    }
                } else {
                    status = RequestStatus.ERROR_LOAD;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            } catch (OperationApplicationException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            }


        } else {
            status = RequestStatus.SERVER_ERROR;
        }

        return status;
    }

    /**
     * Caches the single company record with a one-week window. Every load writes the row with
     * "_id" 1, so only one company id ever exists. Its description blocks and phones are replaced
     * in full on each load.
     */
    public static RequestStatus loadCompany(Context context, SharedPreferences preferences, String saveKey, boolean forceLoad) {
        RequestStatus status = RequestStatus.NO;
        if (!forceLoad &&
                (System.currentTimeMillis() - preferences.getLong(saveKey, 0) <= TIME_WEEK)) {
            return status;
        }

        Request request = Request.Builder.build(RequestType.GET, CompanyModel.class,
                null, BASE_URL + "/api/v1/about/company");
        HttpSender.sendRequest(request);
        if (request.getStatus() == RequestStatus.OK) {
            try {
                CompanyModel model = ((CompanyModel) request.getAnswer());
                if (model != null) {
                    ArrayList<ContentProviderOperation> opArr = new ArrayList<ContentProviderOperation>();
                    ContentValues values = new ContentValues();
                    Log.i(TAG, "CompanyModel=" + model);
                    values.clear();
                    values.put("work_time", model.getWorkTime());
                    values.put("_id", 1);
                    // Latitude is stored under "lan" and longitude under "log"; any code reading
                    // the company row must use these column names.
                    values.put("lan", model.getLocationLatitude());
                    values.put("log", model.getLocationLongitude());
                    values.put("location_title", model.getLocationName());
                    opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_COMPANY)
                            .withValues(values)
                            .build());

                    // A null selection matches every row, so the whole company body table is
                    // emptied. Company text blocks carry no parent id, so they can only be
                    // replaced as a set.
                    opArr.add(ContentProviderOperation.newDelete(CacheContentProvider.URI_COMPANY_BODY)
                                    .withSelection(null, null)
                                    .build()
                    );


                    TextBlockModel[] textBlocks = model.getDescription();
                    if (textBlocks != null) {
                        for (TextBlockModel block : textBlocks) {
                            values.clear();
                            values.put("image", block.getImage());
                            values.put("sort", block.getSort());
                            values.put("text_body", block.getText());
                            values.put("title", block.getTitle());
                            opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_COMPANY_BODY)
                                    .withValues(values)
                                    .build());
                        }
                    }

                    // Company phones are likewise cleared in full before being inserted again, so
                    // numbers removed on the server disappear from the cache. What matters is that
                    // this delete comes before the phone inserts; its place after the body inserts
                    // does not matter.
                    opArr.add(ContentProviderOperation.newDelete(CacheContentProvider.URI_COMPANY_PHONE)
                                    .withSelection(null, null)
                                    .build()
                    );

                    PhoneModel[] phones = model.getPhones();
                    if (phones != null) {
                        for (PhoneModel phone : phones) {
                            values.clear();
                            values.put("phone", phone.getPhone());
                            values.put("operator", phone.getOperator());
                            opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_COMPANY_PHONE)
                                    .withValues(values)
                                    .build());
                        }
                    }


                    ContentProviderResult[] result = context.getContentResolver().applyBatch(CacheContentProvider.AUTHORITY, opArr);
                    if (result != null) {
                        preferences.edit().putLong(saveKey, System.currentTimeMillis()).apply();
                        status = RequestStatus.OK;
                    } else {
                        status = RequestStatus.ERROR;
                    }
                } else {
                    status = RequestStatus.ERROR_LOAD;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            } catch (OperationApplicationException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            }


        } else {
            status = RequestStatus.SERVER_ERROR;
        }

        return status;
    }

    /**
     * Caches service points with a one-week window. Each service carries its location, work times
     * and phone list, and the phones are replaced per service within the batch.
     */
    public static RequestStatus loadServices(Context context, SharedPreferences preferences, String saveKey, boolean forceLoad) {
        RequestStatus status = RequestStatus.NO;
        if (!forceLoad &&
                (System.currentTimeMillis() - preferences.getLong(saveKey, 0) <= TIME_WEEK)) {
            return status;
        }

        Request request = Request.Builder.build(RequestType.GET, ServiceModel[].class,
                null, BASE_URL + "/api/v1/support/services");
        HttpSender.sendRequest(request);
        if (request.getStatus() == RequestStatus.OK) {
            try {
                ServiceModel[] model = ((ServiceModel[]) request.getAnswer());
                if (model != null) {
                    ArrayList<ContentProviderOperation> opArr = new ArrayList<ContentProviderOperation>();
                    ContentValues values = new ContentValues();
                    for (ServiceModel m : model) {
                        Log.i(TAG, "ServiceModel=" + m);
                        values.clear();
                        values.put("_id", m.getId());
                        values.put("lan", m.getLocationLatitude());
                        values.put("log", m.getLocationLongitude());
                        values.put("location_title", m.getLocationName());
                        values.put("name", m.getName());
                        // The model's times value goes into the "work_time" column, the same
                        // column name the company row uses.
                        values.put("work_time", m.getTimes());
                        opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_SERVICE)
                                .withValues(values)
                                .build());

                        // Only this service's old phones are deleted, matched on service_id, and
                        // the delete comes ahead of the new inserts. Each service issues its own
                        // delete, so the phones of other services are left alone.
                        opArr.add(ContentProviderOperation.newDelete(CacheContentProvider.URI_SERVICE_PHONE)
                                        .withSelection("service_id =?", new String[]{String.valueOf(m.getId())})
                                        .build()
                        );


                        PhoneModel[] phones = m.getPhones();
                        if (phones != null) {
                            for (PhoneModel phone : phones) {
                                values.clear();
                                values.put("operator", phone.getOperator());
                                values.put("phone", phone.getPhone());
                                values.put("service_id", m.getId());
                                opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_SERVICE_PHONE)
                                        .withValues(values)
                                        .build());
                            }
                        }
                    }
                    ContentProviderResult[] result = context.getContentResolver().applyBatch(CacheContentProvider.AUTHORITY, opArr);
                    if (result != null) {
                        preferences.edit().putLong(saveKey, System.currentTimeMillis()).apply();
                        status = RequestStatus.OK;
                    } else {
                        status = RequestStatus.ERROR;
                    }
                } else {
                    status = RequestStatus.ERROR_LOAD;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            } catch (OperationApplicationException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            }


        } else {
            status = RequestStatus.SERVER_ERROR;
        }

        return status;
    }

    /**
     * Caches the FAQ list with a one-day window. Each entry carries its answer blocks and tags,
     * and both are replaced per FAQ id inside the batch.
     */
    public static RequestStatus loadFaq(Context context, SharedPreferences preferences, String saveKey, boolean forceLoad) {
        RequestStatus status = RequestStatus.NO;
        if (!forceLoad &&
                (System.currentTimeMillis() - preferences.getLong(saveKey, 0) <= TIME_DAY)) {
            return status;
        }

        Request request = Request.Builder.build(RequestType.GET, FAQModel[].class,
                null, BASE_URL + "/api/v1/support/faq");
        HttpSender.sendRequest(request);
        if (request.getStatus() == RequestStatus.OK) {
            try {
                FAQModel[] model = ((FAQModel[]) request.getAnswer());
                if (model != null) {
                    ArrayList<ContentProviderOperation> opArr = new ArrayList<ContentProviderOperation>();
                    ContentValues values = new ContentValues();
                    // Each FAQ adds three fixed operations (its insert and two deletes), plus one
                    // insert per answer block and per tag. For example, two FAQs with two blocks
                    // and one tag each give 3·2 + 2·3 = 12 operations.
                    for (FAQModel m : model) {
                        Log.i(TAG, "faqModel=" + m);
                        values.clear();
                        values.put("question", m.getQuestion());
                        values.put("shareText", m.getShareText());
                        values.put("title", m.getTitle());
                        values.put("_id", m.getId());
                        opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_FAQ)
                                .withValues(values)
                                .build());



                        // The body and tag rows of this FAQ are removed before its new rows are
                        // inserted, so a FAQ that now has no tags or no answer ends up with none
                        // instead of keeping old ones.
                        opArr.add(ContentProviderOperation.newDelete(CacheContentProvider.URI_FAQ_BODY)
                                        .withSelection("faq_id =?", new String[]{String.valueOf(m.getId())})
                                        .build()
                        );
                        opArr.add(ContentProviderOperation.newDelete(CacheContentProvider.URI_FAQ_TAG)
                                        .withSelection("faq_id =?", new String[]{String.valueOf(m.getId())})
                                        .build()
                        );

                        TextBlockModel[] textBlocks = m.getAnswer();
                        if (textBlocks != null) {
                            for (TextBlockModel block : textBlocks) {
                                values.clear();
                                values.put("faq_id", m.getId());
                                values.put("image", block.getImage());
                                values.put("sort", block.getSort());
                                values.put("text_body", block.getText());
                                values.put("title", block.getTitle());
                                opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_FAQ_BODY)
                                        .withValues(values)
                                        .build());
                            }
                        }


                        // Each tag string gives one insert linked by faq_id. A string that appears
                        // twice in the array is inserted twice, because nothing here filters
                        // duplicates.
                        String[] tags = m.getTag();
                        if (tags != null) {
                            for (String tag : tags) {
                                values.clear();
                                values.put("faq_id", m.getId());
                                values.put("tag", tag);
                                opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_FAQ_TAG)
                                        .withValues(values)
                                        .build());
                            }
                        }
                    }
                    ContentProviderResult[] result = context.getContentResolver().applyBatch(CacheContentProvider.AUTHORITY, opArr);
                    if (result != null) {
                        preferences.edit().putLong(saveKey, System.currentTimeMillis()).apply();
                        status = RequestStatus.OK;
                    } else {
                        status = RequestStatus.ERROR;
                    }
                } else {
                    status = RequestStatus.ERROR_LOAD;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            } catch (OperationApplicationException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            }


        } else {
            status = RequestStatus.SERVER_ERROR;
        }

        return status;
    }

    /**
     * Loads one FAQ by id, with the same per-id key pattern as loadNewsById. What it writes
     * matches one iteration of the loop in loadFaq, so both paths leave the FAQ tables in the same
     * shape.
     */
    public static RequestStatus loadFaqById(Context context, SharedPreferences preferences, String saveKey, long id, boolean forceLoad) {
        RequestStatus status = RequestStatus.NO;
        if (!forceLoad &&
                (System.currentTimeMillis() - preferences.getLong(String.format(saveKey, id), 0) <= TIME_DAY)) {
            return status;
        }

        Request request = Request.Builder.build(RequestType.GET, FAQModel.class,
                null, BASE_URL + "/api/v1/support/faq/" + id);
        HttpSender.sendRequest(request);
        if (request.getStatus() == RequestStatus.OK) {
            try {
                FAQModel model = ((FAQModel) request.getAnswer());
                if (model != null) {
                    ArrayList<ContentProviderOperation> opArr = new ArrayList<ContentProviderOperation>();
                    ContentValues values = new ContentValues();
                    Log.i(TAG, "faqModelID=" + model);
                    values.clear();
                    values.put("question", model.getQuestion());
                    values.put("shareText", model.getShareText());
                    values.put("title", model.getTitle());
                    values.put("_id", model.getId());
                    opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_FAQ)
                            .withValues(values)
                            .build());



                    opArr.add(ContentProviderOperation.newDelete(CacheContentProvider.URI_FAQ_BODY)
                                    .withSelection("faq_id =?", new String[]{String.valueOf(model.getId())})
                                    .build()
                    );
                    opArr.add(ContentProviderOperation.newDelete(CacheContentProvider.URI_FAQ_TAG)
                                    .withSelection("faq_id =?", new String[]{String.valueOf(model.getId())})
                                    .build()
                    );

                    TextBlockModel[] textBlocks = model.getAnswer();
                    if (textBlocks != null) {
                        for (TextBlockModel block : textBlocks) {
                            values.clear();
                            values.put("faq_id", model.getId());
                            values.put("image", block.getImage());
                            values.put("sort", block.getSort());
                            values.put("text_body", block.getText());
                            values.put("title", block.getTitle());
                            opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_FAQ_BODY)
                                    .withValues(values)
                                    .build());
                        }
                    }


                    String[] tags = model.getTag();
                    if (tags != null) {
                        for (String tag : tags) {
                            values.clear();
                            values.put("faq_id", model.getId());
                            values.put("tag", tag);
                            opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_FAQ_TAG)
                                    .withValues(values)
                                    .build());
                        }
                    }

                    ContentProviderResult[] result = context.getContentResolver().applyBatch(CacheContentProvider.AUTHORITY, opArr);
                    if (result != null) {
                        preferences.edit().putLong(String.format(saveKey, id), System.currentTimeMillis()).apply();
                        status = RequestStatus.OK;
                    } else {
                        status = RequestStatus.ERROR;
                    }
                } else {
                    status = RequestStatus.ERROR_LOAD;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            } catch (OperationApplicationException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            }


        } else {
            status = RequestStatus.SERVER_ERROR;
        }

        return status;
    }

    /**
     * Loads one campaign with its body under a per-id timestamp. It follows loadNewsById but
     * writes to the campaign tables and links body rows by campaign_id.
     */
    public static RequestStatus loadCampaignById(Context context, SharedPreferences preferences, String saveKey, long id, boolean forceLoad) {
        RequestStatus status = RequestStatus.NO;
        if (!forceLoad &&
                (System.currentTimeMillis() - preferences.getLong(String.format(saveKey, id), 0) <= TIME_DAY)) {
            return status;
        }

        Request request = Request.Builder.build(RequestType.GET, CampaignModel.class,
                null, BASE_URL + "/api/v1/campaign/" + id);
        HttpSender.sendRequest(request);
        if (request.getStatus() == RequestStatus.OK) {
            try {
                CampaignModel model = ((CampaignModel) request.getAnswer());
                if (model != null) {
                    Log.i(TAG, "CampaignID=" + model);
                    ArrayList<ContentProviderOperation> opArr = new ArrayList<ContentProviderOperation>();
                    ContentValues values = new ContentValues();
                    values.clear();
                    values.put("_id", model.getId());
                    values.put("date", model.getDate());
                    values.put("preview", model.getPreview());
                    values.put("title", model.getTitle());
                    values.put("previewFull", model.getPreviewFull());
                    values.put("shareText", model.getShareText());
                    opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_CAMPAIGN)
                            .withValues(values)
                            .build());

                    // Old body rows of this campaign are deleted by campaign_id before the new
                    // blocks are added, so a shorter response keeps none of the earlier blocks.
                    opArr.add(ContentProviderOperation.newDelete(CacheContentProvider.URI_CAMPAIGN_BODY)
                                    .withSelection("campaign_id = ?", new String[]{String.valueOf(model.getId())})
                                    .build()
                    );

                    TextBlockModel[] textBlocks = model.getBody();
                    if (textBlocks != null) {
                        for (TextBlockModel block : textBlocks) {
                            values.clear();
                            values.put("campaign_id", model.getId());
                            values.put("image", block.getImage());
                            values.put("sort", block.getSort());
                            values.put("text_body", block.getText());
                            values.put("title", block.getTitle());
                            opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_CAMPAIGN_BODY)
                                    .withValues(values)
                                    .build());
                        }
                    }

                    ContentProviderResult[] result = context.getContentResolver().applyBatch(CacheContentProvider.AUTHORITY, opArr);
                    if (result != null) {
                        preferences.edit().putLong(String.format(saveKey, id), System.currentTimeMillis()).apply();
                        status = RequestStatus.OK;
                    } else {
                        status = RequestStatus.ERROR;
                    }
                } else {
                    status = RequestStatus.ERROR_LOAD;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            } catch (OperationApplicationException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            }


        } else {
            status = RequestStatus.SERVER_ERROR;
        }

        return status;
    }

    /**
     * Caches the category list. It has no forceLoad parameter, so it always keeps to the one-day
     * window; only removing the stored timestamp lets it reload sooner. Devices and filters are
     * not written here; they come from loadCategoryById.
     */
    public static RequestStatus loadCategory(Context context, SharedPreferences preferences, String saveKey) {
        RequestStatus status = RequestStatus.NO;
        if ((System.currentTimeMillis() - preferences.getLong(saveKey, 0) <= TIME_DAY)) {
            return status;
        }

        Request request = Request.Builder.build(RequestType.GET, CategoryModel[].class,
                null, BASE_URL + "/api/v1/catalog/categories");
        HttpSender.sendRequest(request);
        if (request.getStatus() == RequestStatus.OK) {
            try {
                CategoryModel[] model = ((CategoryModel[]) request.getAnswer());
                if (model != null) {
                    ArrayList<ContentProviderOperation> opArr = new ArrayList<ContentProviderOperation>();
                    ContentValues values = new ContentValues();
                    for (CategoryModel m : model) {
                        Log.i(TAG, "CategoryModel=" + m);
                        values.clear();
                        values.put("_id", m.getId());
                        // The flag is stored as 1 for shown and 0 for hidden.
                        values.put("is_show", m.isShow() ? 1 : 0);
                        values.put("sort", m.getSort());
                        values.put("title", m.getTitle());
                        opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_CATEGORY)
                                .withValues(values)
                                .build());
                    }
                    ContentProviderResult[] result = context.getContentResolver().applyBatch(CacheContentProvider.AUTHORITY, opArr);
                    if (result != null) {
                        preferences.edit().putLong(saveKey, System.currentTimeMillis()).apply();
                        status = RequestStatus.OK;
                    } else {
                        status = RequestStatus.ERROR;
                    }
                } else {
                    status = RequestStatus.ERROR_LOAD;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            } catch (OperationApplicationException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            }


        } else {
            status = RequestStatus.SERVER_ERROR;
        }

        return status;
    }

    /**
     * Rebuilds one category with its devices and filters in a single batch. The category row and
     * every device and filter tied to the requested id are deleted first. Then each device is
     * inserted with its functions, gallery images, titled specifications and their properties, and
     * support FAQs, followed by the filters and their values. If any step throws, the timestamp
     * stays unset and ERROR is returned.
     */
    public static RequestStatus loadCategoryById(Context context, SharedPreferences preferences, String saveKey, long id, boolean forceLoad) {
        RequestStatus status = RequestStatus.NO;
        if (!forceLoad &&
                (System.currentTimeMillis() - preferences.getLong(String.format(saveKey, id), 0) <= TIME_DAY)) {
            return status;
        }

        Request request = Request.Builder.build(RequestType.GET, CategoryModel.class,
                null, BASE_URL + "/api/v1/catalog/categories/" + id);
        HttpSender.sendRequest(request);
        if (request.getStatus() == RequestStatus.OK) {
            try {

                CategoryModel model = ((CategoryModel) request.getAnswer());
                if (model != null) {
                    DeviceModel[] devices = model.getDevices();
                    if (devices != null) {
                        // Sorts devices by their sort value, largest first. rhs minus lhs is
                        // positive when rhs has the larger value, which places rhs earlier; sorts
                        // 3, 9 and 5 become 9, 5, 3.
                        Arrays.sort(devices, new Comparator<DeviceModel>() {
                            @Override
                            public int compare(DeviceModel lhs, DeviceModel rhs) {
                                return (int) (rhs.getSort() - lhs.getSort());
                            }
                        });
                    }

                    ArrayList<ContentProviderOperation> opArr = new ArrayList<ContentProviderOperation>();
                    ContentValues values = new ContentValues();
                    Log.i(TAG, "CategoryModelID=" + model);
                    values.clear();
                    values.put("_id", model.getId());
                    values.put("is_show", model.isShow() ? 1 : 0);
                    values.put("sort", model.getSort());
                    values.put("title", model.getTitle());
                    // This delete uses the requested id, not model.getId(). It clears the row the
                    // caller asked for before the model's own row is inserted just after.
                    opArr.add(ContentProviderOperation.newDelete(CacheContentProvider.URI_CATEGORY)
                                    .withSelection("_id = ?", new String[]{String.valueOf(id)})
                                    .build()
                    );

                    opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_CATEGORY)
                            .withValues(values)
                            .build());

                    // Devices and filters of this category are deleted by category_id before any
                    // are reinserted, so devices or filters dropped on the server also disappear
                    // from the cache.
                    opArr.add(ContentProviderOperation.newDelete(CacheContentProvider.URI_DEVICE)
                                    .withSelection("category_id = ?", new String[]{String.valueOf(id)})
                                    .build()
                    );
                    opArr.add(ContentProviderOperation.newDelete(CacheContentProvider.URI_CATEGORY_FILTER)
                                    .withSelection("category_id = ?", new String[]{String.valueOf(id)})
                                    .build()
                    );

                    if (model.getDevices() != null) {
                        for (DeviceModel device : model.getDevices()) {
                            values.clear();
                            values.put("_id", device.getId());
                            values.put("category_id", device.getCategoryId());
                            values.put("description", device.getDescription());

                            // 1 marks a new device, 10 a hot one
                            int hot_new = 0;
                            // A device that is both new and hot gets 11, a new one 1, a hot one
                            // 10, and neither 0. The units digit therefore carries the new flag
                            // and the tens digit the hot flag.
                            if (device.isNewDevice()) hot_new += 1;
                            if (device.isHot()) hot_new += 10;
                            values.put("is_hot_new", hot_new);

                            values.put("preview", device.getPreview());
                            values.put("shareText", device.getShareText());
                            values.put("title", device.getName());
                            values.put("sort", device.getSort());
                            opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_DEVICE)
                                    .withValues(values)
                                    .build());

                            // Functions use the same text-block columns as article bodies, linked
                            // to the device by device_id.
                            TextBlockModel[] functions = device.getFunctions();
                            if (functions != null) {
                                for (TextBlockModel function : functions) {

                                    values.clear();
                                    values.put("device_id", device.getId());
                                    values.put("image", function.getImage());
                                    values.put("sort", function.getSort());
                                    values.put("text_body", function.getText());
                                    values.put("title", function.getTitle());
                                    opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_DEVICE_FUNCTION)
                                            .withValues(values)
                                            .build());
                                }
                            }

                            // Each gallery row holds only the image and its sort value, linked by
                            // device_id.
                            GalleryModel[] galleryModels = device.getGallery();
                            if (galleryModels != null) {
                                for (GalleryModel galleryModel : galleryModels) {
                                    values.clear();
                                    values.put("device_id", device.getId());
                                    values.put("image", galleryModel.getImage());
                                    values.put("sort", galleryModel.getSort());
                                    opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_DEVICE_GALLERY)
                                            .withValues(values)
                                            .build());
                                }
                            }

                            SpecificationModel[] specifications = device.getSpecifications();
                            if (specifications != null) {
                                for (SpecificationModel specification : specifications) {
                                    // A specification without a title is skipped together with all
                                    // of its properties, because the property loop sits inside
                                    // this check. TextUtils.isEmpty is true for both null and "".
                                    if (!TextUtils.isEmpty(specification.getTitle())) {
                                        values.clear();
                                        values.put("device_id", device.getId());
                                        values.put("title", specification.getTitle());
                                        values.put("sort", specification.getSort());
                                        opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_DEVICE_SPECIFICATION)
                                                .withValues(values)
                                                .build());
                                        // index of the specification insert, used as back reference by its properties
                                        int back = opArr.size() - 1;

                                        // Property values never set specification_id themselves.
                                        // At apply time it is filled from the result of the
                                        // operation at index back, which is the specification
                                        // insert made just before. With 20 operations already
                                        // queued, that insert sits at index 20 and all of its
                                        // properties refer to 20. back must therefore be taken
                                        // right after that insert, and the back reference only
                                        // resolves inside this same batch.
                                        PropertyModel[] properties = specification.getProperties();
                                        if (properties != null) {
                                            for (PropertyModel property : properties) {
                                                // Properties with an empty value are dropped. The
                                                // property's id is stored in the "filter_id" column
                                                // and its value in "p_value".
                                                if (!TextUtils.isEmpty(property.getValue())) {
                                                    values.clear();
                                                    values.put("filter_id", property.getId());
                                                    values.put("sort", property.getSort());
                                                    values.put("p_value", property.getValue());
                                                    opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_DEVICE_SPECIFICATION_PROPERTY)
                                                            .withValues(values)
                                                            .withValueBackReference("specification_id", back)
                                                            .build());
                                            }
                                            }
                                        }

                                        }
                                    }
                            }
                            // Support FAQs of a device go into the same FAQ, body and tag tables
                            // as loadFaq, with the same delete-then-insert for each FAQ id. A
                            // FAQ's answer blocks and tags therefore end up as whichever loader
                            // ran last left them.
                            FAQModel[] faqsModel = device.getSupport();
                            if (faqsModel != null) {
                                for (FAQModel faqModel : faqsModel) {
                                    values.clear();
                                    values.put("question", faqModel.getQuestion());
                                    values.put("shareText", faqModel.getShareText());
                                    values.put("title", faqModel.getTitle());
                                    values.put("_id", faqModel.getId());
                                    opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_FAQ)
                                            .withValues(values)
                                            .build());

                                    opArr.add(ContentProviderOperation.newDelete(CacheContentProvider.URI_FAQ_BODY)
                                                    .withSelection("faq_id =?", new String[]{String.valueOf(faqModel.getId())})
                                                    .build()
                                    );
                                    opArr.add(ContentProviderOperation.newDelete(CacheContentProvider.URI_FAQ_TAG)
                                                    .withSelection("faq_id =?", new String[]{String.valueOf(faqModel.getId())})
                                                    .build()
                                    );

                                    TextBlockModel[] textBlocks = faqModel.getAnswer();
                                    if (textBlocks != null) {
                                        for (TextBlockModel block : textBlocks) {
                                            values.clear();
                                            values.put("faq_id", faqModel.getId());
                                            values.put("image", block.getImage());
                                            values.put("sort", block.getSort());
                                            values.put("text_body", block.getText());
                                            values.put("title", block.getTitle());
                                            opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_FAQ_BODY)
                                                    .withValues(values)
                                                    .build());
                                        }
                                    }


                                    String[] tags = faqModel.getTag();
                                    if (tags != null) {
                                        for (String tag : tags) {
                                            values.clear();
                                            values.put("faq_id", faqModel.getId());
                                            values.put("tag", tag);
                                            opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_FAQ_TAG)
                                                    .withValues(values)
                                                    .build());
                                        }
                                    }
                                }
                            }
                        }
                    }


                    // Filters are written after all devices. Each filter gets its own delete of
                    // old values, keyed by filter_id, before its values are inserted.
                    if (model.getFilters() != null) {
                        for (FilterModel filterModel : model.getFilters()) {
                            values.clear();
                            values.put("_id", filterModel.getId());
                            values.put("category_id", filterModel.getCategoryId());
                            values.put("sort", filterModel.getSort());
                            values.put("title", filterModel.getName());
                            // Both enum fields are stored by name(), so renaming a constant
                            // changes the stored text, and rows cached earlier keep the old name.
                            values.put("type_filter", filterModel.getType().name());
                            values.put("type_value", filterModel.getTypeValue().name());
                            values.put("unit", filterModel.getUnit());

                            opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_CATEGORY_FILTER)
                                    .withValues(values)
                                    .build());

                            opArr.add(
                                    ContentProviderOperation.newDelete(CacheContentProvider.URI_CATEGORY_FILTER_VALUE)
                                            .withSelection("filter_id=?", new String[]{String.valueOf(filterModel.getId())})
                                            .build()
                            );

                            String[] filterValues = filterModel.getValue();
                            if (filterValues != null) {
                                for (String value : filterValues) {
                                    values.clear();
                                    values.put("filter_id", filterModel.getId());
                                    // Each allowed value of the filter becomes one row linked to
                                    // it by filter_id.
                                    values.put("value_filter", value);
                                    opArr.add(ContentProviderOperation.newInsert(CacheContentProvider.URI_CATEGORY_FILTER_VALUE)
                                            .withValues(values)
                                            .build());
                                }
                            }
                        }
                    }

                    // Applies every operation queued above in one call. The per-id timestamp is
                    // saved only after it returns.
                    ContentProviderResult[] result = context.getContentResolver().applyBatch(CacheContentProvider.AUTHORITY, opArr);
                    if (result != null) {
                        preferences.edit().putLong(String.format(saveKey, id), System.currentTimeMillis()).apply();
                        status = RequestStatus.OK;
                    } else {
                        status = RequestStatus.ERROR;
                    }
                } else {
                    status = RequestStatus.ERROR_LOAD;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            } catch (OperationApplicationException e) {
                e.printStackTrace();
                status = RequestStatus.ERROR;
            }


        } else {
            status = RequestStatus.SERVER_ERROR;
        }

        return status;
    }

    /**
     * Registers the device for push with a POST, using a one-day resend window unless forceLoad is
     * set. No Context is needed because nothing is written to the provider; success depends only
     * on the server answering with a StatusModel.
     */
    public static RequestStatus sendRegistrationPush(SharedPreferences preferences, String saveKey, RegistrationModel model, boolean forceLoad) {
        RequestStatus status = RequestStatus.NO;
        if (!forceLoad &&
                (System.currentTimeMillis() - preferences.getLong(saveKey, 0) <= TIME_DAY)) {
            return status;
        }

        // The registration model is sent as the request body, and the answer is expected as a
        // StatusModel.
        Request request = Request.Builder.build(RequestType.POST, StatusModel.class, model, BASE_URL + "/api/v1/push/devices");
        HttpSender.sendRequest(request);
        // The payload and the answer are logged before the status is checked, so failed attempts
        // also show up in the log.
        Log.i(TAG, "send = " + model + "; answer = " + request.getAnswer());
        if (request.getStatus() == RequestStatus.OK) {
            StatusModel status_model = null;
            // A non-null answer is required before the timestamp is stored. An OK status with no
            // body yields ERROR_LOAD, and the registration is sent again on the next call.
            if ((request.getAnswer() != null)) {
                status_model = ((StatusModel) request.getAnswer());
            }
            if (status_model != null) {
                preferences.edit().putLong(saveKey, System.currentTimeMillis()).apply();
                status = RequestStatus.OK;
            } else {

                status = RequestStatus.ERROR_LOAD;
            }
        } else {
            // A failed request leaves the timestamp unchanged, so the next call sends the
            // registration again even without forceLoad.
            status = RequestStatus.SERVER_ERROR;
        }

        return status;
    }
}
