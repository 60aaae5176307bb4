package com.sylatix.face_recognition_sdk;

import shared.InstanceProvider;
import o.Provider2;

/**
 * Holds one supplier per SDK component. The constructor only stores them and calls none of them.
 */
public final class FaceSdkDependencies {
   public final Provider2 faceDetector;
   public final Provider2 faceEncoder;
   public final Provider2 qualityChecker;
   public final Provider2 imageConverter;
   public final Provider2 qualityScorer;
   public final Provider2 faceScoreHolder;
   public final Provider2 lightingAnalyzer;
   public final Provider2 sharpnessAnalyzer;
   public final Provider2 exposureAnalyzer;

   public FaceSdkDependencies(InstanceProvider faceDetector, InstanceProvider faceEncoder, InstanceProvider qualityChecker,
         InstanceProvider imageConverter, InstanceProvider qualityScorer, InstanceProvider faceScoreHolder,
         InstanceProvider lightingAnalyzer, InstanceProvider sharpnessAnalyzer, InstanceProvider exposureAnalyzer) {
      this.faceDetector = faceDetector;
      this.faceEncoder = faceEncoder;
      this.qualityChecker = qualityChecker;
      this.imageConverter = imageConverter;
      this.qualityScorer = qualityScorer;
      this.faceScoreHolder = faceScoreHolder;
      this.lightingAnalyzer = lightingAnalyzer;
      this.sharpnessAnalyzer = sharpnessAnalyzer;
      this.exposureAnalyzer = exposureAnalyzer;
   }
}
