/*
 * Turns each debug record handed to apply into a Completable by picking the DebugDataManager call
 * that fits its concrete subtype. Most branches delegate straight to a mapping method on source0.
 * The image upload and custom data branches first fetch getCertificateClock and chain a per-record
 * handler built from the record's fields and the manager. Those two branches assemble the RxJava
 * stages by hand, so each created stage is passed through the hook fields held on values.valueOf
 * when they are set.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.ImageData;

import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import io.reactivex.rxjava3.core.Completable;
import o.values;

/**
 * Maps each BaseDebugRecord subtype to a Completable through source0. Every subtype needs a branch
 * here, or the final else throws.
 */
public final class DebugEventMapper implements Function {
   /**
    * Manager that supplies the Completable for every branch; it is shared by all records mapped
    * through this instance.
    */
   public final DebugDataManager source0;

   public DebugEventMapper(DebugDataManager manager) {
      this.source0 = manager;
   }

   @Override
   public final Object apply(Object item) {
      // A null item passes this cast, fails every instanceof check and ends in the
      // NoWhenBranchMatchedException below.
      BaseDebugRecord record = (BaseDebugRecord)item;
      Completable result;
      if (record instanceof SubjectMetadataRequest) {
         result = this.source0.mapSubjectMetadata(((SubjectMetadataRequest)record).subjectMetadata);
      } else if (record instanceof FaceScanEvent) {
         result = this.source0.mapFaceScan(((FaceScanEvent)record).scanData);
      } else if (record instanceof PalmScanDebugWrapper) {
         result = this.source0.mapPalmScan(((PalmScanDebugWrapper)record).palmScanDebugData);
      } else if (record instanceof ImageUploadData) {
         DebugDataManager manager = this.source0;
         ImageData imageData = ((ImageUploadData)record).imageData;
         List filesInfo = ((ImageUploadData)record).filesInfo;
         // The handler is built now but only runs once the certificate clock Single emits.
         Single source = manager.getCertificateClock();
         ImageEncryptionHandler handler = new ImageEncryptionHandler(imageData, manager, filesInfo);
         Objects.requireNonNull(handler, "mapper is null");
         // Equivalent to source.map(handler), built directly so the hooks below are applied by
         // hand.
         Single mapped = new SingleMap<>(source, handler);
         // Registered assembly hooks, if any, wrap each created stage.
         Function sourceHook = values.valueOf._init_$lambda$3;
         Single hooked = sourceHook != null ? (Single)values.valueOf.values(sourceHook, mapped) : mapped;
         // Only completion or error of the mapped Single is kept; the value the handler returns is
         // dropped.
         CompletableFromSingle converted = new CompletableFromSingle<>(hooked);
         // The result hook sees the finished CompletableFromSingle, after any source hook has already wrapped
         // the stage inside it.
         Function resultHook = values.valueOf.ActivityViewModelLazyKt$viewModels$1;
         if (resultHook != null) {
            result = (Completable)values.valueOf.values(resultHook, converted);
         } else {
            result = converted;
         }
      } else if (record instanceof DataTypeRecord) {
         DebugDataManager manager = this.source0;
         String type = ((DataTypeRecord)record).type;
         String data = ((DataTypeRecord)record).data;
         Single source = manager.getCertificateClock();
         CustomDataMapper mapper = new CustomDataMapper(manager, type, data);
         Objects.requireNonNull(mapper, "mapper is null");
         // Unlike the image branch, the Completable returned by CustomDataMapper is subscribed to,
         // so its own completion decides the result.
         result = new SingleFlatMapCompletable<>(source, mapper);
         // Same result hook as the image branch, applied to the
         // SingleFlatMapCompletable stage.
         Function resultHook = values.valueOf.ActivityViewModelLazyKt$viewModels$1;
         if (resultHook != null) {
            result = (Completable)values.valueOf.values(resultHook, result);
         }
      } else if (record instanceof ModalityToken) {
         result = this.source0.mapModality(((ModalityToken)record).modality, ((ModalityToken)record).it2Token);
      } else {
         // EmptyEvent is checked last, so a record type not listed in any branch fails here, not
         // silently.
         if (!(record instanceof EmptyEvent)) {
            throw new NoWhenBranchMatchedException();
         }

         result = this.source0.handleEmpty();
      }

      return result;
   }
}
