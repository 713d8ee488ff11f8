package app.ads2;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.dev.bytes.adsmanager.ADUnitType;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import transport.EventInternal;
import transport.TransportContext;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import scheduling.EventScheduler;

import billing.BillingClientWrapper;

import persistence.SQLiteEventStore;

import synchronization.Guard;

import priority.PriorityMapper;

import transportapi.LogTag;

import metrics.LogEventDropped;

import purchases.PurchaseInfo;

import app.analytics.ResultCallback;

import verification.PurchaseVerifier;

import tasks.TaskContinuation;

import intrinsics.Intrinsics;

import listeners.TaskListener;

/**
 * One class serves several callback interfaces; what receiver, payload and state hold depends on
 * which method runs. Each method casts them to its own types, so a caller must construct it with
 * exactly the order that method expects, or the casts throw ClassCastException.
 */
public final class CapturedCallback implements OnPaidEventListener, Guard.SchedulerListener, SQLiteEventStore.DatabaseCallback, SuccessContinuation, Continuation, TaskListener {
   public final Object receiver;
   public final Object payload;
   public final Object state;

   @Override
   public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
      // Expects (BillingClientWrapper, sku, ResultCallback). done is invoked exactly once on every
      // path, with the matching SkuDetails or null.
      BillingClientWrapper wrapper = (BillingClientWrapper)this.receiver;
      String sku = (String)this.payload;
      ResultCallback done = (ResultCallback)this.state;
      Intrinsics.checkNotNullParameter(wrapper, "this$0");
      Intrinsics.checkNotNullParameter(sku, "$this_toSkuDetails");
      Intrinsics.checkNotNullParameter(done, "$done");
      Intrinsics.checkNotNullParameter(billingResult, "billingResult");
      // Only a value of 0 in a leads to the list being searched and the cache being written. Any
      // other value skips the cache entirely.
      boolean result = billingResult.a == 0;
      SkuDetails details = null;
      if (result) {
         if (list != null) {
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
               Object item = iterator.next();
               SkuDetails it = (SkuDetails)item;
               // The first entry whose e() equals sku wins, and later duplicates are ignored.
               if (Intrinsics.areEqual(it.e(), sku)) {
                  details = it;
                  break;
               }
            }
         }

         // A null list or a list with no match still writes to the cache, storing null under sku.
         wrapper.skuDetailsCache.put(sku, details);
         done.invoke(details);
      } else {
         // On failure nothing is cached, so a later lookup for this sku asks again.
         wrapper.log(Intrinsics.stringPlus("launchBillingFlow. Failed to get details for sku: ", sku));
         done.invoke((Object)null);
      }
   }

   @Override
   public final Object apply(Object database) {
      // Expects (SQLiteEventStore, EventInternal, TransportContext). Returns the new events row
      // id, or -1 when the store is full.
      SQLiteEventStore store = (SQLiteEventStore)this.receiver;
      EventInternal eventInternal = (EventInternal)this.payload;
      TransportContext transportContext = (TransportContext)this.state;
      SQLiteDatabase db = (SQLiteDatabase)database;
      LogTag tag = SQLiteEventStore.TAG;
      // Database size is page count times page size. For example, 2560 pages of 4096 bytes is
      // 10,485,760 bytes, which is compared against the configured maximum.
      long pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
      long pageSize = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong();
      Object result;
      boolean cacheFull;
      if (pageSize * pageCount >= store.config.getMaxStorageSizeInBytes()) {
         cacheFull = true;
      } else {
         cacheFull = false;
      }

      if (cacheFull) {
         // A full store records one dropped event and inserts nothing, not even the transport
         // context row.
         store.recordDroppedEvent(1L, LogEventDropped.EventDropReason.CACHE_FULL, eventInternal.getTransportName());
         result = -1L;
      } else {
         Long contextId = store.getTransportContextId(db, transportContext);
         long contextIdValue;
         if (contextId != null) {
            contextIdValue = (long)contextId;
         } else {
            // The transport context row is created on first use with next_request_ms 0. Extras are
            // stored as Base64 (DEFAULT flags) and are left out when null.
            ContentValues values = new ContentValues();
            values.put("backend_name", transportContext.getBackendName());
            values.put("priority", PriorityMapper.toInt(transportContext.getPriority()));
            values.put("next_request_ms", 0);
            if (transportContext.getExtras() != null) {
               values.put("extras", Base64.encodeToString(transportContext.getExtras(), 0));
            }

            contextIdValue = db.insert("transport_contexts", (String)null, values);
         }

         // A payload exactly equal to the per-row limit still counts as inline.
         int inlineMaxSize = store.config.getMaxBlobByteSizePerRow();
         byte[] payloadBytes = eventInternal.getEncodedPayload().bytes;
         boolean inline;
         if (payloadBytes.length <= inlineMaxSize) {
            inline = true;
         } else {
            inline = false;
         }

         // Rows that are not inline keep an empty payload; the bytes live only in event_payloads
         // under this event id.
         byte[] payloadValue = inline ? payloadBytes : new byte[0];
         ContentValues contextIdValues = new ContentValues();
         contextIdValues.put("context_id", contextIdValue);
         contextIdValues.put("transport_name", eventInternal.getTransportName());
         contextIdValues.put("timestamp_ms", eventInternal.getEventMillis());
         contextIdValues.put("uptime_ms", eventInternal.getUptimeMillis());
         contextIdValues.put("payload_encoding", eventInternal.getEncodedPayload().encoding.name);
         contextIdValues.put("code", eventInternal.getCode());
         contextIdValues.put("num_attempts", 0);
         contextIdValues.put("inline", inline);
         contextIdValues.put("payload", payloadValue);
         long newEventId = db.insert("events", (String)null, contextIdValues);
         // Payloads too large for one row are split into numbered chunks.
         if (!inline) {
            double bytes = (double)payloadBytes.length;
            double chunkSize = (double)inlineMaxSize;
            // For example, 2500 bytes with a 1000-byte limit gives ceil(2.5) = 3 chunks: [0,1000),
            // [1000,2000) and [2000,2500), with sequence_num 1 to 3. The last chunk is cut short
            // by Math.min.
            int iterationCount = (int)Math.ceil(bytes / chunkSize);
            int i = 1;
            if (1 <= iterationCount) {
               while(true) {
                  int fromIndex = (i - 1) * inlineMaxSize;
                  int toIndex = i * inlineMaxSize;
                  int payloadLength = payloadBytes.length;
                  byte[] list = Arrays.copyOfRange(payloadBytes, fromIndex, Math.min(toIndex, payloadLength));
                  ContentValues values = new ContentValues();
                  values.put("event_id", newEventId);
                  values.put("sequence_num", i);
                  values.put("bytes", list);
                  db.insert("event_payloads", (String)null, values);
                  if (i == iterationCount) {
                     break;
                  }

                  ++i;
               }
            }
         }

         // Each metadata entry becomes one event_metadata row keyed by the new event id. An empty
         // map adds no rows.
         Iterator metadataIterator = Collections.unmodifiableMap(eventInternal.getMetadata()).entrySet().iterator();

         while(metadataIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)metadataIterator.next();
            ContentValues metadataValues = new ContentValues();
            metadataValues.put("event_id", newEventId);
            metadataValues.put("name", (String)entry.getKey());
            metadataValues.put("value", (String)entry.getValue());
            db.insert("event_metadata", (String)null, metadataValues);
         }

         result = newEventId;
      }

      return result;
   }

   @Override
   public final Object scheduleEvent() {
      // Expects (EventScheduler, TransportContext, EventInternal). persist runs first, so the
      // event is already stored when work is scheduled. The null result is what the caller
      // receives.
      EventScheduler scheduler = (EventScheduler)this.receiver;
      TransportContext transportContext = (TransportContext)this.payload;
      EventInternal eventInternal = (EventInternal)this.state;
      scheduler.eventStore.persist(transportContext, eventInternal);
      scheduler.workScheduler.schedule(transportContext, 1);
      return null;
   }

   @Override
   public final void onPaidEvent(AdValue adValue) {
      // Expects (ADUnitType, NativeAd, Context). valueMicros is in millionths of currencyCode; for
      // example, 1,500,000 is 1.5.
      ADUnitType adUnit = (ADUnitType)this.receiver;
      NativeAd ad = (NativeAd)this.payload;
      Context context = (Context)this.state;
      Intrinsics.checkNotNullParameter(adUnit, "$ADUnit");
      Intrinsics.checkNotNullParameter(ad, "$ad");
      Intrinsics.checkNotNullParameter(context, "$this_loadNativeAM");
      Intrinsics.checkNotNullParameter(adValue, "adValue");
      long valueMicros = adValue.getValueMicros();
      String currencyCode = adValue.getCurrencyCode();
      Intrinsics.checkNotNullExpressionValue(currencyCode, "adValue.currencyCode");
      int precisionType = adValue.getPrecisionType();
      String adUnitId = context.getString(adUnit.getAdUnitIDAM());
      Intrinsics.checkNotNullExpressionValue(adUnitId, "ADUnit.adUnitIDAM?.let { getString(it) }");

      ResponseInfo responseInfo = ad.getResponseInfo();
      AdapterResponseInfo loadedAdapterResponseInfo;
      String adSourceName;
      String adSourceId;
      String adSourceInstanceName;
      String adSourceInstanceId;
      // Without response info or a loaded adapter, all four ad source fields are sent as empty
      // strings. When they are present, a null getter result throws.
      if (responseInfo != null && (loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo()) != null) {
         adSourceName = loadedAdapterResponseInfo.getAdSourceName();
         Intrinsics.checkNotNullExpressionValue(adSourceName, "loadedAdapterResponseInfoX.adSourceName");
         adSourceId = loadedAdapterResponseInfo.getAdSourceId();
         Intrinsics.checkNotNullExpressionValue(adSourceId, "loadedAdapterResponseInfoX.adSourceId");
         adSourceInstanceName = loadedAdapterResponseInfo.getAdSourceInstanceName();
         Intrinsics.checkNotNullExpressionValue(adSourceInstanceName, "loadedAdapterResponseInfoX.adSourceInstanceName");
         adSourceInstanceId = loadedAdapterResponseInfo.getAdSourceInstanceId();
         Intrinsics.checkNotNullExpressionValue(adSourceInstanceId, "loadedAdapterResponseInfoX.adSourceInstanceId");
      } else {
         adSourceInstanceId = "";
         adSourceName = "";
         adSourceId = "";
         adSourceInstanceName = "";
      }

      ResponseInfo extrasResponseInfo = ad.getResponseInfo();
      Bundle responseExtras;
      String groupName = "";
      String abTestName = "";
      String abTestVariant = "";
      // Each mediation key falls back to an empty string on its own when the extras lack it, so
      // the bundle always carries every key.
      if (extrasResponseInfo != null && (responseExtras = extrasResponseInfo.getResponseExtras()) != null) {
         String mediationGroupName = responseExtras.getString("mediation_group_name");
         if (mediationGroupName != null) {
            groupName = mediationGroupName;
         }

         String mediationAbTestName = responseExtras.getString("mediation_ab_test_name");
         if (mediationAbTestName != null) {
            abTestName = mediationAbTestName;
         }

         String mediationAbTestVariant = responseExtras.getString("mediation_ab_test_variant");
         if (mediationAbTestVariant != null) {
            abTestVariant = mediationAbTestVariant;
         }
      }

      Bundle extras = new Bundle();
      extras.putLong("valueMicros", valueMicros);
      extras.putString("currencyCode", currencyCode);
      extras.putInt("precision", precisionType);
      extras.putString("adUnitId", adUnitId);
      extras.putString("adSourceName", adSourceName);
      extras.putString("adSourceId", adSourceId);
      extras.putString("adSourceInstanceName", adSourceInstanceName);
      extras.putString("adSourceInstanceId", adSourceInstanceId);
      extras.putString("mediationGroupName", groupName);
      extras.putString("mediationABTestName", abTestName);
      extras.putString("mediationABTestVariant", abTestVariant);
      FirebaseAnalytics.getInstance(context).logEvent("paid_ad_impression", extras);
   }

   @Override
   public final Object then(Task task) {
      // Expects (PurchaseVerifier, Task, Task); the task argument is not read. The result is
      // always a Task of Boolean.
      PurchaseVerifier verifier = (PurchaseVerifier)this.receiver;
      Task signatureTask = (Task)this.payload;
      Task purchaseInfoTask = (Task)this.state;
      Objects.requireNonNull(verifier);
      if (signatureTask.isSuccessful() && signatureTask.getResult() != null) {
         PurchaseInfo purchaseInfo = (PurchaseInfo)signatureTask.getResult();
         if (purchaseInfoTask.isSuccessful()) {
            PurchaseInfo previousInfo = (PurchaseInfo)purchaseInfoTask.getResult();
            // A failed lookup of the previous info is treated like having none. An equal
            // purchaseTime means this purchase is already recorded, so nothing is stored and the
            // result is FALSE.
            if (previousInfo != null && purchaseInfo.purchaseTime.equals(previousInfo.purchaseTime)) {
               return Tasks.forResult(Boolean.FALSE);
            }
         }

         // The continuation runs on verifier.executor after storage.put completes.
         return verifier.storage.put(purchaseInfo).continueWith(verifier.executor, new TaskContinuation(verifier, 10));
      } else {
         return Tasks.forResult(Boolean.FALSE);
      }
   }

   @Override
   public final Task then(Object result) {
      // Expects (FirebaseMessaging, String, a_3), where state may be null.
      FirebaseMessaging messaging = (FirebaseMessaging)this.receiver;
      final String entity = (String)this.payload;
      final com.google.firebase.messaging.a_2.a_3 oldToken = (com.google.firebase.messaging.a_2.a_3)this.state;
      final String token = (String)result;
      com.google.firebase.messaging.a_2 tokenStore = FirebaseMessaging.c(messaging.d);
      String senderId = messaging.d();
      String firebaseInstanceId = messaging.j.a();
      // The write is done under the tokenStore lock, and commit writes synchronously before the
      // lock is released. A null updatedToken leaves preferences untouched.
      synchronized(tokenStore) {
         String updatedToken = com.google.firebase.messaging.a_2.a_3.a(token, firebaseInstanceId, System.currentTimeMillis());
         if (updatedToken != null) {
            SharedPreferences.Editor editor = tokenStore.a.edit();
            editor.putString(tokenStore.a(senderId, entity), updatedToken);
            editor.commit();
         }
      }

      // f runs only when there was no previous token or the token changed. The token is returned
      // either way.
      if (oldToken == null || !token.equals(oldToken.a)) {
         messaging.f(token);
      }

      return Tasks.forResult(token);
   }

   public CapturedCallback(Object receiver, Object payload, Object state) {
      this.receiver = receiver;
      this.payload = payload;
      this.state = state;
   }
}
