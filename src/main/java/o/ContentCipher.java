package o;

import com.sylatix.jose.jwe.content.ContentEncryptionAlgorithm;

public abstract interface ContentCipher
{
  public abstract Object getParams(ContentEncryptionAlgorithm paramContentEncryptionAlgorithm);
  
  public abstract EncryptedContent encrypt(byte[] paramArrayOfByte, KeyMaterial paramKeyMaterial, ContentEncryptionAlgorithm paramContentEncryptionAlgorithm);
  
  /**
   * Takes the EncryptedContent type that encrypt returns, along with key material and an
   * algorithm.
   */
  public abstract byte[] decrypt(EncryptedContent paramEncryptedContent, KeyMaterial paramKeyMaterial, ContentEncryptionAlgorithm paramContentEncryptionAlgorithm);
}
