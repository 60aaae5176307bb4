package o;

import com.sylatix.jose.jwe.content.ContentEncryptionAlgorithm;

public abstract interface ContentCipher
{
  public abstract Object getParams(ContentEncryptionAlgorithm paramContentEncryptionAlgorithm);
  
  public abstract CipherInput encrypt(byte[] paramArrayOfByte, AadInput paramKeyMaterial, ContentEncryptionAlgorithm paramContentEncryptionAlgorithm);
  
  /**
   * Takes the CipherInput type that encrypt returns, along with key material and an
   * algorithm.
   */
  public abstract byte[] decrypt(CipherInput paramEncryptedContent, AadInput paramKeyMaterial, ContentEncryptionAlgorithm paramContentEncryptionAlgorithm);
}
