/*
 * Holds nine javax.inject Providers for the face SDK's components, each assigned once in the
 * constructor and exposed as a public final field. The providers are stored without null checks
 * and none is invoked here, so creating this object builds no component; callers obtain instances
 * through each provider's get().
 */
package com.sylatix.face_recognition_sdk;

import javax.inject.Provider;

public final class FaceSdkDependencies {
   public final Provider faceDetector;
   public final Provider faceEncoder;
   public final Provider qualityChecker;
   public final Provider imageConverter;
   public final Provider qualityScorer;
   public final Provider faceScoreHolder;
   public final Provider lightingAnalyzer;
   public final Provider sharpnessAnalyzer;
   public final Provider exposureAnalyzer;

   public FaceSdkDependencies(Provider faceDetector, Provider faceEncoder, Provider qualityChecker,
         Provider imageConverter, Provider qualityScorer, Provider faceScoreHolder,
         Provider lightingAnalyzer, Provider sharpnessAnalyzer, Provider exposureAnalyzer) {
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
