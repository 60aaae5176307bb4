/*
 * Holds one transaction log record and moves it across a Parcel: seven strings, an int type and a
 * 2-byte counter array. writeToParcel writes them and the private constructor, via CREATOR, reads
 * them back in the same order. toString renders each field on its own line, with the array shown
 * through Hex.fromBytes.
 */
package com.dralero.smartpos.aidl.pboc;

import android.os.Parcel;
import android.os.Parcelable;

import com.dramevik.compass.util.convertor.Hex;

/**
 * 交易流水日志
 */
public class CardTransLog implements Parcelable {
	
	private String transDate; // 交易日期
	private String transTime; // 交易时间	
	private String amount; // 交易金额
	private String otherAmount; // 其他金额
	private String countryCode; // 国家代码
	private String moneyCode; // 交易货币代码
	private String merchantName; // 商家名称
	private int transType; // 交易类型
	/**
	 * Kept at 2 bytes so that readByteArray, which fills an existing array, can accept the
	 * incoming counter, and the sender's array must be exactly this long.
	 */
	private byte[] appTransCount = new byte[2]; // ATC 交易序列号
	
	public CardTransLog() {
	}
	
	/**
	 * Order here must match writeToParcel field for field, because transType sits between the
	 * strings and the array and moving it would misread both.
	 */
	private CardTransLog(Parcel in) {
		transDate = in.readString();
		transTime = in.readString();
		amount = in.readString();
		otherAmount = in.readString();
		countryCode = in.readString();
		moneyCode = in.readString();
		merchantName = in.readString();
		transType = in.readInt();
		if (appTransCount == null) {
			appTransCount = new byte[2];
		}
		in.readByteArray(appTransCount);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(transDate);
		out.writeString(transTime);
		out.writeString(amount);
		out.writeString(otherAmount);
		out.writeString(countryCode);
		out.writeString(moneyCode);
		out.writeString(merchantName);
		out.writeInt(transType);
		out.writeByteArray(appTransCount);
	}
	
	// 重载toString方法，将数据以文本形式展现
	@Override
	public String toString() {
		// A null string field prints as the text null, for example amount:null.
		StringBuffer sb = new StringBuffer("");
		
		sb.append("transDate:" + transDate + "\n");
		sb.append("transTime:" + transTime + "\n");
		sb.append("amount:" + amount + "\n");
		sb.append("otherAmount:" + otherAmount + "\n");
		sb.append("countryCode:" + countryCode + "\n");
		sb.append("moneyCode:" + moneyCode + "\n");
		sb.append("merchantName:" + merchantName + "\n");
		sb.append("transType:" + transType + "\n");
		sb.append("appTransCount:" + Hex.fromBytes(appTransCount) + "\n");
		
		return sb.toString();
	}
	
	public static final Parcelable.Creator<CardTransLog> CREATOR = new Parcelable.Creator<CardTransLog>() {

		@Override
		public CardTransLog createFromParcel(Parcel in) {
			return new CardTransLog(in);
		}

		@Override
		public CardTransLog[] newArray(int size) {
			return new CardTransLog[size];
		}
	};
}
