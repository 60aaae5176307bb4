/*
 * Implements the CryptoOperations primitives with the standard JCA: Cipher encrypts and decrypts,
 * Mac signs, and KeyGenerator makes secret keys. Each operation looks up a fresh engine by the
 * algorithm or transformation name it is given and runs it in one shot. No state is kept between
 * calls. Every checked JCA failure is rethrown as a CryptoException with the original message and
 * cause.
 */
package o;

import com.sylatix.jose.jwe.exception.CryptoException;
import core.CryptoOperations;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;

public final class JcaCryptoProvider extends CryptoOperations {

   public JcaCryptoProvider() {
   }

   @Override
   public final Key generateKey(String cekAlg, int size) {
      return this.generateSecretKey(cekAlg, size);
   }

   @Override
   public byte[] encrypt(byte[] data, Key key, byte[] iv, String method) {
      byte[] result;
      try {
         Cipher cipher = Cipher.getInstance(method);
         // Mode 1 is Cipher.ENCRYPT_MODE. Unlike decrypt, there is no null-iv branch here, so
         // callers must always pass an iv.
         cipher.init(1, key, new IvParameterSpec(iv));
         result = cipher.doFinal(data);
      } catch (NoSuchAlgorithmException e) {
         throw new CryptoException(e.getMessage(), e);
      } catch (NoSuchPaddingException e) {
         throw new CryptoException(e.getMessage(), e);
      } catch (InvalidKeyException e) {
         throw new CryptoException(e.getMessage(), e);
      } catch (InvalidAlgorithmParameterException e) {
         throw new CryptoException(e.getMessage(), e);
      } catch (IllegalBlockSizeException e) {
         throw new CryptoException(e.getMessage(), e);
      } catch (BadPaddingException e) {
         throw new CryptoException(e.getMessage(), e);
      }

      return result;
   }

   @Override
   public byte[] sign(byte[] value, Key key, String method) {
      byte[] result;
      try {
         Mac mac = Mac.getInstance(method);
         // The output buffer is sized from the algorithm's MAC length, so doFinal(result, 0) fills
         // it exactly; HmacSHA256, for example, gives 32 bytes.
         result = new byte[mac.getMacLength()];
         mac.init(key);
         mac.update(value, 0, value.length);
         mac.doFinal(result, 0);
      } catch (NoSuchAlgorithmException e) {
         throw new CryptoException(e.getMessage(), e);
      } catch (InvalidKeyException e) {
         throw new CryptoException(e.getMessage(), e);
      } catch (ShortBufferException e) {
         throw new CryptoException(e.getMessage(), e);
      } catch (IllegalStateException e) {
         throw new CryptoException(e.getMessage(), e);
      }

      return result;
   }

   @Override
   public byte[] decrypt(byte[] value, Key key, byte[] iv, String method) {
      byte[] result;
      try {
         Cipher cipher = Cipher.getInstance(method);
         // A null iv picks init without parameters, for transformations that take none. Mode 2 is
         // Cipher.DECRYPT_MODE.
         if (iv == null) {
            cipher.init(2, key);
         } else {
            IvParameterSpec spec = new IvParameterSpec(iv);
            cipher.init(2, key, spec);
         }

         // For padded modes, a wrong key or altered ciphertext usually fails here as
         // BadPaddingException and surfaces as CryptoException.
         result = cipher.doFinal(value);
      } catch (NoSuchAlgorithmException e) {
         throw new CryptoException(e.getMessage(), e);
      } catch (NoSuchPaddingException e) {
         throw new CryptoException(e.getMessage(), e);
      } catch (InvalidKeyException e) {
         throw new CryptoException(e.getMessage(), e);
      } catch (InvalidAlgorithmParameterException e) {
         throw new CryptoException(e.getMessage(), e);
      } catch (IllegalBlockSizeException e) {
         throw new CryptoException(e.getMessage(), e);
      } catch (BadPaddingException e) {
         throw new CryptoException(e.getMessage(), e);
      }

      return result;
   }

   private static SecretKey generateSecretKey(String enc, int size) {
      SecretKey result;
      try {
         // An unknown algorithm name becomes a CryptoException. An unsupported size throws an
         // unchecked exception from init, which is not wrapped.
         KeyGenerator generator = KeyGenerator.getInstance(enc);
         generator.init(size);
         SecretKey key = generator.generateKey();
         result = key;
      } catch (NoSuchAlgorithmException e) {
         throw new CryptoException(e.getMessage(), e);
      }

      return result;
   }
}
