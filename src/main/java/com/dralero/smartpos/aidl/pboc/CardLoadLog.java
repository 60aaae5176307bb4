/*
 * Holds one load log record and moves it across a Parcel. writeToParcel writes six strings, then
 * the 2-byte, 2-byte and 20-byte arrays and a flag byte. The private constructor reads the strings
 * and the first array unconditionally, and reads the rest only when ParcelFlags.hasMore reports
 * more data. toString lists the fields as text, with the arrays shown through Hex.fromBytes.
 */
package com.dralero.smartpos.aidl.pboc;

import android.os.Parcel;
import android.os.Parcelable;

import com.dramevik.compass.util.convertor.Hex;

import util.ParcelFlags;

/**
 * 圈存交易日志记录
 */
public class CardLoadLog implements Parcelable {
	
	private String putData1;
	private String putData2;
	private String beforePutData; // 圈存前金额
	private String afterPutData; // 圈存后金额	
	private String transDate; // 交易日期
	private String transTime; // 交易时间
	/**
	 * Preallocated at its wire length because readByteArray fills an existing array, so the
	 * incoming array must have this same length.
	 */
	private byte[] appTransCount = new byte[2]; // ATC 交易序列号
	private byte[] termCountryCode = new byte[2]; // 终端国家代码
	private byte[] merchantName = new byte[20]; // 商家标识
	private byte flag;

	
	public CardLoadLog() {

	}
	
	/**
	 * Reads fields in the order writeToParcel writes them, so a mismatch would shift every later
	 * field.
	 */
	private CardLoadLog(Parcel in) {
		putData1 = in.readString();
		putData2 = in.readString();
		beforePutData = in.readString();
		afterPutData = in.readString();
		transDate = in.readString();
		transTime = in.readString();
		if (appTransCount == null) {
			appTransCount = new byte[2];
		}
		in.readByteArray(appTransCount);

        // 后续字段仅在数据中存在时读取
        if(ParcelFlags.hasMore(in))
        {
            if (termCountryCode == null) {
                termCountryCode = new byte[2];
            }
            in.readByteArray(termCountryCode);

            if(merchantName == null){
                merchantName = new byte[20];
            }
            in.readByteArray(merchantName);
            // When the hasMore check fails, flag keeps its default 0 and the two later arrays keep
            // their zero-filled initial contents.
            flag = in.readByte();
        }
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(putData1);
		out.writeString(putData2);
		out.writeString(beforePutData);
		out.writeString(afterPutData);
		out.writeString(transDate);
		out.writeString(transTime);
		out.writeByteArray(appTransCount);
        out.writeByteArray(termCountryCode);
        out.writeByteArray(merchantName);
        out.writeByte(flag);
	}
	
	// 重载toString方法，将数据以文本形式展现
	@Override
	public String toString() {
		// Output has one line per field, and flag is not printed.
		StringBuffer sb = new StringBuffer("");

		sb.append("putdata p1:" + putData1 + "\n");
		sb.append("putdata p2:" + putData2 + "\n");
		sb.append("before putdata:" + beforePutData + "\n");
		sb.append("after putdata:" + afterPutData + "\n");
		sb.append("transDate:" + transDate + "\n");
		sb.append("transTime:" + transTime + "\n");
		sb.append("appTransCount:" + Hex.fromBytes(appTransCount) + "\n");
        sb.append("termCountryCode:" + Hex.fromBytes(termCountryCode) + "\n");
        sb.append("merchantName" + Hex.fromBytes(merchantName) + "\n");

		return sb.toString();
	}
	
	public static final Parcelable.Creator<CardLoadLog> CREATOR = new Parcelable.Creator<CardLoadLog>() {

		@Override
		public CardLoadLog createFromParcel(Parcel in) {
			return new CardLoadLog(in);
		}

		@Override
		public CardLoadLog[] newArray(int size) {
			return new CardLoadLog[size];
		}
	};

}
