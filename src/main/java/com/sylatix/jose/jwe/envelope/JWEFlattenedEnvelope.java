/*
 * Mirrors the single-recipient flattened layout, where header and encrypted_key sit at the top
 * level instead of inside a recipients list. The serializer converts it to and from JWEEnvelope by
 * copying one field at a time. The shared Gson sets no naming policy, so public field names such
 * as encrypted_key become the JSON member names as written.
 */
package com.sylatix.jose.jwe.envelope;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class JWEFlattenedEnvelope {

	/**
	 * Both maps start empty, so an instance built in code has non-null maps before anything is
	 * copied into it.
	 */
	public Map unprotected = new HashMap();

	public Map header = new HashMap();

	/**
	 * fromFlattened accepts its input only if this field is non-null after parsing. The accessors
	 * pass null through and copy any array.
	 */
	public byte[] encrypted_key;

	public byte[] iv;

	public String aad;

	public byte[] ciphertext;

	public byte[] tag;

	public String protectedHeader;

	public String getProtectedHeader() {
		return protectedHeader;
	}

	public void setProtectedHeader(String protectedHeader) {
		this.protectedHeader = protectedHeader;
	}

	public Map getUnprotected() {
		return unprotected;
	}

	public void setUnprotected(Map unprotected) {
		this.unprotected = unprotected;
	}

	public Map getHeader() {
		return header;
	}

	public void setHeader(Map header) {
		this.header = header;
	}

	public byte[] getEncrypted_key() {
		return (encrypted_key != null) ? Arrays.copyOf(encrypted_key, encrypted_key.length) : null;
	}

	public void setEncrypted_key(byte[] encrypted_key) {
		this.encrypted_key = (encrypted_key != null) ? Arrays.copyOf(encrypted_key, encrypted_key.length) : null;
	}

	/**
	 * iv and tag are copied without a null check on both get and set, unlike encrypted_key and
	 * ciphertext, so they must be non-null.
	 */
	public byte[] getIv() {
		return Arrays.copyOf(iv, iv.length);
	}

	public void setIv(byte[] iv) {
		this.iv = Arrays.copyOf(iv, iv.length);
	}

	public String getAad() {
		return aad;
	}

	public void setAad(String aad) {
		this.aad = aad;
	}

	public byte[] getCiphertext() {
		return (ciphertext != null) ? Arrays.copyOf(ciphertext, ciphertext.length) : null;
	}

	public void setCiphertext(byte[] ciphertext) {
		this.ciphertext = (ciphertext != null) ? Arrays.copyOf(ciphertext, ciphertext.length) : null;
	}

	public byte[] getTag() {
		return Arrays.copyOf(tag, tag.length);
	}

	public void setTag(byte[] tag) {
		this.tag = Arrays.copyOf(tag, tag.length);
	}
}
