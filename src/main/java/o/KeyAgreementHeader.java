/*
 * Holds key-agreement header values and exports them as a string map under the JOSE names epk, alg
 * and apu.
 */
package o;

import com.sylatix.jose.jwe.cek.KeyEncryptionAlgorithm;

import java.util.HashMap;
import java.util.Map;

public class KeyAgreementHeader {

   private String ephemeralKey;
   private KeyEncryptionAlgorithm algorithm;
   private String partyUInfo;

   public Map<String, String> toMap() {
      HashMap<String, String> map = new HashMap<>();
      map.put("epk", this.ephemeralKey);
      // algorithm must be non-null before toMap, because its name is read. A null epk or apu is
      // stored as a null map value.
      map.put("alg", this.algorithm.getAlgorithm());
      map.put("apu", this.partyUInfo);
      return map;
   }

   public KeyAgreementHeader(String epk, KeyEncryptionAlgorithm alg, String apu) {
      this.ephemeralKey = epk;
      this.algorithm = alg;
      this.partyUInfo = apu;
   }
}
