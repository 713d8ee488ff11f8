package app.ads2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Bundle;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import transport.Continuations;
import transport.EventInternal;
import transport.TransportContext;

import components.ComponentState;

import collections.SuggestionFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import scheduling.BatteryModeAnimator;
import scheduling.MetadataCursorHandler;

import persistence.EventCursorHandler;
import persistence.PersistedEvent;
import persistence.PersistedEventImpl;
import persistence.SQLiteEventStore;

import jallavan.androidmaster.cleanupspace.phone.booster.utils.AppOpenManager;

import runtime.Intrinsics;

import listeners.TaskListener;

import functions.DoneCallback;

import logging.LogTag;

import billing.BillingClientWrapper;
import billing.InAppDetail;

import config.Config;
import config.ConfigSource;

import messaging.MessagingExecutors;
import messaging.ServiceConnector;

import metrics.DropRecord;

import synchronization.SyncGuard;

import tasks.LambdaRunnable;

import threading.MainThread;

import tuples.Pair;

/**
 * Several callback interfaces share one class. The constructor stores the captured values in
 * target and payload, and each callback casts them to the types it expects. Where one interface
 * serves several uses, kind picks the branch. Passing values of the wrong types only fails later,
 * as a ClassCastException when the callback fires.
 */
public final class CallbackMultiplexer
        implements OnPaidEventListener, SyncGuard.SchedulerListener,
        SQLiteEventStore.DatabaseCallback, ConfigSource.Listener, Continuation, TaskListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * The kind and the runtime types of target and payload must match the callback this instance
     * is handed to.
     */
    public CallbackMultiplexer(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Merges the returned SKU details into wrapper.skuDetailsMap. It then builds an InAppDetail
     * for every entry in the map, including entries kept from earlier queries, and posts that map
     * to the main thread. done is invoked whether or not the query succeeded.
     */
    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        BillingClientWrapper wrapper = (BillingClientWrapper) this.target;
        DoneCallback done = (DoneCallback) this.payload;
        Intrinsics.checkNotNullParameter(wrapper, "this$0");
        Intrinsics.checkNotNullParameter(done, "$done");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");

        // response code 0 means the query succeeded
        boolean ok = billingResult.a == 0;
        if (ok) {
            // A null list on success leaves the stored map unchanged, but the published map is
            // still rebuilt from what it already holds.
            if (list != null) {
                Iterator it = list.iterator();
                while(it.hasNext()) {
                    SkuDetails item = (SkuDetails)it.next();
                    Map map = wrapper.skuDetailsMap;
                    String sku = item.e();
                    Intrinsics.checkNotNullExpressionValue(sku, "it.sku");
                    // A repeated SKU replaces the earlier entry, so the last one wins.
                    map.put(sku, item);
                }
            }
            Map map = wrapper.skuDetailsMap;
            ArrayList arrayList = new ArrayList();

            Set<Map.Entry<String, SkuDetails>> set = map.entrySet();
            Iterator it = set.iterator();
            while(it.hasNext()) {
                Map.Entry<String, SkuDetails> entry = (Map.Entry<String, SkuDetails>) it.next();

                SkuDetails skuDetails = (SkuDetails) entry.getValue();

                Pair pair = null;

                // Entries with a null value are skipped and never appear in the published map.
                if (skuDetails != null) {
                    Object key = entry.getKey();
                    String title = skuDetails.b.optString("title");
                    String description = skuDetails.b.optString("description");
                    String price_currency_code = skuDetails.b.optString("price_currency_code");
                    String freeTrialPeriod = skuDetails.b.optString("freeTrialPeriod");
                    String introductoryPrice = skuDetails.b.optString("introductoryPrice");
                    long introductoryPriceAmountMicros = skuDetails.b.optLong("introductoryPriceAmountMicros");
                    // Micros are divided by 1,000,000, so 1,990,000 becomes 1.99. The result is a
                    // double and may not hold the exact decimal.
                    double introductoryPriceAmount = (double)introductoryPriceAmountMicros / (double)1000000L;
                    int introductoryPriceCycles = skuDetails.b.optInt("introductoryPriceCycles");
                    String introductoryPricePeriod = skuDetails.b.optString("introductoryPricePeriod");
                    String price = skuDetails.a();
                    long priceAmountMicros = skuDetails.b();
                    double priceAmount = (double)priceAmountMicros / (double)1000000L;
                    String priceCurrencyCode = skuDetails.c();

                    // This uses the same micro-to-unit scaling as the prices above.
                    long amount1Micros = skuDetails.d();
                    double amount1 = (double)amount1Micros / (double)1000000L;
                    String subscriptionPeriod = skuDetails.b.optString("subscriptionPeriod");

                    InAppDetail inAppDetail = new InAppDetail(title, description, freeTrialPeriod, introductoryPrice,
                            introductoryPriceAmount, introductoryPriceCycles, introductoryPricePeriod,
                            price, priceAmount, priceCurrencyCode, amount1, price_currency_code, subscriptionPeriod
                            );
                    pair = new Pair(key, inAppDetail);
                }

                if (pair != null) {
                    arrayList.add(pair);
                }
            }

            Map inAppDetails = SuggestionFragment.toMap((Iterable)arrayList);

            // The rebuilt map is delivered through the main-thread handler, not on the billing
            // callback's thread.
            MainThread.getHandler().post(new LambdaRunnable(wrapper, inAppDetails, 8));
        }

        // This runs right after the post is queued, so done can fire before the posted runnable
        // has executed.
        done.invoke();
    }

    /**
     * Loads the events stored for one transport context, capped at the configured query limit,
     * then attaches their event_metadata rows. The list keeps the order and size of the event
     * query.
     */
    @Override
    public final Object apply(Object o) {
        SQLiteEventStore store = (SQLiteEventStore) this.target;
        TransportContext transportContext = (TransportContext) this.payload;
        SQLiteDatabase db = (SQLiteDatabase) o;
        LogTag logTag = SQLiteEventStore.LOG_TAG;
        Objects.requireNonNull(store);
        ArrayList arrayList = new ArrayList();
        String selection = "context_id = ?";
        String payloadEncodingColumn = "payload_encoding";
        String transportNameColumn = "transport_name";
        String eventsTable = "events";
        String[] columns = {"_id", transportNameColumn, "timestamp_ms", "uptime_ms", payloadEncodingColumn, "payload", "code", "inline"};
        // A null id means the context has no stored row. In that case no event query runs and the
        // list stays empty.
        Long l = store.getTransportContextId(db, transportContext);
        if (l != null) {
            Cursor cursor = db.query(eventsTable, columns, selection, new String[]{l.toString()}, null, null, null, String.valueOf(store.config.getQueryLimit()));
            EventCursorHandler obj = new EventCursorHandler(store, arrayList, transportContext, 1);
            SQLiteEventStore.tryWithCursor(cursor, obj);
        }

        HashMap hashMap = new HashMap();
        // The ids are joined into the clause. For events with ids 3, 7 and 9 it reads "event_id IN
        // (3,7,9)".
        StringBuilder stringBuilder = new StringBuilder("event_id IN (");
        for (int i = 0; i < arrayList.size(); i++) {
            stringBuilder.append(((PersistedEvent) arrayList.get(i)).getId());
            if (i < arrayList.size() - 1) {
                stringBuilder.append(',');
            }
        }
        stringBuilder.append(')');
        Cursor metadataCursor = db.query("event_metadata", new String[]{"event_id", "name", "value"}, stringBuilder.toString(), null, null, null, null);
        MetadataCursorHandler onCursor = new MetadataCursorHandler(hashMap, 4);
        SQLiteEventStore.tryWithCursor(metadataCursor, onCursor);

        ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent oldEvent = (PersistedEvent) listIterator.next();
            // Events without metadata rows keep their original object.
            if (!hashMap.containsKey(oldEvent.getId())) {
                continue;
            }
            EventInternal.Builder builder = oldEvent.getEvent().toBuilder();
            for (SQLiteEventStore.Metadata metadata : (Set<SQLiteEventStore.Metadata>) hashMap.get(oldEvent.getId())) {
                String k = metadata.key;
                String v = metadata.value;
                builder.addMetadata(k, v);
            }
            long eventId = oldEvent.getId();
            TransportContext context = oldEvent.getTransportContext();
            EventInternal event = builder.build();
            // Each event is replaced in place, keeping its id and context, so the positions in the
            // returned list do not move.
            listIterator.set(new PersistedEventImpl(eventId, context, event));
        }
        return arrayList;
    }

    /**
     * Passes the same config to target first and then to payload. An exception thrown by the first
     * means the second never receives it.
     */
    @Override
    public final void onConfig(Config config) {
        ConfigSource.Listener handler = (ConfigSource.Listener) this.target;
        ConfigSource.Listener listener = (ConfigSource.Listener) this.payload;
        int i = ComponentState.STATE;
        handler.onConfig(config);
        listener.onConfig(config);
    }

    /**
     * Kind 1 loads a batch for a transport context, and kind 2 records success for the given
     * events. Any other kind reads payload as a map from name to count and records each entry as
     * dropped.
     */
    @Override
    public final Object execute() {
        switch (this.kind) {
            case 1:
                {
                    BatteryModeAnimator batteryModeAnimator = (BatteryModeAnimator) this.target;
                    TransportContext transportContext = (TransportContext) this.payload;
                    return batteryModeAnimator.eventStore.loadBatch(transportContext);
                }
            case 2:
                {
                    BatteryModeAnimator batteryModeAnimator = (BatteryModeAnimator) this.target;
                    Iterable iterable = (Iterable) this.payload;
                    batteryModeAnimator.eventStore.recordSuccess(iterable);
                    return null;
                }
            default:
                {
                    BatteryModeAnimator batteryModeAnimator = (BatteryModeAnimator) this.target;
                    Map map = (Map) this.payload;
                    Objects.requireNonNull(batteryModeAnimator);
                    Set entrySet = map.entrySet();
                    Iterator iterator = entrySet.iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        String str = (String) ((Map.Entry) next).getKey();
                        // A null count throws a NullPointerException when it is unboxed.
                        int size = ((Integer) ((Map.Entry) next).getValue()).intValue();
                        DropRecord.EventDropReason reason = DropRecord.EventDropReason.INVALID_PAYLOD;
                        // There is one recordDropped call per map entry, so an empty map records
                        // nothing.
                        batteryModeAnimator.metricsStore.recordDropped(size, reason, str);
                    }
                    return null;
                }
        }
    }

    /**
     * Kind 0 handles an interstitial ad with a Context payload. Every other kind handles an
     * app-open ad with an AppOpenManager payload. Both log "paid_ad_impression" with the same set
     * of keys.
     */
    @Override
    public final void onPaidEvent(AdValue value) {
        switch (this.kind) {
            case 0:
                {
                    InterstitialAd ad =
                            (InterstitialAd) this.target;
                    Context context =
                            (Context) this.payload;
                    AdValue adValue =
                            value;
                    Intrinsics.checkNotNullParameter(ad, "$ad");
                    Intrinsics.checkNotNullParameter(context, "$this_newAMInterstitialAd");
                    Intrinsics.checkNotNullParameter(adValue, "adValue");
                    String adUnitId;
                    long valueMicros = adValue.getValueMicros();
                    String currencyCode = adValue.getCurrencyCode();
                    Intrinsics.checkNotNullExpressionValue(currencyCode, "adValue.currencyCode");
                    int precisionType = adValue.getPrecisionType();
                    adUnitId = ad.getAdUnitId();
                    Intrinsics.checkNotNullExpressionValue(adUnitId, "ad.adUnitId");
                    AdapterResponseInfo loadedAdapterResponseInfo =
                            ad.getResponseInfo().getLoadedAdapterResponseInfo();
                    BaseBundle responseExtras =
                            ad.getResponseInfo().getResponseExtras();
                    Intrinsics.checkNotNullExpressionValue(responseExtras, "ad.responseInfo.responseExtras");
                    String adSourceName;
                    String adSourceId;
                    String adSourceInstanceName;
                    String adSourceInstanceId;
                    // Empty strings are the default, so the ad-source keys are always present even
                    // when there is no loaded adapter info.
                    adSourceInstanceId = adSourceInstanceName = adSourceId = adSourceName = "";
                    if (loadedAdapterResponseInfo != null) {
                        adSourceName = loadedAdapterResponseInfo.getAdSourceName();
                        Intrinsics.checkNotNullExpressionValue(adSourceName, "loadedAdapterResponseInfoX.adSourceName");
                        adSourceId = loadedAdapterResponseInfo.getAdSourceId();
                        Intrinsics.checkNotNullExpressionValue(adSourceId, "loadedAdapterResponseInfoX.adSourceId");
                        adSourceInstanceName = loadedAdapterResponseInfo.getAdSourceInstanceName();
                        Intrinsics.checkNotNullExpressionValue(adSourceInstanceName, "loadedAdapterResponseInfoX.adSourceInstanceName");
                        adSourceInstanceId = loadedAdapterResponseInfo.getAdSourceInstanceId();
                        Intrinsics.checkNotNullExpressionValue(adSourceInstanceId, "loadedAdapterResponseInfoX.adSourceInstanceId");
                    }
                    // In this branch a missing mediation extra goes into the bundle as null. The
                    // app-open branch substitutes "" instead.
                    String mediationGroupName = responseExtras.getString("mediation_group_name");
                    String mediationABTestName = responseExtras.getString("mediation_ab_test_name");
                    String mediationABTestVariant = responseExtras.getString("mediation_ab_test_variant");

                    Bundle bundle = new Bundle();
                    String valueMicrosKey = "valueMicros";
                    bundle.putLong(valueMicrosKey, valueMicros);
                    String currencyCodeKey = "currencyCode";
                    bundle.putString(currencyCodeKey, currencyCode);
                    String precisionKey = "precision";
                    bundle.putInt(precisionKey, precisionType);
                    String adUnitIdKey = "adUnitId";
                    bundle.putString(adUnitIdKey, adUnitId);
                    String adSourceNameKey = "adSourceName";
                    bundle.putString(adSourceNameKey, adSourceName);
                    String adSourceIdKey = "adSourceId";
                    bundle.putString(adSourceIdKey, adSourceId);
                    String adSourceInstanceNameKey = "adSourceInstanceName";
                    bundle.putString(adSourceInstanceNameKey, adSourceInstanceName);
                    String adSourceInstanceIdKey = "adSourceInstanceId";
                    bundle.putString(adSourceInstanceIdKey, adSourceInstanceId);
                    String mediationGroupNameKey = "mediationGroupName";
                    bundle.putString(mediationGroupNameKey, mediationGroupName);
                    String mediationABTestNameKey = "mediationABTestName";
                    bundle.putString(mediationABTestNameKey, mediationABTestName);
                    String mediationABTestVariantKey = "mediationABTestVariant";
                    bundle.putString(mediationABTestVariantKey, mediationABTestVariant);

                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
                    instance.logEvent("paid_ad_impression", bundle);
                }
                return;
            default:
                {
                    AppOpenAd ad = (AppOpenAd) this.target;
                    AppOpenManager appOpenManager = (AppOpenManager) this.payload;
                    AdValue it = value;
                    Intrinsics.checkNotNullParameter(ad, "$ad");
                    Intrinsics.checkNotNullParameter(appOpenManager, "this$0");
                    Intrinsics.checkNotNullParameter(it, "adValue");
                    String adUnitId;
                    long valueMicros = it.getValueMicros();
                    String currencyCode = it.getCurrencyCode();
                    Intrinsics.checkNotNullExpressionValue(currencyCode, "adValue.currencyCode");
                    int precisionType = it.getPrecisionType();
                    adUnitId = ad.getAdUnitId();
                    Intrinsics.checkNotNullExpressionValue(adUnitId, "ad.adUnitId");
                    AdapterResponseInfo loadedAdapterResponseInfo =
                            ad.getResponseInfo().getLoadedAdapterResponseInfo();
                    String adSourceName;
                    String adSourceId;
                    String adSourceInstanceName;
                    String adSourceInstanceId;
                    adSourceInstanceId = adSourceInstanceName = adSourceId = adSourceName = "";
                    if (loadedAdapterResponseInfo != null) {
                        adSourceName = loadedAdapterResponseInfo.getAdSourceName();
                        Intrinsics.checkNotNullExpressionValue(adSourceName, "loadedAdapterResponseInfoX.adSourceName");
                        adSourceId = loadedAdapterResponseInfo.getAdSourceId();
                        Intrinsics.checkNotNullExpressionValue(adSourceId, "loadedAdapterResponseInfoX.adSourceId");
                        adSourceInstanceName = loadedAdapterResponseInfo.getAdSourceInstanceName();
                        Intrinsics.checkNotNullExpressionValue(adSourceInstanceName, "loadedAdapterResponseInfoX.adSourceInstanceName");
                        adSourceInstanceId = loadedAdapterResponseInfo.getAdSourceInstanceId();
                        Intrinsics.checkNotNullExpressionValue(adSourceInstanceId, "loadedAdapterResponseInfoX.adSourceInstanceId");
                    }
                    String groupName;
                    BaseBundle responseExtras = ad.getResponseInfo().getResponseExtras();
                    String mediationGroupName;
                    String mediationABTestName;
                    String mediationABTestVariant;
                    mediationGroupName = responseExtras.getString("mediation_group_name");
                    // A null from the extras becomes "", so the logged value is always a string.
                    if (mediationGroupName == null) {
                        groupName = "";
                    } else {
                        groupName = mediationGroupName;
                    }
                    mediationABTestName = responseExtras.getString("mediation_ab_test_name");
                    String mediationABTestName2;
                    if (mediationABTestName == null) {
                        mediationABTestName2 = "";
                    } else {
                        mediationABTestName2 = mediationABTestName;
                    }
                    mediationABTestVariant = responseExtras.getString("mediation_ab_test_variant");
                    String mediationABTestVariant2;
                    if (mediationABTestVariant == null) {
                        mediationABTestVariant2 = "";
                    } else {
                        mediationABTestVariant2 = mediationABTestVariant;
                    }
                    Bundle bundle = new Bundle();
                    String valueMicrosKey = "valueMicros";
                    bundle.putLong(valueMicrosKey, valueMicros);
                    String currencyCodeKey = "currencyCode";
                    bundle.putString(currencyCodeKey, currencyCode);
                    String precisionKey = "precision";
                    bundle.putInt(precisionKey, precisionType);
                    String adUnitIdKey = "adUnitId";
                    bundle.putString(adUnitIdKey, adUnitId);
                    String adSourceNameKey = "adSourceName";
                    bundle.putString(adSourceNameKey, adSourceName);
                    String adSourceIdKey = "adSourceId";
                    bundle.putString(adSourceIdKey, adSourceId);
                    String adSourceInstanceNameKey = "adSourceInstanceName";
                    bundle.putString(adSourceInstanceNameKey, adSourceInstanceName);
                    String adSourceInstanceIdKey = "adSourceInstanceId";
                    bundle.putString(adSourceInstanceIdKey, adSourceInstanceId);
                    String mediationGroupNameKey = "mediationGroupName";
                    bundle.putString(mediationGroupNameKey, groupName);
                    String mediationABTestNameKey = "mediationABTestName";
                    bundle.putString(mediationABTestNameKey, mediationABTestName2);
                    String mediationABTestVariantKey = "mediationABTestVariant";
                    bundle.putString(mediationABTestVariantKey, mediationABTestVariant2);

                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(null);
                    instance.logEvent("paid_ad_impression", bundle);
                }
        }
    }

    /**
     * On Android O or later, a task result equal to 402 triggers a bind through ServiceConnector.
     * The bound result is then mapped with Continuations.RESULT_CODE on
     * MessagingExecutors.EXECUTOR. Any other case returns the original task unchanged.
     */
    @Override
    public final Object then(Task task) {
        Intent wrappedIntent = (Intent)this.target;
        Context context = (Context)this.payload;
        Intent intent = wrappedIntent;
        Context appContext = context;

        Object ignored = ServiceConnector.LOCK;
        // The version check comes first, so on older releases the task result is never read. The
        // result must be an Integer. A failed task makes getResult throw, and a null result throws
        // when it is unboxed.
        if (PlatformVersion.isAtLeastO() && ((Integer)task.getResult()).intValue() == 402) {
            return ServiceConnector.bind(appContext, intent).continueWith(MessagingExecutors.EXECUTOR, Continuations.RESULT_CODE);
        } else {
            return task;
        }
    }

    /**
     * This constructor is used only by then(Task). It fixes kind at 6, with target as the Intent
     * and payload as the Context.
     */
    public CallbackMultiplexer(Context payload, Intent target) {
        this.kind = 6;
        this.payload = payload;
        this.target = target;
    }
}
